/*
 * Holds one Context that setContext stores statically for other code to read.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.content.Context;

public class SendInfo {
    static Context context = null;

    public static void setContext(Context c) {
        context = c;
    }
}
