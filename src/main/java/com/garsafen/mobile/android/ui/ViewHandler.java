/*
 * Runs the payment view's message loop on the main thread. It holds the view weakly and switches
 * the ViewAnimator's displayed child between the progress spinner and the web content panel. It
 * updates the view's state and retry counter, and forwards host-facing codes to the host handler.
 * InitTask posts INIT_DONE here, and RETRY starts a fresh InitTask.
 */
package com.garsafen.mobile.android.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import handlers.ResponseHandler;

import java.lang.ref.WeakReference;

/**
 * Drives the payment view on the main thread. Codes 33, 34/38 (details), 35 (event), 50 (termination) and
 * 31 (start-up failed, from InitTask) reach the host's handler with the same what and obj.
 */
class ViewHandler extends Handler {

    static final int INIT_DONE = 30;
    static final int INIT_FAILED = 31;
    static final int SHOW_PROGRESS = 32;
    static final int PROGRESS_INTERRUPTED = 33;
    static final int EVENT = 35;
    static final int RETRY = 36;
    static final int DISMISS_INPUT_ERROR = 37;
    static final int TERMINATE = 50;

    /**
     * Held weakly so that queued messages never keep a closed view alive.
     */
    private final WeakReference<BaseView> viewRef;
    private final Handler uiHandler;
    /**
     * Created on the first SHOW_PROGRESS and reused afterwards, so it is added to the animator
     * only once.
     */
    private ProgressBar progressBar;

    ViewHandler(Looper looper, WeakReference<BaseView> viewRef, Handler uiHandler) {

        super(looper);
        this.viewRef = viewRef;
        this.uiHandler = uiHandler;

    }

    @Override
    public void handleMessage(Message msg) {

        // Once the view has been collected, every message is dropped, including those that would
        // have been forwarded to the host.
        BaseView view = viewRef.get();
        if (view == null) {
            return;
        }

        switch (msg.what) {

            case INIT_DONE:
                showPanel(view);
                // showPanel builds the panel on first use, and the state changes only after the
                // panel is displayed.
                view.viewState = ViewState.PAYMENT_PANEL;
                break;
            case SHOW_PROGRESS:
                if (progressBar == null) {
                    progressBar = new ProgressBar(view.viewAnimator.getContext());
                    view.viewAnimator.addView(progressBar, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
                show(view, progressBar);
                break;
            case PROGRESS_INTERRUPTED:
                // The interruption is recorded as a dialog state, and the host gets the same code
                // and payload.
                view.viewState = ViewState.PROGRESS_INTERRUPTION_DIALOG;
                forward(msg);
                break;
            case RETRY:
                // retryCount counts restarts. The finished task is replaced by a copy because an
                // AsyncTask runs only once. The cast assumes that initTask was created as an
                // InitTask.
                view.retryCount++;
                view.initTask = ((InitTask) view.initTask).copy();
                view.initTask.execute("");
                break;
            // Dismissing the input error returns the view to the input prompt state; nothing is
            // shown or forwarded.
            case DISMISS_INPUT_ERROR:
                view.viewState = ViewState.INPUT_PROMPT_DIALOG;
                break;
            case TERMINATE:
                // Cancelling a start-up that is still running keeps it from posting INIT_DONE
                // after termination.
                view.initTask.cancel(true);
                forward(msg);
                break;
            case EVENT:
            // Details added and details updated use ResponseHandler's codes and pass through with
            // their payload unchanged.
            case ResponseHandler.DETAILS_ADDED:
            case ResponseHandler.DETAILS_UPDATED:
                forward(msg);
                break;
            // Other codes are ignored here, including INIT_FAILED, which InitTask sends straight
            // to the host handler.
            default:
                break;

        }

    }

    /**
     * Builds a new message with the same what and obj. The Looper recycles the incoming message
     * after handleMessage returns, so that message cannot be sent on.
     */
    private void forward(Message msg) {

        uiHandler.obtainMessage(msg.what, msg.obj).sendToTarget();

    }

    private void showPanel(BaseView view) {

        // The first call builds a vertical LinearLayout holding a full-size WebView and adds it to
        // the animator; later calls only switch back to it.
        if (view.contentLayout == null) {
            Context context = view.viewAnimator.getContext();
            view.webView = new WebView(context);
            view.contentLayout = new LinearLayout(context);
            view.contentLayout.setOrientation(LinearLayout.VERTICAL);
            view.contentLayout.addView(view.webView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.viewAnimator.addView(view.contentLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        show(view, view.contentLayout);

    }

    private static void show(BaseView view, View child) {

        // Both callers add the child to the animator before showing it, so indexOfChild finds a
        // real position.
        view.viewAnimator.setDisplayedChild(view.viewAnimator.indexOfChild(child));

    }

}
