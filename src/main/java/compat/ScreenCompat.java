/*
 * Estimates the screen diagonal in inches from display metrics.
 */
package compat;

import android.util.DisplayMetrics;

public class ScreenCompat {

    public ScreenCompat(int sdkInt) {

    }

    public ScreenCompat create() {

        return this;

    }

    /**
     * Diagonal of the screen in inches.
     */
    public double measure(DisplayMetrics dm) {

        // For example, 1080x1920 at 480 dpi gives about 2203 / 480, roughly 4.6 inches.
        return Math.hypot(dm.widthPixels, dm.heightPixels) / dm.densityDpi;

    }

}
