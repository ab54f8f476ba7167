/*
 * Forwards a view click to the helper reached through the PaymentDialogShowListener, calling
 * handleAction with action code 10 and the current item id.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.view.View;

final class ItemIdSendClick implements View.OnClickListener {
    final PaymentDialogShowListener listener;

    ItemIdSendClick(final PaymentDialogShowListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(final View view) {
        this.listener.helper.handleAction(10, GLOFTHelper.GetItemId());
    }
}
