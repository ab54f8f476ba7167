package com.solsatra.android.GAND.GloftHA46;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves the page at url as dir/fileName. Blocking; any failure (no url, HTTP error, I/O) is kept
 * for hasFailed and leaves no file behind.
 */
class HTMLResourceDownloader {
    final String url;
    final String dir;
    final String fileName;
    private boolean failed;

    HTMLResourceDownloader(String url, String dir, String fileName) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
    }

    void download() {
        this.failed = true;
        if (this.url == null) {
            return;
        }
        File file = new File(this.dir, this.fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                return;
            }
            new File(this.dir).mkdirs();
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                this.failed = false;
            } finally {
                out.close();
                in.close();
                if (this.failed) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    boolean hasFailed() {
        return this.failed;
    }
}
