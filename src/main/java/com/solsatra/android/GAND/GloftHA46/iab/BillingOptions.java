/*
 * Stores a single view id, with 0 meaning nothing has been chosen. Each query compares that id
 * against the two known button ids.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import com.solsatra.android.GAND.GloftHA46.R;

/**
 * The payment option picked on the billing screen with one of its select buttons: the first
 * screen's is the default option, the options screen's first the operator one, any other an
 * alternate one.
 */
final class BillingOptions {

    private int selected;

    void select(int buttonId) {
        selected = buttonId;
    }

    boolean isReady() {
        // 0 is the unset value; Android resource ids are never 0.
        return selected != 0;
    }

    boolean hasDefaultOption() {
        return selected == R.id.iab_00dc;
    }

    boolean hasOperatorOption() {
        return selected == R.id.iab_00e2;
    }

    boolean hasAlternateOption() {
        // True for any chosen id other than the two known buttons. For example, a third select
        // button's id makes this true and the other two false.
        return isReady() && !hasDefaultOption() && !hasOperatorOption();
    }
}
