/*
 * Provides static device queries backed by a Context: the one given to a constructor, or SUtils'
 * context until one is given. The telephony and settings getters catch every exception and return
 * "" or false, so a missing permission or service does not throw. The install id is made once,
 * stored in SUtils preferences and cached. init must run for getUserAgent to have a value.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import java.net.URLEncoder;
import java.util.UUID;

/**
 * Device and telephony queries for tracking, ads and billing; the id getters never return null.
 */
public class Device
{
    static WebView webView;

    /**
     * getUserAgent returns this as it is, null until it is set.
     */
    static String userAgent;

    /**
     * Only a non-null constructor argument replaces it, so the latest non-null context wins.
     */
    private static Context context;

    /**
     * Cache of the install id, filled on first use by getHDIDFV.
     */
    private static String hdidfv;

    public static native void nativeInit();

    public Device()
    {
        this(SUtils.getContext());
    }

    public Device(Context context)
    {
        // A null context leaves the stored one unchanged.
        if (context != null)
            Device.context = context;
    }

    public static void init()
    {
        // the WebView that gives the user agent must be made on the UI thread
        SUtils.runOnUiThread(new UserAgentFetcher());
    }

    private static Context getContext()
    {
        // Read on every call, so a context stored later takes over from then on.
        return context != null ? context : SUtils.getContext();
    }

    private static TelephonyManager getTelephony()
    {
        return (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String notNull(String s)
    {
        return s != null ? s : "";
    }

    public static String getAndroidId()
    {
        try
        {
            return notNull(Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        catch (Exception e)
        {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getSerial()
    {
        try
        {
            return notNull(Build.getSerial());
        }
        catch (Exception e)
        {
            // restricted to privileged apps on current Android
            return notNull(Build.SERIAL);
        }
    }

    @SuppressWarnings("deprecation")
    public static String getDeviceId()
    {
        try
        {
            // Falls back to the serial when the telephony id is null or the call throws, for
            // example without the phone-state permission.
            String id = getTelephony().getDeviceId();
            if (id != null)
                return id;
        }
        catch (Exception e)
        {
        }
        return getSerial();
    }

    // no platform id of this kind: a random id kept for the install
    public static synchronized String getHDIDFV()
    {
        // synchronized stops two threads from each making and storing a different id.
        if (hdidfv == null)
        {
            try
            {
                // The id saved in the "Device" preferences is reused first, so it lasts across
                // launches. A new random UUID is stored only when none is saved.
                hdidfv = SUtils.getPreferenceString("hdidfv", null, "Device");
                if (hdidfv == null)
                {
                    hdidfv = UUID.randomUUID().toString();
                    SUtils.setPreference("hdidfv", hdidfv, "Device");
                }
            }
            catch (Exception e)
            {
                // After a failure the cache stays null and nothing is stored, so the next call
                // tries again.
                return "";
            }
        }
        return hdidfv;
    }

    public static String getGLDID()
    {
        // Returns the same value as getHDIDFV.
        return getHDIDFV();
    }

    public static String getDemoCode()
    {
        // Reads Tracking.gameCode at call time.
        return Tracking.gameCode;
    }

    public static String getUserAgent()
    {
        return userAgent;
    }

    // no advertising-id service on this build: empty id, not opted out
    public static String getGoogleAdId()
    {
        return "";
    }

    public static int getGoogleAdIdStatus()
    {
        return 0;
    }

    public static String getLineNumber()
    {
        try
        {
            // Returns whatever the platform gives, which can be null; only an exception becomes
            // "".
            return getTelephony().getLine1Number();
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String getNetworkCountryIso()
    {
        try
        {
            return getTelephony().getNetworkCountryIso();
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String getNetworkOperator()
    {
        try
        {
            return getTelephony().getNetworkOperator();
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String getNetworkOperatorName()
    {
        try
        {
            return getTelephony().getNetworkOperatorName();
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String getSimCountryIso()
    {
        try
        {
            return getTelephony().getSimCountryIso();
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String getSimOperator()
    {
        try
        {
            return getTelephony().getSimOperator();
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String getSimOperatorName()
    {
        try
        {
            return getTelephony().getSimOperatorName();
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static boolean getIsRoaming()
    {
        try
        {
            // Returns false when the telephony service cannot be reached or throws.
            return getTelephony().isNetworkRoaming();
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static String getDevice()
    {
        return Build.DEVICE;
    }

    public static String getPhoneModel()
    {
        return Build.MODEL;
    }

    /**
     * Percent-encodes a value for a query string: for example, "a b&c" becomes "a+b%26c", and null
     * gives "".
     */
    public static String ValidateStringforURL(String s)
    {
        if (s == null)
            return "";
        try
        {
            return URLEncoder.encode(s, "UTF-8");
        }
        catch (Exception e)
        {
            return "";
        }
    }

} // end class Device
