/*
 * Robolectric tests of BaseView, driven through a small subclass with a fixed splash text and
 * session id, a campaign key, and a host handler that records a copy of every message it gets.
 * AsyncTasks run inline, and each test drains the main looper with idle() before checking posted
 * results. The tests cover the switch from splash to content layout, the state changes caused by
 * payment status names, the messages sent to the host, the back key in each view state, and the
 * empty campaign key path.
 */
package com.garsafen.mobile.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.ViewAnimator;
import core.ViewConfig;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import views.SdkConfig;
import views.ViewElement;

@RunWith(RobolectricTestRunner.class)
public class BaseViewTest {
    /** A caller's payment view, as the README's example has it. */
    static class PaymentView extends BaseView {
        /**
         * Passes the context weakly, with its display metrics, the config, the key, the host
         * handler, and a provider lambda returning DEFAULT.
         */
        PaymentView(Context context, String campaignKey, Handler host) {
            super(new WeakReference<>(context), context.getResources().getDisplayMetrics(), new ViewConfig() {
                @Override
                public String getSplash() {
                    return "Loading payment";
                }

                @Override
                public String getSessionId() {
                    return "session-1";
                }
            }, campaignKey, host, () -> SdkConfig.DEFAULT);
        }
    }

    private final List<Message> host = new ArrayList<>();
    private final Handler hostHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) copies the message, because the looper recycles the original
            // after handleMessage returns and clears its what and obj.
            host.add(Message.obtain(msg));
        }
    };

    @Before
    public void runTasksInline() {
        // AsyncTask bodies run on the calling thread, so the only pending work left is on the main
        // looper, which idle() drains.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void paymentViewStartsOnItsSplashAndDrivesThePanel() {
        PaymentView view = new PaymentView(RuntimeEnvironment.getApplication(), "campaign-1", hostHandler);
        ViewAnimator root = (ViewAnimator) view.getView();
        // Before any idling, the view shown is the presenter's splash and the content is still
        // empty.
        assertSame(view.presenter.getView(), root.getCurrentView());
        assertEquals("Loading payment", ((TextView) root.getCurrentView()).getText().toString());
        assertTrue(view.isViewEmpty());

        idle();
        // After idling, the content layout has replaced the splash.
        assertSame(view.contentLayout, root.getCurrentView());
        assertFalse(view.isViewEmpty());
        view.updateLayout(100, 200);

        // A name starting with "INPUT" sets PAYMENT_PANEL at once, without idling. Another name
        // leads to PROGRESS only after the looper runs, and the content layout is no longer shown.
        view.onPaymentStatus(() -> "INPUT_PIN");
        assertEquals(ViewState.PAYMENT_PANEL, view.viewState);
        view.onPaymentStatus(() -> "charging");
        idle();
        assertEquals(ViewState.PROGRESS, view.viewState);
        assertFalse(root.getCurrentView() == view.contentLayout);

        EventMessage event = new EventMessage();
        view.sendEvent(event);
        // The pin's quote and tab each become a space, giving "12  34", and the javascript: link
        // becomes empty; this is the map expected at host.get(1).
        view.addDetails(Map.of("pin", new ViewElement("12\"\t34"), "link", new ViewElement("javascript:pay()")));
        view.onRetry();
        idle();
        // The host receives code 35 first, carrying the sent event object itself, then 34 with the
        // sanitised map. The retry raises retryCount to 1 and returns the view to PAYMENT_PANEL.
        assertEquals(35, host.get(0).what);
        assertSame(event, host.get(0).obj);
        assertEquals(34, host.get(1).what);
        assertEquals(Map.of("pin", "12  34", "link", ""), host.get(1).obj);
        assertEquals(1, view.retryCount);
        assertEquals(ViewState.PAYMENT_PANEL, view.viewState);
    }

    @Test
    public void backAnswersEachViewState() {
        PaymentView view = new PaymentView(RuntimeEnvironment.getApplication(), "campaign-1", hostHandler);
        idle();
        // The menu key is answered with true.
        assertTrue(view.onBackPressed(KeyEvent.KEYCODE_MENU));
        // Each state with the termination reason the host must receive under code 50. Splash,
        // panel and input prompt end before opt-in, the interruption dialog after opt-in, and
        // FINAL ends the transaction.
        Object[][] cases = {
                {ViewState.SPLASH, TerminationReason.USER_TERMINATION_PRE_OPTIN},
                {ViewState.PAYMENT_PANEL, TerminationReason.USER_TERMINATION_PRE_OPTIN},
                {ViewState.INPUT_PROMPT_DIALOG, TerminationReason.USER_TERMINATION_PRE_OPTIN},
                {ViewState.PROGRESS_INTERRUPTION_DIALOG, TerminationReason.USER_TERMINATION_POST_OPTIN},
                {ViewState.FINAL, TerminationReason.TRANSACTION_TERMINATION},
        };
        for (Object[] c : cases) {
            // Cleared so that each case's message is at index 0.
            host.clear();
            view.viewState = (ViewState) c[0];
            // Back returns false in every one of these states.
            assertFalse(view.onBackPressed(KeyEvent.KEYCODE_BACK));
            idle();
            assertEquals(50, host.get(0).what);
            assertSame(c[1], host.get(0).obj);
        }

        // Back on an input error returns to the input prompt and sends nothing checked here.
        view.viewState = ViewState.INPUT_ERROR_DIALOG;
        view.onBackPressed(KeyEvent.KEYCODE_BACK);
        idle();
        assertEquals(ViewState.INPUT_PROMPT_DIALOG, view.viewState);

        host.clear();
        view.viewState = ViewState.PROGRESS;
        view.onBackPressed(KeyEvent.KEYCODE_BACK);
        idle();
        // Back during PROGRESS opens the interruption dialog and sends the host code 33.
        assertEquals(ViewState.PROGRESS_INTERRUPTION_DIALOG, view.viewState);
        assertEquals(33, host.get(0).what);
    }

    @Test
    public void startWithoutCampaignTellsTheHostAndStaysOnSplash() {
        // An empty campaign key sends the host code 31, and the view stays on its empty splash.
        PaymentView view = new PaymentView(RuntimeEnvironment.getApplication(), "", hostHandler);
        idle();
        assertEquals(31, host.get(0).what);
        assertTrue(view.isViewEmpty());
    }

    /**
     * Runs every message already due on the main looper, including results posted by inline tasks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
