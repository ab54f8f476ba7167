/*
 * Broadcast receiver that, on each broadcast, forwards the result of SUtils.CheckConnectionType to
 * the native setConnectionType, but only after the static enabled switch has been turned on.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStateReceiver extends BroadcastReceiver
{

    /**
     * Starts false, so every broadcast is ignored until other code sets it to true.
     */
    public static boolean enabled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!enabled)  // state callback feature not enabled
            return;
        
        setConnectionType(SUtils.CheckConnectionType());
    }

    public static native void setConnectionType(int type);
}
