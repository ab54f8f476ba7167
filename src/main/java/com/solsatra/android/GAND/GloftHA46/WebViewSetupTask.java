/*
 * Creates the shared SplashScreen.webView on first use, adds it to the layout and makes it
 * visible. It then starts loading the "HA46" welcome screen for SplashScreen.language and marks
 * the screen visible. Later runs reuse the existing view and skip its configuration.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

final class WebViewSetupTask
implements Runnable {
    final SplashScreen owner;

    WebViewSetupTask(SplashScreen splashScreen) {
        this.owner = splashScreen;
    }

    public final void run() {
        if (SplashScreen.webView == null) {
            // Uses the application context, not the activity itself, as the WebView context.
            SplashScreen.webView = new WebView(SplashScreen.activity.getApplicationContext());
            SplashScreen.webView.setInitialScale(100);
            SplashScreen.webView.getSettings().setJavaScriptEnabled(true);
            SplashScreen.webView.getSettings().setAppCacheEnabled(false);
            SplashScreen.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            SplashScreen.webView.getSettings().setSupportZoom(false);
            SplashScreen.webView.getSettings().setDefaultTextEncodingName("utf-8");
            SplashScreen.webView.getSettings().setLightTouchEnabled(true);
            SplashScreen.webView.getSettings().setLoadsImagesAutomatically(true);
            // Page navigation goes through SplashScreen.glWebViewClient, bound to this owner.
            SplashScreen.webView.setWebViewClient(new SplashScreen.glWebViewClient(this.owner));
            SplashScreen.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            SplashScreen.webView.setHorizontalScrollBarEnabled(false);
            SplashScreen.webView.setVerticalScrollBarEnabled(false);
            SplashScreen.webView.setBackgroundColor(Color.TRANSPARENT);
            // Sizes are stored only on first creation and truncated by the cast. For example, a
            // 1280 × 720 screen gives 1024 × 601 (0.835 × 720 = 601.2).
            SplashScreen.webViewWidth = (int)(0.8 * SplashScreen.screenWidth);
            SplashScreen.webViewHeight = (int)(0.835 * SplashScreen.screenHeight);
        }
        try {
            // Passes 0 as the second argument, where WebViewShowTask passes -1.
            SplashScreen.addWebView(this.owner, 0);
            SplashScreen.webView.setVisibility(View.VISIBLE);
        }
        catch (Exception exception) {
            // A failure here is only printed; the page still loads and isVisible is still set.
            exception.printStackTrace();
        }
        this.owner.loadWelcomeScreen(SplashScreen.language, "HA46");
        SplashScreen.isVisible = true;
    }
}
