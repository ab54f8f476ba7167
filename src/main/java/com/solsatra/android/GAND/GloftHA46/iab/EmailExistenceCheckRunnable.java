/*
 * Background task that asks the account service whether an email exists, waits for the answer, and
 * posts a UI update to the activity. It polls every 50 ms until the request completes or the
 * activity's state becomes 50; in the latter case nothing is written back. Once the request
 * completes, it stores the checked email and clears checkingEmail. It then picks a runnable by the
 * last error code: 0 shows the status icon, 2 sets emailNotFound and shows the icon, and 1 sets
 * emailCheckFailed, hides the layout and closes the keyboard.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import com.solsatra.android.GAND.GloftHA46.GLUtils.Device;
import com.solsatra.android.GAND.GloftHA46.GLUtils.XPlayer;

final class EmailExistenceCheckRunnable implements Runnable {
    
final InAppBillingActivity activity;
    
    final String email;
    
    EmailExistenceCheckRunnable(InAppBillingActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }
    
    @Override
    public final void run() {
        try {
            final Device device = new Device(InAppBillingActivity.appContext);
            final XPlayer accountInterface = new XPlayer(device);
            // Credentials are set through a static call before the request is sent.
            XPlayer.setUserCreds(InAppBilling.getString(6, 1), InAppBilling.getString(7, 2));
            XPlayer.sendEmailExistRequest(this.email);
            long lastTick = 0L;
            // Poll until the request completes or the activity is exiting
            while (!accountInterface.isRequestComplete() && this.activity.currentState != 50) {
                try {
                    Thread.sleep(50L);
                } catch (Exception e) {
                }
                if (System.currentTimeMillis() - lastTick > 1500L) {
                    lastTick = System.currentTimeMillis();
                }
            }
            // This repeats the loop's state test because the loop also ends when the state turns
            // 50. On that path checkingEmail stays true.
            if (this.activity.currentState != 50) {
                this.activity.checkedEmail = this.email;
                this.activity.checkingEmail = false;
                Runnable uiUpdate = null;
                if (XPlayer.getLastErrorCode() == 0) {
                    uiUpdate = new ShowIconOkRunnable(this);
                } else if (XPlayer.getLastErrorCode() == 2) {
                    this.activity.emailNotFound = true;
                    uiUpdate = new ShowIconErrorRunnable(this);
                } else if (XPlayer.getLastErrorCode() == 1) {
                    this.activity.emailCheckFailed = true;
                    uiUpdate = new HideKeyboardRunnable(this);
                }
                this.activity.runOnUiThread(uiUpdate);
            }
        } catch (Exception e) { }
    }
}
