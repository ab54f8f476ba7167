/*
 * Posted to the UI thread when sending the SMS fails, it dismisses the helper's progress dialog
 * and sets the field to null.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

final class DismissProgressOnSmsFailure implements Runnable {
	private final SmsPaymentTask task;

	DismissProgressOnSmsFailure(SmsPaymentTask task) {
		this.task = task;
	}

	public final void run() {
		task.helper.progressDialog.dismiss();
		task.helper.progressDialog = null;
	}
}
