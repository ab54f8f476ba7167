/*
 * Sends the purchase SMS, then checks its transaction in a loop until it is paid, rejected, or
 * still pending after six answers. Each outcome posts a Dismiss runnable to the UI thread to close
 * the progress dialog and saves the last item state. Every outcome except the paid case reports
 * through helper.reportResult; the paid case saves 7 and reports nothing.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import com.solsatra.android.GAND.GloftHA46.GLUtils.Encrypter;
import com.solsatra.android.GAND.GloftHA46.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftHA46.Game;

final class SmsPaymentTask implements Runnable {
	final GLOFTHelper helper;
	private final String itemId;

	SmsPaymentTask(GLOFTHelper helper, String itemId) {
		this.helper = helper;
		this.itemId = itemId;
	}

	public final void run() {
		try {
			boolean polling = true;
			SMS sms = new SMS(GLOFTHelper.smsContext);
			GLOFTHelper.GetItemId();
			GLOFTHelper.getSMS_TID();
			sms.send(2);
			// Spins without sleeping until SMS reports either completed or failed.
			while (!SMS.isCompleted() && !SMS.isFail())
				continue;
			if (SMS.isFail()) {
				Game.getActivityContext().runOnUiThread(new DismissProgressOnSmsFailure(this));
				helper.reportResult(5, itemId);
			} else {
				// Records state 4 together with the SMS transaction id; transactionId is the value
				// PaymentPollingTask later polls.
				InAppBilling.itemId = GLOFTHelper.itemValue;
				InAppBilling.saveLastItem(4);
				InAppBilling.transactionId = GLOFTHelper.getSMS_TID();
				InAppBilling.save(4);
				int retries = 1;
				// Only the pending answer, GetResultValue(2), counts against the limit; code 0 or
				// -100 with any other unpaid answer repeats the check without counting.
				while (polling && retries <= 6) {
					GLOFTHelper.player.checkTransaction(GLOFTHelper.getSMS_TID());
					while (!GLOFTHelper.player.isCheckComplete())
						try {
							Thread.sleep(50L);
						} catch (Exception e) {
						}
					// An error other than 0 or -100 that is not the pending answer waits 5 s, then
					// saves 8, clears state and reports 5.
					if (XPlayer.getLastErrorCode() != 0 && XPlayer.getLastErrorCode() != -100
							&& !XPlayer.getLastErrorCodeString().equals(XPlayer.GetResultValue(2))) {
						try {
							Thread.sleep(5000L);
						} catch (Exception e) {
						}
						Game.getActivityContext().runOnUiThread(new DismissProgressOnRetryFailure(this));
						InAppBilling.saveLastItem(8);
						InAppBilling.clear();
						helper.reportResult(5, itemId);
						polling = false;
						continue;
					}
					// Code -100 skips this block and rechecks at once, with no pause.
					if (XPlayer.getLastErrorCode() != -100) {
						if (XPlayer.getLastErrorCodeString().equals(XPlayer.GetResultValue(2))) {
							// retries starts at 1 and rises with each pending answer. Five pending
							// answers keep polling with a 5 s pause; the sixth takes retries to 7,
							// which stops polling.
							if (++retries > 6) {
								Game.getActivityContext().runOnUiThread(new DismissProgressOnRetryLimit(this));
								InAppBilling.saveLastItem(8);
								InAppBilling.clear();
								helper.reportResult(5, itemId);
								polling = false;
							}
							try {
								Thread.sleep(5000L);
							} catch (Exception e) {
							}
							continue;
						}
						if (XPlayer.getLastErrorCodeString().equals(Encrypter.decrypt("T7WxMl1MuYnllpIJnNJtoFD1ENkvNoVcrGXq7CvZ1Oo="))) {
							Game.getActivityContext().runOnUiThread(new DismissProgressOnWapError(this));
							helper.reportResult(16, itemId);
							polling = false;
						} else if (XPlayer.getLastErrorCodeString().equals(XPlayer.GetResultValue(0))
								|| XPlayer.getLastErrorCodeString().equals(XPlayer.GetResultValue(1))) {
							// Paid: saved as delivered.
							Game.getActivityContext().runOnUiThread(new DismissProgressOnWapError(this));
							InAppBilling.saveLastItem(7);
							InAppBilling.clear();
							polling = false;
						}
					}
				}
			}
		} catch (Exception exception) {
			// An exception ends the task without dismissing the progress dialog or reporting a
			// result.
			return;
		}
	}
}
