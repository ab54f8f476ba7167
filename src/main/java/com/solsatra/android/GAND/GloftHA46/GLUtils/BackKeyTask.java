/*
 * Hides the virtual keyboard whenever it runs, on whichever thread it is posted to.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

final class BackKeyTask implements Runnable
{
    @Override
    public final void run()
    {
        VirtualKeyboard.HideKeyboard();
    }

} // end class BackKeyTask
