/*
 * Stand-in for the social-login library's Android platform class (com.solsatra.GLSocialLib), which
 * no package registry serves. Only the member the game calls; its native part is in the engine
 * stand-in.
 */
package com.solsatra.GLSocialLib;

public class PlatformAndroid {
    public static native void nativeInit();
}
