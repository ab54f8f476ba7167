/*
 * WebView that catches gamepad buttons before the input method sees them and forwards them to the
 * owning SplashScreenActivity's onKeyDown and onKeyUp. Controller input therefore reaches the
 * activity instead of the page. Every other key goes through normal WebView dispatch.
 */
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
     * The listed buttons are A, B, X, Y, L1, R1, Start and Select. Any key outside this set falls
     * through to the superclass.
     */
    public final boolean dispatchKeyEventPreIme(KeyEvent keyEvent) {
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_BUTTON_A: 
            case KeyEvent.KEYCODE_BUTTON_B: 
            case KeyEvent.KEYCODE_BUTTON_X: 
            case KeyEvent.KEYCODE_BUTTON_Y: 
            case KeyEvent.KEYCODE_BUTTON_L1: 
            case KeyEvent.KEYCODE_BUTTON_R1: 
            case KeyEvent.KEYCODE_BUTTON_START: 
            case KeyEvent.KEYCODE_BUTTON_SELECT: {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    this.activity.onKeyDown(keyEvent.getKeyCode(), keyEvent);
                } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    this.activity.onKeyUp(keyEvent.getKeyCode(), keyEvent);
                }
                // Returns true for any action on these keys, including actions other than down and
                // up, which are consumed without being forwarded.
                return true;
            }
        }
        return super.dispatchKeyEventPreIme(keyEvent);
    }
}
