/*
 * Builds the ad request URL by filling placeholder tokens in the server's urlTemplate with
 * language, country, game and device values, then fetches that URL. The only result it keeps is
 * server.adAvailable, which records whether the response counts as an ad. The built URL stays in
 * the shared server.requestUrl field, so any later reader of that field sees the most recent URL.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.os.Build;

import com.solsatra.android.GAND.GloftHA46.GLUtils.Device;

import java.util.Locale;

final class AdRequestTask
implements Runnable {
    final AdServer server;

    AdRequestTask(AdServer adServer) {
        this.server = adServer;
    }

    public final void run() {
        // For example, manufacturer "LGE" and model "Nexus 5" give "LGE_Nexus 5". The space is
        // removed later by the space-stripping step.
        String deviceName = Build.MANUFACTURER + "_" + Build.MODEL;
        String firmware = Build.VERSION.RELEASE;
        // String.replace is literal and replaces every occurrence of its token. Each step works on
        // the previous result, so a value inserted earlier that contains a later token's text
        // would also be substituted.
        this.server.requestUrl = this.server.urlTemplate.replace("LANGUAGE", AdServer.languageCodes[AdServer.languageIndex]);
        this.server.requestUrl = this.server.requestUrl.replace("COUNTRY", Locale.getDefault().getCountry());
        this.server.requestUrl = this.server.requestUrl.replace("GAME_CODE", AdServer.gameCode);
        this.server.requestUrl = this.server.requestUrl.replace("ANDROIDID", Device.getAndroidId());
        this.server.requestUrl = this.server.requestUrl.replace("UDID", Device.getSerial());
        this.server.requestUrl = this.server.requestUrl.replace("HDIDFV", Device.getHDIDFV());
        this.server.requestUrl = this.server.requestUrl.replace("DEVICE_NAME", deviceName);
        this.server.requestUrl = this.server.requestUrl.replace("FIRMWARE", firmware);
        this.server.requestUrl = this.server.requestUrl.replace("GAMEVERSION", AdServer.gameVersion);
        // Removes every space from the whole URL, including spaces inside inserted values, so
        // "LGE_Nexus 5" becomes "LGE_Nexus5".
        this.server.requestUrl = this.server.requestUrl.replaceAll(" ", "");
        // The flag is appended after stripping, so the URL always ends with "&is_pau=1" or
        // "&is_pau=0" depending on AdServer.isPau.
        this.server.requestUrl = String.valueOf(this.server.requestUrl) + (AdServer.isPau ? "&is_pau=1" : "&is_pau=0");
        String response = AdServer.getHttpResponse(this.server.requestUrl);
        // A null, empty or "0" body all mean no ad. Any other body, whatever its content, sets
        // adAvailable to true.
        if (response == null || response.equals("") || response.equals("0")) {
            this.server.adAvailable = false;
            return;
        }
        this.server.adAvailable = true;
    }
}
