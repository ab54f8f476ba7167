/*
 * One live helper, created by InAppBilling.init and returned by GetInstance, connects billing
 * together. Static fields are shared with the purchase tasks, and instance fields with the dialogs
 * and listeners. Each buy method first calls select, which copies the id into InAppBilling.itemId
 * and all five request-id fields. Most then record the payment type in LManager and hand the work
 * to a new thread, a UI-thread runnable or another activity. The dialog builders only create
 * dialogs; showing happens through showBillingDialog, which posts BillingDialogTask to the UI
 * thread.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.solsatra.android.GAND.GloftHA46.R;
import com.solsatra.android.GAND.GloftHA46.GLUtils.Device;
import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftHA46.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftHA46.billing.common.LManager;

/**
 * Billing controller: starts each payment path, builds the billing dialogs and holds the state the
 * purchase tasks share.
 */
class GLOFTHelper {
    /**
     * Holds the last helper constructed. The static entry points that use it, such as
     * ProcessTransactionBOKU, require the constructor to have run first.
     */
    private static GLOFTHelper instance;

    /**
     * Volatile because worker threads and the UI thread both read and write it.
     */
    static volatile boolean isWaitingPayment;
    // One id under the three names the tasks use.
    static String requestId, purchaseKey, itemValue;
    /**
     * Six waits in milliseconds, from 10 s up to 300 s.
     */
    static long[] retryDelays = { 10000L, 20000L, 30000L, 60000L, 120000L, 300000L };
    /**
     * Uses the application context so that it stays valid after the billing activity closes.
     */
    static Context smsContext;
    // One player under the three names the tasks use; XPlayer keeps its request state static.
    static XPlayer xplayer, xPlayer, player;

    /**
     * Starts as "" rather than null, and is volatile because worker threads set it and read it.
     */
    private static volatile String smsResult = "";
    private static String smsTid;
    private static String wapId, wapTxId;
    private static Bundle wapErrorBundle;

    final Activity activity;
    ProgressDialog progressDialog;
    int selectedIndex;
    final BillingProfile billingProfile = new BillingProfile();
    /**
     * The same object as billingProfile, not a copy, so a selection made through either name
     * affects both.
     */
    final BillingProfile shopItems = billingProfile;
    final LManager paymentConfig = SUtils.getLManager();

    final String smsBillingType = "sms", wapBillingType = "wap", ccBillingType = "cc", hybridBillingType = "hybrid",
            otherBillingType = "other";
    // The values LManager keeps as the user's payment type.
    final String primaryPaymentType = "1", secondaryPaymentType = "2", tertiaryPaymentType = "3", otherPaymentType = "4";
    /**
     * Credit card shares "1" with the primary type and carrier billing shares "3" with the
     * tertiary type. remember parses these strings with Integer.parseInt, so each one must stay a
     * decimal number.
     */
    final String creditCardPaymentType = primaryPaymentType, bokuPaymentType = tertiaryPaymentType;
    final String bokuLabel = "Mobile billing";

    GLOFTHelper(Activity activity) {
        this.activity = activity;
        smsContext = activity.getApplicationContext();
        // Every new helper replaces the player that all the tasks share.
        xplayer = xPlayer = player = new XPlayer(new Device(activity));
        // Set last, so GetInstance only returns a helper whose fields are already filled.
        instance = this;
    }

    static GLOFTHelper GetInstance() {
        return instance;
    }

    static String GetItemId() {
        return InAppBilling.itemId;
    }

    static void setRequestId(String id) {
        // The chained assignment leaves all five fields, two of them in InAppBilling, pointing at
        // the same string, or all null when id is null.
        requestId = purchaseKey = itemValue = InAppBilling.billingKey = InAppBilling.itemValue = id;
    }

    static String getSMS_TID() {
        return smsTid;
    }

    static String getSMSResult() {
        return smsResult;
    }

    static void setSMSResult(String result) {
        smsResult = result;
    }

    static void setWAPID(String id) {
        wapId = id;
    }

    static void setWAPTxID(String id) {
        wapTxId = id;
    }

    static void setWAPErrorBundle(Bundle bundle) {
        wapErrorBundle = bundle;
    }

    static String getStringFormated(int resId, String placeholder, String value) {
        // Requires InAppBilling.activity, which InAppBilling.init sets.
        return getStringFormated(InAppBilling.activity.getString(resId), placeholder, value);
    }

    static String getStringFormated(String text, String placeholder, String value) {
        // Replaces every occurrence, and a null value becomes "". For example, "Got {ITEM}" with a
        // null value gives "Got ". A null text returns null.
        return text == null ? null : text.replace(placeholder, value != null ? value : "");
    }

    /** Carrier billing: BokuIABActivity polls the payment. */
    static void ProcessTransactionBOKU(String id) {
        select(id);
        InAppBilling.paymentType = 2;
        // The payment type is stored before BokuIABActivity starts.
        remember(instance.bokuPaymentType);
        instance.activity.startActivity(new Intent(instance.activity, BokuIABActivity.class));
    }

    private static void select(String id) {
        InAppBilling.itemId = id;
        setRequestId(id);
    }

    private static void remember(String paymentType) {
        // Integer.parseInt throws NumberFormatException on anything that is not a whole decimal
        // number; every payment-type constant above is one.
        LManager.SaveUserPaymentType(Integer.parseInt(paymentType));
    }

    private static void start(Runnable task) {
        // Each call starts a fresh thread, and nothing limits how many run at the same time.
        new Thread(task).start();
    }

    void buySms(String id) {
        select(id);
        remember(secondaryPaymentType);
        start(new PurchaseRetryTask(this, id));
    }

    void buyOther() {
        // buyOther takes no id, so it reuses whichever item is already current.
        select(InAppBilling.itemId);
        remember(otherPaymentType);
        start(new SmsCodePaymentTask(this, InAppBilling.itemId));
    }

    /** SMS carrying a transaction id, which is then checked with the server. */
    void buyHybrid(String id) {
        select(id);
        // The SMS transaction id is the current time in milliseconds. It is set before the task
        // starts, so SmsPaymentTask can read it through getSMS_TID.
        smsTid = Long.toString(System.currentTimeMillis());
        activity.runOnUiThread(new ShowProgressDialogTask(this));
        start(new SmsPaymentTask(this, id));
    }

    /** Lets the user pick a saved card, carrier billing or a new card (CardPaymentChooser). */
    void buyCreditCard(String id) {
        select(id);
        activity.runOnUiThread(() -> {
            // The array holds the saved cards plus two fixed entries. With cardCount 1 it is
            // {card1, Mobile billing, card_add}; with 0 it is only the last two. The loop's
            // card1/card2 choice relies on cardCount never going above 2.
            CharSequence[] items = new CharSequence[LManager.cardCount + 2];
            for (int i = 0; i < LManager.cardCount; i++) {
                items[i] = activity.getString(i == 0 ? R.string.card1 : R.string.card2);
            }
            items[items.length - 2] = bokuLabel;
            items[items.length - 1] = activity.getString(R.string.card_add);
            // Reset to match the preselected item 0, so pressing OK without touching the list
            // means the first entry.
            selectedIndex = 0;
            // The cancel button has no listener and just dismisses the dialog, whereas back goes
            // through CancelPaymentListener.
            new AlertDialog.Builder(activity).setSingleChoiceItems(items, 0, new CardIndexSelector(this))
                    .setPositiveButton(android.R.string.ok, new CardPaymentChooser(this, items))
                    .setNegativeButton(android.R.string.cancel, null).setOnCancelListener(new CancelPaymentListener(this))
                    .show();
        });
    }

    /** The WAP and PayPal paths run on the billing screen's web page. */
    void buyWap() {
        // WAP and PayPal open the same activity without any extras, so the billing screen has to
        // rely on the shared static state.
        activity.startActivity(new Intent(activity, InAppBillingActivity.class));
    }

    void buyPaypal() {
        buyWap();
    }

    void startCreditCardPayment() {
        // The card payment type is stored before the billing screen opens.
        remember(creditCardPaymentType);
        activity.startActivity(new Intent(activity, InAppBillingActivity.class));
    }

    /**
     * loginId is ignored here and in the two methods below.
     */
    void startPrimaryPayment(String loginId) {
        startCreditCardPayment();
    }

    void startSecondaryPayment(String loginId) {
        // Reuses the current item instead of taking an id.
        buySms(InAppBilling.itemId);
    }

    void startTertiaryPayment(String loginId) {
        ProcessTransactionBOKU(InAppBilling.itemId);
    }

    void startOtherPayment() {
        buyOther();
    }

    /** Runs on the purchase's worker thread: logs in before the payment starts. */
    void prepareBilling() {
        // run is called directly, not on a new thread, so the caller is blocked until the login
        // finishes.
        new LoginCredentialsTask(this).run();
    }

    void showBillingDialog(int type, String id, int code, String text) {
        // closeBackgroundDialog runs on the calling thread, before the dialog task is posted.
        InAppBilling.closeBackgroundDialog();
        activity.runOnUiThread(new BillingDialogTask(this, code, text, id, type));
    }

    void showItemDialog(int type, String id) {
        // A code of 0 and a null text mark a dialog that carries no error.
        showBillingDialog(type, id, 0, null);
    }

    void reportError(int type, String id, int code, String text) {
        showBillingDialog(type, id, code, text);
    }

    void reportResult(int type, String payload) {
        // The payload is passed on in the item-id argument.
        showItemDialog(type, payload);
    }

    void onPaymentCheckFailed(String smsCode) {
        // Polling runs on its own thread, seeded with the SMS code.
        start(new PurchaseStatusPoller(this, smsCode));
    }

    void acknowledgeTransaction() {
        start(new ItemRefreshTask(this));
    }

    void refreshItem(String id) {
        // The item is selected before the fetch starts, and ItemListResultHandler receives the
        // fetched profile.
        billingProfile.selectItem(id);
        billingProfile.fetchProfile(new ItemListResultHandler(this));
    }

    /** Action 10 (the purchase dialog's third button) shows the price message, dialog 10. */
    void handleAction(int action, String id) {
        showItemDialog(action, id);
    }

    void processWapResult() {
        // Success needs both conditions. For example, a transaction id that arrives together with
        // an error bundle still takes the failure branch.
        if (wapErrorBundle == null && wapTxId != null) {
            InAppBilling.transactionId = wapTxId;
            // The last item is saved before clear, because clear removes only the pending keys and
            // leaves "lastState", "lastItem" and "lastRequest" in place.
            InAppBilling.saveLastItem(7);
            InAppBilling.clear();
            showItemDialog(9, GetItemId());
        } else {
            InAppBilling.saveLastItem(8);
            InAppBilling.clear();
            showItemDialog(6, GetItemId());
        }
    }

    Dialog getAlertDialog(int titleId, int messageId, DialogInterface.OnClickListener listener, boolean cancelable) {
        // The dialog is only created; the caller decides when to show it.
        return new AlertDialog.Builder(activity).setTitle(titleId).setMessage(messageId)
                .setCancelable(cancelable).setPositiveButton(android.R.string.ok, listener).create();
    }

    /** The purchase dialog: buy, cancel and price buttons, wired by PaymentDialogShowListener. */
    Dialog getDialog(int titleId, String message, DialogInterface.OnClickListener listener, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(titleId).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, null)
                .setNeutralButton(R.string.dialog_title, null).setOnCancelListener(new CancelSendPurchase(this)).create();
        dialog.setOnShowListener(new PaymentDialogShowListener(this, dialog));
        return dialog;
    }

    /** Error with its code; the neutral button opens the customize dialog. */
    Dialog getLargeAlertDialog(int titleId, int messageId, DialogInterface.OnClickListener listener, int code, String text) {
        return new AlertDialog.Builder(activity).setTitle(titleId)
                .setMessage(activity.getString(messageId) + " (" + code + ")" + (text != null ? "\n" + text : ""))
                .setPositiveButton(android.R.string.ok, listener)
                .setNeutralButton(R.string.dialog_title, new CodedPaymentClickListener(this, code, text))
                .setOnCancelListener(new CancelCodedPaymentListener(this, code, text)).create();
    }

    /** Processing error: retry routes the purchase again, the other button gives it up. */
    Dialog getProcessingErrorDialog(int titleId, int messageId, NoTransactionClickListener listener) {
        return new AlertDialog.Builder(activity).setTitle(titleId).setMessage(messageId)
                .setPositiveButton(R.string.BillingRetry, new ConfirmPaymentClickListener(this))
                .setNegativeButton(android.R.string.cancel, listener)
                .setOnCancelListener(new CancelSendTransaction(this)).create();
    }

    Dialog getItemBlockedAlertDialog(int titleId, String message) {
        return new AlertDialog.Builder(activity).setTitle(titleId).setMessage(message)
                .setPositiveButton(android.R.string.ok, new ConfirmSendClick(this))
                .setOnCancelListener(new CancelSendOrder(this)).create();
    }

    Dialog getItemSentAlertDialog(int titleId, int messageId, DialogInterface.OnClickListener listener, String id) {
        return new AlertDialog.Builder(activity).setTitle(titleId)
                .setMessage(getStringFormated(messageId, "{ITEM}", shopItems.getItemValue(id, "name")))
                .setPositiveButton(android.R.string.ok, listener).create();
    }

    /** No billing for this item: offer the user's last payment type again (PaymentDispatchTask). */
    Dialog getNoBillingAlertDialog() {
        return new AlertDialog.Builder(activity).setTitle(R.string.dialog_title).setMessage(R.string.BillingFailed)
                .setPositiveButton(R.string.BillingRetry, new ThreadLaunchClick(this))
                .setOnCancelListener(new CancelPaymentListener(this)).create();
    }

    Dialog getErrorDetailsDialog(int code, String text) {
        return new AlertDialog.Builder(activity).setTitle(R.string.BillingFailed)
                .setMessage(code + (text != null ? "\n" + text : ""))
                .setPositiveButton(android.R.string.ok, new CodedPaymentDialogClickListener(this, code, text))
                .setNeutralButton(R.string.BillingRetry, new RetryPaymentClick(this))
                .setOnCancelListener(new CodedPaymentDialogCancelListener(this, code, text)).create();
    }
}
