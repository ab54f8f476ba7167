/*
 * Hands a dialog button click to a new thread running PaymentDispatchTask, so onClick returns at
 * once while the payment flow is chosen and started.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;

final class ThreadLaunchClick implements DialogInterface.OnClickListener {
    final GLOFTHelper helper;

    ThreadLaunchClick(final GLOFTHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        new Thread(new PaymentDispatchTask(this)).start();
    }
}
