/*
 * Styles and wires the payment dialog's three buttons once the dialog is shown, since AlertDialog
 * buttons are reliably available only at that point. Confirm goes to PaymentButtonClickListener,
 * cancel to SendDismissClick and the neutral button to ItemIdSendClick.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

import com.solsatra.android.GAND.GloftHA46.R;

final class PaymentDialogShowListener implements DialogInterface.OnShowListener {
	final AlertDialog dialog;

	final GLOFTHelper helper;

	PaymentDialogShowListener(GLOFTHelper helper, AlertDialog dialog) {
		this.helper = helper;
		this.dialog = dialog;
	}

	public final void onShow(DialogInterface dialogInterface) {
		Button confirmBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		Button cancelBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		Button sendBtn = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);

		// Themes "2" and "5" get the custom button background with black text; all other themes
		// keep the default look.
		if (helper.billingProfile.getDialogTheme().equals("2") || helper.billingProfile.getDialogTheme().equals("5")) {
            confirmBtn.setBackgroundResource(R.drawable.iab_button_style);
            cancelBtn.setBackgroundResource(R.drawable.iab_button_style);
            sendBtn.setBackgroundResource(R.drawable.iab_button_style);

            confirmBtn.setTextColor(Color.BLACK);
            cancelBtn.setTextColor(Color.BLACK);
            sendBtn.setTextColor(Color.BLACK);
		}

		confirmBtn.setAllCaps(false);
		cancelBtn.setAllCaps(false);
		sendBtn.setAllCaps(false);

        // Setting View click listeners directly replaces the dialog's own button handling, so a
        // press no longer dismisses the dialog by itself. PaymentButtonClickListener therefore
        // dismisses it explicitly.
        confirmBtn.setOnClickListener(new PaymentButtonClickListener(this));
		cancelBtn.setOnClickListener(new SendDismissClick(this));
		sendBtn.setOnClickListener(new ItemIdSendClick(this));
	}
}
