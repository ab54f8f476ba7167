package com.solsatra.android.GAND.GloftHA46;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SplashScreen$glWebViewClient extends WebViewClient {
    final SplashScreen owner;

    SplashScreen$glWebViewClient(SplashScreen splashScreen, byte unused) {
        this.owner = splashScreen;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // A page that finishes after the overlay was hidden stays hidden.
        if (!SplashScreen.isVisible) {
            return;
        }
        SplashScreen.isLoaded = true;
        SplashScreen.activity.runOnUiThread(new WebViewShowTask(this.owner));
    }
}
