/*
 * Describes the handset for a payment request. getHandsetData joins build fields, the active
 * network type and the airplane-mode setting into one semicolon-separated key=value string. It
 * reads them fresh on every call, using the resolver and network info given at construction.
 */
package com.garsafen.mobile.android;

import android.content.ContentResolver;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfo {

    private final ContentResolver contentResolver;
    private final NetworkInfo networkInfo;

    public DeviceInfo(ContentResolver contentResolver, NetworkInfo networkInfo) {

        this.contentResolver = contentResolver;
        this.networkInfo = networkInfo;

    }

    /**
     * True for null, "" and "null" (what String.valueOf gives for a null CharSequence).
     */
    public static boolean isEmpty(String s) {

        return s == null || s.length() == 0 || "null".equals(s);

    }

    /**
     * Handset and network description sent with the prepare request.
     */
    public String getHandsetData() {

        // A null NetworkInfo, as when no network is active, is reported as network=none instead of
        // failing.
        String network = networkInfo == null ? "none" : networkInfo.getTypeName();
        // The default of 0 is used when the setting is absent, so the field is always a number.
        int airplaneMode = Settings.System.getInt(contentResolver, Settings.System.AIRPLANE_MODE_ON, 0);

        // For example "make=X;model=Y;sdk=30;network=WIFI;airplane-mode=0".
        return "make=" + Build.MANUFACTURER + ";model=" + Build.MODEL + ";sdk=" + Build.VERSION.SDK_INT
                + ";network=" + network + ";airplane-mode=" + airplaneMode;

    }

}
