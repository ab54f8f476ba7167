/*
 * Runs the same URL build and fetch as AdRequestTask. It then splits the response into offers and
 * checks each one with server.isOfferValid. After setting AdServer.requestDone, it posts at most
 * one dialog to the UI thread. AdErrorDialogTask is posted when there was no response at all
 * (null). OfferUnavailableTask is posted when a response came back but no offer passed the check.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.os.Build;

import com.solsatra.android.GAND.GloftHA46.GLUtils.Device;

import java.util.Locale;

final class AdResponseTask
implements Runnable {
    final AdServer server;

    AdResponseTask(AdServer adServer) {
        this.server = adServer;
    }

    public final void run() {
        String deviceName = Build.MANUFACTURER + "_" + Build.MODEL;
        String firmware = Build.VERSION.RELEASE;
        this.server.requestUrl = this.server.urlTemplate.replace("LANGUAGE", AdServer.languageCodes[AdServer.languageIndex]);
        this.server.requestUrl = this.server.requestUrl.replace("COUNTRY", Locale.getDefault().getCountry());
        this.server.requestUrl = this.server.requestUrl.replace("GAME_CODE", AdServer.gameCode);
        this.server.requestUrl = this.server.requestUrl.replace("ANDROIDID", Device.getAndroidId());
        this.server.requestUrl = this.server.requestUrl.replace("UDID", Device.getSerial());
        this.server.requestUrl = this.server.requestUrl.replace("HDIDFV", Device.getHDIDFV());
        this.server.requestUrl = this.server.requestUrl.replace("DEVICE_NAME", deviceName);
        this.server.requestUrl = this.server.requestUrl.replace("FIRMWARE", firmware);
        this.server.requestUrl = this.server.requestUrl.replace("GAMEVERSION", AdServer.gameVersion);
        this.server.requestUrl = this.server.requestUrl.replaceAll(" ", "");
        this.server.requestUrl = String.valueOf(this.server.requestUrl) + (AdServer.isPau ? "&is_pau=1" : "&is_pau=0");
        String response = AdServer.getHttpResponse(this.server.requestUrl);
        // Reset before parsing, so an empty or "0" response leaves offerValid false rather than
        // the value from an earlier run.
        this.server.offerValid = false;
        if (response == null || response.equals("") || response.equals("0")) {
            this.server.adAvailable = false;
        } else {
            this.server.adAvailable = true;
            // Removes every "FREE:" and then splits on '|', which is escaped because split takes a
            // regex. For example, "FREE:a|b" yields ["a", "b"].
            String[] offers = response.replace("FREE:", "").split("\\|");
            // stop at the first entry the server accepts
            for (int i = 0; i < offers.length; ++i) {
                // offerValid always holds the result for the last offer checked, so it is true
                // only if some offer passed.
                this.server.offerValid = this.server.isOfferValid(offers[i]);
                if (this.server.offerValid) break;
            }
        }
        // Set for every response, including null, and before any dialog is posted.
        AdServer.requestDone = true;
        // Only null reaches the error dialog. An empty or "0" body leaves offerValid false, so it
        // falls through to the offer-unavailable dialog.
        if (response == null) {
            this.server.activity.runOnUiThread(new AdErrorDialogTask(this));
        } else if (!this.server.offerValid) {
            this.server.activity.runOnUiThread(new OfferUnavailableTask(this));
        }
    }
}
