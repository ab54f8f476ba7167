/*
 * Gives what the VirtualKeyboard needs from its activity: the focused view and a way to report a
 * game event.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import android.view.View;

/**
 * Implemented by the Activity hosting the VirtualKeyboard.
 */
public interface ActivityCallbacks
{
    View getFocusedView();

    void onGameEvent();
}
