/*
 * ActivateImmersiveMode may be called from any thread: it returns at once and queues an
 * ImmersiveModeTask on the activity's UI thread. MakeImmersive works on the decor view, which has
 * to happen on that thread. It sets the flags and installs a SystemUiListener for later visibility
 * changes.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import android.app.Activity;
import android.view.View;

/**
 * Keeps the system bars hidden (immersive, low profile) and restores them after the bars return.
 */
public final class LowProfileListener
{
    /**
     * With IMMERSIVE_STICKY, bars swiped into view hide again by themselves. The LAYOUT_ flags lay
     * content out as if the bars were absent, so it does not shift when they appear.
     */
    static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LOW_PROFILE
                                     | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                     | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                     | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                     | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                     | View.SYSTEM_UI_FLAG_FULLSCREEN
                                     | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static void ActivateImmersiveMode(Activity act)
    {
        // A null activity, for example an empty activityRef, is ignored.
        if (act == null)
            return;
        act.runOnUiThread(new ImmersiveModeTask(act));
    }

    static void MakeImmersive(Activity act)
    {
        final View decor = act.getWindow().getDecorView();
        decor.setSystemUiVisibility(IMMERSIVE_FLAGS);
        // Each call installs a new listener, which replaces the one set before.
        decor.setOnSystemUiVisibilityChangeListener(new SystemUiListener(act));
    }

    // the volume and power keys can bring the bars back
    public static void onKeyDown(Activity act, int keyCode)
    {
        ActivateImmersiveMode(act);
    }

} // end class LowProfileListener
