/*
 * Shows a long toast on Game.instance saying that customer care needs a browser; Game.instance
 * must not be null when this runs.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.widget.Toast;

/**
 * Shown on the UI thread when customer care cannot be opened for want of a browser.
 */
class CustomerCareFallback implements Runnable {
    CustomerCareFallback() {
    }

    @Override
    public void run() {
        Toast.makeText(Game.instance, "Customer care needs a web browser, and none is available.", Toast.LENGTH_LONG).show();
    }
}
