/*
 * Builds the cancel report with five entries keyed by InAppBilling.getString and passes it to a
 * static one-argument method found by reflection; any failure of that lookup or call is dropped
 * without a trace.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Button of the processing-error dialog that gives the purchase up: the last item is saved as failed
 * and a cancel report is sent, as the other cancel listeners send it.
 */
final class NoTransactionClickListener implements DialogInterface.OnClickListener {
    final BillingDialogTask task;

    NoTransactionClickListener(BillingDialogTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The item is saved before clear is called.
        InAppBilling.saveLastItem(8);
        InAppBilling.clear();
        Bundle bs = new Bundle();
        bs.putInt(InAppBilling.getString(0, 30), 2);
        // A missing item id or request id is stored as a null byte array, not left out.
        bs.putByteArray(InAppBilling.getString(0, 35), task.itemId != null ? task.itemId.getBytes() : null);
        bs.putByteArray(InAppBilling.getString(0, 38), GLOFTHelper.requestId != null ? GLOFTHelper.requestId.getBytes() : null);
        bs.putInt(InAppBilling.getString(0, 32), 1);
        bs.putInt(InAppBilling.getString(0, 31), 1);
        try {
            Class.forName(InAppBilling.getString(5, 191)).getMethod(InAppBilling.getString(0, 202), Bundle.class).invoke(null, bs);
        } catch (Exception e) {
        }
    }
}
