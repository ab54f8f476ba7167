/*
 * Hides the email status icon. GONE also frees the space the icon took in the layout.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.view.View;

final class HideImageRunnable implements Runnable {
    
    final InAppBillingActivity activity;
    
    HideImageRunnable(InAppBillingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        this.activity.emailStatusIcon.setVisibility(View.GONE);
    }
}
