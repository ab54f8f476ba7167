/*
 * Puts the field's pendingText into it and moves the cursor to the end; because it changes a view,
 * it belongs on the UI thread.
 */
package com.solsatra.android.GAND.GloftHA46;

final class AppendTextRunnable
implements Runnable {
    final FakeEditText target;

    AppendTextRunnable(FakeEditText target) {
        this.target = target;
    }

    public final void run() {
        this.target.setText(this.target.pendingText);
        this.target.setSelection(this.target.getText().length());
    }
}
