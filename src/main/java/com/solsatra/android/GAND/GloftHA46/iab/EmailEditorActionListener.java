/*
 * Starts an email check when the keyboard's next, done or go action fires in the email field,
 * unless a check is already running. checkingEmail is set before checkEmail is called, so repeated
 * actions do not start a second check. Returning false lets the default editor action still
 * happen.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

final class EmailEditorActionListener implements TextView.OnEditorActionListener {
    
final InAppBillingActivity activity;
    
    EmailEditorActionListener(InAppBillingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || 
            actionId == EditorInfo.IME_ACTION_GO) && !activity.checkingEmail) {
            activity.checkingEmail = true;
            activity.checkEmail(((EditText) v).getText().toString());
        }
        return false;
    }
}
