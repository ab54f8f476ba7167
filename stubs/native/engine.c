/*
 * Stand-in for the game engine (libdespicablemefree.so), whose native code is not part of this project.
 * It gives every native method of the Java side a plain body: void methods return, int methods return 0
 * (language 0, not loading, no pop-up, not in action phase). Each call except the per-frame render
 * prints its name and arguments on one line to standard error, so a run shows what reached the engine;
 * when ENGINE_LOG names a file, the line is appended there too, for the tests to read.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static FILE *engine_log;
static const char null_str[] = "null";

/* Prints "engine: <name>(<args>)\n", args formatted by fmt, to stderr and to the ENGINE_LOG file. */
static void call(const char *name, const char *fmt, ...)
{
    va_list ap;
    const char *path;
    char *args;
    int n;

    va_start(ap, fmt);
    n = vsnprintf(NULL, 0, fmt, ap);
    va_end(ap);
    if (n < 0 || (args = malloc(n + 1)) == NULL) return;
    va_start(ap, fmt);
    vsnprintf(args, n + 1, fmt, ap);
    va_end(ap);

    pthread_mutex_lock(&lock);
    fprintf(stderr, "engine: %s(%s)\n", name, args);
    if (!engine_log && (path = getenv("ENGINE_LOG")) != NULL) engine_log = fopen(path, "a");
    if (engine_log) {
        fprintf(engine_log, "engine: %s(%s)\n", name, args);
        fflush(engine_log);
    }
    pthread_mutex_unlock(&lock);
    free(args);
}

/* The UTF chars of s, or "null"; give them back with str_done. */
static const char *str(JNIEnv *env, jstring s)
{
    const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    return c ? c : null_str;
}

static void str_done(JNIEnv *env, jstring s, const char *c)
{
    if (c != null_str) (*env)->ReleaseStringUTFChars(env, s, c);
}

/* Methods without parameters: print the call, return nothing or 0. */
#define VOID_CALL(sym, name) \
    JNIEXPORT void JNICALL sym(JNIEnv *env, jclass cls) { call(name, ""); }
#define INT_CALL(sym, name) \
    JNIEXPORT jint JNICALL sym(JNIEnv *env, jclass cls) { call(name, ""); return 0; }

INT_CALL(Java_com_solsatra_android_GAND_GloftHA46_Game_nativeCanInterrupt, "Game.nativeCanInterrupt")
INT_CALL(Java_com_solsatra_android_GAND_GloftHA46_Game_nativeisActionPhase, "Game.nativeisActionPhase")
INT_CALL(Java_com_solsatra_android_GAND_GloftHA46_Game_nativegetLanguage, "Game.nativegetLanguage")
INT_CALL(Java_com_solsatra_android_GAND_GloftHA46_Game_nativeSocialInitDone, "Game.nativeSocialInitDone")
INT_CALL(Java_com_solsatra_android_GAND_GloftHA46_Game_nativeIsInLoadingState, "Game.nativeIsInLoadingState")
INT_CALL(Java_com_solsatra_android_GAND_GloftHA46_Game_nativeIsCRMPopUpShowing, "Game.nativeIsCRMPopUpShowing")
INT_CALL(Java_com_solsatra_android_GAND_GloftHA46_Game_isInteruptByNVSOrRateGame, "Game.isInteruptByNVSOrRateGame")

VOID_CALL(Java_com_solsatra_android_GAND_GloftHA46_Game_nativeRefreshOnlinePlayerData, "Game.nativeRefreshOnlinePlayerData")
VOID_CALL(Java_com_solsatra_android_GAND_GloftHA46_Game_nativecloseCRMPopup, "Game.nativecloseCRMPopup")
VOID_CALL(Java_com_solsatra_android_GAND_GloftHA46_Game_nativeclosegame, "Game.nativeclosegame")
VOID_CALL(Java_com_solsatra_android_GAND_GloftHA46_Game_nativeTracking, "Game.nativeTracking")
VOID_CALL(Java_com_solsatra_android_GAND_GloftHA46_Game_nativeLogTracking, "Game.nativeLogTracking")
VOID_CALL(Java_com_solsatra_android_GAND_GloftHA46_Game_nativelowMemoryDetected, "Game.nativelowMemoryDetected")
VOID_CALL(Java_com_solsatra_android_GAND_GloftHA46_Game_nativeAnonymousEndpointRegistered, "Game.nativeAnonymousEndpointRegistered")
VOID_CALL(Java_com_solsatra_android_GAND_GloftHA46_Game_nativeInit, "Game.nativeInit")
VOID_CALL(Java_com_solsatra_android_GAND_GloftHA46_Game_nativeSetHandleWelcomeScreen, "Game.nativeSetHandleWelcomeScreen")
VOID_CALL(Java_com_solsatra_android_GAND_GloftHA46_Game_nativeSetGameFocusAfterInt, "Game.nativeSetGameFocusAfterInt")
VOID_CALL(Java_com_solsatra_android_GAND_GloftHA46_GameGLSurfaceView_nativeInitMethods, "GameGLSurfaceView.nativeInitMethods")
VOID_CALL(Java_com_solsatra_android_GAND_GloftHA46_GameGLSurfaceView_nativePause, "GameGLSurfaceView.nativePause")
VOID_CALL(Java_com_solsatra_android_GAND_GloftHA46_GameGLSurfaceView_nativeResume, "GameGLSurfaceView.nativeResume")
VOID_CALL(Java_com_solsatra_android_GAND_GloftHA46_GameRenderer_nativeDestroy, "GameRenderer.nativeDestroy")
VOID_CALL(Java_com_solsatra_android_GAND_GloftHA46_GameRenderer_nativeEndProfileBlock, "GameRenderer.nativeEndProfileBlock")
VOID_CALL(Java_com_solsatra_android_GAND_GloftHA46_GameRenderer_nativeStartProfileBlock, "GameRenderer.nativeStartProfileBlock")
VOID_CALL(Java_com_solsatra_android_GAND_GloftHA46_GLUtils_Device_nativeInit, "Device.nativeInit")
VOID_CALL(Java_com_solsatra_android_GAND_GloftHA46_GLUtils_SUtils_nativeInit, "SUtils.nativeInit")
VOID_CALL(Java_com_solsatra_android_GAND_GloftHA46_DataSharing_doNativeInit, "DataSharing.doNativeInit")
VOID_CALL(Java_com_solsatra_GLSocialLib_PlatformAndroid_nativeInit, "PlatformAndroid.nativeInit")
VOID_CALL(Java_com_solsatra_GLSocialLib_facebook_FacebookAndroidGLSocialLib_nativeInit, "FacebookAndroidGLSocialLib.nativeInit")

/* Called every frame: prints nothing. */
JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameRenderer_nativeRender(JNIEnv *env, jclass cls)
{
    (void) env;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeOrientation(JNIEnv *env, jclass cls, jfloat a0, jfloat a1, jfloat a2)
{
    call("Game.nativeOrientation", "%g, %g, %g", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeAccelerator(JNIEnv *env, jclass cls, jfloat x, jfloat y, jfloat z)
{
    call("Game.nativeAccelerator", "%g, %g, %g", x, y, z);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeSetAdsType(JNIEnv *env, jclass cls, jint ads_type)
{
    call("Game.nativeSetAdsType", "%d", ads_type);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeTrackingEventSelectMoreFreeGame(JNIEnv *env, jclass cls, jint downloaded, jint available)
{
    call("Game.nativeTrackingEventSelectMoreFreeGame", "%d, %d", downloaded, available);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeOnKeyDown(JNIEnv *env, jclass cls, jint key_code)
{
    call("Game.nativeOnKeyDown", "%d", key_code);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeOnKeyUp(JNIEnv *env, jclass cls, jint key_code)
{
    call("Game.nativeOnKeyUp", "%d", key_code);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeSplashScreenFunc(JNIEnv *env, jclass cls, jstring message)
{
    const char *message_utf = str(env, message);

    call("Game.nativeSplashScreenFunc", "\"%s\"", message_utf);
    str_done(env, message, message_utf);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeBonus(JNIEnv *env, jclass cls, jint a0, jint a1, jint a2, jstring a3)
{
    const char *s3 = str(env, a3);

    call("Game.nativeBonus", "%d, %d, %d, \"%s\"", a0, a1, a2, s3);
    str_done(env, a3, s3);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeGetInfo(JNIEnv *env, jclass cls, jstring a0, jstring a1, jstring a2, jstring a3)
{
    const char *s0 = str(env, a0), *s1 = str(env, a1), *s2 = str(env, a2), *s3 = str(env, a3);

    call("Game.nativeGetInfo", "\"%s\", \"%s\", \"%s\", \"%s\"", s0, s1, s2, s3);
    str_done(env, a0, s0);
    str_done(env, a1, s1);
    str_done(env, a2, s2);
    str_done(env, a3, s3);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeResumeGameSound(JNIEnv *env, jclass cls, jint mode)
{
    call("Game.nativeResumeGameSound", "%d", mode);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameGLSurfaceView_nativeOnTouch(JNIEnv *env, jclass cls, jint action, jint x, jint y, jint pointer_id)
{
    call("GameGLSurfaceView.nativeOnTouch", "%d, %d, %d, %d", action, x, y, pointer_id);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameGLSurfaceView_nativeUpdateAwardByADS(JNIEnv *env, jclass cls, jint cash, jstring kind)
{
    const char *kind_utf = str(env, kind);

    call("GameGLSurfaceView.nativeUpdateAwardByADS", "%d, \"%s\"", cash, kind_utf);
    str_done(env, kind, kind_utf);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameRenderer_nativeInit(JNIEnv *env, jclass cls, jint manufacturer, jint width, jint height, jstring version)
{
    const char *version_utf = str(env, version);

    call("GameRenderer.nativeInit", "%d, %d, %d, \"%s\"", manufacturer, width, height, version_utf);
    str_done(env, version, version_utf);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameRenderer_nativeResize(JNIEnv *env, jclass cls, jint width, jint height)
{
    call("GameRenderer.nativeResize", "%d, %d", width, height);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GLUtils_NetworkStateReceiver_setConnectionType(JNIEnv *env, jclass cls, jint type)
{
    call("NetworkStateReceiver.setConnectionType", "%d", type);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GLUtils_SUtils_nativeSendKeyboardData(JNIEnv *env, jclass cls, jstring raw, jstring filtered)
{
    const char *raw_utf = str(env, raw), *filtered_utf = str(env, filtered);

    call("SUtils.nativeSendKeyboardData", "\"%s\", \"%s\"", raw_utf, filtered_utf);
    str_done(env, raw, raw_utf);
    str_done(env, filtered, filtered_utf);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_PushNotification_SimplifiedAndroidUtils_nativeSendRegistrationData(JNIEnv *env, jclass cls, jstring token)
{
    const char *token_utf = str(env, token);

    call("SimplifiedAndroidUtils.nativeSendRegistrationData", "\"%s\"", token_utf);
    str_done(env, token, token_utf);
}
