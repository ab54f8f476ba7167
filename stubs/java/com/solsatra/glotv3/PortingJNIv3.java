/*
 * Stand-in for the glotv3 porting bridge (com.solsatra.glotv3), which no package registry serves.
 * Only the member the game calls: it keeps the context it is given and does nothing else.
 */
package com.solsatra.glotv3;

import android.content.Context;

public class PortingJNIv3 {
    private static Context context = null;

    public static void Init(Context c) {
        context = c;
    }
}
