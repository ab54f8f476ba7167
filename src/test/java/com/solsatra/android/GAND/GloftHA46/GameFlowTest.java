/*
 * Drives the Game activity through Robolectric's activity controller and checks each behaviour by
 * the native calls it logs, read from EngineLog after a mark taken just before the action. Game
 * and its helpers keep their state in static fields, so resetGame must run before every test here
 * and in GameServicesTest. launch is the usual way in: it skips the installer round trip and
 * leaves the activity resumed with window focus. Only the first test goes through the installer,
 * building a real GameInstaller from Game's request intent and passing its answer back.
 * Main-looper work runs only when a test calls idle(), and GL-thread work is reached through the
 * game's queues.
 */
package com.solsatra.android.GAND.GloftHA46;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftHA46.GLUtils.Tracking;
import com.solsatra.android.GAND.GloftHA46.installer.GameInstaller;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The Game activity's own jobs, run the way Android drives it, up to the engine calls each job
 * promises (read back through EngineLog).
 */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
    @Before
    public void reset() throws Exception {
        resetGame();
    }

    /**
     * Puts every static that Game, the GL view, the renderer, the splash activity, the installer
     * and Tracking carry back to its starting value. Statics outlive a single test, so without
     * this a test would see the previous test's activity, pending flags or frame counter.
     */
    static void resetGame() throws Exception {
        Game.instance = null;
        Game.showSolsatraLogo = true;
        Game.welcomeStarted = false;
        Game.welcomePending = false;
        Game.splashScreen = null;
        Game.needsVolumeWorkaround = false;
        GameGLSurfaceView.paused = false;
        GameSensorMgr.onPause();
        GameRenderer.initialized = false;
        // Set back to 33 so that the renderer test sees the init change it to 24, not a value left
        // over from an earlier test.
        GameRenderer.frameRate = 33;
        GameRenderer.frameCounter = 0;
        GameRenderer.resumePending = false;
        SplashScreenActivity.welcomeLaunchPending = false;
        SplashScreenActivity.launchTrackingEnabled = false;
        GameInstaller.m_wasSendHDLoading = false;
        // System services of an earlier test's activity must not be reused.
        for (String name : new String[]{"wifiManager", "connectivityManager"}) {
            java.lang.reflect.Field service = Game.class.getDeclaredField(name);
            service.setAccessible(true);
            service.set(null, null);
        }
        // Tracking's private flags are cleared through reflection so that testFlags in the pause
        // test sees only bits set by its own launch.
        java.lang.reflect.Field flags = Tracking.class.getDeclaredField("flags");
        flags.setAccessible(true);
        flags.setInt(null, 0);
    }

    /**
     * Marks the installer as done so that create does not start GameInstaller for a result, as it
     * does with sbStarted false in the first test. setup then runs create, start, postCreate,
     * resume and visible, and window focus is given separately because setup does not give it.
     */
    static ActivityController<Game> launch() {
        GameInstaller.sbStarted = true;
        ActivityController<Game> c = Robolectric.buildActivity(Game.class).setup();
        c.windowFocusChanged(true);
        return c;
    }

    @Test
    public void launchUnpacksTheObbThenBuildsTheScreen() throws Exception {
        // With sbStarted false, the activity's create asks GameInstaller for a result with request
        // code 100 before it builds any view.
        GameInstaller.sbStarted = false;
        ActivityController<Game> game = Robolectric.buildActivity(Game.class).create();
        ShadowActivity.IntentForResult request = shadowOf(game.get()).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        File data = new File(Game.getSDFolder());
        data.mkdirs();
        // A minimal expansion file: a directory entry, a 5-byte file inside it and a 1-byte native
        // library at the root. This lets the checks below tell the unpacked data, the deleted
        // archive and the library copied to LIBS_PATH apart.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(data, "main.1.obb")))) {
            zip.putNextEntry(new ZipEntry("pak/"));
            zip.putNextEntry(new ZipEntry("pak/level1.dat"));
            zip.write("level".getBytes());
            zip.putNextEntry(new ZipEntry("libextra.so"));
            zip.write(1);
        }
        // The installer is built with the exact intent Game sent. Its answer of 1, sbStarted
        // becoming true and the stored SDFolder preference are all checked before the result is
        // passed back.
        Activity installer = Robolectric.buildActivity(GameInstaller.class, request.intent).setup().get();
        assertEquals(1, shadowOf(installer).getResultCode());
        assertTrue(GameInstaller.sbStarted);
        assertEquals(5, new File(data, "pak/level1.dat").length());
        assertFalse(new File(data, "main.1.obb").exists());
        assertTrue(new File(GameInstaller.LIBS_PATH + "libextra.so").canExecute());
        assertEquals(Game.getSDFolder(), SUtils.getPreferenceString("SDFolder", GameInstaller.mPreferencesName));

        // Delivering result code 1 makes Game register itself as instance and build the screen.
        // That screen is the GL view and virtual keyboard under rootLayout, an ad server, and a
        // splash image that is still attached.
        shadowOf(game.get()).receiveResult(request.intent, 1, null);
        assertSame(game.get(), Game.instance);
        assertSame(Game.rootLayout, Game.glSurfaceView.getParent());
        assertSame(Game.rootLayout, game.get().virtualKeyboard.getParent());
        assertNotNull(Game.adServer);
        assertNotNull(Game.splashImage.getParent());

        // Clearing instance and sbStarted again makes a second activity send the same installer
        // request; answering it with RESULT_CANCELED must make that activity finish.
        Game.instance = null;
        GameInstaller.sbStarted = false;
        ActivityController<Game> refused = Robolectric.buildActivity(Game.class).create();
        request = shadowOf(refused.get()).getNextStartedActivityForResult();
        shadowOf(refused.get()).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(refused.get().isFinishing());
    }

    /**
     * Robolectric's SensorManager starts with no sensors, so each test adds the types it needs. A
     * sensor added after launch is picked up at the next resume, and the tests below rely on that.
     */
    static SensorManager addSensor(Game game, int type) {
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        return sensors;
    }

    @Test
    public void pauseResumeAndStopReachEngineSensorsAndTracking() throws Exception {
        // Holding the tracking lock keeps the report threads from clearing the flags under test.
        java.lang.reflect.Field lock = Tracking.class.getDeclaredField("lock");
        lock.setAccessible(true);
        ((java.util.concurrent.locks.ReentrantLock) lock.get(null)).lock();
        // Launch tracking is switched on and sendHD cleared, so the asserts can show that
        // launching sets both the tracked flags and sendHD.
        SplashScreenActivity.launchTrackingEnabled = true;
        Game.sendHD = false;
        ActivityController<Game> game = launch();
        assertTrue(Tracking.testFlags(17));
        assertTrue(Game.sendHD);
        SensorManager sensors = addSensor(game.get(), Sensor.TYPE_ACCELEROMETER);

        // mark returns a position in the engine call log, and reached looks for a call logged
        // after that position. Strings ending in an open parenthesis or a comma leave the
        // remaining arguments unchecked.
        long m = EngineLog.mark();
        game.pause();
        assertTrue(EngineLog.reached(m, "GameGLSurfaceView.nativePause("));
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        assertTrue(shadowOf(Game.adServer.banner).wasOnPauseCalled());

        // Resume restarts the game sound and the native side. It leaves the renderer's
        // resumePending set while the package's own GLSurfaceView, not android.opengl's (nothing
        // imports that one here), has not yet settled the resume.
        game.resume();
        assertTrue(EngineLog.reached(m, "Game.nativeResumeGameSound(0)"));
        assertTrue(EngineLog.reached(m, "GameGLSurfaceView.nativeResume("));
        assertTrue(GameRenderer.resumePending);
        assertFalse(GLSurfaceView.resumeSettled);
        assertEquals(1, shadowOf(sensors).getListeners().size());
        assertTrue(shadowOf(Game.adServer.banner).wasOnResumeCalled());

        // The stop after the pause sets the tracking flag asserted next; the lock is still held,
        // so no report thread can clear that flag first.
        game.pause().stop();
        assertTrue(Tracking.testFlags(1));
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        ((java.util.concurrent.locks.ReentrantLock) lock.get(null)).unlock();
    }

    @Test
    public void backAndMenuGoToTheEngineOnTheGlThread() throws Exception {
        Game game = launch().get();
        long m = EngineLog.mark();
        // KEYCODE_MENU is 82, so the logged call carries the raw Android key code.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(EngineLog.reached(m, "Game.nativeOnKeyDown(82)"));
        // Key tasks go through staticQueueEvent, whose tasks run on the GL thread.
        FutureTask<String> thread = new FutureTask<>(() -> Thread.currentThread().getName());
        GameGLSurfaceView.staticQueueEvent(thread);
        // The platform names its GL thread with a GLThread prefix, so a queued task that reports
        // that name within 5 seconds shows it ran there.
        assertTrue(thread.get(5, TimeUnit.SECONDS).startsWith("GLThread"));

        // While the logo is up, BACK up sends the task back instead of reaching the engine.
        Game.lastKeyCode = 0;
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(game).isTaskMovedToBack());
        assertEquals(0, Game.lastKeyCode);
        // Hiding the small logo lifts the BACK interception, so the same key-up now reaches the
        // engine with KEYCODE_BACK, which is 4.
        Game.hideSmallSolsatraLogo();
        m = EngineLog.mark();
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(EngineLog.reached(m, "Game.nativeOnKeyUp(4)"));
    }

    /** Whether a press at (x, 0) reaches the engine. */
    static boolean pressReaches(int x) throws Exception {
        // The six-argument obtain takes down time, event time, action, x, y and meta state. The
        // expected prefix is 1 (press), then x, then y 0, and it leaves the pointer id unchecked.
        long m = EngineLog.mark();
        Game.glSurfaceView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 0, 0));
        return EngineLog.reached(m, "GameGLSurfaceView.nativeOnTouch(1, " + x + ", 0, ");
    }

    @Test
    public void touchesReachTheEngineOnlyAfterWelcomeStart() throws Exception {
        launch();
        // Right after launch the welcome screen has not started, so a press at x 5 must log no
        // touch.
        assertFalse(pressReaches(5));

        // startWelcomeScreen(0) opens the gate. The two pointers get ids 3 and 7, unlike their
        // indices 0 and 1, so the logged calls show whether the engine receives ids or indices.
        Game.startWelcomeScreen(0);
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[0].id = 3;
        ids[1].id = 7;
        at[0].x = 10;
        at[1].x = 40;
        // Shifting 1 left by 8 puts pointer index 1 into the action's index bits, so the second
        // pointer goes down and comes up while the first stays down. Every event carries both
        // pointers, with pointerCount 2.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | (1 << 8), MotionEvent.ACTION_UP};
        long m = EngineLog.mark();
        for (int action : actions) {
            Game.glSurfaceView.onTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // Press (1), move (2) and release (0) of each pointer, with its position and id.
        for (String call : new String[]{"1, 10, 0, 3)", "1, 40, 0, 7)", "2, 10, 0, 3)", "2, 40, 0, 7)", "0, 40, 0, 7)", "0, 10, 0, 3)"}) {
            assertTrue(call, EngineLog.reached(m, "GameGLSurfaceView.nativeOnTouch(" + call));
        }
    }

    /** A GL10 that names its renderer and does nothing else. */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "Adreno 200" : null);

    @Test
    public void rendererInitialisesOnceThenDrawsHidesLogoAndLaunchesWelcome() throws Exception {
        launch();
        // The proxy returns null for every method except glGetString. Proxy turns that null into a
        // NullPointerException for any method returning a primitive, so this GL only suits code
        // that calls glGetString and void methods.
        GL10 gl = GL;
        // A separate renderer over the launched activity, so the first onSurfaceChanged here is
        // its first call and takes the init path.
        GameRenderer renderer = new GameRenderer(Game.instance);
        long m = EngineLog.mark();
        renderer.onSurfaceChanged(gl, 800, 480);
        assertTrue(EngineLog.reached(m, "GameRenderer.nativeInit(" + Game.getManufacture() + ", 800, 480, "));
        // With this GL the init leaves the frame rate at 24, down from the reset's 33, and
        // frameTimeMs is 41, which matches 1000 / 24 = 41.67 truncated.
        assertEquals(24, GameRenderer.frameRate);
        assertEquals(41, GameRenderer.frameTimeMs);
        assertEquals(android.os.Build.MANUFACTURER, Game.GetPhoneManufacturer());
        // A later change only resizes.
        renderer.onSurfaceChanged(gl, 480, 800);
        assertTrue(EngineLog.reached(m, "GameRenderer.nativeResize(480, 800)"));

        Game.startWelcomeScreen(0);
        // One frame consumes welcomePending. The splash image is removed later through the main
        // looper, so the loop sleeps and idles up to 100 times, about 2 seconds, until the image
        // is null.
        renderer.onDrawFrame(gl);
        assertFalse(Game.welcomePending);
        for (int n = 0; n < 100 && Game.splashImage != null; n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(Game.splashImage);

        SplashScreenActivity.welcomeLaunchPending = true;
        // With welcomeLaunchPending set, five frames leave it pending and the sixth clears it, so
        // the welcome launch waits a number of frames.
        for (int frame = 0; frame < 5; frame++) {
            renderer.onDrawFrame(gl);
        }
        assertTrue(SplashScreenActivity.welcomeLaunchPending);
        renderer.onDrawFrame(gl);
        assertFalse(SplashScreenActivity.welcomeLaunchPending);
    }

    @Test
    public void alertShowsThroughTheHandlerAndToastsShowByType() {
        launch();
        // triggerAlert only posts to the activity's handler, so nothing shows until the main
        // looper runs. The pipes in subtitle and body are dropped, and the two parts are joined by
        // a blank line.
        Game.triggerAlert("Title", "Sub|title", "Bo|dy", null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertSame(alert, Game.dialog);
        assertTrue(alert.isShowing());
        assertEquals("Title", shadowOf(alert).getTitle().toString());
        assertEquals("Subtitle\n\nBody", shadowOf(alert).getMessage().toString());
        // The positive button dismisses the dialog, and that dismissal also takes effect only when
        // the looper runs.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());

        // Toast type 6 shows the text checked next, and it shows at once, with no looper run.
        Game.ShowToastMessage(6);
        assertEquals("Italy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitMinimizePauseOrientationAndMotion() throws Exception {
        ActivityController<Game> controller = launch();
        Game game = controller.get();
        addSensor(game, Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = addSensor(game, Sensor.TYPE_ORIENTATION);
        // Pausing and resuming lets the activity register for the two sensors added after launch.
        controller.pause().resume();
        Game.EnableMotion(true);
        long m = EngineLog.mark();
        // Each event carries its own sensor type as its first value, so the logged calls show
        // which handler forwarded it: 1 for the accelerometer, 3 for orientation, with 12 and -0.5
        // passed through unchanged.
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_ORIENTATION}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(type)).setValues(new float[]{type, 12f, -0.5f}).build());
        }
        assertTrue(EngineLog.reached(m, "Game.nativeAccelerator(1, 12, -0.5)"));
        assertTrue(EngineLog.reached(m, "Game.nativeOrientation(3, 12, -0.5)"));
        Game.EnableMotion(false);

        // Argument 1 lets the user's rotation apply, and 0 locks the screen to portrait.
        Game.enableOrientation(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, game.getRequestedOrientation());
        Game.enableOrientation(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());

        // Minimize and Pause each start the home screen, so two HOME intents are queued and read
        // in turn.
        Game.Minimize();
        Game.Pause();
        for (int n = 0; n < 2; n++) {
            assertTrue(shadowOf(game).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        }
        // Exit(true) drops the GL view and goes home again, but leaves Game.instance pointing at
        // the activity.
        Game.Exit(true);
        assertNull(Game.glSurfaceView);
        assertTrue(shadowOf(game).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertSame(game, Game.instance);
    }
}
