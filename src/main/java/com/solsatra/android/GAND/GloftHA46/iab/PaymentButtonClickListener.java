/*
 * Handles the payment dialog's positive button. It dismisses the dialog, closes and reopens the
 * background dialog, then runs PaymentRouteTask on a new thread to start the purchase.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.view.View;

final class PaymentButtonClickListener implements View.OnClickListener {
	final PaymentDialogShowListener dialogListener;

	PaymentButtonClickListener(PaymentDialogShowListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	public final void onClick(View view) {
		dialogListener.dialog.dismiss();

		InAppBilling.closeBackgroundDialog();
		InAppBilling.showBackgroundDialog();

		new Thread(new PaymentRouteTask(this)).start();
	}
}
