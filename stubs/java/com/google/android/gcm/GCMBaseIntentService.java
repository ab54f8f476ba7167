/*
 * Stand-in for the Google Cloud Messaging client helper's base service
 * (com.google.android.gcm.GCMBaseIntentService, not served by any registry). It declares the
 * callbacks GCMIntentService overrides and routes the two GCM intents to them: REGISTRATION to
 * onRegistered / onUnregistered / onError, RECEIVE to onMessage / onDeletedMessages.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    protected GCMBaseIntentService(String senderId) {
        super("GCMIntentService-" + senderId);
    }

    /** Registered, with the registration id. */
    protected abstract void onRegistered(String registrationId);

    /** Unregistered. */
    protected abstract void onUnregistered(Context context);

    /** Registration failed for good. */
    protected abstract void onError();

    /** The server deleted pending messages. */
    protected abstract void onDeletedMessages();

    protected abstract void onMessage(Context context, Intent intent);

    /** Returns whether to retry a failed registration. */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_REGISTRATION.equals(intent.getAction())) {
            String registrationId = intent.getStringExtra("registration_id");
            String error = intent.getStringExtra("error");
            if (registrationId != null) {
                onRegistered(registrationId);
            } else if (intent.getStringExtra("unregistered") != null) {
                onUnregistered(this);
            } else if (error != null && !onRecoverableError(this, error)) {
                onError();
            }
        } else if (ACTION_RECEIVE.equals(intent.getAction())) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                onDeletedMessages();
            } else {
                onMessage(this, intent);
            }
        }
    }
}
