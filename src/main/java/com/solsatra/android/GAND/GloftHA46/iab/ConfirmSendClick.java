/*
 * On a dialog button click, builds a Bundle with the item id, purchase key, result data and result
 * info as byte arrays and three integer fields, and hands it to a static method found by
 * reflection; the button index and the stored helper are not used.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;
import android.os.Bundle;

final class ConfirmSendClick implements DialogInterface.OnClickListener {
    final GLOFTHelper helper;

    ConfirmSendClick(final GLOFTHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final Bundle bundle = new Bundle();
        bundle.putInt(InAppBilling.getString(0, 30), 2);
        bundle.putByteArray(InAppBilling.getString(0, 35), (GLOFTHelper.GetItemId() != null) ? GLOFTHelper.GetItemId().getBytes() : null);
        bundle.putByteArray(InAppBilling.getString(0, 38), (GLOFTHelper.purchaseKey != null) ? GLOFTHelper.purchaseKey.getBytes() : null);
        bundle.putByteArray(InAppBilling.getString(0, 42), (InAppBilling.resultData != null) ? InAppBilling.resultData.getBytes() : null);
        bundle.putByteArray(InAppBilling.getString(0, 39), (InAppBilling.resultInfo != null) ? InAppBilling.resultInfo.getBytes() : null);
        bundle.putInt(InAppBilling.getString(0, 32), 1);
        bundle.putInt(InAppBilling.getString(0, 31), 1);
        // Hand the bundle to the callback looked up by reflection
        try {
            // Reflection errors and anything the target throws are caught and dropped, with no
            // retry and no signal to the caller.
            Class.forName(InAppBilling.getString(5, 191)).getMethod(InAppBilling.getString(0, 202), Bundle.class).invoke(null, bundle);
        }
        catch (Exception ex) {
        }
    }
}
