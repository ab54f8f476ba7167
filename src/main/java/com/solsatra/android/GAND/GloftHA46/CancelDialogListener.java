/*
 * Click listener that cancels the dialog whichever button was pressed, so the dialog's cancel
 * listener also runs.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.content.DialogInterface;

final class CancelDialogListener
implements DialogInterface.OnClickListener {
    CancelDialogListener() {
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
