/*
 * Holds one static Context for the engine. getContext returns null until init runs, and each later
 * init call replaces the stored context.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.content.Context;

/**
 * Data shared with the engine; the engine sets itself up through doNativeInit.
 */
public class DataSharing {
    private static Context context = null;

    public static Context getContext() {
        return context;
    }

    public static void init(Context c) {
        context = c;
    }

    public static native void doNativeInit();
}
