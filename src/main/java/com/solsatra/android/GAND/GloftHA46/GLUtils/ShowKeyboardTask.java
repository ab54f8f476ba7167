/*
 * Puts the given text into the VirtualKeyboard, moves the caret to its end, focuses it and forces
 * the soft keyboard open. It records the previously focused view so that HideKeyboardTask can
 * return focus to it.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardTask implements Runnable
{
    final VirtualKeyboard keyboard;

    final String text;

    final View focused;

    final InputMethodManager imm;

    ShowKeyboardTask(final VirtualKeyboard keyboard, final String text, final View focused, final InputMethodManager imm)
    {
        this.keyboard = keyboard;
        this.text = text;
        this.focused = focused;
        this.imm = imm;
    }

    @Override
    public final void run()
    {
        if (keyboard == null)
            return;

        // the view that had focus gets it back when the keyboard is hidden
        if (focused != keyboard)
            keyboard.anchorView = focused;

        // goes through the numeric filter in onTextChanged, which sends it to native code
        keyboard.setText(text);
        // The caret goes after the last character so that typing appends.
        keyboard.setSelection(keyboard.getText().length());
        keyboard.requestFocus();
        // SHOW_FORCED keeps the keyboard shown until it is hidden explicitly, as HideKeyboardTask
        // does.
        imm.showSoftInput(keyboard, InputMethodManager.SHOW_FORCED);
    }

} // end class ShowKeyboardTask
