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

static void out(const char *fmt, ...)
{
    va_list ap;
    const char *path;

    va_start(ap, fmt);
    vfprintf(stderr, fmt, ap);
    va_end(ap);
    if (!engine_log && (path = getenv("ENGINE_LOG")) != NULL) engine_log = fopen(path, "a");
    if (engine_log) {
        va_start(ap, fmt);
        vfprintf(engine_log, fmt, ap);
        va_end(ap);
        fflush(engine_log);
    }
}

static void arg_str(JNIEnv *env, jstring s, int last)
{
    const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    out("\"%s\"%s", c ? c : "null", last ? "" : ", ");
    if (c) (*env)->ReleaseStringUTFChars(env, s, c);
}

JNIEXPORT jint JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeCanInterrupt(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeCanInterrupt(");
    out(")\n");
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeOrientation(JNIEnv *env, jclass cls, jfloat a0, jfloat a1, jfloat a2)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeOrientation(");
    out("%g, ", a0);
    out("%g, ", a1);
    out("%g", a2);
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeAccelerator(JNIEnv *env, jclass cls, jfloat a0, jfloat a1, jfloat a2)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeAccelerator(");
    out("%g, ", a0);
    out("%g, ", a1);
    out("%g", a2);
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeRefreshOnlinePlayerData(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeRefreshOnlinePlayerData(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeSetAdsType(JNIEnv *env, jclass cls, jint a0)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeSetAdsType(");
    out("%d", a0);
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeTrackingEventSelectMoreFreeGame(JNIEnv *env, jclass cls, jint a0, jint a1)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeTrackingEventSelectMoreFreeGame(");
    out("%d, ", a0);
    out("%d", a1);
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativecloseCRMPopup(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativecloseCRMPopup(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeclosegame(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeclosegame(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeOnKeyDown(JNIEnv *env, jclass cls, jint a0)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeOnKeyDown(");
    out("%d", a0);
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeOnKeyUp(JNIEnv *env, jclass cls, jint a0)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeOnKeyUp(");
    out("%d", a0);
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeSplashScreenFunc(JNIEnv *env, jclass cls, jstring a0)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeSplashScreenFunc(");
    arg_str(env, a0, 1);
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeBonus(JNIEnv *env, jclass cls, jint a0, jint a1, jint a2, jstring a3)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeBonus(");
    out("%d, ", a0);
    out("%d, ", a1);
    out("%d, ", a2);
    arg_str(env, a3, 1);
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeTracking(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeTracking(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeLogTracking(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeLogTracking(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeisActionPhase(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeisActionPhase(");
    out(")\n");
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativegetLanguage(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativegetLanguage(");
    out(")\n");
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativelowMemoryDetected(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativelowMemoryDetected(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeAnonymousEndpointRegistered(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeAnonymousEndpointRegistered(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeSocialInitDone(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeSocialInitDone(");
    out(")\n");
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeInit(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeInit(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeIsInLoadingState(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeIsInLoadingState(");
    out(")\n");
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeIsCRMPopUpShowing(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeIsCRMPopUpShowing(");
    out(")\n");
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeSetHandleWelcomeScreen(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeSetHandleWelcomeScreen(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeGetInfo(JNIEnv *env, jclass cls, jstring a0, jstring a1, jstring a2, jstring a3)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeGetInfo(");
    arg_str(env, a0, 0);
    arg_str(env, a1, 0);
    arg_str(env, a2, 0);
    arg_str(env, a3, 1);
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeSetGameFocusAfterInt(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeSetGameFocusAfterInt(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeResumeGameSound(JNIEnv *env, jclass cls, jint a0)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.nativeResumeGameSound(");
    out("%d", a0);
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_isInteruptByNVSOrRateGame(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: Game.isInteruptByNVSOrRateGame(");
    out(")\n");
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameGLSurfaceView_nativeInitMethods(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: GameGLSurfaceView.nativeInitMethods(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameGLSurfaceView_nativeOnTouch(JNIEnv *env, jclass cls, jint a0, jint a1, jint a2, jint a3)
{
    pthread_mutex_lock(&lock);
    out("engine: GameGLSurfaceView.nativeOnTouch(");
    out("%d, ", a0);
    out("%d, ", a1);
    out("%d, ", a2);
    out("%d", a3);
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameGLSurfaceView_nativePause(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: GameGLSurfaceView.nativePause(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameGLSurfaceView_nativeResume(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: GameGLSurfaceView.nativeResume(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameGLSurfaceView_nativeUpdateAwardByADS(JNIEnv *env, jclass cls, jint a0, jstring a1)
{
    pthread_mutex_lock(&lock);
    out("engine: GameGLSurfaceView.nativeUpdateAwardByADS(");
    out("%d, ", a0);
    arg_str(env, a1, 1);
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameRenderer_nativeDestroy(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: GameRenderer.nativeDestroy(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameRenderer_nativeEndProfileBlock(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: GameRenderer.nativeEndProfileBlock(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameRenderer_nativeInit(JNIEnv *env, jclass cls, jint a0, jint a1, jint a2, jstring a3)
{
    pthread_mutex_lock(&lock);
    out("engine: GameRenderer.nativeInit(");
    out("%d, ", a0);
    out("%d, ", a1);
    out("%d, ", a2);
    arg_str(env, a3, 1);
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameRenderer_nativeRender(JNIEnv *env, jclass cls)
{
    (void) env;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameRenderer_nativeResize(JNIEnv *env, jclass cls, jint a0, jint a1)
{
    pthread_mutex_lock(&lock);
    out("engine: GameRenderer.nativeResize(");
    out("%d, ", a0);
    out("%d", a1);
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameRenderer_nativeStartProfileBlock(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: GameRenderer.nativeStartProfileBlock(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GLUtils_NetworkStateReceiver_setConnectionType(JNIEnv *env, jclass cls, jint a0)
{
    pthread_mutex_lock(&lock);
    out("engine: NetworkStateReceiver.setConnectionType(");
    out("%d", a0);
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GLUtils_Device_nativeInit(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: Device.nativeInit(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GLUtils_SUtils_nativeInit(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: SUtils.nativeInit(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GLUtils_SUtils_nativeSendKeyboardData(JNIEnv *env, jclass cls, jstring a0, jstring a1)
{
    pthread_mutex_lock(&lock);
    out("engine: SUtils.nativeSendKeyboardData(");
    arg_str(env, a0, 0);
    arg_str(env, a1, 1);
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_PushNotification_SimplifiedAndroidUtils_nativeSendRegistrationData(JNIEnv *env, jclass cls, jstring a0)
{
    pthread_mutex_lock(&lock);
    out("engine: SimplifiedAndroidUtils.nativeSendRegistrationData(");
    arg_str(env, a0, 1);
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_DataSharing_doNativeInit(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: DataSharing.doNativeInit(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_GLSocialLib_PlatformAndroid_nativeInit(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: PlatformAndroid.nativeInit(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solsatra_GLSocialLib_facebook_FacebookAndroidGLSocialLib_nativeInit(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    out("engine: FacebookAndroidGLSocialLib.nativeInit(");
    out(")\n");
    pthread_mutex_unlock(&lock);
}
