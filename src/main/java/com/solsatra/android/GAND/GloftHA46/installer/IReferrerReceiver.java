/*
 * Stores the referrer string carried by an incoming broadcast in private shared preferences, and
 * reads it back later. onReceive writes it under the key "referrer" in the file named by PREFS,
 * and getReferrer reads the same key from the same file. The two must keep these names in step.
 */
package com.solsatra.android.GAND.GloftHA46.installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solsatra.android.GAND.GloftHA46.GLUtils.Tracking;
import com.solsatra.android.GAND.GloftHA46.Game;

/**
 * Keeps the install referrer the store broadcasts after install; tracking appends it to its
 * install report, and sends it at once while the game runs.
 */
public class IReferrerReceiver extends BroadcastReceiver {
    /**
     * Name of the preferences file shared by the writer and the reader below.
     */
    static final String PREFS = "IReferrerReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        // A null or empty extra is ignored, so a referrer stored earlier is kept rather than
        // overwritten.
        if (referrer != null && referrer.length() > 0) {
            // apply() writes to disk in the background, but the in-memory value is visible to
            // getReferrer at once.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("referrer", referrer).apply();
            // While the game runs, the referrer goes out at once.
            if (Game.getActivityContext() != null) {
                Tracking.SendInstallReferrer();
            }
        }
    }

    /**
     * The saved referrer, already in query form (e.g. "utm_source=x&utm_medium=y"), or null.
     */
    public static String getReferrer(Context context) {
        // A null context gives null instead of throwing.
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("referrer", null);
    }
}
