/*
 * Handles the result dialog's button after the web payment page. It hands the activity's wapId,
 * wapTxId and wapErrorBundle to GLOFTHelper's static setters, asks the instance to process the WAP
 * result, then sets state 50. The three setters run before processWapResult is called.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;

final class WapResultClickListener implements DialogInterface.OnClickListener {
    
final InAppBillingActivity activity;
    
    WapResultClickListener(InAppBillingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	GLOFTHelper.setWAPID(this.activity.wapId);
    	GLOFTHelper.setWAPTxID(this.activity.wapTxId);
    	GLOFTHelper.setWAPErrorBundle(this.activity.wapErrorBundle);
    	GLOFTHelper.GetInstance().processWapResult();
    	this.activity.setState(50);
    }
}
