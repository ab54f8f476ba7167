/*
 * A click starts PaymentRouteRunnable on a new thread, so the purchase call chosen by billing type
 * runs off the UI thread.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;

final class ConfirmPaymentClickListener implements DialogInterface.OnClickListener {
	GLOFTHelper helper;

	ConfirmPaymentClickListener(GLOFTHelper helper) {
		this.helper = helper;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		new Thread(new PaymentRouteRunnable(this)).start();
	}
}
