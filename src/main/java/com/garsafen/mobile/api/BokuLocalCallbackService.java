/*
 * Listens for callback broadcasts and turns them into calls to the overridable hooks below.
 * registerCallback creates a CallbackReceiver bound to this instance and registers it on the
 * application context; unregisterCallback removes that same stored receiver, so both calls should
 * be made on one instance.
 */
package com.garsafen.mobile.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

public abstract class BokuLocalCallbackService {

    static final String logTag = BokuLocalCallbackService.class.getSimpleName();

    private BroadcastReceiver callbackReceiver;

    public void registerCallback(Context context) {

        try {

            if (context == null) {

                // Thrown only to fall into the catch below, so a null context is logged and the
                // method returns normally.
                throw new IllegalArgumentException("Context must not be null");

            }

            // Each call stores a new receiver, and unregisterCallback removes only the one stored
            // last.
            this.callbackReceiver = new CallbackReceiver(this);

            IntentFilter filter = new IntentFilter(IntentKeys.ACTION_CALLBACK);
            // The callback comes from outside the app (its package is checked on receipt)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.getApplicationContext().registerReceiver(this.callbackReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.getApplicationContext().registerReceiver(this.callbackReceiver, filter);
            }

        } catch (Exception e) {

            Log.d(logTag, "Error processing broadcast.", e);

        }

    }

    public void unregisterCallback(Context context) {

        try {

            if (context == null) {

                throw new IllegalArgumentException("Context must not be null");

            }

            // Removes the receiver stored by the last registerCallback; if none was registered,
            // the failure is caught and only logged.
            context.getApplicationContext().unregisterReceiver(this.callbackReceiver);

        } catch (Exception e) {

            Log.d(logTag, "Error unregistering broadcast receiver.", e);

        }

    }

    // Callback hooks, empty here; subclasses override them
    public void onTransactionRequested(String trxId) {}

    /**
     * Values come straight from intent extras, so any missing one arrives as null.
     */
    public void onTransactionFinished(String resultCode, String resultMessage, String transactionId) {}

}
