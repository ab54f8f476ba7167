package com.solsatra.android.GAND.GloftHA46;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

final class KeyForwardingWebView
extends WebView {
    final SplashScreenActivity activity;

    public KeyForwardingWebView(SplashScreenActivity splashScreenActivity, Context context) {
        super(context);
        this.activity = splashScreenActivity;
    }

    /**
     * Gamepad A, B, X, Y, L1, R1, Start and Select are taken before the IME and sent to the
     * activity. Other keys take the normal WebView path.
     */
    public final boolean dispatchKeyEventPreIme(KeyEvent keyEvent) {
        switch (keyEvent.getKeyCode()) {
            case 96: 
            case 97: 
            case 99: 
            case 100: 
            case 102: 
            case 103: 
            case 108: 
            case 109: {
                // Action 0 is down and 1 is up. Other actions are consumed without being
                // forwarded.
                if (keyEvent.getAction() == 0) {
                    this.activity.onKeyDown(keyEvent.getKeyCode(), keyEvent);
                } else if (keyEvent.getAction() == 1) {
                    this.activity.onKeyUp(keyEvent.getKeyCode(), keyEvent);
                }
                return true;
            }
        }
        return super.dispatchKeyEventPreIme(keyEvent);
    }
}
