/*
 * Hosts a payment flow inside a ViewAnimator that starts on a splash presenter and is driven by
 * messages posted to a ViewHandler on the main looper. The constructor measures the screen, builds
 * the splash view, wires a ResponseHandler to the same handler and starts InitTask. After that,
 * each public method only posts a message or forwards data rather than touching views directly.
 * viewState records which panel is showing and decides what the back key and isViewEmpty report;
 * onPaymentStatus moves it to PROGRESS. updateLayout expects contentLayout and webView to have
 * been set before it is called.
 */
package com.garsafen.mobile.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.UrlQuerySanitizer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import compat.ScreenCompat;
import core.SdkProvider;
import core.ViewConfig;
import handlers.ResponseHandler;
import logging.Logger;
import payment.PaymentStatus;
import remote.Presenter;
import views.SdkConfig;
import views.ViewElement;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class BaseView implements BokuView {

    /**
     * Shared by every instance and handed to each ResponseHandler, so all views sanitize query
     * values with the same rules.
     */
    private static final UrlQuerySanitizer.IllegalCharacterValueSanitizer valueSanitizer =
            new UrlQuerySanitizer.IllegalCharacterValueSanitizer(1013);

    private final SdkProvider sdkProvider;
    WeakReference<Context> contextRef;
    ViewAnimator viewAnimator;
    LinearLayout contentLayout;
    ViewState viewState;

    int retryCount;
    String sessionId;
    String sessionKey;

    DeviceScreen deviceScreen;
    WebView webView;

    AsyncTask<String, String, String> initTask;

    Presenter presenter;

    private DisplayMetrics displayMetrics;
    private Handler handler;
    private ResponseHandler responseHandler;

    public BaseView(WeakReference<Context> contextRef, DisplayMetrics displayMetrics, ViewConfig config, String campaignKey, Handler uiHandler, SdkProvider sdkProvider) {

        this.viewState = ViewState.SPLASH;
        this.contextRef = contextRef;
        this.displayMetrics = displayMetrics;
        this.retryCount = 0;
        this.sdkProvider = sdkProvider;

        // The context is read once here and used for the animator, the splash element, the
        // handler's looper and InitTask.
        Context context = this.contextRef.get();

        this.viewAnimator = new ViewAnimator(context);
        this.viewAnimator.setBackgroundColor(Color.TRANSPARENT);

        // Bound to the main looper so messages posted from any thread are handled on the UI
        // thread; the view is held through a weak reference, so pending messages do not keep it
        // reachable.
        this.handler = new ViewHandler(context.getMainLooper(), new WeakReference<>(this), uiHandler);

        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;

        // The shorter screen side is passed on, so a 1080x1920 screen passes 1080 whether it is
        // held upright or sideways.
        int min = screenHeight < screenWidth ? screenHeight : screenWidth;

        this.deviceScreen = DeviceScreen.from(
                new ScreenCompat(Integer.valueOf(Build.VERSION.SDK)).create().measure(displayMetrics), min);
        Logger.debug("Boku View", "Providing screen details for " + deviceScreen + " device.");

        // Only the splash element is shown at first; it becomes the animator's first child.
        this.presenter = ViewElement.create(context, config.getSplash(), this.deviceScreen, SdkConfig.DEFAULT);

        this.viewAnimator.addView(presenter.getView());

        // Needs the handler created above, so this step must come after it.
        this.responseHandler = new ResponseHandler(this, handler, valueSanitizer);
        this.sessionId = config.getSessionId();

        // Started last, once the handler, screen details and session id are in place; the single
        // empty string is the argument that execute receives.
        this.initTask = new InitTask(this.contextRef, this.handler, deviceScreen, campaignKey, uiHandler, sdkProvider);
        initTask.execute("");

    }

    /**
     * Gives the web view and its container the same pixel size, first inside contentLayout and
     * then inside the animator, so both stay in step.
     */
    protected final void updateLayout(int width, int height) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        this.contentLayout.updateViewLayout(this.webView, layoutParams);
        FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(width, height);
        viewAnimator.updateViewLayout(this.contentLayout, parentParams);

    }

    /**
     * Passes an event message on to the UI thread.
     */
    @Override
    public final void sendEvent(EventMessage eventMessage) {

        handler.obtainMessage(ViewHandler.EVENT, eventMessage).sendToTarget();

    }

    /**
     * Called on a change of payment status. Any status that is not an input
     * state switches the view to the progress panel.
     */
    @Override
    public final void onPaymentStatus(PaymentStatus paymentStatus) {

        // Case is ignored, so a state of input_pin leaves the view as it is while PROCESSING
        // switches it to progress; a null status changes nothing.
        if (paymentStatus != null && !paymentStatus.getState().toUpperCase().startsWith("INPUT")) {

            this.viewState = ViewState.PROGRESS;
            handler.obtainMessage(ViewHandler.SHOW_PROGRESS).sendToTarget();

        }

   }

    /**
     * Call to provide the view with user responses
     */
    @Override
    public final void addDetails(Map<String, ViewElement> payload) {

        if (payload != null) {

            responseHandler.add(payload);

        }

    }

    /**
     * Handles the back key according to the current view state.
     * Returns false when the back key was handled here.
     */
    @Override
    public final boolean onBackPressed(int key) {

        // Any key other than back returns true without posting a message; the back key always
        // returns false, even when the state matches no case.
        boolean unhandled = true;

        if (key == KeyEvent.KEYCODE_BACK) {

            Logger.debug("Boku View", "Caught back key during view state: " + viewState);

            switch (this.viewState) {

                // Before opt-in (splash, payment panel or input prompt) back ends the flow as a
                // pre-opt-in user termination.
                case SPLASH:
                    handler.obtainMessage(ViewHandler.TERMINATE, TerminationReason.USER_TERMINATION_PRE_OPTIN).sendToTarget();
                    break;
                case PAYMENT_PANEL:
                    handler.obtainMessage(ViewHandler.TERMINATE, TerminationReason.USER_TERMINATION_PRE_OPTIN).sendToTarget();
                    break;
                case INPUT_PROMPT_DIALOG:
                    handler.obtainMessage(ViewHandler.TERMINATE, TerminationReason.USER_TERMINATION_PRE_OPTIN).sendToTarget();
                    break;
                case INPUT_ERROR_DIALOG:
                    handler.obtainMessage(ViewHandler.DISMISS_INPUT_ERROR).sendToTarget();
                    break;
                // During progress back posts PROGRESS_INTERRUPTED instead of terminating; only in
                // the interruption dialog state does back terminate, and then as post-opt-in.
                case PROGRESS:
                    handler.obtainMessage(ViewHandler.PROGRESS_INTERRUPTED).sendToTarget();
                    break;
                case PROGRESS_INTERRUPTION_DIALOG:
                    handler.obtainMessage(ViewHandler.TERMINATE, TerminationReason.USER_TERMINATION_POST_OPTIN).sendToTarget();
                    break;
                case FINAL:
                    handler.obtainMessage(ViewHandler.TERMINATE, TerminationReason.TRANSACTION_TERMINATION).sendToTarget();
                    break;
                default:
                    Log.w("Boku View", "Unknown view state setting: " + this.viewState);
                    break;
            }

            unhandled = false;

        }

        return unhandled;

    }

    /**
     * Passes updated user responses on to the response handler.
     */
    @Override
    public final void updateDetails(Map<String, ViewElement> results) {

        if (results != null) {

            responseHandler.update(results);

        }

    }

    @Override
    public final View getView() {

        return this.viewAnimator;

    }

    @Override
    public final boolean isViewEmpty() {

        // True until the flow has left the splash state and a web view has been attached.
        return this.viewState == ViewState.SPLASH || this.webView == null;

    }

    public final SdkConfig getSdkConfig() {

        return this.sdkProvider.getSdkConfig();

    }

    /**
     * Posts a retry message to the UI thread.
     */
    @Override
    public final void onRetry() {

        handler.obtainMessage(ViewHandler.RETRY).sendToTarget();

    }

}
