/*
 * Credits each ad reward that AdServer.retrieveItems parses, passing its amount, type and
 * description on to Game.
 */
package com.solsatra.android.GAND.GloftHA46;

class AdItemsCallback {
    AdItemsCallback() {
    }

    void onReward(int cash, String type, String description) {
        Game.UpdateCashWithAmount(cash, type, description);
    }
}
