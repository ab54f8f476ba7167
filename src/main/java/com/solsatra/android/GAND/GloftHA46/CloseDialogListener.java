/*
 * Click listener that cancels its dialog on any button press, ignoring which button was pressed.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.content.DialogInterface;

final class CloseDialogListener
implements DialogInterface.OnClickListener {
    CloseDialogListener() {
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
