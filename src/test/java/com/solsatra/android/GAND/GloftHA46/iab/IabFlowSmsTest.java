package com.solsatra.android.GAND.GloftHA46.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.SmsManager;

import com.solsatra.android.GAND.GloftHA46.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class IabFlowSmsTest extends IabFlowBaseTest {

    private ShadowSmsManager.TextSmsParams awaitSms() throws Exception {
        ShadowSmsManager sms = shadowOf(activity.getSystemService(SmsManager.class));
        await(() -> sms.getLastSentTextMessageParams() != null);
        return sms.getLastSentTextMessageParams();
    }

    /** What the phone's SMS service does once the message has left (or failed). */
    private void reportSent(int resultCode) {
        activity.getApplicationContext().sendOrderedBroadcast(new Intent(SMS.SENT_ACTION).setPackage(activity.getPackageName()),
                null, null, null, resultCode, null, null);
    }

    @Test
    public void paidSmsPurchaseIsSavedAsDelivered() throws Exception {
        loadProfile("sms");
        supplyCredentials();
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
        reportSent(SmsManager.RESULT_ERROR_GENERIC_FAILURE);

        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.iab_str_00e5), shadowOf(d).getTitle().toString());
        assertTrue(shadowOf(d).getMessage().toString().contains("(-4090)"));
        assertEquals(-1, pendingState());
        assertFalse(SMS.isCompleted());
    }
}
