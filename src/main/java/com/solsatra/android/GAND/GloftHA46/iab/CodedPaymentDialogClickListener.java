/*
 * Clicking a button of the dialog builds the same Bundle as the coded cancel listeners and passes
 * it to a static method resolved by reflection. The Bundle holds the current item id, item value,
 * extra data and extra info, the code and detail given at construction, and fixed integer entries.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;
import android.os.Bundle;

import java.lang.reflect.Method;

final class CodedPaymentDialogClickListener implements DialogInterface.OnClickListener {
	private final int code;
	private final String detail;
	final GLOFTHelper helper;

	CodedPaymentDialogClickListener(GLOFTHelper helper, int code, String detail) {
		this.helper = helper;
		this.code = code;
		this.detail = detail;
	}

	/**
	 * The button that was pressed is ignored, so every button sends the same bundle.
	 */
	public final void onClick(DialogInterface dialogInterface, int which) {
		Bundle bundle = new Bundle();
		bundle.putInt(InAppBilling.getString(0, 30), 2);
		bundle.putByteArray(InAppBilling.getString(0, 35), GLOFTHelper.GetItemId() != null ? GLOFTHelper.GetItemId().getBytes() : null);
		bundle.putByteArray(InAppBilling.getString(0, 38), GLOFTHelper.itemValue != null ? GLOFTHelper.itemValue.getBytes() : null);
		bundle.putByteArray(InAppBilling.getString(0, 42), InAppBilling.extraData != null ? InAppBilling.extraData.getBytes() : null);
		bundle.putByteArray(InAppBilling.getString(0, 39), InAppBilling.extraInfo != null ? InAppBilling.extraInfo.getBytes() : null);
		bundle.putInt(InAppBilling.getString(0, 82), code);
		bundle.putByteArray(InAppBilling.getString(0, 83), detail != null ? detail.getBytes() : null);
		bundle.putInt(InAppBilling.getString(0, 32), 1);
		bundle.putInt(InAppBilling.getString(0, 31), 1);
		// Errors from the lookup or the call are caught and dropped.
		try {
			Class<?> c = Class.forName(InAppBilling.getString(5, 191));
			Method m = c.getMethod(InAppBilling.getString(0, 202), Bundle.class);
			m.invoke(null, bundle);
		} catch (Exception e) {
		}
	}
}
