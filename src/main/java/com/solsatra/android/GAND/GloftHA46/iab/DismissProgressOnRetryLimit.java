/*
 * Posted to the UI thread by SmsPaymentTask after six pending answers, it dismisses the helper's
 * progress dialog, which must not be null, and forgets it.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

final class DismissProgressOnRetryLimit implements Runnable
{
    private final SmsPaymentTask task;
    
    DismissProgressOnRetryLimit(final SmsPaymentTask task) {
        this.task = task;
    }
    
    public final void run() {
        this.task.helper.progressDialog.dismiss();
        this.task.helper.progressDialog = null;
    }
}
