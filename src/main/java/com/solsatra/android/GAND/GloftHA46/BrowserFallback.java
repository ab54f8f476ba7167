/*
 * Shows a long toast on Game.instance, so Game.instance must be set when this runs.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.widget.Toast;

/**
 * Shown on the UI thread when no installed app can open a link.
 */
class BrowserFallback implements Runnable {
    BrowserFallback() {
    }

    @Override
    public void run() {
        Toast.makeText(Game.instance, "No browser is available to open this link.", Toast.LENGTH_LONG).show();
    }
}
