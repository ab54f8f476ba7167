/*
 * Waits 200 ms, then pauses the native engine and asks for a garbage collection.
 */
package com.solsatra.android.GAND.GloftHA46;

/**
 * The engine pause for "f800" models, run on its own thread a moment after the GL view paused.
 */
class DelayedPauseTask implements Runnable {
    static final long delayMs = 200;

    DelayedPauseTask() {
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delayMs);
        } catch (InterruptedException e) {
        }
        GameGLSurfaceView.nativePause();
        System.gc();
    }
}
