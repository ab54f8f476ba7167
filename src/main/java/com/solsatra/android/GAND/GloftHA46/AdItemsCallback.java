package com.solsatra.android.GAND.GloftHA46;

class AdItemsCallback {
    final Game game;

    AdItemsCallback(Game game) {
        this.game = game;
    }

    void onReward(int cash, String type, String description) {
        Game.UpdateCashWithAmount(cash, type, description);
    }
}
