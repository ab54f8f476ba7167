/*
 * Bound to Game's main looper, so the dialog is built on the UI thread whichever thread sends the
 * message. Messages other than 3 are dropped.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * UI-thread handler of Game. Message 3 shows the alert whose texts triggerAlert stored.
 */
class GameHandler extends Handler {
    private final Game game;

    GameHandler(Game game) {
        super(game.getMainLooper());
        this.game = game;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 3) {
            return;
        }
        // For example, subtitle "A", an empty body and footer "C" give "A\n\nC". Null or empty
        // parts add no separator.
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{Game.alertSubtitle, Game.alertBody, Game.alertFooter}) {
            if (part != null && part.length() > 0) {
                if (text.length() > 0) {
                    text.append("\n\n");
                }
                text.append(part);
            }
        }
        // Only one alert is shown at a time: a dialog that is still showing is dismissed before
        // Game.dialog is replaced.
        if (Game.dialog != null && Game.dialog.isShowing()) {
            Game.dialog.dismiss();
        }
        Game.dialog = new AlertDialog.Builder(game)
                .setTitle(Game.alertTitle)
                .setMessage(text.toString())
                .setPositiveButton(android.R.string.ok, new CloseDialogListener())
                .create();
        Game.dialog.show();
    }
}
