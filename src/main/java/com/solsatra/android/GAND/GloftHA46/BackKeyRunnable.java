/*
 * Closes the soft keyboard for a FakeEditText and clears its focus. The work is posted to the UI
 * thread through the field's context, so it may be started from any thread, but that context must
 * be the Game activity or the cast fails.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class BackKeyRunnable
implements Runnable {
    final FakeEditText field;

    BackKeyRunnable(FakeEditText fakeEditText) {
        this.field = fakeEditText;
    }

    public final void run() {
        final FakeEditText field = this.field;
        ((Game) field.context).runOnUiThread(new Runnable() {
            public void run() {
                ((InputMethodManager) field.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(field.getWindowToken(), 0);
                field.clearFocus();
            }
        });
    }
}
