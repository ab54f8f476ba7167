package com.solsatra.android.GAND.GloftHA46;

class KeyDownTask implements Runnable {
    KeyDownTask(Game game) {
    }

    @Override
    public void run() {
        Game.nativeOnKeyDown(Game.lastKeyCode);
    }
}
