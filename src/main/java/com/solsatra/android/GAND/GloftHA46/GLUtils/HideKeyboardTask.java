/*
 * Hides the soft keyboard attached to the VirtualKeyboard's window, gives focus back to the view
 * it was opened from, and hides the system bars again.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTask implements Runnable
{
    final VirtualKeyboard keyboard;

    final InputMethodManager imm;

    HideKeyboardTask(final VirtualKeyboard keyboard, final InputMethodManager imm)
    {
        this.keyboard = keyboard;
        this.imm = imm;
    }

    @Override
    public final void run()
    {
        imm.hideSoftInputFromWindow(keyboard.getWindowToken(), 0);

        // ShowKeyboardTask sets anchorView only when another view had focus; when it is null,
        // focus is left where it is.
        if (keyboard.anchorView != null)
            keyboard.anchorView.requestFocus();

        LowProfileListener.ActivateImmersiveMode(VirtualKeyboard.activityRef.get());
    }

} // end class HideKeyboardTask
