/*
 * Long-click listener that returns true for every long press. This marks the event as consumed, so
 * the default long-press handling of the view it is attached to does not run.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.view.View;

final class LongClickBlocker
implements View.OnLongClickListener {
    final SplashScreenActivity activity;

    LongClickBlocker(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }

    public final boolean onLongClick(View view) {
        return true;
    }
}
