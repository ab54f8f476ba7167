/*
 * download sets failed first, so an early return or any exception leaves it true; only a complete
 * write clears it. The fetched page is written as UTF-8, any missing directories are created
 * first, and an existing file is overwritten.
 */
package com.solsatra.android.GAND.GloftHA46;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves the page at url as dir/fileName. Blocking; any failure (no url, HTTP error, I/O) is kept
 * for hasFailed.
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
        String page = AdServer.getHttpResponse(this.url);
        // A null response counts as failure, and nothing is written.
        if (page == null) {
            return;
        }
        try {
            new File(this.dir).mkdirs();
            FileOutputStream out = new FileOutputStream(new File(this.dir, this.fileName));
            out.write(page.getBytes("UTF-8"));
            out.close();
            this.failed = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean hasFailed() {
        return this.failed;
    }
}
