/*
 * Posted when the email check reports code 0. It sets the status icon to the email_ok drawable and
 * makes it visible, which undoes HideImageRunnable's GONE.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.view.View;

import com.solsatra.android.GAND.GloftHA46.R;

final class ShowIconOkRunnable implements Runnable {
    
    final EmailExistenceCheckRunnable owner;
    
    ShowIconOkRunnable(EmailExistenceCheckRunnable owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
    	this.owner.activity.emailStatusIcon.setImageResource(R.drawable.email_ok);
    	this.owner.activity.emailStatusIcon.setVisibility(View.VISIBLE);
    }
}
