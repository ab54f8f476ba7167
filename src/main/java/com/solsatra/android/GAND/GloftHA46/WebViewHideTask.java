/*
 * Takes the shared SplashScreen.webView out of the layout and hides it. It then clears the
 * visible, focused and loaded flags and gives input focus back to Game.glSurfaceView.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.view.View;

final class WebViewHideTask
implements Runnable {
    final SplashScreen owner;

    WebViewHideTask(SplashScreen splashScreen) {
        this.owner = splashScreen;
    }

    public final void run() {
        // The flags are cleared and focus is returned even when no web view was ever created.
        if (SplashScreen.webView != null) {
            SplashScreen.layout.removeView(SplashScreen.webView);
            SplashScreen.webView.setVisibility(View.GONE);
        }
        SplashScreen.isVisible = false;
        SplashScreen.isFocused = false;
        SplashScreen.isLoaded = false;
        Game.glSurfaceView.requestFocus();
    }
}
