/*
 * Drives XPlayer's asynchronous calls from one thread: each request is started, its done flag
 * polled, and the outcome read from XPlayer's static last-error fields. Errors go to
 * helper.reportError with 5 and a code mapped through GlShopErrorCodes; a successful confirm
 * builds the purchase bundle and passes it to a static method found by reflection. Any exception
 * ends the task silently through the outer catch.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.os.Build;
import android.os.Bundle;

import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftHA46.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftHA46.billing.common.LManager;

/**
 * SMS payment in three stages: request the SMS text, send the SMS, then confirm with the server.
 * It polls and sleeps, so it needs a background thread.
 */
final class SmsCodePaymentTask
implements Runnable {
    final GLOFTHelper helper;
    final String itemId;

    SmsCodePaymentTask(GLOFTHelper helper, String itemId) {
        this.helper = helper;
        this.itemId = itemId;
    }

    @Override
    public final void run() {
        try {
            // Both attempt counters start at 1 and rise only on counted failures, allowing three
            // requests and five confirms.
            int confirmAttempt = 1;
            String smsText = "";
            // received and waiting below work as booleans.
            int received = 0;
            int requestAttempt = 1;
            // Ask the server for the SMS content, up to three attempts
            while (received == 0 && requestAttempt <= 3) {
                // Every attempt sends the same purchaseKey.
                GLOFTHelper.xPlayer.requestSmsCode(GLOFTHelper.purchaseKey);
                // Polls every 50 ms with no time limit.
                while (!GLOFTHelper.xPlayer.isSmsCodeRequestDone()) {
                    try {
                        Thread.sleep(50L);
                    }
                    catch (Exception exception) {
                    }
                }
                if (XPlayer.getLastErrorCode() != 0) {
                    try {
                        Thread.sleep(2000L);
                    }
                    catch (Exception exception) {
                    }
                    // Waits 2 s after each failure. Only the third failure reports an error, and
                    // received then stays 0, so no SMS is sent.
                    if (++requestAttempt > 3) {
                        // Trace: three failed requests raise requestAttempt to 2, 3 and 4, so the
                        // report follows the third, after three 2 s sleeps in all.
                        int errorCode = GlShopErrorCodes.requestErrorCodes.get(XPlayer.getLastErrorCode()).intValue();
                        String errorText = XPlayer.getLastErrorCodeString();
                        this.helper.reportError(5, this.itemId, errorCode, errorText);
                    }
                    continue;
                }
                // On success the SMS text is read from the error string slot.
                smsText = XPlayer.getLastErrorCodeString();
                received = 1;
            }
            if (received != 0) {
                // GLOFTHelper.smsContext is the context the sent-status receiver is registered on.
                SMS sms = new SMS(GLOFTHelper.smsContext);
                // API level 19 and later use the separate send path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Both calls end in the same SMS.send; the item id is read again from
                    // GLOFTHelper, not from this.itemId.
                    sms.sendKitKat(GLOFTHelper.GetItemId(), smsText);
                } else {
                    sms.sendLegacy(GLOFTHelper.GetItemId(), smsText);
                }
                // Spins with no sleep until the send is reported either completed or failed.
                while (!SMS.isCompleted() && !SMS.isFail()) {
                }
                // Reached only once one flag is true; isFail then also covers a send not reported
                // within 60 s.
                if (SMS.isFail()) {
                    // A send failure is reported with the confirm error mapped from 13, and
                    // nothing is confirmed.
                    int errorCode = GlShopErrorCodes.confirmErrorCodes.get(13).intValue();
                    // A send failure is reported with null as the error text.
                    this.helper.reportError(5, this.itemId, errorCode, null);
                } else {
                    int waiting = 1;
                    // Confirm the sent SMS with the server; a pending answer is retried up to five times
                    while (waiting != 0 && confirmAttempt <= 5) {
                        // The SMS text received from the server is sent back with the same
                        // purchase key.
                        GLOFTHelper.xPlayer.confirmSmsPayment(GLOFTHelper.purchaseKey, smsText);
                        while (!GLOFTHelper.xPlayer.isSmsConfirmDone()) {
                            try {
                                Thread.sleep(50L);
                            }
                            catch (Exception exception) {
                            }
                        }
                        // Code -100 skips both branches below. The confirmation is sent again at
                        // once, with no sleep, and the attempt is not counted.
                        if (XPlayer.getLastErrorCode() != 0 && XPlayer.getLastErrorCode() != -100) {
                            try {
                                Thread.sleep(2000L);
                            }
                            catch (Exception exception) {
                            }
                            // Any other non-zero code is reported once and ends confirming.
                            int errorCode = GlShopErrorCodes.confirmErrorCodes.get(XPlayer.getLastErrorCode()).intValue();
                            String errorText = XPlayer.getLastErrorCodeString();
                            this.helper.reportError(5, this.itemId, errorCode, errorText);
                            // With waiting cleared, the continue ends the loop.
                            waiting = 0;
                            continue;
                        }
                        if (XPlayer.getLastErrorCode() != -100) {
                            // Result value 2 is retried after 2 s. After five confirms, all
                            // answered this way, an error is reported, and the 2 s sleep still
                            // runs before the loop ends.
                            if (XPlayer.getLastErrorCodeString().equals(XPlayer.GetResultValue(2))) {
                                // Trace: five answers of result value 2 raise confirmAttempt to 2,
                                // 3, 4, 5 and 6; only the fifth passes 5, reports and clears
                                // waiting.
                                if (++confirmAttempt > 5) {
                                    int errorCode = GlShopErrorCodes.confirmErrorCodes.get(XPlayer.getLastErrorCode()).intValue();
                                    String errorText = XPlayer.getLastErrorCodeString();
                                    this.helper.reportError(5, this.itemId, errorCode, errorText);
                                    waiting = 0;
                                }
                                try {
                                    Thread.sleep(2000L);
                                }
                                catch (Exception exception) {
                                }
                                continue;
                            }
                            // An answer other than result values 0, 1 or 2 resends at once without
                            // counting an attempt.
                            if (!XPlayer.getLastErrorCodeString().equals(XPlayer.GetResultValue(0))
                                    && !XPlayer.getLastErrorCodeString().equals(XPlayer.GetResultValue(1))) {
                                continue;
                            }
                            // The transaction id is cleared after reading, so a later read does
                            // not return it again.
                            String txId = XPlayer.getLastEComTxId();
                            XPlayer.clearLastEComTxId();
                            // Every key comes from InAppBilling.getString; null fields are stored
                            // as null byte arrays.
                            Bundle bundle = new Bundle();
                            bundle.putInt(InAppBilling.getString(0, 30), 2);
                            bundle.putByteArray(InAppBilling.getString(0, 35), GLOFTHelper.GetItemId() != null ? GLOFTHelper.GetItemId().getBytes() : null);
                            bundle.putByteArray(InAppBilling.getString(0, 38), GLOFTHelper.purchaseKey != null ? GLOFTHelper.purchaseKey.getBytes() : null);
                            bundle.putByteArray(InAppBilling.getString(0, 42), InAppBilling.resultData != null ? InAppBilling.resultData.getBytes() : null);
                            // Only this bundle carries the transaction id. It also sets the last
                            // flag to 0, where the cancel bundles use 1.
                            bundle.putByteArray(InAppBilling.getString(0, 41), txId != null ? txId.getBytes() : null);
                            bundle.putByteArray(InAppBilling.getString(0, 39), InAppBilling.resultInfo != null ? InAppBilling.resultInfo.getBytes() : null);
                            bundle.putInt(InAppBilling.getString(0, 32), 1);
                            bundle.putInt(InAppBilling.getString(0, 31), 0);
                            SUtils.getLManager();
                            // The payment type is recorded as 0 before the callback runs.
                            LManager.SaveUserPaymentType(0);
                            // Cleared before the callback, so the loop ends even if the reflected
                            // call throws.
                            waiting = 0;
                            // Hand the bundle to the callback looked up by reflection
                            try {
                                // A failed lookup or call is swallowed, and reportError is not
                                // called for it.
                                Class.forName(InAppBilling.getString(5, 191)).getMethod(InAppBilling.getString(0, 202), Bundle.class).invoke(null, bundle);
                            }
                            catch (Exception exception) {
                            }
                        }
                    }
                }
            }
        }
        catch (Exception exception) {
        }
    }
}
