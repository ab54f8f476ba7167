/*
 * Cancelling the customize dialog sends the same Bundle as the coded cancel listeners and calls a
 * static method found by reflection. The code and detail come from the CodedPaymentClickListener
 * reached through runnable, task and listener.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;
import android.os.Bundle;

import java.lang.reflect.Method;

final class CustomizeDialogCancelListener implements DialogInterface.OnCancelListener {
	final CustomizeDialogRunnable runnable;

	CustomizeDialogCancelListener(CustomizeDialogRunnable runnable) {
		this.runnable = runnable;
	}

	public final void onCancel(DialogInterface dialogInterface) {
		Bundle bundle = new Bundle();
		bundle.putInt(InAppBilling.getString(0, 30), 2);
		bundle.putByteArray(InAppBilling.getString(0, 35), GLOFTHelper.GetItemId() != null ? GLOFTHelper.GetItemId().getBytes() : null);
		bundle.putByteArray(InAppBilling.getString(0, 38), GLOFTHelper.itemValue != null ? GLOFTHelper.itemValue.getBytes() : null);
		bundle.putByteArray(InAppBilling.getString(0, 42), InAppBilling.extraData != null ? InAppBilling.extraData.getBytes() : null);
		bundle.putByteArray(InAppBilling.getString(0, 39), InAppBilling.extraInfo != null ? InAppBilling.extraInfo.getBytes() : null);
		// The chain runnable.task.listener leads back to the click listener that opened the
		// dialog. The values are therefore the ones that listener was built with.
		bundle.putInt(InAppBilling.getString(0, 82), runnable.task.listener.code);
		bundle.putByteArray(InAppBilling.getString(0, 83), runnable.task.listener.detail != null ? runnable.task.listener.detail.getBytes() : null);
		bundle.putInt(InAppBilling.getString(0, 32), 1);
		bundle.putInt(InAppBilling.getString(0, 31), 1);
		// Any exception from the reflective call is ignored.
		try {
			Class<?> c = Class.forName(InAppBilling.getString(5, 191));
			Method m = c.getMethod(InAppBilling.getString(0, 202), Bundle.class);
			m.invoke(null, bundle);
		} catch (Exception e) {
		}
	}
}
