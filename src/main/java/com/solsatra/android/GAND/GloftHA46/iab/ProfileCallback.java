/*
 * Forwards every result, successful or not, to the next callback; only a bundle with a5 equal to 1
 * and a non-null a4 body is parsed into info first.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.os.Bundle;

import java.io.StringReader;

import org.xml.sax.InputSource;

/**
 * Stores a successfully fetched profile feed into its ServerInfo, then hands the result on.
 */
final class ProfileCallback extends BundleCallback {

    final ServerInfo info;
    final BundleCallback next;

    ProfileCallback(ServerInfo info, String userKey, BundleCallback next) {
        this.info = info;
        this.next = next;
    }

    @Override
    public final void onResult(Bundle bundle) {
        String body = bundle.getString("a4");

        if (bundle.getInt("a5") == 1 && body != null) {
            // The body string is wrapped in an InputSource so ServerInfo parses it like any other
            // XML source.
            info.parseSource(new InputSource(new StringReader(body)));
        }

        if (next != null) {
            next.onResult(bundle);
        }
    }
}
