package com.solsatra.android.GAND.GloftHA46.iab;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
                result.putInt("a5", 0);

                try {
                    String body = formData == null ? "" : formData;

                    if (json != null) {
                        body += "&json=" + URLEncoder.encode(json, "UTF-8");
                    }

                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();

                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        byte[] chunk = new byte[4096];
                        int n;

                        while ((n = in.read(chunk)) > 0) {
                            buf.write(chunk, 0, n);
                        }

                        in.close();
                        result.putString("a4", buf.toString("UTF-8"));
                        result.putInt("a5", 1);
                    }

                    conn.disconnect();
                } catch (Exception e) {
                    // a5 stays 0
                }

                if (cb != null) {
                    cb.onResult(result);
                }
            }
        }).start();
    }
}
