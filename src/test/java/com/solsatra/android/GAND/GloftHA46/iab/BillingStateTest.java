package com.solsatra.android.GAND.GloftHA46.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingStateTest extends IabFlowBaseTest {

    @Test
    public void purchaseStateIsSavedRestoredAndCleared() {
        GLOFTHelper.setRequestId(item);
        InAppBilling.itemId = item;
        InAppBilling.transactionId = "tx1";
        InAppBilling.save(4);
        InAppBilling.saveLastItem(4);

        InAppBilling.itemId = InAppBilling.transactionId = GLOFTHelper.requestId = null;
        InAppBilling.paymentState = 0;
        InAppBilling.init(activity);
        assertEquals(4, InAppBilling.paymentState);
        assertEquals(item, InAppBilling.itemId);
        assertEquals(item, GLOFTHelper.GetItemId());
        assertEquals("tx1", InAppBilling.transactionId);
        assertEquals(item, GLOFTHelper.purchaseKey);
        assertEquals(item, InAppBilling.lastItemId);

        InAppBilling.saveLastItem(7);
        InAppBilling.clear();
        InAppBilling.init(activity);
        assertEquals(0, InAppBilling.paymentState);
        assertNull(InAppBilling.itemId);
        assertNull(InAppBilling.transactionId);
        assertEquals(7, lastState());
        assertEquals(item, InAppBilling.lastItemId);
    }
}
