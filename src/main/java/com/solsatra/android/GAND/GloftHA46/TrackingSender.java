/*
 * Holds one URL, and run passes it to Game.MygetHttpResponse, so starting it on a thread keeps the
 * request off the caller's thread.
 */
package com.solsatra.android.GAND.GloftHA46;

/**
 * Sends the hit built by Game.trackAndroidHits; the answer is not used.
 */
class TrackingSender implements Runnable {
    private final String url;

    TrackingSender(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        Game.MygetHttpResponse(url);
    }
}
