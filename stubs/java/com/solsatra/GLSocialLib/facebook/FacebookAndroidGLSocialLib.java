/*
 * Stand-in for the social-login library's Facebook sign-in (com.solsatra.GLSocialLib.facebook),
 * which no package registry serves. No sign-in happens: a login result handed back to it is
 * ignored. Only the members the game calls; its native part is in the engine stand-in.
 */
package com.solsatra.GLSocialLib.facebook;

import android.app.Activity;
import android.content.Intent;

public class FacebookAndroidGLSocialLib {
    public FacebookAndroidGLSocialLib(Activity activity, Activity host) {
    }

    public static native void nativeInit();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
