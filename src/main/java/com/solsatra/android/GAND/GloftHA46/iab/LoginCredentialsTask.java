/*
 * Logs in through the shared xPlayer on the thread that runs it: after setting user credentials
 * from the InAppBilling string table, it calls login and polls isLoginDone every 50 ms with no
 * timeout. A nonzero last error code waits two seconds and tries again, and both the final failure
 * and a success end by setting the SMS result to an empty string.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import com.solsatra.android.GAND.GloftHA46.GLUtils.Encrypter;
import com.solsatra.android.GAND.GloftHA46.GLUtils.XPlayer;

final class LoginCredentialsTask implements Runnable {
    final GLOFTHelper helper;

    LoginCredentialsTask(final GLOFTHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        int done = 0;
        XPlayer.setUserCreds(InAppBilling.getString(6, 1), InAppBilling.getString(7, 2));
        int attempt = 0;
        // Up to three login attempts; the SMS result is reset either way
        while (done == 0 && attempt < 3) {
            GLOFTHelper.xPlayer.login(InAppBilling.loginId, InAppBilling.loginData, Encrypter.decrypt("T7WxMl1MuYnllpIJnNJtoFD1ENkvNoVcrGXq7CvZ1Oo=").toLowerCase());
            while (!GLOFTHelper.xPlayer.isLoginDone()) {
                try {
                    Thread.sleep(50L);
                }
                catch (Exception ex) {
                }
            }
            if (XPlayer.getLastErrorCode() != 0) {
                try {
                    Thread.sleep(2000L);
                }
                catch (Exception ex) {}
                // Errors on the first two attempts raise attempt to 1 and 2 and loop again; a
                // third error reaches 3 and stops the loop.
                if (++attempt < 3) {
                    continue;
                }
                GLOFTHelper.setSMSResult("");
                done = 1;
            }
            else {
                GLOFTHelper.setSMSResult("");
                done = 1;
            }
        }
    }
}
