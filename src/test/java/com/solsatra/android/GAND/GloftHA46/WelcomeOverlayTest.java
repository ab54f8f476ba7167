/*
 * Checks the in-game welcome overlay. A SplashScreen WebView is added beneath the game at child
 * index 0 while its page loads, raised to the top once onPageFinished fires, and detached by hide.
 * GameFlowTest.pressReaches, called with a new number at each stage, checks whether a touch still
 * gets through to the game.
 */
package com.solsatra.android.GAND.GloftHA46;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeOverlayTest {
    @Test
    public void loadsUnderTheGameComesOnTopWhenLoadedBlocksTouchesAndHidesBackToTheGame() throws Exception {
        Game game = WelcomeTest.startGame().get();
        Game.startWelcomeScreen(0);
        // SplashScreen.webView is static, so it is nulled to make show build a new view for this
        // test.
        SplashScreen.webView = null;
        SplashScreen splash = new SplashScreen(game, Game.rootLayout, 3);
        assertSame(splash, Game.splashScreen);

        splash.show();
        WelcomeTest.idle();
        WebView page = SplashScreen.webView;
        assertSame(page, Game.rootLayout.getChildAt(0));
        assertEquals("http://welcome.publisher.example/welcome/?game=HA46&lang=IT", shadowOf(page).getLastLoadedUrl());
        assertTrue(GameFlowTest.pressReaches(1));

        // Robolectric loads no pages, so the client's onPageFinished is called by hand with the
        // last URL to end the load.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        WelcomeTest.idle();
        assertSame(page, Game.rootLayout.getChildAt(Game.rootLayout.getChildCount() - 1));
        assertTrue(SplashScreen.isLoaded);
        // Robolectric's WebView never takes focus; a device's takes it from the game here.
        Game.glSurfaceView.clearFocus();
        assertFalse(Game.glSurfaceView.hasFocus());
        assertFalse(GameFlowTest.pressReaches(2));

        splash.hide();
        WelcomeTest.idle();
        assertNull(page.getParent());
        // hide resets all three static flags together.
        assertFalse(SplashScreen.isVisible || SplashScreen.isFocused || SplashScreen.isLoaded);
        assertTrue(Game.glSurfaceView.hasFocus());
        assertTrue(GameFlowTest.pressReaches(3));
    }
}
