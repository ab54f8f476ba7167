/*
 * Polls the result of the stored transaction on this thread, making at most four attempts. A
 * success saves the last item as 7 and clears the billing state; for payment type 2 it also
 * reports the result through a reflective call with a Bundle. For payment type 2, a code-14 answer
 * more than a day after the stored poll time saves 8 and ends polling with dialog 2.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.os.Bundle;
import android.os.Looper;
import android.text.format.DateUtils;

import java.lang.reflect.Method;

import com.solsatra.android.GAND.GloftHA46.R;
import com.solsatra.android.GAND.GloftHA46.GLUtils.Device;
import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftHA46.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftHA46.billing.common.LManager;
import com.solsatra.android.GAND.GloftHA46.billing.common.StringEncrypter;

final class PaymentPollingTask implements Runnable {
	public final void run() {
		// Preparing a Looper lets this thread host Handlers. The Looper.loop call at the end keeps
		// the thread serving messages after polling, so run does not return unless the looper is
		// quit.
		Looper.prepare();
		BokuIABActivity.pollingActive = true;
		// The do-while runs with retries at 3, 2, 1 and 0, so at most four requests are made.
		// waitIndex picks the next short delay.
		int retries = 3, waitIndex = 0;
		boolean paymentProcessed = false;

		do {
			// set when the pending payment is polled again after a short delay instead of the long wait
			boolean shortRetry = false;
			try {
				XPlayer player = new XPlayer(new Device(BokuIABActivity.context));
				XPlayer.setUserCreds(InAppBilling.getString(6, 1), InAppBilling.getString(7, 2));

				// The request carries InAppBilling.transactionId, which SmsPaymentTask sets after
				// its SMS is sent.
				player.sendRequest(0, InAppBilling.getString(0, 203), InAppBilling.transactionId);
				long initialPollTime = 0;
				while (true) {
					if (!player.isRequestComplete()) {
						try {
							Thread.sleep(50);
						} catch (Exception e) {
						}
						long t = System.currentTimeMillis();
						if (t - initialPollTime > 1500L)
							initialPollTime = t;
						continue;
					}

					// For payment type 2, code 14 counts as still pending. With internet and a
					// stored poll time the next wait is short; otherwise the 60 s wait applies.
					if (InAppBilling.paymentType == 2 && XPlayer.getLastErrorCode() == 14) {
						if (InAppBilling.IsInternetAvaliable()) {
							String lastPollTime = SUtils.getPreferenceString(StringEncrypter.getString(R.string.LAST_POLLING_TIME),
									StringEncrypter.getString(R.string.IAB_PREF));
							if (lastPollTime != null) {
								// A stored time that is not a number throws here, and the outer
								// catch then ends the attempt with the 60 s wait.
								long elapsed = System.currentTimeMillis() - Long.parseLong(lastPollTime);

								// After 24 hours the item is saved as 8, the
								// state is cleared and dialog 2 ends the polling.
								if (elapsed > DateUtils.DAY_IN_MILLIS) {
									InAppBilling.saveLastItem(8);
									InAppBilling.paymentType = 0;
									InAppBilling.clear();
									BokuIABActivity.ShowDialog(2);
									paymentProcessed = true;
									BokuIABActivity.pollingActive = false;
									break;
								}
								shortRetry = true;
							}
						}
						break;
					}

					if (XPlayer.getLastErrorCode() != 0) {
						break;
					}
					paymentProcessed = true;
					BokuIABActivity.pollingActive = false;
					// The code is 0 at this point, so 7 is saved, and the integer entry set from
					// it below is 0.
					InAppBilling.saveLastItem(XPlayer.getLastErrorCode() == 0 ? 7 : 8);

					InAppBilling.clear();
					if (InAppBilling.paymentType == 2) {
						Bundle bundle = new Bundle();
						bundle.putInt(InAppBilling.getString(0, 30), 2);
						bundle.putByteArray(InAppBilling.getString(0, 35), InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : null);
						bundle.putByteArray(InAppBilling.getString(0, 38), InAppBilling.itemValue != null ? InAppBilling.itemValue.getBytes() : null);
						bundle.putByteArray(InAppBilling.getString(0, 42), InAppBilling.extraData != null ? InAppBilling.extraData.getBytes() : null);
						bundle.putByteArray(InAppBilling.getString(0, 39), InAppBilling.extraInfo != null ? InAppBilling.extraInfo.getBytes() : null);
						bundle.putInt(InAppBilling.getString(0, 32), 0);
						bundle.putInt(InAppBilling.getString(0, 31), XPlayer.getLastErrorCode() == 0 ? 0 : 2);
						SUtils.getLManager();
						LManager.SaveUserPaymentType(0);
						try {
							Class<?> c = Class.forName(InAppBilling.getString(5, 191));
							Method m = c.getMethod(InAppBilling.getString(0, 202), Bundle.class);
							m.invoke(null, bundle);
						} catch (Exception e) {
						}
					}
					break;
				}
			} catch (Exception e) {
			}

			if (shortRetry) {
				try {
					waitIndex++;
					// The first short retry sleeps retryDelays[0], then [1], [2] and [3]. On
					// reaching 4, waitIndex steps back to 3, so later short retries repeat [3].
					Thread.sleep(BokuIABActivity.retryDelays[waitIndex - 1]);
				} catch (Exception e) {
				}
				if (waitIndex == 4) {
					waitIndex--;
				}
			} else {
				try {
					Thread.sleep(60000);
				} catch (Exception e) {
				}
			}
			// The wait above runs before this check, so even a finished payment sleeps once before
			// the loop ends.
			if (paymentProcessed) {
				break;
			}
			retries--;
		} while (retries >= 0);

		Looper.loop();
	}
}
