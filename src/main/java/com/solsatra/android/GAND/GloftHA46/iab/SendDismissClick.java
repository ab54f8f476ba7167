/*
 * When the view is clicked it closes the listener's dialog, then reports the purchase state: item
 * id, purchase key, result data and info as byte arrays plus three integers in a Bundle, passed to
 * a static method resolved by reflection.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.os.Bundle;
import android.view.View;

final class SendDismissClick implements View.OnClickListener {
    final PaymentDialogShowListener listener;

    SendDismissClick(final PaymentDialogShowListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(final View view) {
        // Dismissal comes first, so the dialog closes even if the reflective send fails, since its
        // errors are swallowed.
        this.listener.dialog.dismiss();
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
            Class.forName(InAppBilling.getString(5, 191)).getMethod(InAppBilling.getString(0, 202), Bundle.class).invoke(null, bundle);
        }
        catch (Exception ex) {
        }
    }
}
