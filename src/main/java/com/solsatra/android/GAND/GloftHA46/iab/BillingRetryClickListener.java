/*
 * Dialog button handler that moves the host's activity to state 50 and then reports a result
 * bundle to a static method found by reflection. The bundle holds integer code 2, the item id
 * bytes under two keys, the order id and extra data bytes, and two flags set to 1. A null string
 * is stored as a null array.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;
import android.os.Bundle;

final class BillingRetryClickListener implements DialogInterface.OnClickListener {
    
    final BillingCallbackHost host;
    
    BillingRetryClickListener(BillingCallbackHost host) {
        this.host = host;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.host.activity.setState(50);
        
        // Build the result bundle and hand it over through a reflective call
        Bundle data = new Bundle();
        data.putInt(InAppBilling.getString(0, 30), 2);
        // getBytes uses the platform's default charset.
        data.putByteArray(InAppBilling.getString(0, 35), InAppBilling.itemId == null ? null : InAppBilling.itemId.getBytes());
        data.putByteArray(InAppBilling.getString(0, 38), InAppBilling.itemId == null ? null : InAppBilling.itemId.getBytes());
        data.putByteArray(InAppBilling.getString(0, 42), InAppBilling.orderId == null ? null : InAppBilling.orderId.getBytes());
        data.putByteArray(InAppBilling.getString(0, 39), InAppBilling.extraData == null ? null : InAppBilling.extraData.getBytes());
        data.putInt(InAppBilling.getString(0, 32), 1);
        data.putInt(InAppBilling.getString(0, 31), 1);
        try {
            // The class and method names are resolved at run time through InAppBilling.getString.
            // Any failure in lookup or invoke is ignored, so the state change above stays in
            // effect and nothing is reported.
            Class.forName(InAppBilling.getString(5, 191)).getMethod(InAppBilling.getString(0, 202), Bundle.class).invoke(null, data);
        } catch (Exception e) { }
    }
}
