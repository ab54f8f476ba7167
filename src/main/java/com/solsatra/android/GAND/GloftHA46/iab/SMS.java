/*
 * Keeps the send status in static fields, so only one send is tracked at a time: each send resets
 * both flags and the deadline, drops any earlier receiver and registers a new one for the sent
 * broadcast. The PendingIntent given to the SMS manager fires that broadcast, limited to this
 * package, and the receiver unregisters itself after its first report. Callers poll isCompleted
 * and isFail.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;

/**
 * Sends one billing SMS through Android's SMS manager. The sent-status broadcast sets the completed or
 * failed flag; a send that is not reported within the time limit counts as failed, so every wait on
 * these flags ends. The code names no destination: it is the item's "shortcode" in the billing
 * profile, and a missing one fails the send.
 */
final class SMS {
    static final String SENT_ACTION = "com.solsatra.android.GAND.GloftHA46.iab.SMS_SENT";
    /**
     * Counted in milliseconds from the start of send; isFail compares the current time against it.
     */
    private static final long TIME_LIMIT = 60000L;

    private static volatile boolean completed, fail;
    private static volatile long deadline;
    /**
     * Only the newest receiver is held; unregister swaps it to null before unregistering, so each
     * receiver is unregistered at most once.
     */
    private static BroadcastReceiver receiver;

    private final Context context;

    SMS(Context context) {
        this.context = context;
    }

    /** Mode 2, the only one used, sends the transaction id for the current item. */
    void send(int mode) {
        // The mode argument is not read; the item id and text come from GLOFTHelper.
        send(GLOFTHelper.GetItemId(), GLOFTHelper.getSMS_TID());
    }

    void sendKitKat(String itemId, String text) {
        // Both variants end in the same send(String, String).
        send(itemId, text);
    }

    void sendLegacy(String itemId, String text) {
        send(itemId, text);
    }

    void send(String itemId, String text) {
        completed = false;
        fail = false;
        deadline = System.currentTimeMillis() + TIME_LIMIT;
        // The earlier send's receiver is dropped before the new one registers, so its late report
        // cannot set the new flags.
        unregister();
        try {
            GLOFTHelper helper = GLOFTHelper.GetInstance();
            // Without a helper the number is null; sendTextMessage then throws, and the catch
            // marks the send failed.
            String number = helper != null ? helper.billingProfile.getItemValue(itemId, "shortcode") : null;
            final BroadcastReceiver r = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (getResultCode() == Activity.RESULT_OK) {
                        completed = true;
                    } else {
                        fail = true;
                    }
                    unregister();
                }
            };
            receiver = r;
            IntentFilter filter = new IntentFilter(SENT_ACTION);
            // From API 33 the receiver is registered as not exported, so only broadcasts from this
            // app reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(r, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(r, filter);
            }
            Intent sent = new Intent(SENT_ACTION).setPackage(context.getPackageName());
            // Request code 0 with FLAG_UPDATE_CURRENT makes every send reuse one PendingIntent;
            // FLAG_IMMUTABLE gives the mutability flag newer API levels require.
            PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, sent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // From API 31 the manager comes from the context; older levels use getDefault.
            SmsManager manager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? context.getSystemService(SmsManager.class) : SmsManager.getDefault();
            manager.sendTextMessage(number, null, text, sentIntent, null);
        } catch (Exception e) {
            unregister();
            fail = true;
        }
    }

    private void unregister() {
        BroadcastReceiver r = receiver;
        receiver = null;
        if (r != null) {
            try {
                context.unregisterReceiver(r);
            } catch (Exception e) {
            }
        }
    }

    static boolean isCompleted() {
        return completed;
    }

    static boolean isFail() {
        // Example: a send started at time t with no broadcast reads as failed from t plus 60001
        // ms, while fail is still false; once completed is set, the deadline no longer matters.
        return fail || (!completed && System.currentTimeMillis() > deadline);
    }
}
