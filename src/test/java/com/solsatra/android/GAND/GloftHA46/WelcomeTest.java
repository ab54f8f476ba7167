/*
 * Exercises the welcome screen launched as its own activity against stub.StubServer. The page is
 * downloaded to external storage, the cached copy is reused when the server is down, and the
 * online URL is used when storage is unmounted. startGame is shared with the other tests in the
 * package. idle, nextStarted and awaitStarted drain the main looper and poll for activities the
 * game starts, because the page is fetched off the main looper.
 */
package com.solsatra.android.GAND.GloftHA46;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebViewClient;
import com.solsatra.android.GAND.GloftHA46.installer.GameInstaller;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    /** Starts Game as a device does (installer answer included) and drops the intents it started. */
    public static ActivityController<Game> startGame() throws Exception {
        stub.StubServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Statics outlive a test: only a Game that finds no instance initialises.
        Game.instance = null;
        ActivityController<Game> game = Robolectric.buildActivity(Game.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create();
        // If create asked for an activity result, the installer is built from that request and its
        // result code and data are handed back, so Game carries on as if the installer had
        // answered before it resumes.
        ShadowActivity.IntentForResult request = shadowOf(game.get()).getNextStartedActivityForResult();
        if (request != null) {
            Activity installer = Robolectric.buildActivity(GameInstaller.class, request.intent).setup().get();
            shadowOf(game.get()).receiveResult(request.intent, shadowOf(installer).getResultCode(), shadowOf(installer).getResultIntent());
        }
        game.start().postCreate(null).resume().visible();
        idle();
        // Drains every intent started during startup, so later nextStarted calls see only what the
        // test itself triggers.
        while (nextStarted() != null) {
        }
        return game;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent awaitStarted() throws InterruptedException {
        // Polls up to 400 times at 25 ms, about 10 s, idling the looper between tries so posted
        // callbacks can start the activity. Returns null on timeout.
        for (int i = 0; i < 400; i++) {
            Intent intent = nextStarted();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(25);
            idle();
        }
        return null;
    }

    @Test
    public void launchShowsDownloadedPageOpensStrippedLinksAndTakesGamepadKeys() throws Exception {
        startGame();
        Game.launchWelcomeScr(1);
        Intent intent = awaitStarted();
        assertEquals(SplashScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("language", -1));
        String path = intent.getStringExtra("filePath");
        // Language index 1 yields the FR page, which is checked through the downloaded file's
        // contents.
        assertTrue(new String(Files.readAllBytes(new File(path).toPath()), UTF_8).contains("Welcome FR"));

        SplashScreenActivity welcome = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
        assertEquals("file://" + path, shadowOf(welcome.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(welcome.webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(welcome.webView, "http://welcome.publisher.example/welcome/?game=HA46&lang=FR"));
        // A URL with a "link:" prefix is handled by the activity (override returns true). It
        // starts a VIEW intent whose URL has every "link:" prefix removed, including the one
        // inside the next parameter.
        assertTrue(client.shouldOverrideUrlLoading(welcome.webView, "link:http://ads.publisher.example/redir/?ctg=NEWS&next=link:x"));
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://ads.publisher.example/redir/?ctg=NEWS&next=x", view.getDataString());

        // The gamepad B key finishes the welcome activity.
        welcome.webView.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void launchFillsTheCacheThatALaterLaunchShowsWithTheServerDown() throws Exception {
        startGame();
        Game.launchWelcomeScr(2);
        String path = awaitStarted().getStringExtra("filePath");
        // Language 2 caches under WelcomeScreens/DE/welcome/welcome.html in the app's external
        // files directory.
        assertEquals(new File(Game.instance.getExternalFilesDir(null), "WelcomeScreens/DE/welcome/welcome.html").getPath(), path);

        // The server is restarted in finally because startGame and the other tests depend on it.
        stub.StubServer.stop();
        try {
            Game.launchWelcomeScr(2);
            Intent intent = awaitStarted();
            assertEquals(path, intent.getStringExtra("filePath"));
            assertTrue(intent.getBooleanExtra("wasCached", false));
            assertTrue(new String(Files.readAllBytes(new File(path).toPath()), UTF_8).contains("Welcome DE"));

            // A language never cached cannot be had offline: nothing launches.
            Game.launchWelcomeScr(3);
            // No intent will arrive, so the wait is on isPending clearing, again bounded at about
            // 10 s, before checking that nothing started.
            for (int i = 0; i < 400 && SplashScreenActivity.isPending; i++) {
                Thread.sleep(25);
            }
            idle();
            assertNull(nextStarted());
        } finally {
            stub.StubServer.start();
        }
    }

    @Test
    public void withoutStorageThePageLoadsOnline() throws Exception {
        startGame();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Game.launchWelcomeScr(2);
        Intent intent = awaitStarted();
        // With storage unmounted, no file path is passed and the activity loads the server URL for
        // DE directly.
        assertNull(intent.getStringExtra("filePath"));
        SplashScreenActivity welcome = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
        assertEquals("http://welcome.publisher.example/welcome/?game=HA46&lang=DE", shadowOf(welcome.webView).getLastLoadedUrl());
    }
}
