/*
 * Moves the shared web view back into the layout with addWebView(owner, -1), shows it and gives it
 * input focus. It then records this state in SplashScreen.isFocused.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.view.View;

final class WebViewShowTask
implements Runnable {
    final SplashScreen owner;

    WebViewShowTask(SplashScreen splashScreen) {
        this.owner = splashScreen;
    }

    public final void run() {
        // A view that already has a parent cannot be added again, so it is removed first. Removing
        // a view that is not in the layout has no effect.
        SplashScreen.layout.removeView(SplashScreen.webView);
        SplashScreen.addWebView(this.owner, -1);
        SplashScreen.webView.setVisibility(View.VISIBLE);
        SplashScreen.webView.setFocusable(true);
        SplashScreen.webView.requestFocus();
        SplashScreen.isFocused = true;
    }
}
