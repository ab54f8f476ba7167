package com.solsatra.android.GAND.GloftHA46;

class ItemsCallback {
    final Game game;

    ItemsCallback(Game game) {
        this.game = game;
    }

    void onItems(String rewardsAvailable, String rewardsUser) {
        IGPFreemiumActivity.rewardsAvailable = rewardsAvailable;
        IGPFreemiumActivity.rewardsUser = rewardsUser;
    }
}
