/*
 * Checks the billing web view for a finished payment and, the first time it finds one, records the
 * result and shows the result dialog. A result counts as found when the page contains resultMarker
 * or the URL carries a success id or an error parameter. resultShown stops the dialog from opening
 * twice when this runs repeatedly.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.net.Uri;
import android.os.Bundle;

import com.solsatra.android.GAND.GloftHA46.R;

final class WebResultCheckRunnable implements Runnable {
    
    final InAppBillingActivity activity;
    
    WebResultCheckRunnable(InAppBillingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        this.activity.webView = this.activity.findViewById(R.id.BillingWebView);
        final String currentUrl = this.activity.webView.getUrl();
        // findAll returns the number of resultMarker matches on the page. The URL tests use
        // indexOf > 0, so a pattern found at position 0 does not count.
        final boolean found = this.activity.webView.findAll(this.activity.resultMarker) != 0
                || (currentUrl != null
                && (currentUrl.indexOf("result=successful&id=") > 0 || currentUrl.indexOf("&error=") > 0 || currentUrl
                        .indexOf("?error=") > 0));
        
        if (found && !this.activity.resultShown) {
            this.activity.waitingForResult = false;
            this.activity.resultShown = true;
            // The address carries the result: a successful one its transaction id, a failed one
            // its error, which WapResultClickListener hands on.
            if (currentUrl != null) {
                Uri uri = Uri.parse(currentUrl);
                if (currentUrl.indexOf("result=successful&id=") > 0) {
                    // Without a success match, wapTxId keeps whatever value it had before.
                    this.activity.wapTxId = uri.getQueryParameter("id");
                }
                // An error query value is copied into a new bundle. Without one, wapErrorBundle
                // keeps its earlier value.
                if (uri.getQueryParameter("error") != null) {
                    this.activity.wapErrorBundle = new Bundle();
                    this.activity.wapErrorBundle.putString("error", uri.getQueryParameter("error"));
                }
            }
            // clearHistory drops the web view's back-navigation entries before the result dialog
            // opens.
            this.activity.webView.clearHistory();
            this.activity.resultDialogBuilder.create().show();
        }
    }
}
