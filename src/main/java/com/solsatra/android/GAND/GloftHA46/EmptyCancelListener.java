/*
 * Cancel listener with an empty body; when attached, cancelling the dialog has no extra effect.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.content.DialogInterface;

final class EmptyCancelListener
implements DialogInterface.OnCancelListener {
    EmptyCancelListener() {
    }

    public final void onCancel(DialogInterface dialogInterface) {
    }
}
