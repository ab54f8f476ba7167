/*
 * Stand-in for the Google Cloud Messaging client helper's GCMRegistrar (not served by any
 * registry): the stored "registered on server" flag, and registration, where it plays Google's
 * side: the REGISTRATION broadcast comes back with an id derived from the package and sender ids.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class GCMRegistrar {
    private static final String PREFS = "com.google.android.gcm";

    private GCMRegistrar() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isRegisteredOnServer(Context context) {
        // Never expires, unlike the library's flag.
        return prefs(context).getBoolean("onServer", false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean("onServer", flag).commit();
    }

    public static void register(Context context, String... senderIds) {
        String name = context.getPackageName() + ":" + String.join(",", senderIds);
        String registrationId = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
        // Replies at once; the library instead asks Google's servers, which answer later.
        context.sendBroadcast(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).addCategory(context.getPackageName())
                .setPackage(context.getPackageName()).putExtra("registration_id", registrationId));
    }
}
