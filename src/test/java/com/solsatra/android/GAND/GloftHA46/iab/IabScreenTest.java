/*
 * Drives InAppBillingActivity's screens by clicking views, then checks the resulting currentState
 * and currentLayout, the info overlay and the e-mail field's check. Only the e-mail test needs the
 * local StubServer. CountingActivity replaces checkEmail with a counter, so the checkingEmail
 * guard can be tested without any request.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.solsatra.android.GAND.GloftHA46.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IabScreenTest {

    private static InAppBillingActivity start(Class<? extends InAppBillingActivity> type, Intent intent) {
        // Runs the activity through setup, so its views exist before the first click.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(InAppBillingActivity a, int id) {
        // performClick runs the view's click listener at once on the test thread.
        a.findViewById(id).performClick();
    }

    @Test
    public void buttonsMoveBetweenStates() {
        InAppBillingActivity a = start(InAppBillingActivity.class, null);

        click(a, R.id.iab_00db);
        assertEquals(12, a.currentState);
        assertEquals(R.layout.iab_options, a.currentLayout);

        // Without a chosen option the expand button only hides the screen.
        click(a, R.id.iab_00e6);
        assertEquals(12, a.currentState);
        click(a, R.id.iab_00e2);
        click(a, R.id.iab_00e6);
        // isShown is true only when the view and all its ancestors are visible, so this also shows
        // the row's container is showing.
        assertTrue(a.findViewById(R.id.iab_00e7).isShown());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iab_00e8).getVisibility());
        assertEquals(33, a.currentState);

        // The operator option is no alternate one: billing goes on to the web page, which fails
        // without a page address.
        click(a, R.id.iab_00eb);
        assertEquals(R.layout.iab_web, a.currentLayout);
        // The failure dialog is posted, so the main looper must run before it exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        click(a, R.id.iab_00ae);
        assertEquals(12, a.currentState);
        click(a, R.id.iab_00dc);
        click(a, R.id.iab_00d0);
        assertEquals(7, a.currentState);

        click(a, R.id.iab_00fc);
        assertEquals(50, a.currentState);
        // The activity is finished at state 50, so the Skip path below needs a newly started one.
        assertTrue(a.isFinishing());

        // Reached through Skip, the options screen lies over a hidden one; state 33 shows its row.
        a = start(InAppBillingActivity.class, null);
        click(a, R.id.iab_00d5);
        assertEquals(8, a.currentState);
        click(a, R.id.iab_00e2);
        click(a, R.id.iab_00e6);
        assertEquals(33, a.currentState);
        assertTrue(a.findViewById(R.id.iab_00e7).isShown());
        click(a, R.id.iab_00eb);
        assertEquals(R.layout.iab_web, a.currentLayout);
        assertTrue(a.findViewById(R.id.BillingWebView).isShown());
    }

    @Test
    public void infoOverlayReturnsToTheLayoutUnderIt() {
        InAppBillingActivity a = start(InAppBillingActivity.class, null);

        click(a, R.id.iab_00d7);
        assertEquals(R.layout.iab_info, a.currentLayout);
        click(a, R.id.iab_00f7);
        assertEquals(R.layout.iab_main, a.currentLayout);
        // findViewById still finds the close button, so the overlay stays in the hierarchy and is
        // only hidden.
        assertFalse(a.findViewById(R.id.iab_00f7).isShown());
    }

    @Test
    public void emailCheckMovesOnWhenRefused() throws Exception {
        // The e-mail check goes to the server, which must be running before the editor action
        // fires.
        stub.StubServer.start();
        InAppBillingActivity a = start(InAppBillingActivity.class, null);
        EditText email = (EditText) a.findViewById(R.id.iab_email);
        email.setText("player@example.com");

        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Set at once when the check starts, before any answer arrives.
        assertTrue(a.checkingEmail);
        // Waits at most 300 × 50 ms = 15 s and stops early at state 8. Each pass idles the main
        // looper so results posted from the check's thread take effect.
        for (int i = 0; i < 300 && a.currentState != 8; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The client credentials are hidden strings, so the service refuses (code 1): no icon,
        // the screen moves on to state 8.
        assertFalse(a.checkingEmail);
        assertTrue(a.emailCheckFailed);
        assertEquals(View.GONE, a.emailStatusIcon.getVisibility());
        assertEquals(8, a.currentState);
        assertEquals(R.layout.iab_options, a.currentLayout);
    }

    /**
     * The override makes no request; checks counts how often the field's listeners asked for a
     * check.
     */
    public static class CountingActivity extends InAppBillingActivity {
        int checks;

        @Override
        void checkEmail(String email) {
            checks++;
        }
    }

    @Test
    public void noSecondEmailCheckWhileOneRuns() {
        CountingActivity a = (CountingActivity) start(CountingActivity.class, null);
        EditText email = (EditText) a.findViewById(R.id.iab_email);

        // While checkingEmail is true, the NEXT and GO actions and losing focus all leave
        // checkEmail uncalled. Once it is cleared, one NEXT action gives exactly one call.
        a.checkingEmail = true;
        email.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        email.onEditorAction(EditorInfo.IME_ACTION_GO);
        a.findViewById(R.id.iab_email).getOnFocusChangeListener().onFocusChange(email, false);
        assertEquals(0, a.checks);

        a.checkingEmail = false;
        email.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals(1, a.checks);
    }
}
