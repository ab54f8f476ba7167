/*
 * Shows a cancelable alert with a localized message and an OK button, using the activity held by
 * the AdResponseTask's server. The OK button has a null listener, so pressing it only closes the
 * dialog.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.app.AlertDialog;

final class AdErrorDialogTask
implements Runnable {
    final AdResponseTask task;

    AdErrorDialogTask(AdResponseTask adResponseTask) {
        this.task = adResponseTask;
    }

    public final void run() {
        try {
            // The button and message texts come from okButtonIds and messageIds, both indexed by
            // the shared AdServer.languageIndex. Each array therefore needs an entry for every
            // index that languageIndex can hold.
            AlertDialog alertDialog = new AlertDialog.Builder(this.task.server.activity).setPositiveButton(this.task.server.activity.getString(AdServer.okButtonIds[AdServer.languageIndex]), null).setMessage(this.task.server.activity.getString(AdServer.messageIds[AdServer.languageIndex])).create();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
        catch (Exception exception) {
            // Any exception raised while building or showing the dialog is swallowed, so in that
            // case no dialog appears.
            return;
        }
    }
}
