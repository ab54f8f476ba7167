/*
 * init must run first: it sets the activity that prefs() and getStringFormated rely on, creates
 * the GLOFTHelper, and restores the pending purchase and the last item from preferences. save
 * writes the current purchase under a state, and saveLastItem records the finished item under
 * separate keys. clear drops only the pending keys, so the last item outlives it. Writes use
 * apply, so they reach disk asynchronously.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;

/**
 * Entry point of billing and store of the current purchase. The pending purchase is kept in the
 * preferences file "iab" so that a started SMS purchase can be polled again after a restart.
 */
public class InAppBilling {
    static Activity activity;

    // Purchase strings of the report bundle; nothing in the Java code writes them.
    static String orderId, extraData, extraInfo, resultData, resultInfo, purchaseInfo, purchaseExtra;
    static String billingKey, itemValue, lastItemId, lastRequestId, loginId, loginData;

    static String itemId, transactionId, smsResult;
    static volatile int paymentState, paymentType;

    private static Dialog backgroundDialog;

    public static void init(Activity act) {
        activity = act;
        // The helper is created before the restore below, because resuming a pending purchase
        // calls onPaymentCheckFailed on it.
        GLOFTHelper helper = new GLOFTHelper(act);
        SharedPreferences p = prefs();
        paymentState = p.getInt("state", 0);
        itemId = p.getString("item", null);
        transactionId = p.getString("tx", null);
        smsResult = p.getString("sms", null);
        // Restores the request id into all five id fields.
        GLOFTHelper.setRequestId(p.getString("request", null));
        lastItemId = p.getString("lastItem", null);
        lastRequestId = p.getString("lastRequest", null);
        // A purchase left pending after its SMS was sent goes on being polled.
        if (paymentState == 3 && smsResult != null) {
            helper.onPaymentCheckFailed(smsResult);
        }
    }

    /** The text table is not shipped, so every hidden string is null. */
    static String getString(int kind, int index) {
        return null;
    }

    static void save(int state) {
        paymentState = state;
        // All pending keys are rewritten together. A null field is stored through putString(null),
        // which SharedPreferences treats as removing that key.
        prefs().edit().putInt("state", state).putString("item", itemId).putString("tx", transactionId)
                .putString("sms", smsResult).putString("request", GLOFTHelper.requestId).apply();
    }

    static void saveLastItem(int state) {
        lastItemId = GLOFTHelper.GetItemId();
        lastRequestId = GLOFTHelper.requestId;
        prefs().edit().putInt("lastState", state).putString("lastItem", lastItemId)
                .putString("lastRequest", lastRequestId).apply();
    }

    static void clear() {
        prefs().edit().remove("state").remove("item").remove("tx").remove("sms").remove("request").apply();
    }

    static boolean IsInternetAvaliable() {
        // Any connection type other than 0 counts as available.
        return SUtils.CheckConnectionType() != 0;
    }

    static void closeBackgroundDialog() {
        // With no dialog open this does nothing. The field is cleared so that showBackgroundDialog
        // can create a new dialog later.
        if (backgroundDialog != null) {
            backgroundDialog.dismiss();
            backgroundDialog = null;
        }
    }

    /** A blank dialog that keeps the game covered while a purchase runs; back closes it. */
    static void showBackgroundDialog() {
        // At most one background dialog exists at a time, and none is made before init has set the
        // activity.
        if (activity != null && backgroundDialog == null) {
            backgroundDialog = new Dialog(activity);
            backgroundDialog.setCancelable(true);
            backgroundDialog.show();
        }
    }

    private static SharedPreferences prefs() {
        // The "iab" file is opened in MODE_PRIVATE and needs the activity that init sets.
        return activity.getSharedPreferences("iab", Context.MODE_PRIVATE);
    }
}
