/*
 * Posted to the UI thread by ShowCustomizeDialogTask, it shows a CustomizeDialog built with
 * argument 1 whose cancel reports through CustomizeDialogCancelListener. Any failure to show it is
 * ignored.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;

final class CustomizeDialogRunnable implements Runnable {
	final ShowCustomizeDialogTask task;

	String message;

	CustomizeDialogRunnable(ShowCustomizeDialogTask task) {
		this.task = task;
	}

	public final void run() {
		try {
			CustomizeDialog dialog = new CustomizeDialog(SUtils.getContext(), 1);
			dialog.setOnCancelListener(new CustomizeDialogCancelListener(this));
			dialog.show();
		} catch (Exception e) {

		}

	}
}
