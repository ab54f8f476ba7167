/*
 * Stand-in for the Google Cloud Messaging client helper's broadcast receiver (not served by any
 * registry): the manifest declares it for the REGISTRATION and RECEIVE intents, and it hands each
 * one on to the package's GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
        // Holds no wake lock, unlike the library's receiver.
        context.startService(intent);
    }
}
