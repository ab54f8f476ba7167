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
        final FakeEditText f = this.field;
        ((Game) f.context).runOnUiThread(new Runnable() {
            public void run() {
                ((InputMethodManager) f.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(f.getWindowToken(), 0);
                f.clearFocus();
            }
        });
    }
}
