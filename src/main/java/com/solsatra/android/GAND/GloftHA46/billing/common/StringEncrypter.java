/*
 * getString ignores resId and always returns null, so every caller has to accept null.
 */
package com.solsatra.android.GAND.GloftHA46.billing.common;

/**
 * Plain value of a hidden string resource. The table is not shipped, so there is none.
 */
public class StringEncrypter {
    public static String getString(int resId) {
        return null;
    }
}
