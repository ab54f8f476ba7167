/*
 * Checks how the SMS payment tasks give up or finish while a purchase stays pending, using
 * IabFlowBaseTest's profile, SMS shadow and check counter. pendingUntilDialog resets the counter
 * and the dialog records, starts a purchase, reports its SMS as sent and waits for the next alert
 * dialog. Each case then checks how many pending checks ran, the final state and what dialog
 * resulted.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.telephony.SmsManager;

import com.solsatra.android.GAND.GloftHA46.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest extends IabFlowBaseTest {

    /**
     * Resets happen before start runs, so checks and the latest dialog reflect only this purchase.
     * The dialog returned is the first alert shown after the SMS is reported, which for the hybrid
     * purchase is an intermediate one.
     */
    private AlertDialog pendingUntilDialog(Runnable start) throws Exception {
        checks = 0;
        ShadowAlertDialog.reset();
        ShadowSmsManager sms = shadowOf(activity.getSystemService(SmsManager.class));
        sms.clearLastSentTextMessageParams();
        start.run();
        awaitSms();
        reportSent(Activity.RESULT_OK);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void pendingLimitsOfTheSmsTasks() throws Exception {
        loadProfile("other");
        supplyCredentials();
        countChecks();

        // SmsCodePaymentTask: five pending confirmations, then dialog 5 with the pending code mapped.
        AlertDialog d = pendingUntilDialog(() -> helper.buyOther());
        assertEquals(5, checks);
        assertEquals(activity.getString(R.string.iab_str_00e5), title(d));
        assertTrue(shadowOf(d).getMessage().toString().contains("(-4080)"));

        // SmsPaymentTask: the transaction id goes by SMS, six pending checks, then failed and dialog 5.
        AlertDialog progress = pendingUntilDialog(() -> helper.buyHybrid(item));
        assertEquals(GLOFTHelper.getSMS_TID(), shadowOf(activity.getSystemService(SmsManager.class)).getLastSentTextMessageParams().getText());
        // Failure shows as a different dialog together with state 8. After six checks the pending
        // record is cleared (-1), as it also is after payment.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != progress && lastState() == 8);
        assertEquals(6, checks);
        assertTrue(!progress.isShowing() && helper.progressDialog == null);
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(d).getMessage().toString().contains("(0)"));
        assertEquals(-1, pendingState());

        // SmsPaymentTask, paid: the checks end with the purchase saved as delivered.
        pendingUntilDialog(() -> {
            helper.buyHybrid(item);
            try {
                // markPaid runs right after buyHybrid so the transaction id it marks is the one
                // just sent. The checked exception is wrapped because a Runnable cannot throw it.
                markPaid(GLOFTHelper.getSMS_TID());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // State 7 with no progress dialog and no pending record means the purchase was saved as
        // delivered.
        await(() -> helper.progressDialog == null && lastState() == 7 && pendingState() == -1);
    }
}
