/*
 * The type argument is ignored: every instance gets the same title and the BillingFailed text in a
 * plain TextView.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftHA46.R;

/**
 * The coded error's follow-up dialog. Type 1, the only one used, tells that billing failed; back
 * cancels it, and its cancel listener reports the code.
 */
final class CustomizeDialog extends Dialog {
    CustomizeDialog(Context context, int type) {
        super(context);
        setTitle(R.string.dialog_title);
        // Being cancelable is what lets back reach whatever cancel listener the caller sets.
        setCancelable(true);
        TextView text = new TextView(context);
        text.setText(R.string.BillingFailed);
        setContentView(text);
    }
}
