/*
 * Shows an information dialog with an OK button from the thread that runs it. Type 0 shows the
 * general message and saves user payment type 0, type 2 the SMS error message, and any other type
 * a dialog with no message.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.solsatra.android.GAND.GloftHA46.R;
import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftHA46.billing.common.LManager;

final class PaymentMessageDialog implements Runnable {
    final int messageType;

    PaymentMessageDialog(int type) {
        this.messageType = type;
    }

    @Override
    public final void run() {
        // prepare gives this thread a Looper for the dialog, and loop then blocks the thread to
        // process its events; running this on a thread that already has a Looper makes prepare
        // throw.
        Looper.prepare();
        String messageText = null;
        if (this.messageType == 0) {
            messageText = SUtils.getContext().getString(R.string.dialog_msg);
            SUtils.getLManager();
            LManager.SaveUserPaymentType(0);
        } else if (this.messageType == 2) {
            messageText = SUtils.getContext().getString(R.string.dialog_smsError_msg);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(SUtils.getContext());
        builder.setTitle(R.string.dialog_title).setIcon(android.R.drawable.ic_dialog_info).setMessage(messageText).setCancelable(false).setPositiveButton(android.R.string.ok, null);
        Dialog dialog = builder.create();
        if (dialog != null) {
            dialog.setOwnerActivity((Activity) SUtils.getContext());
            dialog.show();
        }
        Looper.loop();
    }
}
