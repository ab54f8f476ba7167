/*
 * Static fields carry the welcome page's state between the game and this activity. cacheAndStart
 * picks the cached or online path and runs it on a new thread. isWSReady and downloadWS check for
 * and fill the per-language cache folder. onCreate shows the file named by the intent's "filePath"
 * if there is one, otherwise welcomeUrl. welcomeScreenOnScreen is true exactly between onCreate's
 * setup and onDestroy.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;

import java.io.File;

/**
 * The full-screen welcome page, started by intent with the extras "language", "filePath" (a
 * downloaded welcome.html) and "wasCached". Without "filePath" the page loads from welcomeUrl.
 */
public class SplashScreenActivity extends Activity {
    static final String welcomeHost = "http://welcome.publisher.example/welcome/";
    static String welcomeUrl;
    static boolean welcomeAvailable;
    static boolean isActive;
    static boolean isLaunching;
    static int language;
    static volatile boolean isDownloading;
    static String[] screenFolders = {"welcome"};
    static boolean cachedShown;
    static boolean isPending;
    static boolean restarted;
    static boolean launchTrackingEnabled;
    static boolean welcomeScreenLoaded;
    static boolean welcomeScreenOnScreen;
    static boolean showSplashScreen;
    static boolean needSendTracking;
    static boolean welcomeLaunchPending;
    WebView webView;

    static String languageCode(int lang) {
        // An out-of-range lang, such as -1 or languageCodes.length, falls back to index 0.
        return Game.languageCodes[lang >= 0 && lang < Game.languageCodes.length ? lang : 0];
    }

    static String welcomePageUrl(String langCode, String gameCode) {
        // Values are concatenated without URL encoding. For example, gameCode "HA46" with langCode
        // "en" gives welcomeHost followed by "?game=HA46&lang=en".
        return welcomeHost + "?game=" + gameCode + "&lang=" + langCode;
    }

    /**
     * With storage mounted, shows the page cached for the language, downloading it into the cache
     * first when it is missing; without storage the page loads online. Runs on a worker thread:
     * both paths use the network or storage.
     */
    static void cacheAndStart(int lang) {
        language = lang;
        String code = languageCode(lang);
        // The game code is fixed to "HA46" here and in downloadWS.
        welcomeUrl = welcomePageUrl(code, "HA46");
        // Cleared on every start, so a page loaded for an earlier language does not count.
        welcomeScreenLoaded = false;
        Runnable task;
        // "mounted" is the value Environment returns when external storage is readable and
        // writable.
        if (Environment.getExternalStorageState().equals("mounted")) {
            // isPending is raised only on the cached path; the online path leaves it as it was.
            isPending = true;
            task = new CachedWelcomeTask(code, 0);
        } else {
            task = new WelcomeLaunchTask(lang);
        }
        new Thread(task).start();
    }

    private static String screenDir(String langCode, int index) {
        // Builds the folder path, for example the external files dir followed by
        // "/WelcomeScreens/en/welcome" when index is 0. index must be within screenFolders, which
        // has one entry.
        return SUtils.getContext().getExternalFilesDir(null) + "/WelcomeScreens/" + langCode + "/" + screenFolders[index];
    }

    static int isWSReady(String langCode, int index) {
        // Returns an int rather than a boolean: 1 when welcome.html is present in the folder, 0
        // otherwise.
        return new File(screenDir(langCode, index) + "/welcome.html").exists() ? 1 : 0;
    }

    static void downloadWS(final String langCode, final int index) {
        // The flag is set on the caller's thread before the worker starts, so callers see true at
        // once. The volatile field lets other threads see the later reset.
        isDownloading = true;
        final String dir = screenDir(langCode, index);
        new Thread(new Runnable() {
            public void run() {
                try {
                    new HTMLResourceDownloader(welcomePageUrl(langCode, "HA46"), dir, "welcome.html").download();
                } finally {
                    // The finally block clears the flag even when the download throws, so waiters
                    // are not left blocked.
                    isDownloading = false;
                }
            }
        }).start();
    }

    static String linkTarget(SplashScreenActivity activity, String url) {
        // Returns the URL unchanged; the activity argument is not used.
        return url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String filePath = getIntent().getStringExtra("filePath");
        // A downloaded file takes priority over welcomeUrl. If neither exists, url is null and the
        // activity closes at once.
        String url = filePath != null ? "file://" + filePath : welcomeUrl;
        if (url == null) {
            finish();
            return;
        }
        this.webView = new KeyForwardingWebView(this, this);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.setWebChromeClient(new SilentChromeClient(this));
        this.webView.setWebViewClient(new LinkCallback(this));
        // Long presses are consumed by LongClickBlocker and also disabled on the view, so no
        // context menu or text selection appears.
        this.webView.setOnLongClickListener(new LongClickBlocker(this));
        this.webView.setLongClickable(false);
        setContentView(this.webView);
        welcomeScreenOnScreen = true;
        this.webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Gamepad B closes the page like Back.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cleared before the WebView is destroyed, which keeps the flag false for the rest of
        // teardown.
        welcomeScreenOnScreen = false;
        if (this.webView != null) {
            this.webView.destroy();
        }
        super.onDestroy();
    }
}
