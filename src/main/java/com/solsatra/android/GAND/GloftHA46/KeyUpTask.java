package com.solsatra.android.GAND.GloftHA46;

/**
 * Reads Game.lastKeyCode when run, not when created, and passes it to native key-up.
 */
class KeyUpTask implements Runnable {
    KeyUpTask() {
    }

    @Override
    public void run() {
        Game.nativeOnKeyUp(Game.lastKeyCode);
    }
}
