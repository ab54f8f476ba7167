/*
 * Brings the FakeEditText into the window, makes it visible and focused, and opens the soft
 * keyboard for it. Because it changes views, it must run on the UI thread.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ActivateInputRunnable
implements Runnable {
    final FakeEditText target;

    ActivateInputRunnable(FakeEditText target) {
        this.target = target;
    }

    public final void run() {
        // The field must be in the window, and visible, to take focus and the keyboard.
        if (this.target.getParent() == null) {
            // The getParent check stops a second run from adding the view again, since adding a
            // view that already has a parent throws.
            Game.rootLayout.addView(this.target);
        }
        this.target.setVisibility(View.VISIBLE);
        this.target.requestFocus();
        ((InputMethodManager) this.target.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.target, 0);
    }
}
