/*
 * A URL without the "link:" prefix returns false, so the WebView loads it itself. A "link:" URL
 * goes to LinkStripTask, which runs synchronously here, and the WebView's own load is cancelled.
 * openUrl starts an ACTION_VIEW activity and only logs when no app can handle the URL.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The welcome page's client: addresses marked "link:" open outside, others load in the page.
 */
class LinkCallback extends WebViewClient {
    final SplashScreenActivity activity;

    LinkCallback(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !url.startsWith("link:")) {
            return false;
        }
        new LinkStripTask(this, url).run();
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Set after any page finishes loading, including later navigations.
        SplashScreenActivity.welcomeScreenLoaded = true;
    }

    void openUrl(String url) {
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
