/*
 * Runs on a background thread started by CodedPaymentClickListener and hands
 * CustomizeDialogRunnable to the activity's UI thread, where the dialog must be shown.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import com.solsatra.android.GAND.GloftHA46.Game;

final class ShowCustomizeDialogTask implements Runnable {
	final CodedPaymentClickListener listener;

	ShowCustomizeDialogTask(CodedPaymentClickListener listener) {
		this.listener = listener;
	}

	public final void run() {
		Game.getActivityContext().runOnUiThread(new CustomizeDialogRunnable(this));
	}
}
