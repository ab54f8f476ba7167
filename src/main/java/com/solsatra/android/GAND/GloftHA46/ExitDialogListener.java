/*
 * Click listener that calls finish() on Game.instance, whichever dialog button was pressed.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.content.DialogInterface;

final class ExitDialogListener
implements DialogInterface.OnClickListener {
    ExitDialogListener() {
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        Game.instance.finish();
    }
}
