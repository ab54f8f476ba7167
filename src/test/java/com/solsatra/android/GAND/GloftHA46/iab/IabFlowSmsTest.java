/*
 * Runs an SMS purchase end to end against the local server. In the first test the item is paid
 * before the purchase, so the check after the sent report succeeds and the purchase is stored with
 * no dialog. In the second the send fails, which leads to the error dialog and leaves no pending
 * record.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
public class IabFlowSmsTest extends IabFlowBaseTest {

    @Test
    public void paidSmsPurchaseIsSavedAsDelivered() throws Exception {
        loadProfile("sms");
        supplyCredentials();
        // Paid before buying, so the first check succeeds and no pending dialog appears, as
        // asserted below.
        markPaid(item);
        helper.buySms(item);

        ShadowSmsManager.TextSmsParams sent = awaitSms();
        assertEquals("5555", sent.getDestinationAddress());
        assertTrue(sent.getText(), sent.getText().startsWith("HA46 "));
        reportSent(Activity.RESULT_OK);

        await(() -> lastState() == 7 && pendingState() == -1);
        assertEquals("", GLOFTHelper.getSMSResult());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedSmsEndsInTheErrorDialog() throws Exception {
        loadProfile("sms");
        supplyCredentials();
        helper.buySms(item);
        awaitSms();
        // Reports a generic send failure the way the platform would.
        reportSent(SmsManager.RESULT_ERROR_GENERIC_FAILURE);

        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.iab_str_00e5), title(d));
        assertTrue(shadowOf(d).getMessage().toString().contains("(-4090)"));
        // A failed send saves no pending record and leaves SMS not completed.
        assertEquals(-1, pendingState());
        assertFalse(SMS.isCompleted());
    }
}
