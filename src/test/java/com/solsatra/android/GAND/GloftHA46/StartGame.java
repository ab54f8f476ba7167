/*
 * Walks the Game activity through one whole session and prints each step instead of asserting. It
 * answers the installer request only if create made one, then finishes the start and drives the
 * real renderer on the GL thread. It then sends a touch and BACK, pauses and stops, and lists the
 * activities, toasts and dialogs that came out. settle runs between steps so that work posted from
 * other threads reaches the main looper before the next print.
 */
package com.solsatra.android.GAND.GloftHA46;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.solsatra.android.GAND.GloftHA46.installer.GameInstaller;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: runs the real Game activity the way a device does (task root, the
 * installer it starts and its answer, start, resume, the GL surface and a few frames, a touch and
 * BACK, pause, stop) with the engine and server stand-ins, and prints what a person would see. Run: mvn test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() throws Exception {
        stub.StubServer.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<Game> game = Robolectric.buildActivity(Game.class, launch).create();
        ShadowActivity.IntentForResult request = shadowOf(game.get()).getNextStartedActivityForResult();
        // A null request means create went straight to the screen; otherwise the installer's
        // result code and intent are handed back as the platform would hand them.
        if (request != null) {
            say("Game started " + request.intent.getComponent().getShortClassName() + " for result " + request.requestCode);
            Activity installer = Robolectric.buildActivity(GameInstaller.class, request.intent).setup().get();
            ShadowActivity shadowInstaller = shadowOf(installer);
            say("installer answered " + shadowInstaller.getResultCode());
            shadowOf(game.get()).receiveResult(request.intent, shadowInstaller.getResultCode(), shadowInstaller.getResultIntent());
        }
        // create ran alone above so that the installer's answer could come first; the rest of the
        // lifecycle follows it here.
        game.start().postCreate(null).resume().visible().windowFocusChanged(true);
        settle();
        say("screen:");
        printView(game.get().getWindow().getDecorView(), "  ");

        // The host's part, which Robolectric leaves out: the platform GL thread hands the renderer
        // that the game view gave it a surface at the screen size, the device is turned, and a
        // few frames are drawn.
        Field field = android.opengl.GLSurfaceView.class.getDeclaredField("mRenderer");
        field.setAccessible(true);
        android.opengl.GLSurfaceView.Renderer renderer = (android.opengl.GLSurfaceView.Renderer) field.get(Game.glSurfaceView);
        DisplayMetrics screen = game.get().getResources().getDisplayMetrics();
        CountDownLatch drawn = new CountDownLatch(1);
        // queueEvent runs the block on the GL thread. The second onSurfaceChanged swaps width and
        // height to act as a turn of the device, and the latch lets the main thread wait up to 10
        // seconds for the three frames.
        Game.glSurfaceView.queueEvent(() -> {
            renderer.onSurfaceChanged(GameFlowTest.GL, screen.widthPixels, screen.heightPixels);
            renderer.onSurfaceChanged(GameFlowTest.GL, screen.heightPixels, screen.widthPixels);
            for (int i = 0; i < 3; i++) renderer.onDrawFrame(GameFlowTest.GL);
            drawn.countDown();
        });
        say(drawn.await(10, TimeUnit.SECONDS) ? "GL surface " + screen.widthPixels + "x" + screen.heightPixels
                + ", turned to " + screen.heightPixels + "x" + screen.widthPixels + ", 3 frames drawn" : "GL thread did not draw");
        settle();

        View surface = Game.glSurfaceView;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make one tap.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        say("touched the game at 100,200");
        game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        say("pressed BACK");
        settle();
        game.pause().stop();
        settle();

        Intent started;
        // Started activities are queued on the application shadow, and reading until null drains
        // them all.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            say("activity started: " + started);
        }
        if (ShadowToast.shownToastCount() > 0) {
            say(ShadowToast.shownToastCount() + " toast(s) shown, the last: " + ShadowToast.getTextOfLatestToast());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            say("dialog shown: " + dialog);
        }
        say("game " + (game.get().isFinishing() ? "finishing" : "stopped"));
    }

    /**
     * The sleep gives other threads time to post, and idle then runs what they posted on the main
     * looper.
     */
    private static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printView(View v, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String line = indent + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight();
        // Only ids above 0x7f000000, the app's own resources, are named; a generated id would make
        // getResourceEntryName throw.
        if (v.getId() != View.NO_ID && v.getId() > 0x7f000000) line += " id=" + v.getResources().getResourceEntryName(v.getId());
        if (v instanceof TextView) line += " \"" + ((TextView) v).getText() + "\"";
        // An image view is described by the class of its background drawable, when it has one.
        if (v instanceof ImageView && v.getBackground() != null) line += " showing " + v.getBackground().getClass().getSimpleName();
        say(line);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printView(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private static void say(String s) {
        System.out.println("[start] " + s);
    }
}
