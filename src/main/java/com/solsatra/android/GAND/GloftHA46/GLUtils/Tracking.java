/*
 * Collects device and locale details, fills them into a tracking URL template and sends requests
 * on background threads through TrackingTask. init has to run before buildURL, because buildURL
 * replaces the template placeholders with the static fields that init sets. The shared lock makes
 * tracking tasks run one at a time. flags is a bit set that setFlag ORs into and testFlags checks;
 * a game-launch request goes out only when both the launch and checked bits are set, and it clears
 * them.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import android.os.Build;
import android.provider.Settings;

import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public class Tracking 
{

    static String gameCode = "HA46", version = "2.8.4a";
    /**
     * Filled by init; while they are still null, String.replace in buildURL would throw
     * NullPointerException.
     */
    static String serial, hdidfv, androidId, language, country, device, firmware, lineNumber; 

    private static String igpVersion = "2.1";

    /**
     * Connection timeout in milliseconds, applied to each tracking request.
     */
    static int connectTimeout = 1500;

    static int flags = 0;

    public static final int TYPE_LAUNCH_INSTALL = 1;
    public static final int TYPE_GAME_LAUNCH	= 2;
    public static final int TYPE_REFERRER_ONLY = 3;

	/**
	 * Bits 0 and 4, so the combined mask is 17 and testFlags(17) needs both set.
	 */
	public static final int FLAG_LAUNCH 	 = 1 << 0;
	public static final int FLAG_CHECKED 	 = 1 << 4;
		
	/**
	 * buildURL replaces each #NAME# token; the parameter order is fixed here.
	 */
	static String trackingUrl =     "http://ingameads.tracking.example/redir/hdloading.php?" 
								  + "game=#GAME#"
								  + "&country=#COUNTRY#"
								  + "&lg=#LANG#"
								  + "&ver=#IGP_VERSION#"
								  + "&device=#DEVICE#"
								  + "&f=#FIRMWARE#"
								  + "&udid=#ID#"
								  + "&hdidfv=#HDIDFV#"
								  + "&androidid=#ANDROID_ID#"
								  + "&g_ver=#VERSION#"
								  + "&line_number=#LINE_NUMBER#"
								  + "&google_adid=#GOOGLE_ADID#"
								  + "&google_optout=#GOOGLE_OPTOUT#";

	static final ReentrantLock lock = new ReentrantLock();

	public static void SendInstallReferrer()
	{
	    new Thread(new ReferrerTask()).start();
    }
	
	/**
	 * Encrypts serial and line number through Encrypter.crypt, fills every placeholder, then
	 * strips all spaces, so a device of "Maker_Model X" is sent as "Maker_ModelX".
	 */
	static String buildURL(String url)
	{
		String encryptedDeviceSerial = Encrypter.crypt(serial);
        String encryptedLineNumber = Encrypter.crypt(lineNumber);
		int optOut = Device.getGoogleAdIdStatus();		
		// Submit only 0 or 1 to the server 
		if(optOut != 0) 
		    optOut = 1;

		String optOutText = Integer.toString(optOut);
        String currentHdidfv = Device.getHDIDFV();
		String adId = Device.getGoogleAdId();
		
		// #IGP_VERSION# is safe from the earlier #VERSION# replace because it contains
		// "_VERSION#", not "#VERSION#".
		url = url.replace("#GAME#",      	gameCode)
				 .replace("#COUNTRY#",   	country)
				 .replace("#LANG#", 	 	language)
				 .replace("#VERSION#",   	version) 
				 .replace("#DEVICE#",    	device)
				 .replace("#FIRMWARE#",  	firmware)
				 .replace("#ID#", 		 	encryptedDeviceSerial)
				 .replace("#HDIDFV#", 	 	currentHdidfv)
				 .replace("#ANDROID_ID#",   androidId)
				 .replace("#IGP_VERSION#",  igpVersion)
                 .replace("#LINE_NUMBER#",  encryptedLineNumber)
				 .replace("#GOOGLE_ADID#",  adId)
				 .replace("#GOOGLE_OPTOUT#", optOutText)
				 .replace(" ", "");
		
		return url;
	}
	
	private static void clearFlags()
	{	
		flags = 0;
	}
	
	public static void init()
	{	
		serial = Device.getSerial();
		hdidfv = Device.getHDIDFV();
		
		// A null ANDROID_ID is stored as the text "null", so the URL replace never receives null.
		androidId = Settings.Secure.getString(SUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		if(null == androidId)
			androidId = "null";

		final Locale currentLocale = Locale.getDefault();
		
        language = currentLocale.getLanguage();
		country  = currentLocale.getCountry();
		
		// E.g. manufacturer "Maker" and model "M 1" give "Maker_M 1", whose space buildURL removes
		// later.
		device   = Build.MANUFACTURER + "_" + Build.MODEL;
		firmware = Build.VERSION.RELEASE;
		lineNumber = Device.getLineNumber();
		Device.getGoogleAdId();
	}

	public static void onLaunchGame()
	{
		// refresh the locale before sending
		final Locale currentLocale = Locale.getDefault();
		language = currentLocale.getLanguage();
		country  = currentLocale.getCountry();

		// Only this no-argument form refreshes the locale; the typed overloads reuse the values
		// from the last refresh or from init.
		onLaunchGame(TYPE_GAME_LAUNCH, "");
	}
	
    public static void onLaunchGame(int type) 
	{
		onLaunchGame(type, "");		
	}
	
    /**
     * Returns at once; each task waits on Tracking.lock, so concurrent launches are sent one after
     * another.
     */
    public static void onLaunchGame(int type, String params) 
	{
		// start a tracking thread and return
        new Thread(new TrackingTask(params, type)).start();
	}
	
	public static void setFlag(int flag)
	{	
		flags |= flag;	
	}
	
	/**
	 * True only when every bit of flags_merged is set; e.g. with flags 1, testFlags(17) is false
	 * and testFlags(1) is true.
	 */
	public static boolean testFlags(int flags_merged)
	{	
		return (flags & flags_merged) == flags_merged;
	}
}
