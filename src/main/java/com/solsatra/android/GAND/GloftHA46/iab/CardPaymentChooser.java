/*
 * Starts the payment flow for the option chosen in a dialog, reading the label at the helper's
 * selectedIndex rather than its which argument, so CardIndexSelector must have stored the choice
 * first.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;

import com.solsatra.android.GAND.GloftHA46.R;
import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftHA46.billing.common.LManager;

final class CardPaymentChooser implements DialogInterface.OnClickListener {
    final GLOFTHelper helper;
    final CharSequence[] items;

    CardPaymentChooser(final GLOFTHelper helper, final CharSequence[] items) {
        this.helper = helper;
        this.items = items;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // A label counts as a card if it contains either card resource string, MASTERCARD or VISA,
        // and only when the credit-card type is enabled in paymentConfig.
        if ((this.items[this.helper.selectedIndex].toString().indexOf(SUtils.getContext().getString(R.string.card1)) >= 0 || this.items[this.helper.selectedIndex].toString().indexOf(SUtils.getContext().getString(R.string.card2)) >= 0 || this.items[this.helper.selectedIndex].toString().indexOf("MASTERCARD") >= 0 || this.items[this.helper.selectedIndex].toString().indexOf("VISA") >= 0) && this.helper.paymentConfig.isPaymentTypeEnabled(this.helper.creditCardPaymentType)) {
            GLOFTHelper.GetItemId();
            this.helper.startCreditCardPayment();
        }
        if (this.items[this.helper.selectedIndex].equals(this.helper.bokuLabel) && this.helper.paymentConfig.isPaymentTypeEnabled(this.helper.bokuPaymentType)) {
            GLOFTHelper.ProcessTransactionBOKU(GLOFTHelper.GetItemId());
        }
        // The checks are separate ifs, not else-ifs; this add-card branch calls
        // LManager.AddNewCreditCard and then starts a card payment without consulting
        // paymentConfig.
        if (this.items[this.helper.selectedIndex].equals(SUtils.getContext().getString(R.string.card_add))) {
            SUtils.getLManager();
            LManager.AddNewCreditCard();
            GLOFTHelper.GetItemId();
            this.helper.startCreditCardPayment();
        }
    }
}
