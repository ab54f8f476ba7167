package compat;

import android.util.DisplayMetrics;

public class ScreenCompat {

    private final int sdkInt;

    public ScreenCompat(int sdkInt) {

        this.sdkInt = sdkInt;

    }

    public ScreenCompat create() {

        return this;

    }

    /**
     * Diagonal of the screen in inches. densityDpi exists from API 4 (Donut); before it, the default density.
     */
    public double measure(DisplayMetrics dm) {

        int dpi = sdkInt >= 4 && dm.densityDpi > 0 ? dm.densityDpi : DisplayMetrics.DENSITY_DEFAULT;
        return Math.hypot(dm.widthPixels, dm.heightPixels) / dpi;

    }

}
