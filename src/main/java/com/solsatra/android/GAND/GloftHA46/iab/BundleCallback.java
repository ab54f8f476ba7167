/*
 * Its single method is called on the request's worker thread, not on the UI thread.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.os.Bundle;

/**
 * Receives the result of an IABRequestHandler request: "a5" is 1 on success and "a4" holds the
 * answer's body.
 */
abstract class BundleCallback {

    BundleCallback() {
    }

    public abstract void onResult(Bundle bundle);
}
