/*
 * Buckets a screen into four sizes, first by its diagonal in inches and then by the pixels of its
 * shorter side.
 */
package com.garsafen.mobile.android.ui;

public enum DeviceScreen {

    SMALL,
    NORMAL,
    LARGE,
    XLARGE;

    static DeviceScreen from(double diagonalInches, int minSidePx) {

        if (diagonalInches >= 9) {
            return XLARGE;
        }
        if (diagonalInches >= 6) {
            return LARGE;
        }
        // Below 6 inches only the short side decides: for example, 240 px gives SMALL and 720 px
        // gives NORMAL.
        return minSidePx < 320 ? SMALL : NORMAL;

    }

}
