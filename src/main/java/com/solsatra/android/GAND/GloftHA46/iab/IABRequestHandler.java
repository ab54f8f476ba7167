/*
 * A lazily created singleton, synchronized so that concurrent first calls share one instance. Each
 * sendRequest starts its own thread, builds the form body, posts it through HTTP and always calls
 * back on that same thread.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.os.Bundle;

import com.solsatra.android.GAND.GloftHA46.GLUtils.HTTP;

import java.net.URLEncoder;

/**
 * Posts billing requests on a worker thread and reports each one, failed or not, to its callback:
 * "a5" is 1 when the server answered 200, "a4" is the body.
 */
final class IABRequestHandler {

    private static IABRequestHandler instance;

    static synchronized IABRequestHandler getInstance() {
        if (instance == null) {
            instance = new IABRequestHandler();
        }

        return instance;
    }

    void sendRequest(final String url, final String formData, final String json, final BundleCallback cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle result = new Bundle();
                // a5 is preset to 0, so an exception or a failed request reports failure without
                // any extra step.
                result.putInt("a5", 0);

                try {
                    // A null formData becomes "", so the body then starts with "&json=". For
                    // example, json "{}" gives "&json=%7B%7D".
                    String body = formData == null ? "" : formData;

                    if (json != null) {
                        body += "&json=" + URLEncoder.encode(json, "UTF-8");
                    }

                    HTTP request = new HTTP(url, body);
                    // The request runs synchronously on this worker thread.
                    request.run();

                    if (!request.hasFailed()) {
                        // a4 is written only on success, so a failed result has no body key.
                        result.putString("a4", request.response);
                        result.putInt("a5", 1);
                    }
                } catch (Exception e) {
                    // a5 stays 0
                }

                // The callback may be null, in which case the result is dropped.
                if (cb != null) {
                    cb.onResult(result);
                }
            }
        }).start();
    }
}
