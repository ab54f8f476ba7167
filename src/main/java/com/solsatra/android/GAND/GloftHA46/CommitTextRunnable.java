/*
 * Hands the field's whole textBuffer to the game as committed text, through the static
 * FakeEditText.game.
 */
package com.solsatra.android.GAND.GloftHA46;

final class CommitTextRunnable
implements Runnable {
    final FakeEditText field;

    CommitTextRunnable(FakeEditText fakeEditText) {
        this.field = fakeEditText;
    }

    public final void run() {
        FakeEditText.game.onTextCommitted(this.field.textBuffer.toString());
    }
}
