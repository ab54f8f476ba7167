/*
 * Handles a result bundle: when its a5 flag is 1, it pulls a bracketed, comma-separated id list
 * out of the a4 string and, for each id, rebuilds a request and sends it to the static method
 * found by reflection. Requests reuse one Bundle, starting with the incoming one, and each call's
 * return value becomes the bundle for the next id; missing values become zero-length arrays rather
 * than null.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.os.Bundle;
import android.text.TextUtils;

final class ItemListResultHandler extends BundleCallback {
    final GLOFTHelper helper;

    ItemListResultHandler(
            GLOFTHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onResult(Bundle bundle) {
        if (bundle.getInt("a5") == 1) {
            try {
                String text = bundle.getString("a4");
                int start = TextUtils.indexOf(text, "[");
                int end = TextUtils.indexOf(text, "]");
                // The ids sit between brackets, separated by commas
                if (start >= 0 && end > 0 && end - start > 4) {
                    String[] ids = TextUtils.split(TextUtils.substring(text, start + 1, end), ",");
                    byte[] empty = new String().getBytes();
                    Bundle request = bundle;
                    for (int i = 0; i < ids.length; ++i) {
                        String id = ids[i];
                        request.clear();
                        request.putInt(InAppBilling.getString(0, 30), 8);
                        request.putByteArray(InAppBilling.getString(0, 35), id != null ? id.getBytes() : empty);
                        request.putByteArray(InAppBilling.getString(0, 38), (InAppBilling.billingKey != null) ? InAppBilling.billingKey.getBytes() : empty);
                        request.putByteArray(InAppBilling.getString(0, 42), (InAppBilling.resultData != null) ? InAppBilling.resultData.getBytes() : empty);
                        request.putByteArray(InAppBilling.getString(0, 39), (InAppBilling.resultInfo != null) ? InAppBilling.resultInfo.getBytes() : empty);
                        request.putInt(InAppBilling.getString(0, 32), 2);
                        request.putInt(InAppBilling.getString(0, 31), 3);
                        try {
                            request = (Bundle) Class.forName(InAppBilling.getString(5, 191)).getMethod(InAppBilling.getString(0, 202), Bundle.class).invoke(null, request);
                        }
                        catch (Exception exception) {}
                    }
                }
            }
            catch (Exception exception) {}
        }
    }
}
