/*
 * Reports a cancelled dialog by filling a fresh Bundle with the purchase fields as byte arrays and
 * three integers, then calling, by reflection, the static Bundle-taking method that
 * InAppBilling.getString names. The stored helper is not used by the handler.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;
import android.os.Bundle;

final class CancelSendTransaction implements DialogInterface.OnCancelListener {
    final GLOFTHelper helper;

    CancelSendTransaction(
            GLOFTHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Bundle bundle = new Bundle();
        bundle.putInt(InAppBilling.getString(0, 30), 2);
        // Missing values are put as null arrays rather than skipped, so every key is present in
        // the bundle on each call.
        bundle.putByteArray(InAppBilling.getString(0, 35), (GLOFTHelper.GetItemId() != null) ? GLOFTHelper.GetItemId().getBytes() : null);
        bundle.putByteArray(InAppBilling.getString(0, 38), (GLOFTHelper.purchaseKey != null) ? GLOFTHelper.purchaseKey.getBytes() : null);
        bundle.putByteArray(InAppBilling.getString(0, 42), (InAppBilling.resultData != null) ? InAppBilling.resultData.getBytes() : null);
        bundle.putByteArray(InAppBilling.getString(0, 39), (InAppBilling.resultInfo != null) ? InAppBilling.resultInfo.getBytes() : null);
        bundle.putInt(InAppBilling.getString(0, 32), 1);
        bundle.putInt(InAppBilling.getString(0, 31), 1);
        // Hand the bundle to the callback looked up by reflection
        try {
            Class.forName(InAppBilling.getString(5, 191)).getMethod(InAppBilling.getString(0, 202), Bundle.class).invoke(null, bundle);
        } catch (Exception exception) {
        }
    }
}
