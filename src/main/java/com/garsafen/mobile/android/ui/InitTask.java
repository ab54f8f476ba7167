/*
 * Checks on a background thread that the host context is still alive and that a campaign key is
 * set. It then sends one message from onPostExecute: INIT_DONE to the view handler, or INIT_FAILED
 * to the host handler.
 */
package com.garsafen.mobile.android.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import core.SdkProvider;

import java.lang.ref.WeakReference;

/**
 * Starts the payment view: with a campaign and a live context the splash gives way to the payment panel
 * (ViewHandler.INIT_DONE); otherwise the host is told (ViewHandler.INIT_FAILED) and may retry.
 */
class InitTask extends AsyncTask<String, String, String> {

    /**
     * Held weakly so that a pending task does not keep the host context alive; a cleared reference
     * counts as a failed start-up.
     */
    private final WeakReference<Context> contextRef;
    private final Handler viewHandler;
    private final DeviceScreen deviceScreen;
    private final String campaignKey;
    private final Handler uiHandler;
    private final SdkProvider sdkProvider;

    InitTask(WeakReference<Context> contextRef, Handler viewHandler, DeviceScreen deviceScreen, String campaignKey, Handler uiHandler, SdkProvider sdkProvider) {

        this.contextRef = contextRef;
        this.viewHandler = viewHandler;
        this.deviceScreen = deviceScreen;
        this.campaignKey = campaignKey;
        this.uiHandler = uiHandler;
        this.sdkProvider = sdkProvider;

    }

    /** A new task with the same arguments (a task runs once). */
    InitTask copy() {

        // AsyncTask.execute throws on a task that has already run, so ViewHandler's RETRY runs a
        // copy made here instead.
        return new InitTask(contextRef, viewHandler, deviceScreen, campaignKey, uiHandler, sdkProvider);

    }

    @Override
    protected String doInBackground(String... params) {

        // Null is the failure signal that onPostExecute tests. The params are ignored, so the ""
        // passed on retry has no effect.
        return contextRef.get() == null || campaignKey == null || campaignKey.length() == 0 ? null : campaignKey;

    }

    @Override
    protected void onPostExecute(String result) {

        // A cancelled task gets onCancelled instead of this call, so TERMINATE stops either
        // message from going out.
        if (result == null) {
            uiHandler.obtainMessage(ViewHandler.INIT_FAILED).sendToTarget();
        } else {
            viewHandler.obtainMessage(ViewHandler.INIT_DONE).sendToTarget();
        }

    }

}
