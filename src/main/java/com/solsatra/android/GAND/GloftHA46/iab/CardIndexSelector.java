/*
 * Stores the index the dialog reports for a click into the helper's selectedIndex, which
 * CardPaymentChooser later reads instead of its own which argument.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;

final class CardIndexSelector implements DialogInterface.OnClickListener {
    final GLOFTHelper helper;

    CardIndexSelector(final GLOFTHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        this.helper.selectedIndex = which;
    }
}
