/*
 * Chooses the purchase call by comparing the profile's billing type, in order, with the helper's
 * type fields and then two literal types. The first match wins, and an unmatched type does
 * nothing.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

final class PaymentRouteRunnable implements Runnable {
	final ConfirmPaymentClickListener clickListener;

	PaymentRouteRunnable(ConfirmPaymentClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public final void run() {
		// SMS, credit card and hybrid purchases take InAppBilling.itemId. "wap_other" goes to
		// buyWap like the helper's WAP type. getBillingType must not return null here.
		if (clickListener.helper.billingProfile.getBillingType().equals(clickListener.helper.smsBillingType))
			clickListener.helper.buySms(InAppBilling.itemId);
		else if (clickListener.helper.billingProfile.getBillingType().equals(clickListener.helper.wapBillingType))
			clickListener.helper.buyWap();
		else if (clickListener.helper.billingProfile.getBillingType().equals(clickListener.helper.ccBillingType))
			clickListener.helper.buyCreditCard(InAppBilling.itemId);
		else if (clickListener.helper.billingProfile.getBillingType().equals(clickListener.helper.hybridBillingType))
			clickListener.helper.buyHybrid(InAppBilling.itemId);
		else if (clickListener.helper.billingProfile.getBillingType().equals(clickListener.helper.otherBillingType))
			clickListener.helper.buyOther();
		else if (clickListener.helper.billingProfile.getBillingType().equals("wap_other"))
			clickListener.helper.buyWap();
		else if (clickListener.helper.billingProfile.getBillingType().equals("wap_paypal"))
			clickListener.helper.buyPaypal();
	}
}
