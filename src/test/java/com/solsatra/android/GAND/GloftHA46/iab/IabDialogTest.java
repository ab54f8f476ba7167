/*
 * Drives GLOFTHelper.showBillingDialog and the purchase paths behind each dialog's buttons, using
 * the "sms" and "hybrid" profiles from IabFlowBaseTest. show opens a dialog type with a fixed
 * error code of -4090 and returns the latest alert. click presses a button. Both then call await
 * with an always-true condition before the caller reads dialog state. Outcomes are read from
 * dialog titles and messages, lastState, the helper's progress dialog and the next started
 * activity.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.solsatra.android.GAND.GloftHA46.GLUtils.Device;
import com.solsatra.android.GAND.GloftHA46.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftHA46.R;
import com.solsatra.android.GAND.GloftHA46.billing.common.LManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class IabDialogTest extends IabFlowBaseTest {
    /**
     * Counted by the XPlayer subclass installed in purchaseDialogButtons.
     */
    private int codeRequests;

    private AlertDialog show(int type) throws Exception {
        helper.showBillingDialog(type, item, -4090, "declined");
        await(() -> true);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog d, int button) throws Exception {
        d.getButton(button).performClick();
        await(() -> true);
    }

    /**
     * Consumes the next started activity and gives its class name, or null if none was started.
     */
    private String startedActivity() {
        Intent i = shadowOf(activity).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void eachDialogTypeShowsItsDialog() throws Exception {
        loadProfile("sms");
        // Pairs of dialog type and expected title resource. Several types share a title, for
        // example 9 and 12, and 5 and 13.
        int[][] titles = { { 1, R.string.iab_str_00ef }, { 2, R.string.iab_str_00e0 }, { 4, R.string.iab_str_00e8 },
                { 5, R.string.iab_str_00e5 }, { 6, R.string.iab_str_00ea }, { 7, R.string.iab_str_00e3 },
                { 9, R.string.iab_str_00f3 }, { 10, R.string.iab_str_0103 }, { 11, R.string.dialog_title },
                { 12, R.string.iab_str_00f3 }, { 13, R.string.iab_str_00e5 }, { 20, R.string.BillingFailed } };
        for (int[] t : titles) {
            AlertDialog d = show(t[0]);
            assertTrue("type " + t[0], d.isShowing());
            assertEquals("type " + t[0], activity.getString(t[1]), title(d));
            d.dismiss();
        }
        assertEquals("Buy Gems for ?", shadowOf(show(2)).getMessage().toString());
        // The type 13 message begins with string iab_str_0115 followed by the error code passed in
        // show.
        assertTrue(shadowOf(show(13)).getMessage().toString().startsWith(activity.getString(R.string.iab_str_0115) + " (-4090)"));
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // Type 3 shows no new alert: the latest alert stays the same object.
        assertSame(last, show(3));
    }

    @Test
    public void purchaseDialogButtons() throws Exception {
        loadProfile("sms");
        // All three static player fields get the same counting player, so whichever one the helper
        // uses is counted.
        GLOFTHelper.xplayer = GLOFTHelper.xPlayer = GLOFTHelper.player = new XPlayer(new Device(activity)) {
            @Override
            public void sendSmsCodeRequest(String requestId) {
                codeRequests++;
                super.sendSmsCodeRequest(requestId);
            }
        };
        AlertDialog purchase = show(2);
        // Neutral opens dialog type 10's title on top while the purchase dialog stays showing.
        purchase.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != purchase);
        assertEquals(activity.getString(R.string.iab_str_0103), title(ShadowAlertDialog.getLatestAlertDialog()));
        assertTrue(purchase.isShowing());

        // Buy routes by the item's billing type (sms); the SMS code requests fail without the
        // hidden client credentials, and the third failure shows dialog 5.
        purchase.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(purchase.isShowing());
        // Buy closes the purchase dialog, and the next dialog shown is not an alert.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title(ShadowAlertDialog.getLatestAlertDialog()).equals(activity.getString(R.string.iab_str_00e5)));
        assertEquals(3, codeRequests);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("(-4020)"));
    }

    @Test
    public void hybridItemRoutesToTheHybridPurchase() throws Exception {
        loadProfile("hybrid");
        show(2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A hybrid purchase sends the transaction id by SMS, and a cancelled send ends with the
        // progress dialog cleared.
        ShadowSmsManager.TextSmsParams sent = awaitSms();
        assertEquals(GLOFTHelper.getSMS_TID(), sent.getText());
        reportSent(Activity.RESULT_CANCELED);
        await(() -> helper.progressDialog == null);
    }

    /**
     * Opens InAppBillingActivity on a pay URL carrying the query, clicks view iab_00d0, then
     * advances the looper clock 5 s so delayed work runs.
     */
    private InAppBillingActivity wapPage(String query) {
        Intent page = new Intent(activity, InAppBillingActivity.class).setData(Uri.parse("http://wap.example/pay?" + query));
        InAppBillingActivity screen = Robolectric.buildActivity(InAppBillingActivity.class, page).setup().get();
        screen.findViewById(R.id.iab_00d0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return screen;
    }

    @Test
    public void wapResultPageEndsThePurchaseOnce() throws Exception {
        InAppBilling.itemId = item;
        int shown = ShadowDialog.getShownDialogs().size();
        InAppBillingActivity paid = wapPage("result=successful&id=tx77");
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        // Running a second result check adds no dialog, so a result page is handled once.
        new WebResultCheckRunnable(paid).run();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // OK on the result dialog sets state 7, shows the iab_str_00f3 dialog and finishes the
        // page.
        assertEquals(7, lastState());
        assertEquals(activity.getString(R.string.iab_str_00f3), title(ShadowAlertDialog.getLatestAlertDialog()));
        assertTrue(paid.isFinishing());

        InAppBilling.itemId = item;
        InAppBillingActivity refused = wapPage("error=declined");
        // The error parameter is copied into wapErrorBundle. Confirming then gives state 8 and the
        // iab_str_00ea dialog.
        assertEquals("declined", refused.wapErrorBundle.getString("error"));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(8, lastState());
        assertEquals(activity.getString(R.string.iab_str_00ea), title(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void errorDialogButtons() throws Exception {
        // Neutral on dialog 5 opens a CustomizeDialog.
        click(show(5), DialogInterface.BUTTON_NEUTRAL);
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomizeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        click(show(6), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(8, lastState());

        // With saved payment type 1, positive on dialog 11 starts InAppBillingActivity.
        LManager.SaveUserPaymentType(1);
        click(show(11), DialogInterface.BUTTON_POSITIVE);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(InAppBillingActivity.class.getName(), startedActivity());
    }

    @Test
    public void cardChooserStartsThePickedPayment() throws Exception {
        // The chooser depends on cardCount. From 0, a two-entry list appears and picking entry 1
        // raises the count to 1 and starts InAppBillingActivity. The next chooser lists card1
        // first, and its entry 1 starts BokuIABActivity instead.
        LManager.cardCount = 0;
        helper.buyCreditCard(item);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, chooser.getListView().getCount());
        shadowOf(chooser).clickOnItem(1);
        await(() -> true);
        click(chooser, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, LManager.cardCount);
        assertEquals(InAppBillingActivity.class.getName(), startedActivity());

        helper.buyCreditCard(item);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != chooser);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.card1), second.getListView().getItemAtPosition(0).toString());
        shadowOf(second).clickOnItem(1);
        await(() -> true);
        click(second, DialogInterface.BUTTON_POSITIVE);
        assertEquals(BokuIABActivity.class.getName(), startedActivity());
    }

    @Test
    public void progressMessageAndNetworkDialogs() throws Exception {
        // With no short code in the profile the SMS fails: the progress dialog closes and dialog 5 shows.
        helper.buyHybrid(item);
        // progressDialog is already set when buyHybrid returns.
        ProgressDialog progress = helper.progressDialog;
        assertTrue(progress.isShowing());
        assertEquals(activity.getString(R.string.iab_please_wait), title(progress));
        await(() -> helper.progressDialog == null && ShadowAlertDialog.getLatestAlertDialog() != progress);
        assertFalse(progress.isShowing());
        assertEquals(activity.getString(R.string.iab_str_00e5), title(ShadowAlertDialog.getLatestAlertDialog()));

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The static ShowDialog(2) shows the SMS error message.
        BokuIABActivity.ShowDialog(2);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertEquals(activity.getString(R.string.dialog_smsError_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        InAppBillingActivity screen = Robolectric.buildActivity(InAppBillingActivity.class).setup().get();
        // ErrorDialogRunnable on the screen shows NetworkError, and its OK button finishes that
        // screen.
        screen.runOnUiThread(new ErrorDialogRunnable(screen));
        AlertDialog network = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.NetworkError), title(network));
        click(network, DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }
}
