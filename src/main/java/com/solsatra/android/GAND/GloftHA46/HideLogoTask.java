/*
 * Can be run from any thread. Off the main looper it reposts itself with runOnUiThread and
 * returns, so the view is always removed on the UI thread. Clearing splashImage turns later runs
 * into no-ops.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.os.Looper;
import android.view.ViewGroup;

/**
 * Removes the logo image from the screen, moving itself onto the UI thread first.
 */
class HideLogoTask implements Runnable {
    HideLogoTask() {
    }

    @Override
    public void run() {
        if (Game.instance == null || Game.splashImage == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Game.instance.runOnUiThread(this);
            return;
        }
        ViewGroup parent = (ViewGroup) Game.splashImage.getParent();
        if (parent != null) {
            parent.removeView(Game.splashImage);
        }
        Game.splashImage = null;
    }
}
