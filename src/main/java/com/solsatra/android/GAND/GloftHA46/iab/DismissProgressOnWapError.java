/*
 * SmsPaymentTask posts this both for the answer matching the decrypted string and for paid
 * answers. It dismisses the helper's progress dialog, then clears the field.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

final class DismissProgressOnWapError implements Runnable
{
    private final SmsPaymentTask task;
    
    DismissProgressOnWapError(final SmsPaymentTask task) {
        this.task = task;
    }
    
    public final void run() {
        this.task.helper.progressDialog.dismiss();
        this.task.helper.progressDialog = null;
    }
}
