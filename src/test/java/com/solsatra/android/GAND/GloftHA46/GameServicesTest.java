/*
 * Checks the static Game methods the engine calls for device facts, storage, network state, links
 * and tracking, starting from resetGame and mostly from GameFlowTest.launch. Each answer is set up
 * through Robolectric's shadows of Build, StatFs, WifiManager, ConnectivityManager,
 * TelephonyManager and PackageManager, then read back through Game. The link test reads the
 * intents Game starts, in order, through next. The tracking test starts the stub server and waits
 * for hits sent off the test thread.
 */
package com.solsatra.android.GAND.GloftHA46;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import com.solsatra.android.GAND.GloftHA46.GLUtils.Device;
import com.solsatra.android.GAND.GloftHA46.GLUtils.Encrypter;
import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftHA46.GLUtils.TrackingTest;
import com.solsatra.android.GAND.GloftHA46.installer.GameInstaller;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * What the engine asks Game for: device facts, links and tracking hits.
 */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {
    @Before
    public void reset() throws Exception {
        GameFlowTest.resetGame();
    }

    @Test
    public void deviceQueriesAnswerFromTheDevice() {
        // Build values are set before create so that Game reads them there: Samsung gives
        // manufacturer code 2, and test-keys count as rooted.
        ShadowBuild.setManufacturer("Samsung");
        ShadowBuild.setTags("test-keys");
        // The device fields are set even when the first start goes through the installer.
        GameInstaller.sbStarted = false;
        // This first activity only answers the device questions. It is then dropped, and a normal
        // launch gives the activity the rest of the test talks to.
        Game game = Robolectric.buildActivity(Game.class).create().get();
        assertEquals(2, Game.getManufacture());
        assertEquals(1, Game.isDeviceRooted());
        Game.instance = null;
        game = GameFlowTest.launch().get();

        // IsLowProfile must agree with whether the reported memory total is below 512.
        assertEquals(Game.GetPhoneMemTotal() < 512, Game.IsLowProfile());
        // The boot time comes back as a string of milliseconds since the epoch, equal to now minus
        // elapsedRealtime within one second.
        long boot = Long.parseLong(Game.GetDeviceBootTime());
        assertEquals(System.currentTimeMillis() - SystemClock.elapsedRealtime(), boot, 1000);

        // Only the available blocks count. With Robolectric's 4096-byte blocks, 1000 available
        // blocks are 4000 KB, while the 2000 total or 1500 free blocks would give 8000 or 6000.
        ShadowStatFs.registerStats(Game.getSDFolder(), 2000, 1500, 1000);
        assertEquals(4000, Game.getFreeSpaceInKBytes());

        // The MAC address and Wi-Fi state are read through the launched activity's WifiManager,
        // which is the one the shadow is set up on.
        WifiManager wifi = (WifiManager) game.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf(wifi).setConnectionInfo(info);
        assertEquals("aa:bb:cc:dd:ee:ff", Game.getMac());
        Game.enableWifi(0);
        assertEquals(0, Game.isWifiEnabled());
        Game.enableWifi(1);
        assertEquals(1, Game.isWifiEnabled());

        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as no connectivity (0), and a connected Wi-Fi network counts as
        // 1.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(0, Game.HasConnectivity());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, Game.HasConnectivity());

        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("fr");
        assertEquals("fr", Game.getSimcardCountry());

        Game.saveStringDataToLocal("slot", "level 4");
        assertEquals("level 4", Game.getStringFromLocal("slot"));
        // GetFacebookId stores the id it is given in two places: the loginSaveKey preferences
        // under FBID, and InGameBrowser.
        Game.GetFacebookId("fb1");
        assertEquals("fb1", SUtils.getPreferenceString("FBID", Game.loginSaveKey));
        assertEquals("fb1", InGameBrowser.facebookId);
    }

    @Test
    public void linksOpenInTheBrowserOrTheInGameBrowser() {
        Game game = GameFlowTest.launch().get();
        // The default locale is pt_BR for the link checks. openBrowser takes the lower-cased
        // country as lg, while customer care sends lg=en, and the locale is set back to US at the
        // end.
        Locale.setDefault(new Locale("pt", "BR"));
        // With no activity that handles VIEW, both openers show a toast instead of starting
        // anything.
        Game.openBrowser("http://ads.publisher.example/redir/?ctg=Extra_8");
        assertEquals("No browser is available to open this link.", ShadowToast.getTextOfLatestToast());
        Game.openBrowserCustomerCare("http://ads.publisher.example/redir/?ctg=Extra_8");
        assertEquals("Customer care needs a web browser, and none is available.", ShadowToast.getTextOfLatestToast());

        // Registering one activity with a VIEW filter for http makes a browser available, so each
        // opener now starts an intent.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(browser, view);

        Game.openBrowser("http://ads.publisher.example/redir/?ctg=Extra_8");
        assertEquals("http://ads.publisher.example/redir/?ctg=Extra_8&lg=br", next(game).getDataString());
        Game.openBrowserCustomerCare("http://ads.publisher.example/redir/?ctg=Extra_8");
        Intent care = next(game);
        assertEquals(InGameBrowser.class.getName(), care.getComponent().getClassName());
        assertEquals("http://ads.publisher.example/redir/?ctg=Extra_8&lg=en", care.getStringExtra("extra_url"));
        assertEquals("portrait", care.getStringExtra(InGameBrowser.orientationKey));

        Game.OpenLinkUpdateVer("http://ads.publisher.example/update?lg=LANG&v=VERSION&from=FROMGAME&op=FVGL", 1);
        String update = next(game).getDataString();
        assertTrue(update.startsWith("http://ads.publisher.example/update?data=") && update.endsWith("&enc=1"));
        assertEquals("lg=FR&v=2.8.4a&from=HA46&op=SSHP", Encrypter.decrypt(update.substring(41, update.length() - 6)));
        // Here language 5 gives JA, LANGCODE is replaced and FVGL becomes GAND; 39 is the length
        // of the rate URL up to and including data=.
        Game.OpenLinkRateGame("http://ads.publisher.example/rate?lg=LANGCODE&op=FVGL", 5);
        String rate = next(game).getDataString();
        assertEquals("lg=JA&op=GAND", Encrypter.decrypt(rate.substring(39, rate.length() - 6)));

        // The privacy page opens in InGameBrowser with language 2 as DE and sets
        // privacyPolicyOpened; the EULA with language 0 carries EN and the game version.
        Game.openPrivacyPolicy(2);
        String privacy = next(game).getStringExtra("extra_url");
        assertTrue(privacy.contains("ctg=PRIVACY") && privacy.contains("&lg=DE&") && privacy.contains("op=GAND"));
        assertTrue(Game.privacyPolicyOpened);
        Game.openEndUserLicense(0);
        assertTrue(next(game).getStringExtra("extra_url").contains("ctg=EULA&game_ver=2.8.4a&lg=EN"));
        Game.OpenTermsOfUse("http://ads.publisher.example/terms");
        assertEquals("http://ads.publisher.example/terms", next(game).getStringExtra("extra_url"));
        Locale.setDefault(Locale.US);
    }

    private static Intent next(Game game) {
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void trackingHitsAreBuiltAndSent() throws Exception {
        // Starts the stub server that the sent hits are read back from.
        stub.StubServer.start();
        GameFlowTest.launch();
        TrackingTest.hits(true);
        // One pair of arguments builds no URL and leaves trackingUrl empty. Arguments 2 and 3
        // build the full redirect with game, version, language IT, locale country, device, OS
        // release and device id.
        Game.trackAndroidHits(7, 0);
        assertEquals("", Game.trackingUrl);
        Game.trackAndroidHits(2, 3);
        assertEquals("http://ads.publisher.example/redir/?from=HA46&op=GAND&pp=1&t=twitter&game=HA46&ver=2.8.4a&lg=IT"
                + "&country=" + Locale.getDefault().getCountry() + "&d=" + (Build.MANUFACTURER + "_" + Build.MODEL).replace(" ", "")
                + "&f=" + Build.VERSION.RELEASE + "&udid=" + Device.getDeviceId(), Game.trackingUrl);

        Game.clearItemTapjoy("HA46");
        // Hits go out apart from the test thread, so the joined list is re-read every 50 ms, for
        // up to 5 seconds, until the twitter hit shows.
        String sent = String.join("\n", TrackingTest.hits(false));
        for (int n = 0; n < 100 && !sent.contains("&t=twitter&"); n++) {
            Thread.sleep(50);
            sent = String.join("\n", TrackingTest.hits(false));
        }
        assertTrue(sent.contains("ads.publisher.example/redir/?from=HA46&op=GAND&pp=1&t=twitter&game=HA46"));
        assertTrue(sent.contains("live.publisher.example/ope/tapjoy.php?action=clearItems&game=HA46&user=udid:" + Device.getDeviceId()));
    }
}
