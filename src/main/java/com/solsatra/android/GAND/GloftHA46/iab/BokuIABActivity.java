/*
 * Keeps the application context statically for the poller and dialogs, starts PaymentPollingTask
 * on a new thread and finishes at once. retryDelays holds four waits in milliseconds, from 10 s up
 * to 120 s. pollingActive is volatile so that threads see each other's writes.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Carrier billing: starts polling the payment (PaymentPollingTask) and closes. ShowDialog shows the
 * payment message dialog on a thread of its own, since the poller's thread already has a Looper.
 */
public class BokuIABActivity extends Activity {
    static Context context;
    static volatile boolean pollingActive;
    static long[] retryDelays = { 10000L, 30000L, 60000L, 120000L };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the application context rather than the activity, because the activity finishes
        // right after this call.
        context = getApplicationContext();
        new Thread(new PaymentPollingTask()).start();
        finish();
    }

    static void ShowDialog(int id) {
        new Thread(new PaymentMessageDialog(id)).start();
    }
}
