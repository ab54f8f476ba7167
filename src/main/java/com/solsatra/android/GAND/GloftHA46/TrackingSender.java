package com.solsatra.android.GAND.GloftHA46;

/**
 * Sends the hit built by Game.trackAndroidHits; the answer is not used.
 */
class TrackingSender implements Runnable {
    TrackingSender() {
    }

    @Override
    public void run() {
        Game.MygetHttpResponse(Game.trackingUrl);
    }
}
