/*
 * retrieveItems fetches the two counts on a new thread and passes them to the callback as strings.
 * ItemsCallback stores them in the static fields read by the getters, which stay empty until a
 * fetch succeeds. onCreate sets opened and loads the page for the language taken from the intent.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsatra.android.GAND.GloftHA46.GLUtils.Device;

import org.json.JSONObject;

/**
 * The more-games page. The server counts the games offered and those this device took; the game
 * reads both counts when it resumes after the page was opened.
 */
public class IGPFreemiumActivity extends Activity {
    static final String igpHost = "http://igp.publisher.example/igp/";
    static boolean opened;
    static String rewardsAvailable = "";
    static String rewardsUser = "";
    WebView webView;

    /**
     * Returns at once. The callback runs on the worker thread, not the UI thread.
     */
    static void retrieveItems(final String gameCode, final ItemsCallback callback) {
        new Thread(new Runnable() {
            public void run() {
                String body = AdServer.getHttpResponse(igpHost + "items/?game=" + gameCode + "&androidid=" + Device.getAndroidId());
                try {
                    JSONObject items = new JSONObject(body);
                    // For example, {"rewards_available":5,"rewards_user":2} calls onItems("5",
                    // "2"). A failed fetch, malformed JSON or a missing key skips the callback
                    // without notice.
                    callback.onItems(String.valueOf(items.getInt("rewards_available")), String.valueOf(items.getInt("rewards_user")));
                } catch (Exception e) {
                    return;
                }
            }
        }).start();
    }

    static String getRewardsAvailable() {
        return rewardsAvailable;
    }

    static String getRewardsUser() {
        return rewardsUser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the page loads, so it is true even if loading fails.
        opened = true;
        // A missing language extra counts as 0.
        String lang = SplashScreenActivity.languageCode(getIntent().getIntExtra("language", 0));
        this.webView = new WebView(this);
        this.webView.setWebViewClient(new WebViewClient());
        setContentView(this.webView);
        this.webView.loadUrl(igpHost + "?game=HA46&lang=" + lang + "&androidid=" + Device.getAndroidId());
    }
}
