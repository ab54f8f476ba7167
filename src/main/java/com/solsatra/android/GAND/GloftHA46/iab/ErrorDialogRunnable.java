/*
 * Sets resultCode to 2 and shows a network error dialog whose single button, labelled
 * BillingRetry, is handled by ErrorDialogClickListener. The shared errorDialogBuilder is
 * reconfigured on every run before create is called.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.app.AlertDialog;

import com.solsatra.android.GAND.GloftHA46.R;

final class ErrorDialogRunnable implements Runnable {
    
    final InAppBillingActivity activity;
    
    ErrorDialogRunnable(InAppBillingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        this.activity.resultCode = 2;
        // Because setCancelable is false, the back key cannot dismiss the dialog, so its button is
        // the only way out.
        this.activity.errorDialogBuilder.setCancelable(false).setPositiveButton(this.activity.getString(R.string.BillingRetry),
                new ErrorDialogClickListener(this));
        final AlertDialog networkErrorDialog = this.activity.errorDialogBuilder.create();
        networkErrorDialog.setTitle(this.activity.getString(R.string.NetworkError));
        networkErrorDialog.setMessage(this.activity.getString(R.string.BillingFailed));
        networkErrorDialog.show();
    }
}
