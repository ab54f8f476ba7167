/*
 * On a dialog button click, starts the credit-card payment again through the helper, whichever
 * button was pressed; the GetItemId result is discarded.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;

final class RetryPaymentClick implements DialogInterface.OnClickListener {
    final GLOFTHelper helper;

    RetryPaymentClick(final GLOFTHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        GLOFTHelper.GetItemId();
        this.helper.startCreditCardPayment();
    }
}
