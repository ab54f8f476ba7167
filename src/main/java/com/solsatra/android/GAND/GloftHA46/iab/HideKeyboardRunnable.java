/*
 * Posted when the email check reports code 1. It hides the current layout, moves to state 8, then
 * closes the soft keyboard. The keyboard is closed through the decor view's window token, with
 * flag 0 requesting no special hide behaviour.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardRunnable implements Runnable {
    
    final EmailExistenceCheckRunnable owner;
    
    HideKeyboardRunnable(EmailExistenceCheckRunnable owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
    	this.owner.activity.hideLayout(this.owner.activity.currentLayout);
        this.owner.activity.setState(8);
        final InputMethodManager imm = (InputMethodManager) this.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.owner.activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
