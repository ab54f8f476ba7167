/*
 * Stores the two reward counts from retrieveItems into IGPFreemiumActivity's static fields, where
 * its getters read them.
 */
package com.solsatra.android.GAND.GloftHA46;

class ItemsCallback {
    ItemsCallback() {
    }

    void onItems(String rewardsAvailable, String rewardsUser) {
        IGPFreemiumActivity.rewardsAvailable = rewardsAvailable;
        IGPFreemiumActivity.rewardsUser = rewardsUser;
    }
}
