/*
 * Posted to the UI thread by SmsPaymentTask when a transaction check fails, it dismisses the
 * helper's progress dialog, which must be set, and clears the reference.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

final class DismissProgressOnRetryFailure implements Runnable
{
    private final SmsPaymentTask task;
    
    DismissProgressOnRetryFailure(final SmsPaymentTask task) {
        this.task = task;
    }
    
    public final void run() {
        this.task.helper.progressDialog.dismiss();
        this.task.helper.progressDialog = null;
    }
}
