/*
 * Sends a referrer-only tracking report with an empty payload, synchronously on whatever thread
 * runs this task.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

/**
 * Runs on its own thread; TrackingTask drops the report when there is no referrer or it was sent.
 */
final class ReferrerTask implements Runnable
{
    @Override
    public final void run()
    {
        new TrackingTask("", Tracking.TYPE_REFERRER_ONLY).run();
    }

} // end class ReferrerTask
