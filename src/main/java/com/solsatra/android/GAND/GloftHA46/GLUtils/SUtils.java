/*
 * Holds process-wide static state. The Context given to setContext is dereferenced by every
 * preference and connectivity helper, so setContext has to come first. Preferences are addressed
 * per call by file name, and every write commits before it returns. getLManager creates the shared
 * LManager lazily.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solsatra.android.GAND.GloftHA46.billing.common.LManager;

/**
 * Shared helpers: the game context, per-file preferences, the UI-thread runner and the JNI hooks.
 */
public final class SUtils
{
    /**
     * Values returned by CheckConnectionType. Any exception while checking also yields
     * CONNECTION_NONE.
     */
    static final int CONNECTION_NONE = 0;
    static final int CONNECTION_WIFI = 1;
    static final int CONNECTION_MOBILE = 2;
    static final int CONNECTION_OTHER = 3;

    static Toast toast;

    private static Context context;

    private static LManager lManager;

    public static native void nativeInit();

    public static native void nativeSendKeyboardData(String raw, String filtered);

    public static Context getContext()
    {
        return context;
    }

    public static void setContext(Context context)
    {
        SUtils.context = context;
    }

    // runs once, after Device.init()
    public static void init()
    {
        Tracking.init();
    }

    public static void runOnUiThread(Runnable r)
    {
        // Always posts, even when called on the main thread. r therefore runs after the current
        // message finishes, never inline.
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static int CheckConnectionType()
    {
        try
        {
            // A null context throws into the catch below, which reports no connection.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();

            if (info == null || !info.isConnected())
                return CONNECTION_NONE;
            // For example, a connected network that is neither Wi-Fi nor mobile, such as Ethernet,
            // falls through and returns CONNECTION_OTHER (3).
            if (info.getType() == ConnectivityManager.TYPE_WIFI)
                return CONNECTION_WIFI;
            if (info.getType() == ConnectivityManager.TYPE_MOBILE)
                return CONNECTION_MOBILE;
            return CONNECTION_OTHER;
        }
        catch (Exception e)
        {
            return CONNECTION_NONE;
        }
    }

    /**
     * Synchronized so that two threads asking at the same time both get the same lazily created
     * instance.
     */
    public static synchronized LManager getLManager()
    {
        if (lManager == null)
            lManager = new LManager();
        return lManager;
    }

    // no distributor key or IGP code is injected into this build
    public static String getInjectedSerialKey()
    {
        return "";
    }

    public static String getInjectedIGP()
    {
        return "";
    }

    public static String GetSerialKey()
    {
        return getInjectedSerialKey();
    }

    private static SharedPreferences getPreferences(String file)
    {
        // Each distinct file name opens its own private preferences file.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void setPreference(String key, boolean value, String file)
    {
        // commit() writes synchronously and blocks until the value is on disk. The same holds for
        // the other setters and removePreference.
        getPreferences(file).edit().putBoolean(key, value).commit();
    }

    public static void setPreference(String key, String value, String file)
    {
        getPreferences(file).edit().putString(key, value).commit();
    }

    public static String getPreferenceString(String key, String file)
    {
        // A missing key yields an empty string rather than null.
        return getPreferenceString(key, "", file);
    }

    public static String getPreferenceString(String key, String def, String file)
    {
        return getPreferences(file).getString(key, def);
    }

    public static boolean getPreferenceBoolean(String key, boolean def, String file)
    {
        return getPreferences(file).getBoolean(key, def);
    }

    public static void removePreference(String key, String file)
    {
        getPreferences(file).edit().remove(key).commit();
    }

} // end class SUtils
