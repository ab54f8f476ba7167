package com.solsatra.android.GAND.GloftHA46.iab;

/** Made by BillingDialogTask for every dialog and never attached to one. */
final class RetryClickListener {
    final BillingDialogTask task;

    RetryClickListener(BillingDialogTask task) {
        this.task = task;
    }
}
