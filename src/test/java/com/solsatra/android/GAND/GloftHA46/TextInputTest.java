/*
 * Drives the game's on-screen text field through a full round. The field is shown over the game
 * with the soft keyboard up, fed typed and replaced text, committed by an editor action or by
 * Enter, and dismissed with Back. Each step is posted through the field and then the main looper
 * is drained with WelcomeTest.idle, so assertions see only work that has already run. The
 * EngineLog mark, taken before any typing, limits later checks to engine calls made after it.
 */
package com.solsatra.android.GAND.GloftHA46;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
public class TextInputTest {
    @Test
    public void typedReplacedAndCommittedTextReachTheEngineAndBackDismisses() throws Exception {
        Game game = WelcomeTest.startGame().get();
        // FakeEditText.instance is static and outlives earlier tests, so it is cleared to make
        // getInstance build a fresh field for this Game.
        FakeEditText.instance = null;
        FakeEditText field = FakeEditText.getInstance();
        ShadowInputMethodManager ime = shadowOf((InputMethodManager) game.getSystemService(Context.INPUT_METHOD_SERVICE));
        Handler gameThread = new Handler(Looper.getMainLooper());

        field.postToUi(field, gameThread, Game.glSurfaceView);
        WelcomeTest.idle();
        assertSame(Game.rootLayout, field.getParent());
        assertTrue(field.hasFocus());
        assertEquals(View.VISIBLE, field.getVisibility());
        assertTrue(ime.isSoftInputVisible());

        // Two pending strings, "Ab" and "c ", are committed with editor action 6 (done), and the
        // engine receives "Abc", so the trailing space is not sent.
        long m = EngineLog.mark();
        field.setPendingText(field, gameThread, Game.glSurfaceView, "Ab");
        WelcomeTest.idle();
        field.setPendingText(field, gameThread, Game.glSurfaceView, "c ");
        WelcomeTest.idle();
        field.onEditorAction(6);
        WelcomeTest.idle();
        assertTrue(EngineLog.reached(m, "SUtils.nativeSendKeyboardData(\"Abc\", \"Abc\")"));
        assertFalse(ime.isSoftInputVisible());
        assertEquals(View.INVISIBLE, field.getVisibility());

        // The replacement " Zed" reaches the engine as "Zed", so a leading space is dropped as
        // well.
        field.replaceText(field, gameThread, Game.glSurfaceView, " Zed");
        WelcomeTest.idle();
        field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        WelcomeTest.idle();
        assertTrue(EngineLog.reached(m, "SUtils.nativeSendKeyboardData(\"Zed\", \"Zed\")"));

        field.postToUi(field, gameThread, Game.glSurfaceView);
        WelcomeTest.idle();
        // Back must be consumed (true) and must both hide the keyboard and take focus away from
        // the field.
        assertTrue(field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        WelcomeTest.idle();
        assertFalse(ime.isSoftInputVisible());
        assertFalse(field.hasFocus());
    }
}
