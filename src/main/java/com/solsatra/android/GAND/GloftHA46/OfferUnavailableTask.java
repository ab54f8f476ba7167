/*
 * Shows a cancelable alert on the AdServer's activity, with the offer-unavailable text and an OK
 * label chosen by AdServer.languageIndex. Any exception while building or showing it drops the
 * dialog without notice.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.app.AlertDialog;

final class OfferUnavailableTask
implements Runnable {
    final AdResponseTask task;

    OfferUnavailableTask(AdResponseTask adResponseTask) {
        this.task = adResponseTask;
    }

    public final void run() {
        try {
            // The OK button has no listener, so pressing it only closes the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(this.task.server.activity).setPositiveButton(this.task.server.activity.getString(AdServer.okButtonIds[AdServer.languageIndex]), null).setMessage(this.task.server.activity.getString(R.string.offer_unavailable)).create();
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
        catch (Exception exception) {
            return;
        }
    }
}
