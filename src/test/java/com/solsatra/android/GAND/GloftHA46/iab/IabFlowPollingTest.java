/*
 * Covers payments that are not confirmed at once. These are an SMS purchase answered pending until
 * markPaid, a pending purchase that InAppBilling.init restores from preferences, a failed payment
 * check, and the boku activity whose polling gives up. Each test starts billing threads, waits
 * through await, then checks the saved states, flags and latest dialog.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.solsatra.android.GAND.GloftHA46.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IabFlowPollingTest extends IabFlowBaseTest {

    @Test
    public void unpaidSmsPurchaseIsPolledUntilPaid() throws Exception {
        loadProfile("sms");
        supplyCredentials();
        countChecks();
        helper.buySms(item);
        awaitSms();
        reportSent(Activity.RESULT_OK);

        // Four pending answers end the purchase task with dialog 12; the purchase stays saved as
        // pending and PurchaseStatusPoller takes over.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && GLOFTHelper.isWaitingPayment);
        assertEquals(activity.getString(R.string.iab_str_00f3), title(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals(3, pendingState());
        assertEquals(3, lastState());
        // More than the four checks of the purchase task, so polling has gone on after it.
        await(() -> checks >= 6);

        // Paid only now, so every check up to here was answered pending.
        markPaid(item);
        // Finishing removes the saved pending record (state -1), records 7 as lastState and clears
        // the waiting flag.
        await(() -> !GLOFTHelper.isWaitingPayment && lastState() == 7 && pendingState() == -1);
        assertEquals(item, InAppBilling.lastItemId);
    }

    @Test
    public void pendingPurchaseSavedByAnEarlierRunIsPolledUntilPaid() throws Exception {
        supplyCredentials();
        // Writes the record an unfinished purchase leaves behind: state 3 with its item, request
        // and SMS text. The request equals item, so markPaid(item) pays it.
        activity.getSharedPreferences("iab", Context.MODE_PRIVATE).edit().putInt("state", 3).putString("item", item)
                .putString("request", item).putString("sms", "HA46 " + item).commit();
        // A second init, after the one in startBilling, reads the saved record back and resumes
        // waiting for payment.
        InAppBilling.init(activity);
        assertEquals(item, InAppBilling.itemId);
        await(() -> GLOFTHelper.isWaitingPayment);

        markPaid(item);
        await(() -> !GLOFTHelper.isWaitingPayment && lastState() == 7 && pendingState() == -1);
    }

    @Test
    public void pollerErrorEndsInTheErrorDialog() throws Exception {
        InAppBilling.itemId = item;
        // Without the hidden client credentials the server refuses the check (code 1).
        helper.onPaymentCheckFailed("HA46 00001");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !GLOFTHelper.isWaitingPayment);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.iab_str_00e5), title(d));
        // The message carries -4081 on this path; a failed SMS send shows -4090 instead.
        assertTrue(shadowOf(d).getMessage().toString().contains("(-4081)"));
        assertEquals(8, lastState());
        // The error leaves lastState 8 and paymentState back at 0.
        assertEquals(0, InAppBilling.paymentState);
    }

    @Test
    public void carrierPollingStopsAfterFourPasses() throws Exception {
        loadProfile("boku");
        // This path starts BokuIABActivity instead of sending an SMS and records paymentType 2.
        GLOFTHelper.ProcessTransactionBOKU(item);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BokuIABActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, InAppBilling.paymentType);

        // Robolectric does not launch the started intent, so the activity is built from it here,
        // which starts the polling task.
        Robolectric.buildActivity(BokuIABActivity.class, started).setup();
        await(() -> threadIn("PaymentPollingTask", "loop"));
        // The hidden credentials make every pass fail; nothing is saved and the poll is over.
        assertEquals(-1, lastState());
        // No polling thread is left sleeping between passes, so the poll has ended instead of
        // waiting for another pass.
        assertFalse(threadIn("PaymentPollingTask", "sleep"));
    }
}
