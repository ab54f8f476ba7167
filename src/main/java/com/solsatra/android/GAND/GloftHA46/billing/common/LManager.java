/*
 * Static state shared by every instance. The saved payment type is volatile so that any thread
 * sees the last write, and cardCount counts up to two.
 */
package com.solsatra.android.GAND.GloftHA46.billing.common;

/**
 * Keeps the user's payment type (0 = none) and the number of saved cards (at most two).
 */
public class LManager {
    private static volatile int userPaymentType;
    public static int cardCount;

    public static void SaveUserPaymentType(int type) {
        userPaymentType = type;
    }

    public static void AddNewCreditCard() {
        if (cardCount < 2) {
            // Further calls leave the count at 2. For example, three calls starting from 0 end at
            // 2.
            cardCount++;
        }
    }

    public String getPaymentType() {
        return Integer.toString(userPaymentType);
    }

    public boolean isPaymentTypeEnabled(String type) {
        // Only null is rejected; any other string, including "", counts as enabled.
        return type != null;
    }
}
