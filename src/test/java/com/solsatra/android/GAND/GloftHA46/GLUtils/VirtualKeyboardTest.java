package com.solsatra.android.GAND.GloftHA46.GLUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import com.solsatra.android.GAND.GloftHA46.EngineLog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
public class VirtualKeyboardTest {
    public static class Host extends Activity implements ActivityCallbacks {
        // Robolectric's getCurrentFocus does not follow focus changes; this is what it reads on a device
        @Override
        public View getFocusedView() {
            return getWindow().getDecorView().findFocus();
        }

        @Override
        public void onGameEvent() {
        }
    }

    private VirtualKeyboard keyboard;
    private View game;
    private ShadowInputMethodManager ime;

    @Before
    public void setUp() {
        System.loadLibrary("despicablemefree");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SUtils.setContext(host);
        keyboard = new VirtualKeyboard(host);
        game = new View(host);
        game.setFocusableInTouchMode(true);
        LinearLayout layout = new LinearLayout(host);
        layout.addView(game, 10, 10);
        layout.addView(keyboard);
        host.setContentView(layout);
        game.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        ime = shadowOf((InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    @Test
    public void showsTakesTwoDigitsAndHidesOnBackEnterOrRequest() throws Exception {
        long m = EngineLog.mark();
        VirtualKeyboard.ShowKeyboard("4");
        assertTrue(EngineLog.reached(m, "SUtils.nativeSendKeyboardData(\"4\", \"4\")"));
        assertTrue(ime.isSoftInputVisible());
        assertTrue(VirtualKeyboard.isKeyboardVisible());
        assertEquals("4", VirtualKeyboard.GetVirtualKeyboardText());
        keyboard.append("2");
        keyboard.append("7");
        assertEquals("42", VirtualKeyboard.GetVirtualKeyboardText());
        assertTrue(EngineLog.reached(m, "SUtils.nativeSendKeyboardData(\"42\", \"42\")"));

        keyboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(ime.isSoftInputVisible());
        assertSame(game, game.getRootView().findFocus());

        VirtualKeyboard.ShowKeyboard("");
        assertTrue(VirtualKeyboard.isKeyboardVisible());
        keyboard.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertFalse(ime.isSoftInputVisible());
        assertFalse(VirtualKeyboard.isKeyboardVisible());

        VirtualKeyboard.ShowKeyboard("1");
        VirtualKeyboard.HideKeyboard();
        assertFalse(ime.isSoftInputVisible());
        assertFalse(VirtualKeyboard.isKeyboardVisible());
    }

    @Test
    public void inputFilterKeepsUpToTwoNumericCharsAndRevertsTheRest() throws Exception {
        // Typed, kept, and the kept text's number: the engine gets both.
        String[][] typedAndKept = {
            {"07", "07", "7"}, {"123", "07", "7"}, {"a", "07", "7"}, {"-1", "-1", "-1"}, {"1.", "1.", "1"}, {"", "", ""}, {"x", "", ""},
        };
        for (String[] c : typedAndKept) {
            long m = EngineLog.mark();
            keyboard.setText(c[0]);
            assertEquals("typed " + c[0], c[1], keyboard.getText().toString());
            assertEquals(c[1].length(), keyboard.getSelectionEnd());
            assertTrue(EngineLog.reached(m, "SUtils.nativeSendKeyboardData(\"" + c[1] + "\", \"" + c[2] + "\")"));
        }
    }
}
