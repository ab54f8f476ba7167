/*
 * Dismiss listener with an empty body; when attached, dismissing the dialog triggers no further
 * action.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.content.DialogInterface;

final class EmptyDismissListener
implements DialogInterface.OnDismissListener {
    EmptyDismissListener() {
    }

    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
