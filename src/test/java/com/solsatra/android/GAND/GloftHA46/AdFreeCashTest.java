/*
 * Robolectric tests of the game's in-game ad server: the banner, loading, showing and crediting of
 * free-cash offers, the error and unavailable dialogs, offer validation, and the request address
 * built from a template. Each test starts the game activity through WelcomeTest.startGame and
 * resets the static gameCode and isPau, which tests change. Loading runs on its own thread, so
 * tests poll Game.FinishedThread, then drain the main looper. Crediting is checked with EngineLog:
 * a mark is taken before an action, and reached tells whether a given native call was logged after
 * that mark.
 */
package com.solsatra.android.GAND.GloftHA46;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import com.solsatra.android.GAND.GloftHA46.GLUtils.Device;
import java.net.URL;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class AdFreeCashTest {
    private ActivityController<Game> controller;
    private Game game;

    @Before
    public void setUp() throws Exception {
        controller = WelcomeTest.startGame();
        game = controller.get();
        AdServer.gameCode = "HA46";
        AdServer.isPau = false;
    }

    private static void awaitLoaded() throws InterruptedException {
        // Polls up to 400 times at 25 ms, about 10 seconds, for the loading thread to finish. It
        // then waits 100 ms more and drains the main looper so posted results and dialogs appear.
        for (int i = 0; i < 400 && !Game.FinishedThread(); i++) {
            Thread.sleep(25);
        }
        Thread.sleep(100);
        WelcomeTest.idle();
    }

    private static String dialogAfter(AlertDialog before) throws InterruptedException {
        awaitLoaded();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Requires a new dialog, so a dialog left from an earlier load cannot pass.
        assertNotSame(before, dialog);
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void bannerShowsAndHidesAndFreeCashLoadsTheFirstValidOfferAndShowsIt() throws Exception {
        // Polled for up to about 10 seconds. The banner must load the address built from game code
        // HA46 and offer 4.
        Game.showAds(4);
        for (int i = 0; i < 400 && Game.adServer.banner.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            WelcomeTest.idle();
        }
        assertEquals(View.VISIBLE, Game.adServer.banner.getVisibility());
        assertEquals("http://ingameads.publisher.example/banner/?game=HA46&offer=4", shadowOf(Game.adServer.banner).getLastLoadedUrl());
        Game.hideAds();
        WelcomeTest.idle();
        // Once the looper runs, hiding sets the banner to GONE.
        assertEquals(View.GONE, Game.adServer.banner.getVisibility());

        Game.loadFreeCash(2);
        awaitLoaded();
        assertTrue(Game.checkFreeCashReady());
        // Answers true only the first time after a load; the second call gives false.
        assertTrue(Game.CheckShowFreecash());
        assertFalse(Game.CheckShowFreecash());
        Game.showFreeCash();
        Intent offer = WelcomeTest.nextStarted();
        assertEquals(InGameBrowser.class.getName(), offer.getComponent().getClassName());
        // The browser receives the offer address ending in the id of the first valid offer, "fc1",
        // and the offer is marked as opened.
        assertTrue(offer.getStringExtra("extra_url").endsWith("&id=fc1"));
        assertTrue(Game.adServer.freeCashOpened);
    }

    @Test
    public void anOpenedOfferIsCreditedOnTheNextResumeOnce() throws Exception {
        // Reset because the static flag may still be set by the test before.
        Game.showingFreeCash = false;
        long m = EngineLog.mark();
        Game.loadFreeCash(2);
        awaitLoaded();
        Game.showFreeCash();
        // The browser's WebView fetches nothing under Robolectric: the test opens its page, as the
        // device would.
        new URL(WelcomeTest.nextStarted().getStringExtra("extra_url")).openStream().close();
        // The resume after an opened offer logs the native award of 150 credits.
        controller.pause().resume();
        assertTrue(EngineLog.reached(m, "GameGLSurfaceView.nativeUpdateAwardByADS(150, \"credits\")"));
        assertTrue(Game.IsInShowFreeCash());

        m = EngineLog.mark();
        controller.pause().resume();
        // A second resume logs no award, so an offer is credited only once.
        assertFalse(EngineLog.reached(m, "GameGLSurfaceView.nativeUpdateAwardByADS("));
    }

    @Test
    public void noAnswerShowsTheErrorAndNoValidOfferTheUnavailableMessage() throws Exception {
        AdServer server = Game.adServer;
        String template = server.urlTemplate;
        // Requests go to an address whose reply the test expects to produce the ad_error_message
        // dialog.
        server.urlTemplate = "http://ingameads.publisher.example/nothing/?lang=LANGUAGE";
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Game.loadFreeCash(1);
        assertEquals(game.getString(R.string.ad_error_message), dialogAfter(before));
        assertFalse(Game.checkFreeCashReady());

        server.urlTemplate = template;
        // A game code the server has no valid offer for gives offer_unavailable.
        AdServer.gameCode = "HB12";
        before = ShadowAlertDialog.getLatestAlertDialog();
        Game.loadFreeCash(1);
        assertEquals(game.getString(R.string.offer_unavailable), dialogAfter(before));
        assertFalse(Game.checkFreeCashReady());

        AdServer.gameCode = "HA46";
        // A paying user gets offer_unavailable as well, and adAvailable stays false.
        Game.setIsPAU(true);
        before = ShadowAlertDialog.getLatestAlertDialog();
        Game.loadFreeCash(1);
        assertEquals(game.getString(R.string.offer_unavailable), dialogAfter(before));
        assertFalse(server.adAvailable);
        assertFalse(Game.CheckShowFreecash());
    }

    @Test
    public void offersNeedAnIdAPositiveAmountAndAWebAddress() {
        AdServer server = Game.adServer;
        // An offer is "id;amount;url". It needs a non-empty id, an amount above 0 and an http or
        // https address, so "none", a zero or unparsable amount and an ftp address all fail and
        // leave the offer not ready.
        assertFalse(server.isOfferValid("none"));
        assertFalse(server.isOfferValid("fc0;0;http://a.example/"));
        assertFalse(server.isOfferValid(";5;http://a.example/"));
        assertFalse(server.isOfferValid("fc1;5;ftp://a.example/"));
        assertFalse(server.isOfferValid("fc1;x;http://a.example/"));
        assertFalse(Game.checkFreeCashReady());
        // Surrounding spaces are trimmed; a valid offer stores its address in offerUrl and becomes
        // ready.
        assertTrue(server.isOfferValid(" fc1;5;https://a.example/o "));
        assertEquals("https://a.example/o", server.offerUrl);
        assertTrue(Game.checkFreeCashReady());
    }

    @Test
    public void requestUrlFillsEveryTokenDropsSpacesAndAddsThePayingFlag() {
        // Fixed values make DEVICE_NAME predictable: "Acme_PhoneX2", manufacturer and model joined
        // by "_" with spaces dropped.
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Phone X 2");
        AdServer server = Game.adServer;
        // Every upper-case token is replaced: the current language code, the default locale's
        // country, the game code, the device ids, the device name, the release string, and the
        // version "2.8.4a".
        server.urlTemplate = "http://ingameads.publisher.example/nothing/?l=LANGUAGE&c=COUNTRY&g=GAME_CODE&a=ANDROIDID&u=UDID&h=HDIDFV&d=DEVICE_NAME&f=FIRMWARE&v=GAMEVERSION";
        AdServer.isPau = true;
        // Runs the task on the test thread, so requestUrl is set when run returns.
        new AdRequestTask(server).run();
        // With isPau set, "&is_pau=1" is appended, and no space remains anywhere in the address.
        assertEquals(("http://ingameads.publisher.example/nothing/?l=" + AdServer.languageCodes[AdServer.languageIndex]
                + "&c=" + java.util.Locale.getDefault().getCountry() + "&g=HA46&a=" + Device.getAndroidId() + "&u=" + Device.getSerial()
                + "&h=" + Device.getHDIDFV() + "&d=Acme_PhoneX2&f=" + android.os.Build.VERSION.RELEASE + "&v=2.8.4a&is_pau=1").replace(" ", ""),
                server.requestUrl);
        // The reply to this address yields no offer, so adAvailable stays false.
        assertFalse(server.adAvailable);
    }
}
