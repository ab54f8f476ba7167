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
import java.util.concurrent.CountDownLatch;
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
 * The Game activity's own jobs, run the way Android drives it. The engine stand-in only prints
 * what reaches it, so these tests check the Java side up to each engine call.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
    @Before
    public void reset() throws Exception {
        resetGame();
    }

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
        GameRenderer.frameRate = 33;
        GameRenderer.frameCounter = 0;
        GameRenderer.resumePending = false;
        SplashScreenActivity.welcomeLaunchPending = false;
        SplashScreenActivity.launchTrackingEnabled = false;
        // System services of an earlier test's activity must not be reused.
        for (String name : new String[]{"wifiManager", "connectivityManager"}) {
            java.lang.reflect.Field service = Game.class.getDeclaredField(name);
            service.setAccessible(true);
            service.set(null, null);
        }
        java.lang.reflect.Field flags = Tracking.class.getDeclaredField("flags");
        flags.setAccessible(true);
        flags.setInt(null, 0);
    }

    static ActivityController<Game> launch() {
        GameInstaller.sbStarted = true;
        ActivityController<Game> c = Robolectric.buildActivity(Game.class).setup();
        c.windowFocusChanged(true);
        return c;
    }

    @Test
    public void launchUnpacksTheObbThenBuildsTheScreen() throws Exception {
        GameInstaller.sbStarted = false;
        ActivityController<Game> game = Robolectric.buildActivity(Game.class).create();
        ShadowActivity.IntentForResult request = shadowOf(game.get()).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        File data = new File(Game.getSDFolder());
        data.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(data, "main.1.obb")))) {
            zip.putNextEntry(new ZipEntry("pak/"));
            zip.putNextEntry(new ZipEntry("pak/level1.dat"));
            zip.write("level".getBytes());
            zip.putNextEntry(new ZipEntry("libextra.so"));
            zip.write(1);
        }
        Activity installer = Robolectric.buildActivity(GameInstaller.class, request.intent).setup().get();
        assertEquals(1, shadowOf(installer).getResultCode());
        assertTrue(GameInstaller.sbStarted);
        assertEquals(5, new File(data, "pak/level1.dat").length());
        assertFalse(new File(data, "main.1.obb").exists());
        assertTrue(new File(GameInstaller.LIBS_PATH + "libextra.so").canExecute());
        assertEquals(Game.getSDFolder(), SUtils.getPreferenceString("SDFolder", GameInstaller.mPreferencesName));

        shadowOf(game.get()).receiveResult(request.intent, 1, null);
        assertSame(game.get(), Game.instance);
        assertSame(Game.rootLayout, Game.glSurfaceView.getParent());
        assertSame(Game.rootLayout, game.get().virtualKeyboard.getParent());
        assertNotNull(Game.adServer);
        assertNotNull(Game.splashImage.getParent());

        Game.instance = null;
        GameInstaller.sbStarted = false;
        ActivityController<Game> refused = Robolectric.buildActivity(Game.class).create();
        request = shadowOf(refused.get()).getNextStartedActivityForResult();
        shadowOf(refused.get()).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(refused.get().isFinishing());
    }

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
        SplashScreenActivity.launchTrackingEnabled = true;
        Game.sendHD = false;
        ActivityController<Game> game = launch();
        assertTrue(Tracking.testFlags(17));
        assertTrue(Game.sendHD);
        SensorManager sensors = addSensor(game.get(), Sensor.TYPE_ACCELEROMETER);

        game.pause();
        assertTrue(GameGLSurfaceView.paused);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        assertTrue(shadowOf(Game.adServer.banner).wasOnPauseCalled());

        game.resume();
        assertFalse(GameGLSurfaceView.paused);
        assertTrue(GameRenderer.resumePending);
        assertFalse(GLSurfaceView.i);
        assertEquals(1, shadowOf(sensors).getListeners().size());
        assertTrue(shadowOf(Game.adServer.banner).wasOnResumeCalled());

        game.pause().stop();
        assertTrue(Tracking.testFlags(1));
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        ((java.util.concurrent.locks.ReentrantLock) lock.get(null)).unlock();
    }

    @Test
    public void backAndMenuGoToTheEngineOnTheGlThread() throws Exception {
        Game game = launch().get();
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(KeyEvent.KEYCODE_MENU, Game.lastKeyCode);
        // The key task was queued to the GL thread; a task queued after it runs there too.
        CountDownLatch ran = new CountDownLatch(1);
        String[] thread = new String[1];
        GameGLSurfaceView.staticQueueEvent(() -> {
            thread[0] = Thread.currentThread().getName();
            ran.countDown();
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertTrue(thread[0].startsWith("GLThread"));

        // While the logo is up, BACK up sends the task back instead of reaching the engine.
        Game.lastKeyCode = 0;
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(0, Game.lastKeyCode);
        Game.hideSmallSolsatraLogo();
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(KeyEvent.KEYCODE_BACK, Game.lastKeyCode);
    }

    @Test
    public void touchesAreReadOnlyAfterWelcomeStartAndWithoutBlockingSplash() {
        launch();
        GameGLSurfaceView view = Game.glSurfaceView;
        // Pointer index 1 on a one-pointer event cannot be read: only a dropped touch survives it.
        MotionEvent unreadable = MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 5, 5, 0);
        assertTrue(view.onTouchEvent(unreadable));

        Game.startWelcomeScreen(0);
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[1].id = 7;
        at[1].x = 40;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | (1 << 8), MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL};
        for (int action : actions) {
            assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0)));
        }

        new SplashScreen(Game.instance, Game.rootLayout, 0);
        SplashScreen.isVisible = true;
        SplashScreen.isFocused = true;
        assertTrue(view.onTouchEvent(unreadable));
        SplashScreen.isFocused = false;
        try {
            view.onTouchEvent(unreadable);
            throw new AssertionError("an unblocked touch is read");
        } catch (RuntimeException expected) {
        } finally {
            SplashScreen.isVisible = false;
        }
    }

    @Test
    public void rendererInitialisesOnceThenDrawsHidesLogoAndLaunchesWelcome() throws Exception {
        launch();
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString") ? "Adreno 200" : null);
        GameRenderer renderer = new GameRenderer(Game.instance);
        renderer.onSurfaceChanged(gl, 800, 480);
        assertTrue(GameRenderer.initialized);
        assertEquals(24, GameRenderer.frameRate);
        assertEquals(41, GameRenderer.frameTimeMs);
        assertEquals(android.os.Build.MANUFACTURER, Game.GetPhoneManufacturer());
        renderer.onSurfaceChanged(gl, 480, 800);
        assertEquals(480, GameRenderer.surfaceWidth);

        Game.startWelcomeScreen(0);
        renderer.onDrawFrame(gl);
        assertFalse(Game.welcomePending);
        for (int n = 0; n < 100 && Game.splashImage != null; n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(Game.splashImage);

        SplashScreenActivity.welcomeLaunchPending = true;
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
        Game.triggerAlert("Title", "Sub|title", "Bo|dy", null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertSame(alert, Game.dialog);
        assertTrue(alert.isShowing());
        assertEquals("Title", shadowOf(alert).getTitle().toString());
        assertEquals("Subtitle\n\nBody", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());

        Game.ShowToastMessage(6);
        assertEquals("Italy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitMinimizePauseOrientationAndMotion() {
        ActivityController<Game> controller = launch();
        Game game = controller.get();
        SensorManager sensors = addSensor(game, Sensor.TYPE_ORIENTATION);
        controller.pause().resume();
        Game.EnableMotion(true);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[]{0f, 12f, 0f}).build());
        Game.EnableMotion(false);

        Game.enableOrientation(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, game.getRequestedOrientation());
        Game.enableOrientation(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());

        Game.Minimize();
        Game.Pause();
        for (int n = 0; n < 2; n++) {
            assertTrue(shadowOf(game).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        }
        Game.Exit(true);
        assertNull(Game.glSurfaceView);
        assertTrue(shadowOf(game).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertSame(game, Game.instance);
    }
}
