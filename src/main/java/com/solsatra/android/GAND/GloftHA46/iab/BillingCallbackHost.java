/*
 * A Runnable that builds and shows an alert for the given InAppBillingActivity; it must run on
 * that activity's UI thread.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.app.AlertDialog;

import com.solsatra.android.GAND.GloftHA46.R;

/**
 * Posted on the billing screen's UI thread when billing fails: its only button ends the screen with a
 * cancel report (BillingRetryClickListener).
 */
final class BillingCallbackHost implements Runnable {
    final InAppBillingActivity activity;

    BillingCallbackHost(InAppBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Because the dialog is not cancelable, back and outside touches do nothing, so the OK
        // button, and with it BillingRetryClickListener, is the only way out.
        new AlertDialog.Builder(activity).setTitle(R.string.NetworkError).setMessage(R.string.BillingFailed)
                .setCancelable(false).setPositiveButton(android.R.string.ok, new BillingRetryClickListener(this)).show();
    }
}
