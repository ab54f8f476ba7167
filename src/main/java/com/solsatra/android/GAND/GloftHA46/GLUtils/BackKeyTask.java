package com.solsatra.android.GAND.GloftHA46.GLUtils;

final class BackKeyTask implements Runnable
{
    final VirtualKeyboard keyboard;

    BackKeyTask(final VirtualKeyboard kb)
    {
        keyboard = kb;
    }

    @Override
    public final void run()
    {
        VirtualKeyboard.HideKeyboard();
    }

} // end class BackKeyTask
