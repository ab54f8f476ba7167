/*
 * Reads Game.lastKeyCode when run, not when created, and passes it to native key-down.
 */
package com.solsatra.android.GAND.GloftHA46;

class KeyDownTask implements Runnable {
    KeyDownTask() {
    }

    @Override
    public void run() {
        Game.nativeOnKeyDown(Game.lastKeyCode);
    }
}
