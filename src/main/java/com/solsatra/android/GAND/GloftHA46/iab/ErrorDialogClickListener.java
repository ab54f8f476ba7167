/*
 * Handles the button of the network error dialog built by ErrorDialogRunnable. It sets the owner's
 * activity to state 50, then reports a result bundle to a static method found by reflection. The
 * bundle carries code 2, the item id bytes under two keys, the order id and extra data bytes, and
 * two flags of 1. Null strings become null arrays.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;
import android.os.Bundle;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    
    final ErrorDialogRunnable owner;
    
    ErrorDialogClickListener(ErrorDialogRunnable owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.activity.setState(50);
        
        // Build the result bundle and hand it over through a reflective call
        Bundle data = new Bundle();
        data.putInt(InAppBilling.getString(0, 30), 2);
        data.putByteArray(InAppBilling.getString(0, 35), InAppBilling.itemId == null ? null : InAppBilling.itemId.getBytes());
        data.putByteArray(InAppBilling.getString(0, 38), InAppBilling.itemId == null ? null : InAppBilling.itemId.getBytes());
        data.putByteArray(InAppBilling.getString(0, 42), InAppBilling.orderId == null ? null : InAppBilling.orderId.getBytes());
        data.putByteArray(InAppBilling.getString(0, 39), InAppBilling.extraData == null ? null : InAppBilling.extraData.getBytes());
        data.putInt(InAppBilling.getString(0, 32), 1);
        data.putInt(InAppBilling.getString(0, 31), 1);
        try {
            // Lookup and invoke failures are swallowed, which leaves the state change as the only
            // effect.
            Class.forName(InAppBilling.getString(5, 191)).getMethod(InAppBilling.getString(0, 202), Bundle.class).invoke(null, data);
        } catch (Exception e) { }
    }
}
