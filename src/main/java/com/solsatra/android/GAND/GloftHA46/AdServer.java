/*
 * Runs the in-game ad banner and the free-cash offer from static settings and one current
 * instance. Network checks run on worker threads. Their results are either posted to the UI thread
 * or left in volatile flags that other code polls. loadFreeCash clears requestDone and sets it
 * again once its task ends. attachTo must run before showBanner, hideBanner, pause or resume,
 * because they all use the banner that it creates.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.solsatra.android.GAND.GloftHA46.GLUtils.Device;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;

/**
 * The ad banner and the free-cash offer. The ad server answers the filled urlTemplate with "0" (no
 * ad) or offers "FREE:id;cash;url" separated by '|'.
 */
public class AdServer {
    /**
     * Every request built here starts with this host: the banner, the ad items and the free-cash
     * template.
     */
    static final String adHost = "http://ingameads.publisher.example/";
    static String[] languageCodes = Game.languageCodes;
    /**
     * Position of the device language in languageCodes, or 0 when the language is not listed; it
     * is set again by every constructor call.
     */
    static int languageIndex;
    static String gameCode = "HA46";
    static String gameVersion = "2.8.4a";
    /**
     * Indexed by languageIndex, with one string resource per entry of languageCodes.
     */
    static int[] okButtonIds = new int[languageCodes.length];
    static int[] messageIds = new int[languageCodes.length];
    static boolean isPau;
    /**
     * Static, so it outlives any single AdServer; isOfferValid sets it when it keeps an offer.
     */
    static boolean freeCashPending;
    /**
     * Polled from other threads: it is false while a loadFreeCash request runs and true once that
     * request ends, whether or not it succeeded.
     */
    static volatile boolean requestDone;
    static int gameOffer;
    /**
     * The most recently built AdServer; onDestroy reaches the banner through it without needing a
     * reference.
     */
    private static AdServer instance;

    static {
        // One text for every language: no translations are shipped.
        Arrays.fill(okButtonIds, R.string.ad_error_ok);
        Arrays.fill(messageIds, R.string.ad_error_message);
    }

    final Activity activity;
    /**
     * The upper-case words are placeholders for device and game values.
     */
    String urlTemplate = adHost + "freecash/?lang=LANGUAGE&country=COUNTRY&game=GAME_CODE&androidid=ANDROIDID&udid=UDID&hdidfv=HDIDFV&d=DEVICE_NAME&f=FIRMWARE&ver=GAMEVERSION";
    String requestUrl;
    /**
     * These flags are written on worker threads and read on other threads, which is why they are
     * volatile.
     */
    volatile boolean adAvailable;
    volatile boolean offerValid;
    volatile boolean freeCashReady;
    boolean freeCashOpened;
    /**
     * Null until isOfferValid accepts an offer; each loadFreeCash clears it again.
     */
    String offerUrl;
    /**
     * Null until attachTo runs.
     */
    WebView banner;

    public AdServer(Activity activity, int audioStream) {
        this.activity = activity;
        // The language is upper-cased before the lookup, so the table must hold upper-case codes.
        // For example, "fr" becomes "FR", and if FR is not listed, index 0 is used.
        int index = Arrays.asList(languageCodes).indexOf(Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT));
        languageIndex = index < 0 ? 0 : index;
        // Each new AdServer replaces the previous one as the instance that onDestroy acts on.
        instance = this;
    }

    void attachTo(RelativeLayout root) {
        this.banner = new WebView(this.activity);
        // Stays hidden until showBanner finds an ad.
        this.banner.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The banner spans the full width and is pinned to the bottom edge of the root.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(this.banner, params);
    }

    /**
     * The banner shows only when the ad server has an ad; the check runs on a worker thread.
     */
    void showBanner(RelativeLayout root) {
        final AdServer server = this;
        // The network check must not run on the UI thread, so only the view changes are posted
        // back to it.
        new Thread(new Runnable() {
            public void run() {
                new AdRequestTask(server).run();
                if (server.adAvailable) {
                    server.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            server.banner.loadUrl(adHost + "banner/?game=" + gameCode + "&offer=" + gameOffer);
                            server.banner.setVisibility(View.VISIBLE);
                            // bringToFront keeps the banner above views that were added to the
                            // root after attachTo.
                            server.banner.bringToFront();
                        }
                    });
                }
            }
        }).start();
    }

    void hideBanner() {
        final WebView view = this.banner;
        // Posting to the UI thread lets hideBanner be called from any thread.
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                view.setVisibility(View.GONE);
            }
        });
    }

    void pause() {
        // pause and resume pass the activity lifecycle on to the WebView.
        this.banner.onPause();
    }

    void resume() {
        this.banner.onResume();
    }

    /**
     * Static so that it can run without a reference. A second call finds no instance and does
     * nothing.
     */
    static void onDestroy() {
        if (instance != null && instance.banner != null) {
            instance.banner.destroy();
        }
        instance = null;
    }

    static void setIsPAU(boolean pau) {
        isPau = pau;
    }

    /**
     * Credits the ad rewards the server holds for this device, one "cash|type|description" line
     * each.
     */
    static void retrieveItems(final String appId, final AdItemsCallback callback) {
        new Thread(new Runnable() {
            public void run() {
                // A failed request, or one with a status other than 200, gives null, and then
                // nothing is credited.
                String body = getHttpResponse(adHost + "aditems/?app=" + appId + "&androidid=" + Device.getAndroidId());
                if (body == null) {
                    return;
                }
                // For example, "500|coins|Daily bonus" credits 500. The limit of 3 keeps any '|'
                // inside the description.
                for (String line : body.split("\n")) {
                    String[] fields = line.split("\\|", 3);
                    // Lines with too few fields or a non-numeric amount are skipped. An amount
                    // beyond int range makes parseInt throw, which ends the loop. The callback
                    // runs on this worker thread, not on the UI thread.
                    if (fields.length == 3 && fields[0].matches("\\d+")) {
                        callback.onReward(Integer.parseInt(fields[0]), fields[1], fields[2]);
                    }
                }
            }
        }).start();
    }

    void loadFreeCash() {
        // All three are reset before the thread starts, so pollers never see the previous
        // request's result.
        requestDone = false;
        this.freeCashReady = false;
        this.offerUrl = null;
        final AdResponseTask task = new AdResponseTask(this);
        new Thread(new Runnable() {
            public void run() {
                // FinishedThread is polled: it must end even when the task throws.
                try {
                    task.run();
                } finally {
                    requestDone = true;
                }
            }
        }).start();
    }

    void showFreeCash() {
        // Opens offerUrl in InGameBrowser; when no offer has been kept, the extra is null.
        Intent intent = new Intent(this.activity, InGameBrowser.class);
        intent.putExtra("extra_url", this.offerUrl);
        this.activity.startActivity(intent);
        this.freeCashOpened = true;
    }

    /**
     * An offer is "id;cash;url" with a positive cash amount and an http(s) url. The first valid
     * one is kept and makes free cash ready.
     */
    boolean isOfferValid(String entry) {
        // For example, id A1 with cash 250 and an https url passes, while cash 0, a 10-digit
        // amount or an ftp url fails. The trim applies to the whole entry, not to each field.
        String[] fields = entry.trim().split(";");
        // \d{1,9} caps the amount at 999999999, so parseInt cannot overflow.
        if (fields.length != 3 || fields[0].isEmpty() || !fields[1].matches("\\d{1,9}") || Integer.parseInt(fields[1]) <= 0
                || !(fields[2].startsWith("http://") || fields[2].startsWith("https://"))) {
            return false;
        }
        // Shared state changes only on success, so a rejected entry leaves any earlier offer in
        // place.
        this.offerUrl = fields[2];
        this.freeCashReady = true;
        freeCashPending = true;
        return true;
    }

    /**
     * Returns the body decoded as UTF-8. It returns null on any exception or on a status other
     * than 200. Timeouts of 10 s for connecting and for reading bound the wait.
     */
    static String getHttpResponse(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop stops at the end of the stream, where read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // Running in finally, this disconnects on every path, including the early null return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
