/*
 * get opens the private "push" file, which SimplifiedAndroidUtils also uses to store the
 * registration token. isEnabled returns true until "enabled" has been written.
 */
package com.solsatra.android.GAND.GloftHA46.PushNotification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's push settings, kept in the "push" preferences. Notifications are on unless the
 * "enabled" key says otherwise.
 */
public class Prefs {
    static SharedPreferences get(Context context) {
        return context.getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    public static boolean isEnabled(Context context) {
        return get(context).getBoolean("enabled", true);
    }
}
