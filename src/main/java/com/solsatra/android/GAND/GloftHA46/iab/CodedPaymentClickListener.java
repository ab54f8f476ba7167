/*
 * A click starts a new thread running ShowCustomizeDialogTask with this listener. If the resulting
 * dialog is cancelled, CustomizeDialogCancelListener reads this listener's code and detail through
 * that task.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;

final class CodedPaymentClickListener implements DialogInterface.OnClickListener {
	final int code;
	final String detail;
	final GLOFTHelper helper;

	CodedPaymentClickListener(GLOFTHelper helper, int code, String detail) {
		this.helper = helper;
		this.code = code;
		this.detail = detail;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		new Thread(new ShowCustomizeDialogTask(this)).start();
	}
}
