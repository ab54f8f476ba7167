/*
 * Copies the target's textBuffer into the field and then moves the cursor to the end of the new
 * text.
 */
package com.solsatra.android.GAND.GloftHA46;

final class ReplaceTextRunnable
implements Runnable {
    final FakeEditText target;

    ReplaceTextRunnable(FakeEditText target) {
        this.target = target;
    }

    public final void run() {
        this.target.setText(this.target.textBuffer.toString());
        // Reads the length back from getText() after setText, so the cursor lands after the last
        // character that is actually shown.
        this.target.setSelection(this.target.getText().length());
    }
}
