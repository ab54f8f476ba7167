/*
 * Holds no state and has no behaviour; the constructor ignores its task argument.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

/** Made by BillingDialogTask for every dialog and never attached to one. */
final class BackClickListener {
    BackClickListener(BillingDialogTask task) {
    }
}
