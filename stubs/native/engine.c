/*
 * Stand-in for the game engine (libdespicablemefree.so), whose native code is not part of this project.
 * It gives every native method of the Java side a plain body: void methods return, int methods return 0
 * (language 0, not loading, no pop-up, not in action phase). Each call except the per-frame render
 * prints its name and arguments on one line to standard error, so a run shows what reached the engine.
 */
#include <jni.h>
#include <stdio.h>

static void arg_str(JNIEnv *env, jstring s, int last)
{
    const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    fprintf(stderr, "\"%s\"%s", c ? c : "null", last ? "" : ", ");
    if (c) (*env)->ReleaseStringUTFChars(env, s, c);
}

JNIEXPORT jint JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeCanInterrupt(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: Game.nativeCanInterrupt(");
    fprintf(stderr, ")\n");
    return 0;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeOrientation(JNIEnv *env, jclass cls, jfloat a0, jfloat a1, jfloat a2)
{
    fprintf(stderr, "engine: Game.nativeOrientation(");
    fprintf(stderr, "%g, ", a0);
    fprintf(stderr, "%g, ", a1);
    fprintf(stderr, "%g", a2);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeAccelerator(JNIEnv *env, jclass cls, jfloat a0, jfloat a1, jfloat a2)
{
    fprintf(stderr, "engine: Game.nativeAccelerator(");
    fprintf(stderr, "%g, ", a0);
    fprintf(stderr, "%g, ", a1);
    fprintf(stderr, "%g", a2);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeRefreshOnlinePlayerData(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: Game.nativeRefreshOnlinePlayerData(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeSetAdsType(JNIEnv *env, jclass cls, jint a0)
{
    fprintf(stderr, "engine: Game.nativeSetAdsType(");
    fprintf(stderr, "%d", a0);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeTrackingEventSelectMoreFreeGame(JNIEnv *env, jclass cls, jint a0, jint a1)
{
    fprintf(stderr, "engine: Game.nativeTrackingEventSelectMoreFreeGame(");
    fprintf(stderr, "%d, ", a0);
    fprintf(stderr, "%d", a1);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativecloseCRMPopup(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: Game.nativecloseCRMPopup(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeclosegame(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: Game.nativeclosegame(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeOnKeyDown(JNIEnv *env, jclass cls, jint a0)
{
    fprintf(stderr, "engine: Game.nativeOnKeyDown(");
    fprintf(stderr, "%d", a0);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeOnKeyUp(JNIEnv *env, jclass cls, jint a0)
{
    fprintf(stderr, "engine: Game.nativeOnKeyUp(");
    fprintf(stderr, "%d", a0);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeSplashScreenFunc(JNIEnv *env, jclass cls, jstring a0)
{
    fprintf(stderr, "engine: Game.nativeSplashScreenFunc(");
    arg_str(env, a0, 1);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeBonus(JNIEnv *env, jclass cls, jint a0, jint a1, jint a2, jstring a3)
{
    fprintf(stderr, "engine: Game.nativeBonus(");
    fprintf(stderr, "%d, ", a0);
    fprintf(stderr, "%d, ", a1);
    fprintf(stderr, "%d, ", a2);
    arg_str(env, a3, 1);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeTracking(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: Game.nativeTracking(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeLogTracking(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: Game.nativeLogTracking(");
    fprintf(stderr, ")\n");
}

JNIEXPORT jint JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeisActionPhase(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: Game.nativeisActionPhase(");
    fprintf(stderr, ")\n");
    return 0;
}

JNIEXPORT jint JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativegetLanguage(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: Game.nativegetLanguage(");
    fprintf(stderr, ")\n");
    return 0;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativelowMemoryDetected(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: Game.nativelowMemoryDetected(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeAnonymousEndpointRegistered(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: Game.nativeAnonymousEndpointRegistered(");
    fprintf(stderr, ")\n");
}

JNIEXPORT jint JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeSocialInitDone(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: Game.nativeSocialInitDone(");
    fprintf(stderr, ")\n");
    return 0;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeInit(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: Game.nativeInit(");
    fprintf(stderr, ")\n");
}

JNIEXPORT jint JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeIsInLoadingState(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: Game.nativeIsInLoadingState(");
    fprintf(stderr, ")\n");
    return 0;
}

JNIEXPORT jint JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeIsCRMPopUpShowing(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: Game.nativeIsCRMPopUpShowing(");
    fprintf(stderr, ")\n");
    return 0;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeSetHandleWelcomeScreen(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: Game.nativeSetHandleWelcomeScreen(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeGetInfo(JNIEnv *env, jclass cls, jstring a0, jstring a1, jstring a2, jstring a3)
{
    fprintf(stderr, "engine: Game.nativeGetInfo(");
    arg_str(env, a0, 0);
    arg_str(env, a1, 0);
    arg_str(env, a2, 0);
    arg_str(env, a3, 1);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeSetGameFocusAfterInt(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: Game.nativeSetGameFocusAfterInt(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_nativeResumeGameSound(JNIEnv *env, jclass cls, jint a0)
{
    fprintf(stderr, "engine: Game.nativeResumeGameSound(");
    fprintf(stderr, "%d", a0);
    fprintf(stderr, ")\n");
}

JNIEXPORT jint JNICALL Java_com_solsatra_android_GAND_GloftHA46_Game_isInteruptByNVSOrRateGame(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: Game.isInteruptByNVSOrRateGame(");
    fprintf(stderr, ")\n");
    return 0;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameGLSurfaceView_nativeInitMethods(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: GameGLSurfaceView.nativeInitMethods(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameGLSurfaceView_nativeOnTouch(JNIEnv *env, jclass cls, jint a0, jint a1, jint a2, jint a3)
{
    fprintf(stderr, "engine: GameGLSurfaceView.nativeOnTouch(");
    fprintf(stderr, "%d, ", a0);
    fprintf(stderr, "%d, ", a1);
    fprintf(stderr, "%d, ", a2);
    fprintf(stderr, "%d", a3);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameGLSurfaceView_nativePause(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: GameGLSurfaceView.nativePause(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameGLSurfaceView_nativeResume(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: GameGLSurfaceView.nativeResume(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameGLSurfaceView_nativeUpdateAwardByADS(JNIEnv *env, jclass cls, jint a0, jstring a1)
{
    fprintf(stderr, "engine: GameGLSurfaceView.nativeUpdateAwardByADS(");
    fprintf(stderr, "%d, ", a0);
    arg_str(env, a1, 1);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameRenderer_nativeDestroy(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: GameRenderer.nativeDestroy(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameRenderer_nativeEndProfileBlock(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: GameRenderer.nativeEndProfileBlock(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameRenderer_nativeInit(JNIEnv *env, jclass cls, jint a0, jint a1, jint a2, jstring a3)
{
    fprintf(stderr, "engine: GameRenderer.nativeInit(");
    fprintf(stderr, "%d, ", a0);
    fprintf(stderr, "%d, ", a1);
    fprintf(stderr, "%d, ", a2);
    arg_str(env, a3, 1);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameRenderer_nativeRender(JNIEnv *env, jclass cls)
{
    (void) env;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameRenderer_nativeResize(JNIEnv *env, jclass cls, jint a0, jint a1)
{
    fprintf(stderr, "engine: GameRenderer.nativeResize(");
    fprintf(stderr, "%d, ", a0);
    fprintf(stderr, "%d", a1);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GameRenderer_nativeStartProfileBlock(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: GameRenderer.nativeStartProfileBlock(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GLUtils_NetworkStateReceiver_setConnectionType(JNIEnv *env, jclass cls, jint a0)
{
    fprintf(stderr, "engine: NetworkStateReceiver.setConnectionType(");
    fprintf(stderr, "%d", a0);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GLUtils_Device_nativeInit(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: Device.nativeInit(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GLUtils_SUtils_nativeInit(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: SUtils.nativeInit(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_GLUtils_SUtils_nativeSendKeyboardData(JNIEnv *env, jclass cls, jstring a0, jstring a1)
{
    fprintf(stderr, "engine: SUtils.nativeSendKeyboardData(");
    arg_str(env, a0, 0);
    arg_str(env, a1, 1);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_PushNotification_SimplifiedAndroidUtils_nativeSendRegistrationData(JNIEnv *env, jclass cls, jstring a0)
{
    fprintf(stderr, "engine: SimplifiedAndroidUtils.nativeSendRegistrationData(");
    arg_str(env, a0, 1);
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftHA46_DataSharing_doNativeInit(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: DataSharing.doNativeInit(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_GLSocialLib_PlatformAndroid_nativeInit(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: PlatformAndroid.nativeInit(");
    fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL Java_com_solsatra_GLSocialLib_facebook_FacebookAndroidGLSocialLib_nativeInit(JNIEnv *env, jclass cls)
{
    fprintf(stderr, "engine: FacebookAndroidGLSocialLib.nativeInit(");
    fprintf(stderr, ")\n");
}
