/*
 * Hosts a native game engine inside one full-screen Android activity and exposes many static entry
 * points that take engine-side values such as language indices and return device facts. Startup
 * runs onCreate, which loads the native library and window flags, then either launchInstaller
 * (whose result arrives in onActivityResult with request 100) or initGame directly; initGame
 * builds the view tree of virtual keyboard, GL surface, ad view and optional logo overlay and sets
 * the static instance. Lifecycle callbacks pause and resume the renderer, sensors and ads, and key
 * presses reach the engine as tasks queued on the GL surface with the key code passed through a
 * static field. Shared static state includes instance, glSurfaceView, adServer, toasts and the
 * wifi and connectivity managers, which onResume fills lazily and CleanUp partly clears on stop.
 * Many static helpers dereference this state without checks, so they assume initGame and at least
 * one onResume have run.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.opengl.GLES10;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.UserManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solsatra.GLSocialLib.PlatformAndroid;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;
import com.solsatra.android.GAND.GloftHA46.GLUtils.ActivityCallbacks;
import com.solsatra.android.GAND.GloftHA46.GLUtils.Device;
import com.solsatra.android.GAND.GloftHA46.GLUtils.Encrypter;
import com.solsatra.android.GAND.GloftHA46.GLUtils.LowProfileListener;
import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftHA46.GLUtils.Tracking;
import com.solsatra.android.GAND.GloftHA46.GLUtils.VirtualKeyboard;
import com.solsatra.android.GAND.GloftHA46.PushNotification.SimplifiedAndroidUtils;
import com.solsatra.android.GAND.GloftHA46.iab.InAppBilling;
import com.solsatra.android.GAND.GloftHA46.installer.GameInstaller;
import com.solsatra.glotv3.PortingJNIv3;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Only one live game activity is kept per process: initGame sets instance, a second copy reaching
 * initGame finishes itself, and destroying the task root kills the process through Exit.
 */
public class Game extends Activity implements ActivityCallbacks, GameInputListener {
    /**
     * Written by onKeyDown and onKeyUp just before a key task is queued; KeyDownTask and KeyUpTask
     * take no arguments, so this single static slot is how the key code travels, and it always
     * holds the most recently forwarded key.
     */
    static int lastKeyCode;
    /**
     * Set only in initGame and cleared by Exit(false); static helpers such as openBrowser
     * fallbacks, enableOrientation and triggerAlert rely on it.
     */
    public static Game instance = null;
    public static boolean needsVolumeWorkaround = false;
    private static FacebookAndroidGLSocialLib facebookLib = null;
    public static RelativeLayout rootLayout = null;
    public static AdServer adServer = null;
    public static InGameBrowser inGameBrowser = null;
    public static PopUpsBridgeClass popUpsBridge = null;
    public static boolean welcomeStarted = false;
    /**
     * Sampled from native code in onPause and also writable through SetInteruptByNVSOrRateGame;
     * GetInteruptByNVSOrRateGame returns it.
     */
    public static boolean interruptedByNVSOrRate = false;
    public static boolean sendHD = false;
    private static GameSensorMgr sensorManager = null;
    private static ConnectivityManager connectivityManager = null;
    public static boolean naturalLandscape = false;
    public static boolean showSolsatraLogo = true;
    public static ImageView splashImage = null;
    /**
     * When true at onResume the native focus call is skipped once; onResume resets it to false
     * every time, so the skip never carries over to a later resume.
     */
    public static boolean focusSetAfterInterrupt = false;
    /**
     * Raised in onStop and lowered on the next window focus gain, which uses it to count the first
     * return from the stopped state.
     */
    static boolean stopped = false;
    public static int focusGainedCount = 0;
    public static String iapLanguage = "en";
    public static boolean iapLanguageChanged = false;
    private static boolean dataSharingInited = false;
    private static boolean deviceInited = false;
    private static boolean sUtilsInited = false;
    private static boolean restrictedAccount = false;
    /**
     * Fetched lazily in onResume and set to null by CleanUp in onStop, so the wifi helpers see
     * null while the activity is stopped.
     */
    private static WifiManager wifiManager = null;
    public static String localSaveName = "ANDROID_SAVE";
    public static int launchCount = 0;
    public static int igpLanguage = 0;
    static int unusedCounter = 0;
    public static boolean eventFlag = false;
    public static GameGLSurfaceView glSurfaceView = null;
    public static String deviceManufacturer = "";
    public static String deviceModel = "";
    public static String deviceProduct = "";
    public static String versionName = "";
    public static boolean showingFreeCash = false;
    /**
     * Stays 0 until GetPhoneInfo finds a supported compressed texture extension, then holds 1 to 4
     * as marked there.
     */
    public static int textureFormat = 0;
    public static String phoneManufacturer = "";
    public static String phoneModel = "";
    public static String phoneCpuName = "";
    public static float phoneBogoMips = 0.0f;
    public static float phoneCpuFreq = 0.0f;
    public static String phoneGpuName = "";
    public static int spareIndex = 0;
    public static SplashScreen splashScreen = null;
    private static Handler handler = null;
    private static int welcomeScreenLanguage = 0;
    /**
     * Indexed by the engine's language value in OpenLinkUpdateVer, OpenLinkRateGame,
     * openPrivacyPolicy, openEndUserLicense and trackAndroidHits; with 16 entries the valid
     * indices are 0 to 15, and any other value throws ArrayIndexOutOfBoundsException.
     */
    public static String[] languageCodes = new String[]{"EN", "FR", "DE", "IT", "ES", "JA", "KO", "ZH", "PT", "RU", "TR", "AR", "TH", "ID", "VI", "ZT"};
    /**
     * Display size in pixels, taken from the default display in initGame and refreshed in
     * onConfigurationChanged, so it follows the current rotation.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Lower-cased model substrings checked in onCreate; any match sets deviceCantLoadAlpha for the
     * life of the process.
     */
    ArrayList<String> deviceBlacklist = new ArrayList<>();
    private boolean firstLaunch = true;
    public VirtualKeyboard virtualKeyboard = null;
    /**
     * Used both as the activity's volume control stream and as the stream handed to AdServer, so
     * hardware volume keys and ad audio act on the same stream.
     */
    private static final int volumeStream = AudioManager.STREAM_MUSIC;
    static Dialog dialog = null;
    static String alertTitle = null;
    static String alertSubtitle = null;
    static String alertBody = null;
    static String alertFooter = null;
    private static String pendingLanguage = null;
    private static Toast toast = null;
    /**
     * Sixteen slots built in initGame and indexed by nativegetLanguage() in onKeyUp and by type in
     * ShowToastMessage; it is null until initGame runs.
     */
    private static Toast[] toasts = null;
    static String trackingUrl;
    /**
     * Name of the preference store that GetFacebookId, GetGoogleId and GetAnoyomusId write their
     * ids into.
     */
    public static String loginSaveKey = "SAVE_ID_LOGIN";
    public static Context appContext;

    /**
     * Empty: no game-event handling is done on the Java side.
     */
    @Override
    public final void onGameEvent() {
    }

    // Text committed in FakeEditText goes to the engine through the keyboard hook.
    @Override
    public final void onTextCommitted(String text) {
        SUtils.nativeSendKeyboardData(text, text);
    }

    /**
     * Returns whichever view holds window focus, or null when none does.
     */
    @Override
    public final View getFocusedView() {
        return getCurrentFocus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();

        // Camera and focus keys are consumed here, so neither the views nor onKeyDown and onKeyUp
        // ever see them.
        if (keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_FOCUS) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_POWER) {
            // Volume and power presses are reported to LowProfileListener first; power then falls
            // through to super.dispatchKeyEvent like any other key.
            LowProfileListener.onKeyDown(this, keyCode);
        }

        // Volume keys return false without calling super, so the views and this activity's
        // onKeyDown and onKeyUp never receive them, whatever the workaround flag says.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Flag API 11 to 13 and "flyer" models for the volume key workaround
            if ((android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) || (deviceModel != null && deviceModel.indexOf("flyer") != -1)) {
                // The flag is only ever set here, never cleared, so once raised it stays true for
                // the rest of the process.
                needsVolumeWorkaround = true;
            }
            return false;
        } else
            return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 is the installer started by launchInstaller. A result of 1 continues to
        // initGame; any other result, including a cancelled installer (0), finishes the activity
        // without setting anything up.
        if (requestCode == 100) {
            if (resultCode != 1) {
                Game.this.finish();
            }
			/*1 means the loading finished*/
            else {
                Game.this.initGame();
            }
        } else if (facebookLib != null && requestCode == 64206) {
            // Other results go to the social library only for request code 64206 and only once
            // initGame has created it; everything else is dropped.
            facebookLib.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Unregisters sensors and drops the wifi manager while keeping connectivityManager; called
     * from onStop and from Exit(false).
     */
    private static void CleanUp() {
        if (sensorManager != null) {
            sensorManager.unregister();
        }
        wifiManager = null;
    }

    private static native int nativeCanInterrupt();

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Both sizes come from the default display rather than the view, so after a rotation the
        // width and height swap.
        this.viewWidth = ((WindowManager) getSystemService("window")).getDefaultDisplay().getWidth();
        this.viewHeight = ((WindowManager) getSystemService("window")).getDefaultDisplay().getHeight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appContext = this;
        super.onCreate(savedInstanceState);

        // An activity that is not the root of its task finishes immediately and skips all setup,
        // including the native library load.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // Starting from API 18, check whether the user may not modify accounts
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // restrictedAccount becomes true when DISALLOW_MODIFY_ACCOUNTS is among the
            // restriction keys; being static it is never reset to false within the process.
            Set<String> userRestrictions = ((UserManager) getSystemService(Context.USER_SERVICE)).getUserRestrictions().keySet();
            for (String restriction : userRestrictions) {
                if (restriction.equals(UserManager.DISALLOW_MODIFY_ACCOUNTS)) {
                    restrictedAccount = true;
                    break;
                }
            }
        }

        // Models (Build.MODEL) that can't load alpha jpgs
        deviceBlacklist.add("km-s220");
        // Matching is by substring on lower-cased names, so a model whose lower-cased name merely
        // contains a blacklisted entry, with any suffix, still counts.
        deviceModel = Build.MODEL.toLowerCase();
        for (int i = 0; i < deviceBlacklist.size(); i++) {
            if (deviceModel.contains(deviceBlacklist.get(i).toLowerCase())) {
                deviceCantLoadAlpha = true;
            }
        }

        SUtils.setContext(this);

        // The library must be loaded before the native init calls below; calling a native method
        // before this throws UnsatisfiedLinkError.
        System.loadLibrary("despicablemefree");
        Device.nativeInit();
        SUtils.nativeInit();

        // When the installer starts, initGame is deferred to onActivityResult. The device fields
        // and window flags are set first either way.
        deviceManufacturer = Build.MANUFACTURER.toLowerCase();
        deviceModel = Build.MODEL.toLowerCase();
        deviceProduct = Build.PRODUCT.toLowerCase();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must run before any content view exists, which happens later in
        // initGame; Android throws AndroidRuntimeException if a feature is requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // launchInstaller returns true when it started the installer, in which case initGame waits
        // for the installer's result in onActivityResult.
        if (!launchInstaller()) {
            initGame();
        }
    }

    @Override
    protected void onDestroy() {
        // AdServer.onDestroy is static; the instance check only keeps it from running before
        // initGame created the ad server.
        if (adServer != null) {
            AdServer.onDestroy();
        }

        super.onDestroy();

        if (isFinishing()) {
            if (virtualKeyboard != null) {
                virtualKeyboard = null;
            }
        }

        // Exit(true) clears glSurfaceView and sends the app home and returns; Exit(false) then
        // runs CleanUp, clears instance and kills the process, so destroying the root activity
        // ends the whole process.
        if (isTaskRoot()) {
            Exit(true);
            Exit(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Defaults to handled; only the volume and camera branch reports false so those keys
        // continue to default handling.
        boolean keyDownHandled = true;

        // Gamepad, D-pad and search codes are reported as handled without any further work.
        // Volume and camera return false so they are not consumed.
        if (keyCode != KeyEvent.KEYCODE_BUTTON_X && keyCode != KeyEvent.KEYCODE_BUTTON_Y && keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_BUTTON_L1 && keyCode != KeyEvent.KEYCODE_BUTTON_R1 && keyCode != KeyEvent.KEYCODE_BUTTON_START && keyCode != KeyEvent.KEYCODE_BUTTON_SELECT && keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN && keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT && keyCode != KeyEvent.KEYCODE_SEARCH) {
            if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_CAMERA) {
                // MENU or BACK while native reports loading, with no CRM pop-up showing, is
                // swallowed here. A BACK key-up then shows the "please wait" style toast instead.
                if ((keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_BACK) || nativeIsInLoadingState() != 1 || nativeIsCRMPopUpShowing() != 0) {
                    if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH) {
                        event.startTracking();
                    }
                    // Only the first event of an auto-repeat sequence (repeat count 0) is queued,
                    // so holding MENU or BACK sends the engine a single key-down.
                    if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
                        lastKeyCode = keyCode;
                        // The key code is stored before queuing because KeyDownTask takes no
                        // arguments and the code travels through lastKeyCode.
                        GameGLSurfaceView.staticQueueEvent(new KeyDownTask());
                    }
                }
            } else {
                keyDownHandled = false;
            }
        }

        return keyDownHandled;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Consumes every long press; MENU presses can reach here because onKeyDown starts tracking
        // them.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Defaults to consumed, as in onKeyDown; volume and camera set it to false.
        boolean keyUpConsumed = true;

        if (keyCode != KeyEvent.KEYCODE_BUTTON_X && keyCode != KeyEvent.KEYCODE_BUTTON_Y && keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_BUTTON_L1 && keyCode != KeyEvent.KEYCODE_BUTTON_R1 && keyCode != KeyEvent.KEYCODE_BUTTON_START && keyCode != KeyEvent.KEYCODE_BUTTON_SELECT && keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN && keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT && keyCode != KeyEvent.KEYCODE_SEARCH) {
            if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_CAMERA) {
                // The logo check comes first: while the logo flag is still true, BACK moves the
                // task to the background instead of reaching the engine, even during loading.
                if (keyCode == KeyEvent.KEYCODE_BACK && showSolsatraLogo) {
                    if (instance != null) {
                        instance.moveTaskToBack(true);
                    }
                } else if (keyCode == KeyEvent.KEYCODE_BACK && nativeIsInLoadingState() == 1) {
                    // The toast index is the native language value; toasts has 16 slots, so values
                    // 0 to 15 pick a toast and it must have been built by initGame.
                    toasts[nativegetLanguage()].show();
                } else {
                    // Unlike onKeyDown, every remaining key is forwarded here, with no repeat
                    // filter and no loading or CRM pop-up check.
                    lastKeyCode = keyCode;
                    GameGLSurfaceView.staticQueueEvent(new KeyUpTask());
                }
            } else {
                keyUpConsumed = false;
            }
        }

        return keyUpConsumed;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Intents arriving before initGame has set instance are ignored.
        if (instance != null) {
            SimplifiedAndroidUtils.onNewIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (virtualKeyboard != null) {
            VirtualKeyboard.HideKeyboard();
        }
        // Ads pause before the renderer waits below so the ad view stops while the GL surface is
        // still running.
        if (adServer != null) {
            adServer.pause();
        }
        // These two waits are bounded: about 50 one-millisecond sleeps for the renderer to finish
        // its current frame, then about 200 for a render request. If either flag never rises,
        // pause still goes ahead after roughly a quarter second instead of blocking the UI thread.
        if (glSurfaceView != null) {
            int i = 0;
            while (!GameRenderer.inRender) {
                try {
                    Thread.sleep(1L);
                    i++;
                    if (i > 50) {
                        break;
                    }
                } catch (Exception e) {
                }
            }
            int j = 0;
            while (!GameRenderer.renderRequested) {
                try {
                    Thread.sleep(1L);
                    j++;
                    if (j > 200) {
                        break;
                    }
                } catch (Exception e) {
                }
            }
            // The native interrupt state is sampled after the two waits and before the surface
            // pauses, and stored so GetInteruptByNVSOrRateGame can report it after resume.
            if (isInteruptByNVSOrRateGame() == 1) {
                interruptedByNVSOrRate = true;
            } else {
                interruptedByNVSOrRate = false;
            }

            glSurfaceView.onPause();
            if (sensorManager != null)
                GameSensorMgr.onPause();

            return;
        }
    }

    @Override
    protected void onRestart() {
        GetInteruptByNVSOrRateGame();
        // restarted tells the next onResume to fetch free-game items once; onResume clears it
        // after the fetch.
        SplashScreenActivity.restarted = true;
        super.onRestart();
    }

    static native void nativeOrientation(float arg1, float arg2, float arg3);

    static native void nativeAccelerator(float x, float y, float z);

    public static native void nativeRefreshOnlinePlayerData();

    public static native void nativeSetAdsType(int type);

    public static native void nativeTrackingEventSelectMoreFreeGame(int downloaded, int available);

    public static native void nativecloseCRMPopup();

    public static native void nativeclosegame();

    static native void nativeOnKeyDown(int keyCode);

    static native void nativeOnKeyUp(int keyCode);

    public static native void nativeSplashScreenFunc(String message);

    public static native void nativeBonus(int arg1, int arg2, int arg3, String arg4);

    public static native void nativeTracking();

    public static native void nativeLogTracking();

    public static native int nativeisActionPhase();

    public static native int nativegetLanguage();

    public static native void nativelowMemoryDetected();

    public static native void nativeAnonymousEndpointRegistered();

    public static native int nativeSocialInitDone();

    public static native void nativeInit();

    public static native int nativeIsInLoadingState();

    public static native int nativeIsCRMPopUpShowing();

    public static native void nativeSetHandleWelcomeScreen();

    public static native void nativeGetInfo(String arg1, String arg2, String arg3, String arg4);

    public static native void nativeSetGameFocusAfterInt();

    public static native void nativeResumeGameSound(int mode);

    /**
     * sensorManager is created in initGame and onResume; calling this before either throws
     * NullPointerException.
     */
    public static void EnableMotion(boolean isEnabled) {
        if (!isEnabled) {
            sensorManager.disable();
        } else {
            sensorManager.enable();
        }
    }

    @Override
    protected void onResume() {
        // A raised flag skips the native focus call this once; the reset on the next line makes
        // every later resume call it again.
        if (!focusSetAfterInterrupt) {
            nativeSetGameFocusAfterInt();
        }
        focusSetAfterInterrupt = false;

        super.onResume();

        if (rootLayout != null) {
            rootLayout.requestFocus();
        }

        // Everything below needs the surface built by initGame; while the installer is still
        // running, resume only does the focus steps above.
        if (glSurfaceView != null) {
            // freeCashOpened is consumed here and turned into showingFreeCash, which
            // IsInShowFreeCash returns; freeCashReady is cleared on every resume so an offer must
            // be loaded again.
            if (adServer.freeCashOpened) {
                showingFreeCash = true;
                adServer.freeCashOpened = false;
            }
            adServer.freeCashReady = false;

            LowProfileListener.ActivateImmersiveMode(this);
            glSurfaceView.onResume();

            glSurfaceView.requestFocus();

            // A resume after HD-send loading consumes that flag and skips launch tracking;
            // tracking also stays off unless the splash screen enabled it.
            if (GameInstaller.m_wasSendHDLoading || !SplashScreenActivity.launchTrackingEnabled) {
                GameInstaller.m_wasSendHDLoading = false;
            } else {
                Tracking.setFlag(17);
                Tracking.onLaunchGame();
            }
            // The sensor manager and both system services are created lazily and reused; register
            // runs on every resume and CleanUp unregisters on stop, so the two stay paired.
            if (sensorManager == null) {
                sensorManager = new GameSensorMgr();
            }
            sensorManager.register();
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            if (wifiManager == null) {
                wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            }
            if (adServer != null)
                adServer.resume();
            if (SplashScreenActivity.restarted) {
                IGPFreemiumActivity.retrieveItems("HA46", new ItemsCallback());
                SplashScreenActivity.restarted = false;
            }
            AdServer.retrieveItems("YOUR_AD_APP_ID", new AdItemsCallback());

            // Counts default to 0 when their strings are null or empty; for example available "3"
            // and downloaded "" sends (0, 3), with the downloaded count first.
            if (IGPFreemiumActivity.opened) {
                int freeGamesAvailable = 0;
                int freeGamesDownloaded = 0;

                String freeGamesAvailableStr = IGPFreemiumActivity.getRewardsAvailable();
                String freeGamesDownloadedStr = IGPFreemiumActivity.getRewardsUser();

                if (freeGamesAvailableStr != null && !freeGamesAvailableStr.isEmpty())
                    freeGamesAvailable = Integer.parseInt(freeGamesAvailableStr);
                if (freeGamesDownloadedStr != null && !freeGamesDownloadedStr.isEmpty())
                    freeGamesDownloaded = Integer.parseInt(freeGamesDownloadedStr);

                nativeTrackingEventSelectMoreFreeGame(freeGamesDownloaded, freeGamesAvailable);
            }
            System.gc();
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Returning false keeps the system search UI from opening.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // DataSharing is initialized once per process: the static flag survives activity
        // recreation, and init runs only if it has no context yet.
        if (!dataSharingInited) {
            if (DataSharing.getContext() == null) {
                DataSharing.init(SUtils.getContext());
            }
            DataSharing.doNativeInit();
            dataSharingInited = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // stopped lets the next focus gain know the activity is returning from the stopped state.
        stopped = true;
        CleanUp();
        Tracking.setFlag(1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            LowProfileListener.ActivateImmersiveMode(instance);

            if (stopped) {
                stopped = false;
                if (instance != null) {
                    // focusGainedCount moves from 0 to 1 on the first return from stop and stays
                    // at 1 after that.
                    if (Game.focusGainedCount == 0)
                        Game.focusGainedCount++;
                }
            }
        }
    }

    /**
     * Runs a blocking GET and returns the body with line breaks removed, since readLine strips
     * them and lines are appended directly; any exception yields null.
     */
    static String MygetHttpResponse(String url) {
        BufferedReader in = null;
        String page = null;

        try {
            HttpClient client = new DefaultHttpClient();
            HttpGet request = new HttpGet(url);
            HttpResponse response = client.execute(request);
            in = new BufferedReader(new InputStreamReader(
                    response.getEntity().getContent()));

            StringBuffer sb = new StringBuffer("");
            String line = "";
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }

            in.close();
            page = sb.toString();
            return page;
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }

        return page;
    }

    public static void clearItemTapjoy(String game) {
        // The response is discarded; only the request itself matters to the caller.
        MygetHttpResponse("http://live.publisher.example/ope/tapjoy.php?action=clearItems&game=" + game + "&user=udid:" + Device.getDeviceId());
    }

    public static void openBrowser(String URL) {
        // A null or empty URL is ignored.
        if (URL == null || URL.length() <= 0) {
            return;
        }

        try {
            // URLs containing the Extra_8 marker get the phone language appended, for example
            // "&lg=br" on a Portuguese locale in Brazil.
            if (URL.contains("Extra_8")) {
                URL = URL + "&lg=" + GetPhoneLanguage();
            }
            Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(URL));
            // When no activity can handle the VIEW intent, BrowserFallback runs on the UI thread
            // of instance instead.
            if (browserIntent.resolveActivity(GameRenderer.appContext.getPackageManager()) != null) {
                GameRenderer.appContext.startActivity(browserIntent);
            } else {
                instance.runOnUiThread(new BrowserFallback());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static int launchWelcomeScr(int language) {
        // The language is remembered so the no-argument overload restarts the welcome screen in
        // the same language.
        welcomeScreenLanguage = language;
        SplashScreenActivity.cacheAndStart(language);
        return 1;
    }

    public static int launchWelcomeScr() {
        SplashScreenActivity.cacheAndStart(welcomeScreenLanguage);
        return 1;
    }

    public static void launchIGP(int language) {
        // Negative values are clamped to 0; there is no upper clamp, and the value is stored for
        // the no-argument overload.
        if (language < 0) {
            language = 0;
        }
        igpLanguage = language;
        Intent intent = new Intent(GameRenderer.appContext, IGPFreemiumActivity.class);
        // Vendor code 5 from getManufacture keeps the offer screen out of the recents list.
        if (getManufacture() == 5) {
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }

        intent.putExtra("language", language);
        GameRenderer.appContext.startActivity(intent);
    }

    public static void launchIGP() {
        launchIGP(igpLanguage);
    }

    public static boolean GetStatusLoadWelcomeScreen() {
        return SplashScreenActivity.welcomeScreenLoaded;
    }

    public static void ResetStatusSendHD() {
        sendHD = false;
    }

    public static boolean GetStatusSendHD() {
        return sendHD;
    }

    public static void HidenWelcomeScreenOnScreen() {
        SplashScreenActivity.welcomeScreenOnScreen = false;
    }

    public static boolean IsWelcomeScreenOnScreen() {
        return SplashScreenActivity.welcomeScreenOnScreen;
    }

    public static void Minimize() {
        sendAppToBackground();
    }

    public static boolean IsShowSplashScreen() {
        // Read-and-clear: returns true at most once per time the splash screen raises the flag.
        boolean bCheck = SplashScreenActivity.showSplashScreen;
        if (bCheck)
            SplashScreenActivity.showSplashScreen = false;
        return bCheck;
    }

    public static boolean FinishedThread() {
        return AdServer.requestDone;
    }

    public static void UpdateIAPLanguage(String locale) {
        // The flag is raised for whoever later reads iapLanguageChanged; nothing here lowers it.
        iapLanguage = locale;
        iapLanguageChanged = true;
    }

    private int getViewWidth() {
        return this.viewWidth;
    }

    private int getViewHeight() {
        return this.viewHeight;
    }

    public static void GetFacebookId(String fbId) {
        // Each login id is saved under its own key in the loginSaveKey store and mirrored into a
        // static field of InGameBrowser.
        SUtils.setPreference("FBID", fbId, loginSaveKey);
        InGameBrowser.facebookId = fbId;
    }

    public static void GetGoogleId(String ggID) {
        SUtils.setPreference("GID", ggID, loginSaveKey);
        InGameBrowser.googleId = ggID;
    }

    public static void GetAnoyomusId(String anyID) {
        SUtils.setPreference("AID", anyID, loginSaveKey);
        InGameBrowser.anonymousId = anyID;
    }

    public static void openBrowserCustomerCare(String URL) {
        if (URL == null || URL.length() <= 0) {
            return;
        }

        try {
            // Here the language comes from the engine's index, not the phone locale as in
            // openBrowser; 8 maps to br, and unlisted values such as 14 leave the URL unchanged.
            if (URL.contains("Extra_8")) {
                switch (nativegetLanguage()) {
                    case 0:
                        URL += "&lg=en";
                        break;
                    case 1:
                        URL += "&lg=fr";
                        break;
                    case 2:
                        URL += "&lg=de";
                        break;
                    case 3:
                        URL += "&lg=it";
                        break;
                    case 4:
                        URL += "&lg=es";
                        break;
                    case 5:
                        URL += "&lg=ja";
                        break;
                    case 6:
                        URL += "&lg=ko";
                        break;
                    case 7:
                        URL += "&lg=zh";
                        break;
                    case 8:
                        URL += "&lg=br";
                        break;
                    case 9:
                        URL += "&lg=ru";
                        break;
                    case 10:
                        URL += "&lg=tr";
                        break;
                    case 11:
                        URL += "&lg=ar";
                        break;
                    case 12:
                        URL += "&lg=th";
                        break;
                    case 13:
                        URL += "&lg=id";
                        break;
                    case 15:
                        URL += "&lg=zt";
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // The resolve check uses an external VIEW intent, but on success the page opens in
            // InGameBrowser locked to portrait.
            Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(URL));
            if (browserIntent.resolveActivity(GameRenderer.appContext.getPackageManager()) != null) {
                Intent inGameBrowserIntent = new Intent(GameRenderer.appContext, InGameBrowser.class);
                inGameBrowserIntent.putExtra("extra_url", URL);
                inGameBrowserIntent.putExtra(InGameBrowser.orientationKey, "portrait");
                GameRenderer.appContext.startActivity(inGameBrowserIntent);
            } else {
                // When nothing resolves the VIEW intent, CustomerCareFallback runs on the UI
                // thread of instance.
                instance.runOnUiThread(new CustomerCareFallback());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void openCustomerCare() {
        getIMEI();
        openBrowser("http://ads.publisher.example/redir/?from=" + "HA46" + "&op=GAND" + "&ctg=SUPPORT&opref=" + "[empty]");
    }

    public static void OpenIGBCoppaScreen(String URL) {
        // Opens the URL in InGameBrowser with no orientation extra, unlike
        // openBrowserCustomerCare; null or empty URLs are ignored.
        if (URL == null || URL.length() <= 0) {
            return;
        }
        Intent inGameBrowserIntent = new Intent(GameRenderer.appContext, InGameBrowser.class);
        inGameBrowserIntent.putExtra("extra_url", URL);
        GameRenderer.appContext.startActivity(inGameBrowserIntent);
    }

    public static void OpenTermsOfUse(String URL) {
        if (URL == null || URL.length() <= 0) {
            return;
        }
        Intent inGameBrowserIntent = new Intent(GameRenderer.appContext, InGameBrowser.class);
        inGameBrowserIntent.putExtra("extra_url", URL);
        GameRenderer.appContext.startActivity(inGameBrowserIntent);
    }

    public static void OpenLinkUpdateVer(String input, int language) {
        String origin = "";
        String field = "";
        // Spaces are stripped after the device name is filled in, so manufacturer and model lose
        // theirs while later values keep them; for example manufacturer Acme with model "X 1"
        // becomes Acme_X1.
        String[] res = input.replace("COUNTRY_DETECTED", Locale.getDefault().getCountry())
                .replace("COUNTRY_DETECTED", "USA")
                .replace("FIRMWARE_ANDROID", Build.VERSION.RELEASE)
                .replace("DEVICE_ANDROID", Build.MANUFACTURER + "_" + Build.MODEL)
                .replace(" ", "")
                .replace("VERSION", "2.8.4a")
                .replace("LANG", languageCodes[language])
                .replace("FROMGAME", "HA46")
                .replace("FVGL", "SSHP")
                .replace("TOGAME", "HA46")
                .replace("UDIDPHONE", getDeviceIdentifier())
                .replace("HDIDFV", Device.getHDIDFV())
                .replace("ANDROIDID", Device.getAndroidId())
                .split("[?]");

        // The input must contain '?': without it res has one element and res[1] throws
        // ArrayIndexOutOfBoundsException, and text after a second '?' is dropped.
        origin = res[0];
        field = res[1];

        // Only the query part is encrypted; it is sent as the data parameter with enc=1 on the
        // unencrypted origin.
        field = Encrypter.crypt(field);

        String URL = origin + "?data=" + field + "&enc=1";
        openBrowser(URL);
    }

    public static void OpenLinkRateGame(String input, int language) {
        String origin = "";
        String field = "";
        // Here too spaces are stripped after the device name but before country, firmware and ids,
        // so those values keep any spaces they contain.
        String[] res = input.replace("FROMGAME", "HA46")
                .replace("FVGL", "GAND")
                .replace("TOGAME", "HA46")
                .replace("UDIDPHONE", getDeviceIdentifier())
                .replace("DEVICE_ANDROID", Build.MANUFACTURER + "_" + Build.MODEL)
                .replace(" ", "")
                .replace("COUNTRY_DETECTED", Locale.getDefault().getCountry())
                .replace("FIRMWARE_ANDROID", Build.VERSION.RELEASE)
                .replace("HDIDFV", Device.getHDIDFV())
                .replace("ANDROIDID", Device.getAndroidId())
                .replace("GAMEVERSION", "2.8.4a")
                .replace("LANGCODE", languageCodes[language])
                .split("[?]");
        origin = res[0];
        field = res[1];

        field = Encrypter.crypt(field);

        String URL = origin + "?data=" + field + "&enc=1";
        openBrowser(URL);
    }

    public static void openPrivacyPolicy(int language) {
        String URL = "https://ads.publisher.example/redir/?from=FROMGAME&op=OPERATOR&ctg=PRIVACY&game_ver=GAMEVERSION&lg=LANGCODE&country=COUNTRYOFDEVICE&d=DEVICETYPE&f=FIRMWARE&udid=IMEI&hdidfv=HDIDFV&androidid=ANDROIDID&igp_rev=1005&os=android";

        // Tokens are replaced in this order; the IMEI token is filled with Device.getSerial(), and
        // LANGCODE needs a language index from 0 to 15.
        URL = URL.replace("FROMGAME", "HA46")
                .replace("OPERATOR", "GAND")
                .replace("GAMEVERSION", "2.8.4a")
                .replace("LANGCODE", languageCodes[language])
                .replace("COUNTRYOFDEVICE", Locale.getDefault().getCountry())
                .replace("DEVICETYPE", Build.MANUFACTURER + "_" + Build.MODEL)
                .replace("FIRMWARE", Build.VERSION.RELEASE)
                .replace("ANDROIDID", Device.getAndroidId())
                .replace("IMEI", Device.getSerial())
                .replace("HDIDFV", Device.getHDIDFV());

        // The flag is only ever set to true in this file, just before the page opens.
        privacyPolicyOpened = true;
        OpenIGBCoppaScreen(URL);
    }

    public static void openEndUserLicense(int language) {
        String URL = "https://ads.publisher.example/redir/?from=FROMGAME&op=OPERATOR&ctg=EULA&game_ver=GAMEVERSION&lg=LANGCODE&country=COUNTRYOFDEVICE&d=DEVICETYPE&f=FIRMWARE&udid=IMEI&hdidfv=HDIDFV&androidid=ANDROIDID&igp_rev=1005&os=android";

        URL = URL.replace("FROMGAME", "HA46")
                .replace("OPERATOR", "SSHP")
                .replace("GAMEVERSION", "2.8.4a")
                .replace("LANGCODE", languageCodes[language])
                .replace("COUNTRYOFDEVICE", Locale.getDefault().getCountry())
                .replace("DEVICETYPE", Build.MANUFACTURER + "_" + Build.MODEL)
                .replace("FIRMWARE", Build.VERSION.RELEASE)
                .replace("ANDROIDID", Device.getAndroidId())
                .replace("IMEI", Device.getSerial())
                .replace("HDIDFV", Device.getHDIDFV());

        OpenIGBCoppaScreen(URL);
    }

    public static void trackAndroidHits(int option, int language) {
        // Option 1 returns before trackingUrl is touched; values outside 2 to 5 leave it empty and
        // send nothing.
        if (option == 1)
            return;

        trackingUrl = "";

        if (option == 2) {
            trackingUrl = "http://ads.publisher.example/redir/?from=FROMGAME&op=FVGL&pp=1&t=twitter&game=TOGAME&ver=GAMEVERSION&lg=LANGCODE&country=COUNTRY_DETECTED&d=DEVICE_ANDROID&f=FIRMWARE_ANDROID&udid=UDIDPHONE";
        } else if (option == 3) {
            trackingUrl = "http://ads.publisher.example/redir/?from=FROMGAME&op=FVGL&game=TOGAME&ver=GAMEVERSION&lg=LANGCODE&country=COUNTRY_DETECTED&d=DEVICE_ANDROID&f=FIRMWARE_ANDROID&udid=UDIDPHONE&ctg=FBOOK&hdidfv=HDIDFV&androidid=ANDROIDID";
        } else if (option == 4) {
            trackingUrl = "http://ads.publisher.example/redir/?from=FROMGAME&op=FVGL&t=review&game=TOGAME&ctg=GAME_REVIEW&ver=GAMEVERSION&lg=LANGCODE&country=COUNTRY_DETECTED&d=DEVICE_ANDROID&f=FIRMWARE_ANDROID&udid=UDIDPHONE&ctg=GAME_REVIEW";
        } else if (option == 5) {
            trackingUrl = "http://ads.publisher.example/redir/?from=FROMGAME&op=FVGL&game=TOGAME&ver=GAMEVERSION&lg=LANGCODE&country=COUNTRY_DETECTED&d=DEVICE_ANDROID&f=FIRMWARE_ANDROID&udid=UDIDPHONE&ctg=FBOOK&hdidfv=HDIDFV&androidid=ANDROIDID";
        }

        if (trackingUrl != "") {
            trackingUrl = trackingUrl.replace("FROMGAME", "HA46")
                    .replace("FVGL", "GAND")
                    .replace("TOGAME", "HA46")
                    .replace("UDIDPHONE", getDeviceIdentifier())
            ;

            trackingUrl = trackingUrl.replace("DEVICE_ANDROID", Build.MANUFACTURER + "_" + Build.MODEL);

            // As in OpenLinkRateGame, spaces are removed after the device name is filled in, so
            // the substitutions that follow keep theirs.
            trackingUrl = trackingUrl.replace(" ", "");

            trackingUrl = trackingUrl.replace("COUNTRY_DETECTED", Locale.getDefault().getCountry());

            trackingUrl = trackingUrl.replace("FIRMWARE_ANDROID", Build.VERSION.RELEASE)
                    .replace("GAMEVERSION", "2.8.4a")
                    .replace("LANGCODE", languageCodes[language])
                    .replace("HDIDFV", Device.getHDIDFV())
                    .replace("ANDROIDID", Device.getAndroidId());

            // TrackingSender runs on its own thread with the URL built here.
            new Thread(new TrackingSender(trackingUrl)).start();
        }
    }

    public static void PrintDebug(String s) {
    }

    public static boolean UserIsInRestrictedAccount() {
        return restrictedAccount;
    }

    public static void loadFreeCash(final int gameOffer) {
        // gameOffer is set on AdServer before loading starts; adServer must exist, which only
        // initGame guarantees.
        AdServer.gameOffer = gameOffer;
        adServer.loadFreeCash();
    }

    public static boolean checkFreeCashReady() {
        return adServer.freeCashReady;
    }

    public static void showFreeCash() {
        // Shows nothing unless an offer has finished loading; onResume clears freeCashReady.
        if (adServer.freeCashReady) {
            adServer.showFreeCash();
        }
    }

    public static boolean CheckShowFreecash() {
        // Read-and-clear, so a pending offer is reported true only once.
        boolean bCheck = AdServer.freeCashPending;
        AdServer.freeCashPending = false;
        return bCheck;
    }

    public static boolean IsInShowFreeCash() {
        return showingFreeCash;
    }

    public static void ShowToastMessage(int type) {
        // type indexes the same 16-slot array onKeyUp uses, so it must be 0 to 15 and initGame
        // must have run.
        toasts[type].show();
    }

    public static void GetPhoneInfo() {
        try {
            // Needs a current GL context on the calling thread. The checks run in priority order
            // and the first match wins, so a GPU offering both PVRTC and ETC1 gets 1.
            String extensions = GLES10.glGetString(GLES10.GL_EXTENSIONS); // GLES10 is android.opengl.GLES10
            if (extensions.indexOf("GL_IMG_texture_compression_pvrtc", 0) >= 0)
                textureFormat = 1; // PVR
            else if (extensions.indexOf("GL_AMD_compressed_ATC_texture", 0) >= 0)
                textureFormat = 2; // ATC
            else if (extensions.indexOf("GL_EXT_texture_compression_dxt1", 0) >= 0)
                textureFormat = 3; // DXT1
            else if (extensions.indexOf("GL_OES_compressed_ETC1_RGB8_texture", 0) >= 0)
                textureFormat = 4; // ETC1
        } catch (Exception e) {
        }

        phoneManufacturer = Build.MANUFACTURER;
        phoneModel = Build.MODEL;
        phoneGpuName = GLES10.glGetString(GLES10.GL_RENDERER);

        try {
            FileReader localFileReader = new FileReader(new File("/proc/cpuinfo"));
            LineNumberReader localLineNumberReader = new LineNumberReader(localFileReader);

            String cpuHeader = null;
            while (true) {
                cpuHeader = localLineNumberReader.readLine();
                if (cpuHeader == null)
                    break;

                // Matching is case-sensitive and anchored at line start; the value is what follows
                // the first colon, trimmed, so "BogoMIPS : 38.40" gives 38.4, and a later matching
                // line overwrites an earlier one.
                if (cpuHeader.indexOf("Processor") == 0) {
                    phoneCpuName = cpuHeader.substring(cpuHeader.indexOf(":") + 1).trim();
                } else if (cpuHeader.indexOf("BogoMIPS") == 0)
                    phoneBogoMips = Float.valueOf(cpuHeader.substring(cpuHeader.indexOf(":") + 1).trim()).floatValue();
            }

            localLineNumberReader.close();
            localFileReader.close();
        } catch (IOException e) {
        }

        try {
            FileReader localFileReader = new FileReader(new File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"));
            LineNumberReader localLineNumberReader = new LineNumberReader(localFileReader);

            localLineNumberReader.close();
            localFileReader.close();
        } catch (IOException e) {
        }

        try {
            FileReader localFileReader = new FileReader(new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"));
            LineNumberReader localLineNumberReader = new LineNumberReader(localFileReader);

            localLineNumberReader.close();
            localFileReader.close();
        } catch (IOException e) {
        }

        try {
            FileReader localFileReader = new FileReader(new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            LineNumberReader localLineNumberReader = new LineNumberReader(localFileReader);

            // Only the first line is parsed; cpufreq files report kHz, so 1512000 means 1.512 GHz.
            phoneCpuFreq = Float.valueOf(localLineNumberReader.readLine().trim());

            localLineNumberReader.close();
            localFileReader.close();
        } catch (IOException e) {
        }

        try {
            FileReader localFileReader = new FileReader(new File("/proc/meminfo"));
            LineNumberReader localLineNumberReader = new LineNumberReader(localFileReader);

            while (localLineNumberReader.readLine() != null) {
            }

            localLineNumberReader.close();
            localFileReader.close();
        } catch (IOException e) {
        }
    }

    public static String GetPhoneManufacturer() {
        return phoneManufacturer;
    }

    public static String GetPhoneModel() {
        return phoneModel;
    }

    public static String GetPhoneCPUName() {
        return phoneCpuName;
    }

    public static float GetPhoneCPUFreq() {
        return phoneCpuFreq;
    }

    public static float[] GetRamInfo() {
        // Both slots stay 0 when /proc/meminfo cannot be read; slot 0 is total and slot 1 is free
        // memory.
        float[] ram = new float[]{0.0f, 0.0f};

        try {
            FileReader localFileReader = new FileReader(new File("/proc/meminfo"));
            LineNumberReader localLineNumberReader = new LineNumberReader(localFileReader);

            String memLine = null;
            while ((memLine = localLineNumberReader.readLine()) != null) {
                if (memLine.indexOf("MemTotal: ") == 0) {
                    int index = memLine.indexOf("kB");
                    // The number lies between the colon and the character before "kB": "MemTotal:
                    // 2048000 kB" gives 2048000 / 1024 = 2000.0 MiB.
                    ram[0] = Float.valueOf(memLine.substring(memLine.indexOf(":") + 1, index - 1).trim()).floatValue() / 1024.0f;
                }
                if (memLine.indexOf("MemFree: ") == 0) {
                    int index = memLine.indexOf("kB");
                    ram[1] = Float.valueOf(memLine.substring(memLine.indexOf(":") + 1, index - 1).trim()).floatValue() / 1024.0f;
                }

            }
            localLineNumberReader.close();
            localFileReader.close();
        } catch (IOException e) {
        }

        return ram;
    }

    public static int GetPhoneMemTotal() {
        float ram[] = GetRamInfo();
        // The cast truncates, so 1999.9 MiB reports as 1999.
        return (int) ram[0];
    }

    public static int GetPhoneMemAvailable() {
        float ram[] = GetRamInfo();
        return (int) ram[1];
    }

    public static String GetPhoneCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String GetPhoneRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String MyGetPhoneLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static long GetCurrentTime() {
        return System.currentTimeMillis();
    }

    public static int GetTextureFormat() {
        return textureFormat;
    }

    public static void SetInteruptByNVSOrRateGame(boolean isInterupt) {
        interruptedByNVSOrRate = isInterupt;
    }

    public static boolean GetInteruptByNVSOrRateGame() {
        return interruptedByNVSOrRate;
    }

    public static String GetPhoneGPUName() {
        return phoneGpuName;
    }

    public static String GetPhoneLanguage() {
        Locale current = Locale.getDefault();
        String phoneLanguage = current.getLanguage();
        String phoneAccent = current.getCountry();

        // Examples: pt_PT gives "nu", pt_BR gives "br", the legacy code "in" gives "id", zh_TW
        // gives "zt", and zh_CN stays "zh".
        if ((phoneLanguage.equals("por") || phoneLanguage.equals("pt")) && !phoneAccent.equals("BR")) {
            phoneLanguage = "nu";
        } else if (phoneLanguage.equals("pt") && phoneAccent.equals("BR")) {
            phoneLanguage = "br";
        } else if (phoneLanguage.equals("in")) {
            phoneLanguage = "id";
        } else if ((phoneLanguage.equals("zho") || phoneLanguage.equals("zh")) && !phoneAccent.equals("CN")) {
            phoneLanguage = "zt";
        }

        return phoneLanguage;
    }

    public static String GetDeviceFirmware() {
        return Build.VERSION.RELEASE;
    }

    public static String GetElapsedRealtime()
    {
        return "" + SystemClock.elapsedRealtime();
    }

    public static String GetDeviceBootTime()
    {
        // Boot time as wall-clock milliseconds: with the clock at 1,000,000 ms and 400,000 ms
        // since boot it returns "600000"; changing the wall clock shifts the result.
        long timeBootUp = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        return "" + timeBootUp;
    }

    public static void enableWifi(int enable) {
        try {
            // Does nothing while wifiManager is null, that is before the first onResume or after
            // onStop; any exception from the system call is swallowed.
            if (wifiManager != null) {
                if (enable != 0) {
                    wifiManager.setWifiEnabled(true);
                } else {
                    wifiManager.setWifiEnabled(false);
                }
            }
        } catch (Exception e) {
        }
    }

    public static int isWifiEnabled() {
        // Needs wifiManager, which onResume sets and onStop clears.
        return wifiManager.isWifiEnabled() ? 1 : 0;
    }

    public static String getMac() {
        try {
            String mac = wifiManager.getConnectionInfo().getMacAddress();
            if ((mac != null) && (mac.length() > 0))
                return mac;
        } catch (Exception e) {
        }
        // Fallback when the address is null or empty or the lookup throws.
        return "00:00:00:00:00:00";
    }

    public static String getIMEI() {
        String imei = null;
        // Returns null until SUtils has a context, which onCreate sets.
        if (SUtils.getContext() != null) {
            imei = Device.getSerial();
        } else {
            imei = null;
        }
        return imei;
    }

    /**
     * This returns a vendor code from substring matches on lower-cased build fields: motorola 1
     * (mb525 gives 8), samsung 2, htc 3 (a "t-mobile g2" model on an htc_vision product gives 6),
     * sony 4, sharp 5, and 0 otherwise. The fields are filled in onCreate.
     */
    public static int getManufacture() {
        int ret = 0;
        if (deviceManufacturer.indexOf("motorola") != -1) {
            ret = 1;
            if (deviceModel.indexOf("mb525") != -1) {
                ret = 8;
            }
        } else if (deviceManufacturer.indexOf("samsung") != -1) {
            ret = 2;
        } else if (deviceManufacturer.indexOf("htc") != -1) {
            ret = 3;
            if ((deviceModel.indexOf("t-mobile g2") != -1) && (deviceProduct.indexOf("htc_vision") != -1))
                ret = 6;
        } else if (deviceManufacturer.indexOf("sony") != -1) {
            ret = 4;
        } else if (deviceManufacturer.indexOf("sharp") != -1) {
            ret = 5;
        }
        return ret;
    }

    public static int getFreeSpaceInKBytes() {
        int freeByte = 0;
        String userFolder = getUserFolder();
        String sdFolder = getSDFolder();
        // Returns 0 when either folder is empty, as the user folder is before initGame sets
        // instance.
        if ((userFolder.compareTo("") == 0) || (sdFolder.compareTo("") == 0))
            return freeByte;
        StatFs dataFs = new StatFs(sdFolder);
        long dataBlockSize = dataFs.getBlockSize();
        // Example: 4096-byte blocks with 250,000 available gives 1,024,000,000 bytes, divided by
        // 1024 is 1,000,000 KB.
        freeByte = (int) (dataFs.getAvailableBlocks() * dataBlockSize / 1024L);
        return freeByte;
    }

    private static int hasSDCard() {
        String status = null;
        Environment.getExternalStorageDirectory();
        status = Environment.getExternalStorageState();
        // Returns 0 when external storage is mounted read-write or read-only and 1 in every other
        // state.
        return ("mounted".equals(status) || "mounted_ro".equals(status)) ? 0 : 1;
    }

    public static boolean IsListDeviceCantLoadAlpha() {
        return deviceCantLoadAlpha;
    }

    public static int getNeedSendTracking() {
        // Read-and-clear: returns 1 once per time the splash screen raises the flag.
        if (SplashScreenActivity.needSendTracking) {
            SplashScreenActivity.needSendTracking = false;
            return 1;
        } else {
            return 0;
        }
    }

    public static void enableOrientation(int orientation) {
        // Below API 9 the call does nothing. Value 1 lets the user rotate; any other value locks
        // the screen, with raw value 15 used for one manufacturer string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (orientation == 1) {
                instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            } else {
                if (GetPhoneManufacturer().toLowerCase().equals("amazon")) {
                    instance.setRequestedOrientation(15);
                } else {
                    instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    public static boolean IsLowProfile() {
        float[] ram = Game.GetRamInfo();
        // Under 512 MiB total counts as low profile; an unreadable meminfo leaves 0 and so also
        // returns true.
        if (ram[0] < 512.0f) {
            return true;
        }
        return false;

    }

    private void checkDisplayOrientation() {
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        // Flag set when the display is naturally landscape.
        int displayOrientation = display.getOrientation();
        // Width and height follow the current rotation, so a wide screen at 0 or 180 degrees, or a
        // tall one at 90 or 270, means the natural orientation is landscape; the flag is only
        // raised here, never cleared.
        switch (displayOrientation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                if (width > height) {
                    naturalLandscape = true;
                }
                break;
            case Surface.ROTATION_270:
            case Surface.ROTATION_90:
                if (width < height) {
                    naturalLandscape = true;
                }
                break;
        }
    }

    private void initToasts() {
        // Fills the same 16 slots as initGame; slot 14 gets empty text, the Italian string has its
        // '|' characters removed, and slots 6 and 7 are assigned out of order but each gets its
        // own string.
        toasts = new Toast[16];
        toasts[0] = Toast.makeText(instance, getString(R.string.STR_PLEASE_WAIT_TOAST), Toast.LENGTH_SHORT);
        toasts[1] = Toast.makeText(instance, getString(R.string.STR_SPAIN_TOAST), Toast.LENGTH_SHORT);
        toasts[2] = Toast.makeText(instance, getString(R.string.STR_GERMANY_TOAST), Toast.LENGTH_SHORT);
        toasts[3] = Toast.makeText(instance, getString(R.string.STR_FRANCE_TOAST), Toast.LENGTH_SHORT);
        toasts[4] = Toast.makeText(instance, getString(R.string.STR_USA_TOAST), Toast.LENGTH_SHORT);
        toasts[5] = Toast.makeText(instance, getString(R.string.STR_OC_TOAST), Toast.LENGTH_SHORT);
        toasts[7] = Toast.makeText(instance, getString(R.string.STR_JAPAN_TOAST), Toast.LENGTH_SHORT);
        toasts[6] = Toast.makeText(instance, getString(R.string.STR_ITALY_TOAST).replace("|", ""), Toast.LENGTH_SHORT);
        toasts[8] = Toast.makeText(instance, getString(R.string.STR_CANADA_TOAST), Toast.LENGTH_SHORT);
        toasts[9] = Toast.makeText(instance, getString(R.string.STR_VIET_TOAST), Toast.LENGTH_SHORT);
        toasts[10] = Toast.makeText(instance, getString(R.string.STR_LATIN_TOAST), Toast.LENGTH_SHORT);
        toasts[11] = Toast.makeText(instance, getString(R.string.STR_AFRICA_TOAST), Toast.LENGTH_SHORT);
        toasts[12] = Toast.makeText(instance, getString(R.string.STR_INDIA_TOAST), Toast.LENGTH_SHORT);
        toasts[13] = Toast.makeText(instance, getString(R.string.STR_CHINA_TOAST), Toast.LENGTH_SHORT);
        toasts[14] = Toast.makeText(instance, "", Toast.LENGTH_SHORT);
        toasts[15] = Toast.makeText(instance, getString(R.string.STR_GERMAN_SPEAKING_TOAST), Toast.LENGTH_SHORT);
    }

    private void initGame() {
        // A second activity reaching here while one is live finishes itself, keeping one instance
        // per process.
        if (instance != null) {
            finish();
        } else {
            if (virtualKeyboard == null) {
                this.virtualKeyboard = new VirtualKeyboard(this);
            }
            // Device and SUtils are initialized once per process; the static flags survive
            // activity recreation.
            if (!deviceInited) {
                Device.init();
                deviceInited = true;
            }
            if (!sUtilsInited) {
                SUtils.init();
                sUtilsInited = true;
            }

            //create folder if it doesn't exist
            String sdfolder = Game.getSDFolder();
            // Creates the dlcs directory under the storage folder from getSDFolder when it does
            // not already exist.
            File dlcFolder = new File(sdfolder + "/dlcs/");
            if (!dlcFolder.isDirectory()) {
                dlcFolder.mkdirs();
            }
            // instance is set after the guard above and before the toasts, which use it as their
            // context.
            instance = this;
            viewWidth = ((WindowManager) getSystemService("window")).getDefaultDisplay().getWidth();
            viewHeight = ((WindowManager) getSystemService("window")).getDefaultDisplay().getHeight();

            toasts = new Toast[16];
            toasts[0] = Toast.makeText(instance, getString(R.string.STR_PLEASE_WAIT_TOAST), Toast.LENGTH_SHORT);
            toasts[1] = Toast.makeText(instance, getString(R.string.STR_SPAIN_TOAST), Toast.LENGTH_SHORT);
            toasts[2] = Toast.makeText(instance, getString(R.string.STR_GERMANY_TOAST), Toast.LENGTH_SHORT);
            toasts[3] = Toast.makeText(instance, getString(R.string.STR_FRANCE_TOAST), Toast.LENGTH_SHORT);
            toasts[4] = Toast.makeText(instance, getString(R.string.STR_USA_TOAST), Toast.LENGTH_SHORT);
            toasts[5] = Toast.makeText(instance, getString(R.string.STR_OC_TOAST), Toast.LENGTH_SHORT);
            toasts[7] = Toast.makeText(instance, getString(R.string.STR_JAPAN_TOAST), Toast.LENGTH_SHORT);
            toasts[6] = Toast.makeText(instance, getString(R.string.STR_ITALY_TOAST).replace("|", ""), Toast.LENGTH_SHORT);
            toasts[8] = Toast.makeText(instance, getString(R.string.STR_CANADA_TOAST), Toast.LENGTH_SHORT);
            toasts[9] = Toast.makeText(instance, getString(R.string.STR_VIET_TOAST), Toast.LENGTH_SHORT);
            toasts[10] = Toast.makeText(instance, getString(R.string.STR_LATIN_TOAST), Toast.LENGTH_SHORT);
            toasts[11] = Toast.makeText(instance, getString(R.string.STR_AFRICA_TOAST), Toast.LENGTH_SHORT);
            toasts[12] = Toast.makeText(instance, getString(R.string.STR_INDIA_TOAST), Toast.LENGTH_SHORT);
            toasts[13] = Toast.makeText(instance, getString(R.string.STR_CHINA_TOAST), Toast.LENGTH_SHORT);
            toasts[14] = Toast.makeText(instance, "", Toast.LENGTH_SHORT);
            toasts[15] = Toast.makeText(instance, getString(R.string.STR_GERMAN_SPEAKING_TOAST), Toast.LENGTH_SHORT);

            // triggerAlert checks handler and sends its messages here, so alerts only work after
            // this line.
            handler = new GameHandler(this);

            checkDisplayOrientation();

            SendInfo.setContext(this);
            PortingJNIv3.Init(this);
            PlatformAndroid.nativeInit();

            // The social library gets this activity as both host and callback; its activity
            // results come back through onActivityResult.
            facebookLib = new FacebookAndroidGLSocialLib(this, this);
            FacebookAndroidGLSocialLib.nativeInit();
            // Exceptions from SimplifiedAndroidUtils.Init are swallowed so the rest of startup
            // still runs.
            try {
                SimplifiedAndroidUtils.Init(this);
            } catch (Exception e) {

            }
            InAppBilling.init(this);

            versionName = getVersionName(instance, getClass());

            glSurfaceView = new GameGLSurfaceView(this);
            glSurfaceView.setKeepScreenOn(true);
            rootLayout = new RelativeLayout(this);
            // The keyboard view is added before the GL surface, so it sits first among
            // rootLayout's children.
            if (virtualKeyboard != null) {
                rootLayout.addView(virtualKeyboard);
            }
            rootLayout.addView(glSurfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Content is set here, after requestWindowFeature ran in onCreate.
            setContentView(rootLayout);
            // The ad server needs the root layout, so it is created and attached only after the
            // content view is set.
            adServer = new AdServer(this, volumeStream);
            adServer.attachTo(rootLayout);

            if (sensorManager == null) {
                sensorManager = new GameSensorMgr();
            }

            setVolumeControlStream(volumeStream);
            // The logo overlay is added only while the logo flag is true; hideSmallSolsatraLogo
            // clears that flag.
            if (showSolsatraLogo) {
                splashImage = new ImageView(this);

                // Get screen metrics
                Display display = getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();
                // Example: 800x1280 gives 0.625 and the default logo; 1536x2048 gives 0.75 and
                // logo10.
                double ratio = (float) width / height;

                if (ratio >= 0.75 || width == 960 && height == 1280) {
                    splashImage.setBackgroundResource(R.drawable.logo10);
                } else {
                    splashImage.setBackgroundResource(R.drawable.logo);
                }

                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addContentView(splashImage, param);
            }
            ((TelephonyManager) instance.getSystemService("phone")).listen(new PhoneStateHandler(), PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public static String getDeviceIdentifier() {
        return Device.getDeviceId();
    }

    public static String getSDFolder() {
        String s = SUtils.getPreferenceString("SDFolder", GameInstaller.mPreferencesName);
        if (s.equals("")) {
            // substring(6) drops the leading "/data/". With a storage root of /sdcard this gives
            // "/sdcard/Android//data/com.solsatra.android.GAND.GloftHA46/files". The saved
            // SDFolder preference wins whenever it is not empty.
            s = Environment.getExternalStorageDirectory().getPath() + "/Android/" + "/data/data/com.solsatra.android.GAND.GloftHA46/files".substring(6);
        }
        return s;
    }

    public static String getUserFolder() {
        String s = "";
        if (instance != null) {
            s = instance.getFilesDir().getAbsolutePath();
        }
        return s;
    }

    public static String getVersionName(Context c, Class cls) {
        String version = null;
        try {
            ComponentName comp = new ComponentName(c, cls);
            // Returns null when the package is not found.
            version = c.getPackageManager().getPackageInfo(comp.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return version;
    }

    private boolean launchInstaller() {
        boolean result = false;
        // The installer is started only while GameInstaller.sbStarted is false; any exception
        // while starting it makes onCreate run initGame directly.
        if (!GameInstaller.sbStarted) {
            try {
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), getPackageName() + ".installer.GameInstaller");

                // transmit extra data
                intent.putExtras(getIntent());

                // Request code 100 is the value onActivityResult checks.
                startActivityForResult(intent, 100);
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    public static Game getActivityContext() {
        /** get the activity context, in order to display dialogs **/
        return instance;
    }

    public static String getSimcardCountry() {
        new Device();
        return Device.getSimCountryIso();
    }

    public static void saveStringDataToLocal(String key, String value) {
        // Local strings live in the localSaveName store, separate from the login ids.
        SUtils.setPreference(key, value, localSaveName);
    }

    public static String getStringFromLocal(String key) {
        return SUtils.getPreferenceString(key, localSaveName);
    }

    public static int HasConnectivity() {
        // Needs connectivityManager from onResume; returns 1 only when an active network exists
        // and is connected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected())
            return 1;
        else
            return 0;
    }

    public static void triggerAlert(String title, String subtitle, String body, String footer) {
        // Does nothing before initGame creates instance and handler.
        if (instance == null || handler == null) {
            return;
        }
        alertTitle = title;
        alertSubtitle = subtitle;
        alertFooter = footer;
        alertBody = body;

        // Pipe characters are stripped from subtitle, body and footer but not from the title; null
        // parts stay null.
        if (alertSubtitle != null) {
            alertSubtitle = alertSubtitle.replace("|", "");
        }
        if (alertBody != null) {
            alertBody = alertBody.replace("|", "");
        }
        if (alertFooter != null) {
            alertFooter = alertFooter.replace("|", "");
        }
        // All four static fields are written before message 3 is sent.
        Message msg = handler.obtainMessage(3);
        handler.sendMessage(msg);
    }

    public static void Exit(boolean force) {
        try {
            // force=true returns before the kill below; force=false, or an exception in its
            // cleanup, reaches killProcess and System.exit.
            if (force) {
                Game.glSurfaceView = null;
                sendAppToBackground();
                return;
            } else {
                if (Game.instance != null) {
                    Game.CleanUp();
                }
                Game.instance = null;
            }
        } catch (Exception e) {
        }

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static native int isInteruptByNVSOrRateGame();

    public static void CRMSetWSLanguage(int lang) {
    }

    /**
     * Check if game supports WebServices
     *
     * @return 1 if supported, 0 otherwise
     */
    public static int CRMisActive() {
        // Always 0, so web services are reported as unsupported.
        return 0;
    }

    /**
     * Check if webservices for the specified location are available locally
     *
     * @return 1 if supported, 0 otherwise
     */
    public static int CRMisWSReady(String location) {
        // Always 0 for every location.
        return 0;
    }

    public static void CRMshowLocalWS(String location) {
    }

    public static void CRMdownloadWS(String location) {
        CRMisWSReady(location);
    }

    public static void CRMdeleteWS(String location) {
    }

    public static void setIsPAU(boolean pau)
    {
        AdServer.setIsPAU(pau);
    }

    public static void Pause(){
        // Sends the same home intent as sendAppToBackground but without its null check or
        // exception handling.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        GameRenderer.appContext.startActivity(intent);
    }

    public static void resetIGPOpen() {
        IGPFreemiumActivity.opened = false;
    }

    public static int isIGPOpen() {
        return IGPFreemiumActivity.opened ? 1 : 0;
    }

    /**
     * Send the app to background. Called form native
     */
    public static void sendAppToBackground() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            // Does nothing when GameRenderer has no context yet; exceptions are swallowed.
            if (GameRenderer.appContext != null) {
                GameRenderer.appContext.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    public static void showAds(final int packageId) {
        // gameOffer is recorded before the banner shows; adServer and rootLayout must exist from
        // initGame.
        AdServer.gameOffer = packageId;
        adServer.showBanner(rootLayout);
    }

    public static void hideAds() {
        adServer.hideBanner();
    }

    public static void hideSmallSolsatraLogo() {
        // The flag makes this run once: later calls find it false and start no thread.
        if (showSolsatraLogo) {
            showSolsatraLogo = false;
            new Thread(new HideLogoTask()).start();
        }
    }

    public static void splashScreenFunc(String message) {
        nativeSplashScreenFunc(message);
    }

    public static void UpdateCashWithAmount(int cash, String type, String description) {
        // type and description are ignored; the engine gets ads type 1 and then the amount as
        // "credits".
        nativeSetAdsType(1);
        GameGLSurfaceView.nativeUpdateAwardByADS(cash, "credits");

    }

    public static int isDeviceRooted() {
        String tags = Build.TAGS;

        // Build tags containing "test-keys" give 1; otherwise the result is 0.
        if (tags != null && tags.contains("test-keys"))
            return 1;

        try {
            File file = new File("/system/app/Superuser.apk");
            file.exists();
        } catch (Throwable e) {
        }

        return 0;
    }

    public static void startWelcomeScreen(int from) {
        // Both flags are only raised here; from is ignored.
        welcomeStarted = true;
        welcomePending = true;
    }

    public static boolean welcomePending = false;

    public static boolean privacyPolicyOpened = false;
    /**
     * Set in onCreate from the model blacklist and returned by IsListDeviceCantLoadAlpha.
     */
    static boolean deviceCantLoadAlpha = false;
}
