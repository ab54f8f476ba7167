/*
 * A plain map of one element's attributes; null keys are refused on write and read as missing.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import java.util.HashMap;

/**
 * One item of the billing feed: its attributes by name.
 */
final class ServerItem {

    private final HashMap<String, String> values = new HashMap<String, String>();

    // A null key (a hidden string) finds nothing.
    String getValue(String key) {
        return key == null ? null : values.get(key);
    }

    void setValue(String key, String value) {
        if (key != null) {
            // A repeated name replaces the value; a null value is stored and reads the same as a
            // missing one.
            values.put(key, value);
        }
    }
}
