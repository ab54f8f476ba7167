package com.garsafen.mobile.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

public abstract class BokuLocalCallbackService {

    static final String logTag = BokuLocalCallbackService.class.getSimpleName();

    private BroadcastReceiver callbackReceiver;

    private void registerCallback(Context context) {

        try {

            if (context == null) {

                throw new IllegalArgumentException("Context must not be null");

            }

            this.callbackReceiver = new CallbackReceiver(this);

            IntentFilter filter = new IntentFilter(IntentKeys.ACTION_CALLBACK);
            context.getApplicationContext().registerReceiver(this.callbackReceiver, filter);

        } catch (Exception e) {

            Log.d(logTag, "Error processing broadcast.", e);

        }

    }

    private void unregisterCallback(Context context) {

        try {

            if (context == null) {

                throw new IllegalArgumentException("Context must not be null");

            }

            context.getApplicationContext().unregisterReceiver(this.callbackReceiver);

        } catch (Exception e) {

            Log.d(logTag, "Error unregistering broadcast receiver.", e);

        }

    }

    // Callback hooks, empty here
    public static void onTransactionRequested() {}

    public static void onTransactionFinished() {}

}
