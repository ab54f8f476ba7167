/*
 * Runs an email check on the field's current text when the field loses focus and no check is in
 * progress. Unlike the editor-action path, it does not set checkingEmail itself.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.view.View;
import android.widget.EditText;

final class EmailFocusChangeListener implements View.OnFocusChangeListener {
    
final InAppBillingActivity activity;
    
    EmailFocusChangeListener(InAppBillingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        final String email = ((EditText) v).getText().toString();
        if (!hasFocus && !this.activity.checkingEmail) {
            this.activity.checkEmail(email);
        }
    }
}
