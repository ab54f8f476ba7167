/*
 * All overlay state lives in static fields, so a new SplashScreen overwrites the previous one's
 * values and registers itself as Game.splashScreen. show and hide never touch the view directly:
 * they post WebViewSetupTask and WebViewHideTask to the UI thread. When a page finishes loading,
 * glWebViewClient posts WebViewShowTask, but only while isVisible holds.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

/**
 * The welcome page shown over the game surface in one WebView. It is set up under the surface,
 * brought on top once the page has loaded, and blocks the game's touches while shown.
 */
public class SplashScreen {
    static WebView webView;
    static Activity activity;
    static ViewGroup layout;
    static int screenWidth;
    static int screenHeight;
    static int webViewWidth;
    static int webViewHeight;
    static boolean isVisible;
    static boolean isFocused;
    static boolean isLoaded;
    static int language;

    SplashScreen(Activity host, ViewGroup parent, int lang) {
        activity = host;
        layout = parent;
        // The screen size is read from the default display once, when the object is constructed.
        screenWidth = host.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = host.getWindowManager().getDefaultDisplay().getHeight();
        language = lang;
        Game.splashScreen = this;
    }

    void show() {
        activity.runOnUiThread(new WebViewSetupTask(this));
    }

    void hide() {
        activity.runOnUiThread(new WebViewHideTask(this));
    }

    void loadWelcomeScreen(int lang, String gameCode) {
        // webView must already exist. The URL is built the same way SplashScreenActivity builds
        // it, so an out-of-range lang falls back to language code 0.
        webView.loadUrl(SplashScreenActivity.welcomePageUrl(SplashScreenActivity.languageCode(lang), gameCode));
    }

    static void addWebView(SplashScreen owner, int index) {
        // webViewWidth and webViewHeight must be set before this call. The view is centred in
        // layout and inserted at the given child index, and that index decides which siblings draw
        // above it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(webViewWidth, webViewHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(webView, index, params);
    }

    static class glWebViewClient extends WebViewClient {
        final SplashScreen owner;

        glWebViewClient(SplashScreen splashScreen) {
            this.owner = splashScreen;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A page that finishes after the overlay was hidden stays hidden.
            if (!SplashScreen.isVisible) {
                return;
            }
            // isLoaded is set only for pages that finish while the overlay is visible.
            SplashScreen.isLoaded = true;
            SplashScreen.activity.runOnUiThread(new WebViewShowTask(this.owner));
        }
    }
}
