/*
 * Runs off the UI thread, started by ThreadLaunchClick, and starts the payment flow matching
 * paymentConfig's current type, comparing it with the helper's primary, secondary, tertiary and
 * other types in that order.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

final class PaymentDispatchTask implements Runnable {
    final ThreadLaunchClick clickListener;

    PaymentDispatchTask(final ThreadLaunchClick clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        // The first equal type wins; the first three flows receive InAppBilling.loginId, and when
        // no type matches nothing starts.
        if (this.clickListener.helper.paymentConfig.getPaymentType().equals(this.clickListener.helper.primaryPaymentType)) {
            this.clickListener.helper.startPrimaryPayment(InAppBilling.loginId);
        } else if (this.clickListener.helper.paymentConfig.getPaymentType().equals(this.clickListener.helper.secondaryPaymentType)) {
            this.clickListener.helper.startSecondaryPayment(InAppBilling.loginId);
        } else if (this.clickListener.helper.paymentConfig.getPaymentType().equals(this.clickListener.helper.tertiaryPaymentType)) {
            this.clickListener.helper.startTertiaryPayment(InAppBilling.loginId);
        } else if (this.clickListener.helper.paymentConfig.getPaymentType().equals(this.clickListener.helper.otherPaymentType)) {
            this.clickListener.helper.startOtherPayment();
        }
    }
}
