/*
 * Opens the in-game promotion from a started game with an out-of-range language and takes a game
 * through the stub page's link. It then checks that the reward count arrives after the game
 * restarts and reaches the engine on the next resume. Order matters: the take request must reach
 * the stub before the restart, and the counts appear in the log only after a further pause and
 * resume.
 */
package com.solsatra.android.GAND.GloftHA46;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.solsatra.android.GAND.GloftHA46.GLUtils.Device;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IgpTest {
    @Test
    public void opensInClampedLanguageAndBringsTheCountsBackAfterARestart() throws Exception {
        ActivityController<Game> game = WelcomeTest.startGame();
        // -2 is clamped to language 0, which the page URL shows as lang=EN.
        Game.launchIGP(-2);
        Intent intent = WelcomeTest.nextStarted();
        assertEquals(IGPFreemiumActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("language", -1));
        IGPFreemiumActivity igp = Robolectric.buildActivity(IGPFreemiumActivity.class, intent).setup().get();
        assertEquals(1, Game.isIGPOpen());
        String page = shadowOf(igp.webView).getLastLoadedUrl();
        assertTrue(page, page.startsWith("http://igp.publisher.example/igp/?game=HA46&lang=EN&"));

        // The player takes a game through the page's link.
        HttpURLConnection take = (HttpURLConnection) new URL("http://igp.publisher.example/igp/get?game=HB12&androidid=" + Device.getAndroidId()).openConnection();
        assertEquals(200, take.getResponseCode());
        igp.finish();

        // A full restart of the game must not count as a splash restart. The rewards then arrive
        // off the test thread, polled every 25 ms for up to 10 seconds.
        game.pause().stop().restart().start().resume();
        assertFalse(SplashScreenActivity.restarted);
        for (int i = 0; i < 400 && !"1".equals(IGPFreemiumActivity.getRewardsUser()); i++) {
            Thread.sleep(25);
        }
        // The next resume hands these counts to the engine.
        long m = EngineLog.mark();
        game.pause().resume();
        assertTrue(EngineLog.reached(m, "Game.nativeTrackingEventSelectMoreFreeGame(1, 3)"));
        Game.resetIGPOpen();
        assertEquals(0, Game.isIGPOpen());
    }
}
