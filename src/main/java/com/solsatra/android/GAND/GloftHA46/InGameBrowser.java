/*
 * Sets the orientation before building any content, and finishes without a view when extra_url is
 * missing. JavaScript is enabled, and a plain WebViewClient keeps followed links inside this
 * WebView instead of handing them to another app.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page of the "extra_url" extra inside the game, in portrait when the extra named
 * orientationKey is "portrait".
 */
public class InGameBrowser extends Activity {
    static final String orientationKey = "orientation";
    static String facebookId;
    static String googleId;
    static String anonymousId;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other value, or no extra at all, keeps the default orientation.
        if ("portrait".equals(getIntent().getStringExtra(orientationKey))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        String url = getIntent().getStringExtra("extra_url");
        if (url == null) {
            finish();
            return;
        }
        this.webView = new WebView(this);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new WebViewClient());
        setContentView(this.webView);
        this.webView.loadUrl(url);
    }
}
