/*
 * Only writes GameGLSurfaceView's static flags. This class sets inCall but never clears it; the
 * idle state clears only callCheckPending.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Keeps the call flags: while a call rings or runs the renderer holds the sound; once the phone
 * is idle it resumes the sound as soon as the audio mode leaves the call.
 */
class PhoneStateHandler extends PhoneStateListener {
    PhoneStateHandler() {
    }

    @Override
    public void onCallStateChanged(int state, String number) {
        // The caller's number is ignored.
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            GameGLSurfaceView.callCheckPending = false;
        } else {
            GameGLSurfaceView.inCall = true;
            GameGLSurfaceView.callCheckPending = true;
        }
    }
}
