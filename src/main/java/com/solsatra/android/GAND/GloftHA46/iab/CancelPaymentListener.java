/*
 * Cancelling the dialog packs the current item id, item value, extra data and extra info into a
 * Bundle and passes it to a static method found by reflection. Each is stored as bytes, or as null
 * when unset. Unlike the coded listeners, it adds no code or detail entries.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;
import android.os.Bundle;

import java.lang.reflect.Method;

final class CancelPaymentListener implements DialogInterface.OnCancelListener {
	private final GLOFTHelper helper;

	CancelPaymentListener(GLOFTHelper helper) {
		this.helper = helper;
	}

	public final void onCancel(DialogInterface dialogInterface) {
		Bundle bundle = new Bundle();
		bundle.putInt(InAppBilling.getString(0, 30), 2);
		bundle.putByteArray(InAppBilling.getString(0, 35), GLOFTHelper.GetItemId() != null ? GLOFTHelper.GetItemId().getBytes() : null);
		bundle.putByteArray(InAppBilling.getString(0, 38), GLOFTHelper.itemValue != null ? GLOFTHelper.itemValue.getBytes() : null);
		bundle.putByteArray(InAppBilling.getString(0, 42), InAppBilling.extraData != null ? InAppBilling.extraData.getBytes() : null);
		bundle.putByteArray(InAppBilling.getString(0, 39), InAppBilling.extraInfo != null ? InAppBilling.extraInfo.getBytes() : null);
		bundle.putInt(InAppBilling.getString(0, 32), 1);
		bundle.putInt(InAppBilling.getString(0, 31), 1);
		// Errors from the lookup or the call are caught and ignored, so the cancel stays silent.
		try {
			Class<?> c = Class.forName(InAppBilling.getString(5, 191));
			Method m = c.getMethod(InAppBilling.getString(0, 202), Bundle.class);
			m.invoke(null, bundle);
		} catch (Exception e) {
		}
	}
}
