/*
 * Turns the user's form input into plain string maps and posts them to the payment view's handler.
 * Each value is run through the given sanitizer, and the map is sent as a message with a fixed
 * code. The static helper builds the signed availability request address through
 * NetworkClient.signedQuery.
 */
package handlers;

import android.net.UrlQuerySanitizer;
import android.os.Handler;

import com.garsafen.mobile.android.ui.BokuView;
import remote.NetworkClient;
import views.ViewElement;

import java.util.HashMap;
import java.util.Map;

public class ResponseHandler {

    /** Message codes posted to the view's handler: user responses added, and updated. */
    public static final int DETAILS_ADDED = 34;
    public static final int DETAILS_UPDATED = 38;

    private final Handler handler;
    private final UrlQuerySanitizer.ValueSanitizer sanitizer;

    public ResponseHandler(BokuView view, Handler handler, UrlQuerySanitizer.ValueSanitizer sanitizer) {

        this.handler = handler;
        this.sanitizer = sanitizer;

    }

    /**
     * The signed availability ("prepare") request.
     */
    public static String buildPrepareCommand(String url, Map<String, String> params, String apiKey) {

        return url + "?" + NetworkClient.signedQuery(params, apiKey);

    }

    public void add(Map<String, ViewElement> payload) {

        // sendToTarget queues the message, so the handler sees the map later on its own looper
        // thread.
        handler.obtainMessage(DETAILS_ADDED, sanitize(payload)).sendToTarget();

    }

    public void update(Map<String, ViewElement> results) {

        handler.obtainMessage(DETAILS_UPDATED, sanitize(results)).sendToTarget();

    }

    private Map<String, String> sanitize(Map<String, ViewElement> elements) {

        // A fresh map is built, so later changes to the caller's map never reach the queued
        // message.
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, ViewElement> e : elements.entrySet()) {
            // A null element passes a null value to the sanitizer, which decides what to store for
            // it.
            String value = e.getValue() == null ? null : e.getValue().getValue();
            values.put(e.getKey(), sanitizer.sanitize(value));
        }
        return values;

    }

}
