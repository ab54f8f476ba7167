/*
 * Chrome client whose onConsoleMessage always returns true. This marks every JavaScript console
 * message as handled, so the WebView does not log it.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class SilentChromeClient
extends WebChromeClient {
    final SplashScreenActivity activity;

    SilentChromeClient(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }

    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }
}
