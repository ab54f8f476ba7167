/*
 * Cancel handler for a dialog that reports to a static method found by reflection, building a
 * Bundle of the item id, purchase key, result data and result info as bytes, plus three integer
 * fields keyed through InAppBilling.getString.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;
import android.os.Bundle;

final class CancelSendPurchase implements DialogInterface.OnCancelListener {
    final GLOFTHelper helper;

    CancelSendPurchase(final GLOFTHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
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
            // The class and method names come from the InAppBilling string table, and any failure
            // to find or invoke them is caught and dropped, so the cancel then has no visible
            // effect.
            Class.forName(InAppBilling.getString(5, 191)).getMethod(InAppBilling.getString(0, 202), Bundle.class).invoke(null, bundle);
        }
        catch (Exception ex) {
        }
    }
}
