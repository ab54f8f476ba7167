/*
 * Listens to the keyboard's action key for a FakeEditText. DONE or GO hides the keyboard and
 * commits the field's text; any other action is left to the platform.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class EditorActionHandler
implements TextView.OnEditorActionListener {
    final FakeEditText field;

    EditorActionHandler(FakeEditText fakeEditText) {
        this.field = fakeEditText;
    }

    /**
     * DONE (6) and GO (2), the field's two IME actions, commit the text and close the keyboard.
     */
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_GO) {
            // Returning false lets the default handling of other actions go on.
            return false;
        }
        ((InputMethodManager) this.field.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.field.getWindowToken(), 0);
        this.field.commitText();
        // Returning true marks the action as consumed, so the platform does nothing further with
        // it.
        return true;
    }
}
