/*
 * Stand-in for the glotv3 porting bridge (com.solsatra.glotv3), which no package registry serves.
 * Only the member the game calls: it takes the context and does nothing with it.
 */
package com.solsatra.glotv3;

import android.content.Context;

public class PortingJNIv3 {
    public static void Init(Context context) {
    }
}
