/*
 * Starts a purchase once the payment dialog's confirm button is pressed. It selects the current
 * item in the billing profile, runs prepareBilling when the prepare flag is "1", then picks an
 * SMS, credit card, hybrid or WAP purchase by billing type. Unlike PaymentRouteRunnable, it has no
 * other or PayPal branch.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

final class PaymentRouteTask implements Runnable {
	final PaymentButtonClickListener clickListener;

	PaymentRouteTask(PaymentButtonClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public final void run() {
		clickListener.dialogListener.helper.billingProfile.selectItem(InAppBilling.itemId);
		if (clickListener.dialogListener.helper.billingProfile.getPrepareFlag().equals("1"))
			clickListener.dialogListener.helper.prepareBilling();

		if (clickListener.dialogListener.helper.billingProfile.getBillingType().equals(clickListener.dialogListener.helper.smsBillingType))
			clickListener.dialogListener.helper.buySms(InAppBilling.itemId);
		else if (clickListener.dialogListener.helper.billingProfile.getBillingType().equals(clickListener.dialogListener.helper.ccBillingType))
			clickListener.dialogListener.helper.buyCreditCard(InAppBilling.itemId);
		else if (clickListener.dialogListener.helper.billingProfile.getBillingType().equals(clickListener.dialogListener.helper.hybridBillingType)) {
			// For the hybrid type, an item whose value under one key equals a fixed string is
			// bought by credit card; any other value uses the hybrid purchase.
			if (clickListener.dialogListener.helper.billingProfile.getItemValue(InAppBilling.itemId, InAppBilling.getString(0, 102)).equals(InAppBilling.getString(0, 57)))
				clickListener.dialogListener.helper.buyCreditCard(InAppBilling.itemId);
			else
				clickListener.dialogListener.helper.buyHybrid(InAppBilling.itemId);
		} else if (clickListener.dialogListener.helper.billingProfile.getBillingType().equals(clickListener.dialogListener.helper.wapBillingType))
			clickListener.dialogListener.helper.buyWap();
	}
}
