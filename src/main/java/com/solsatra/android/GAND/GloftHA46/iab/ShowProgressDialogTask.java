/*
 * Shows an indeterminate progress dialog with the please-wait and adding-credit strings. It stores
 * the dialog in helper.progressDialog, the field the Dismiss runnables later dismiss and set to
 * null.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.app.ProgressDialog;

import com.solsatra.android.GAND.GloftHA46.R;
import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;

final class ShowProgressDialogTask implements Runnable {
	private final GLOFTHelper helper;

	ShowProgressDialogTask(GLOFTHelper helper) {
		this.helper = helper;
	}

	public final void run() {
		helper.progressDialog = ProgressDialog.show(SUtils.getContext(), SUtils.getContext().getString(R.string.iab_please_wait),
				SUtils.getContext().getString(R.string.iab_adding_credit), true);
	}
}
