/*
 * Background task that shows a cached welcome screen for one language and screen index. It first
 * polls the shared SplashScreenActivity.isDownloading flag until any running download ends. If
 * isWSReady returns 0, it starts downloadWS and polls again until that download ends. Then, if
 * welcome.html exists on mounted external storage, it launches SplashScreenActivity with that
 * file's path. isPending is cleared whenever run() reaches its end, whether or not anything was
 * launched.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;

import java.io.File;

final class CachedWelcomeTask
implements Runnable {
    final String languageCode;
    final int index;

    CachedWelcomeTask(String languageCode, int index) {
        this.languageCode = languageCode;
        this.index = index;
    }

    public final void run() {
        // Polls every 50 ms; an interruption is ignored and polling continues.
        if (SplashScreenActivity.isDownloading) {
            while (SplashScreenActivity.isDownloading) {
                try {
                    Thread.sleep(50);
                    continue;
                }
                catch (Exception exception) {
                    continue;
                }
            }
        }
        if (SplashScreenActivity.isWSReady(this.languageCode, this.index) == 0) {
            SplashScreenActivity.downloadWS(this.languageCode, this.index);
            // The flag is read only after a 100 ms sleep. If downloadWS never sets isDownloading,
            // the loop ends after its first pass.
            while (true) {
                try {
                    Thread.sleep(100);
                    if (!SplashScreenActivity.isDownloading) break;
                    continue;
                }
                catch (Exception exception) {
                    if (SplashScreenActivity.isDownloading) continue;
                    break;
                }
            }
        }
        if (Environment.getExternalStorageState().equals("mounted")) {
            // On FROYO and later the folder is the app's external files dir plus
            // "/WelcomeScreens/<language>/<folder>". On older systems it is the download cache dir
            // with an extra "HA46" segment. For example, language "en" and folder F give
            // ".../WelcomeScreens/en/F" or "<cache>/WelcomeScreens/HA46/en/F".
            String dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? SUtils.getContext().getExternalFilesDir(null) + "/WelcomeScreens/" + this.languageCode + "/" + SplashScreenActivity.screenFolders[this.index] : Environment.getDownloadCacheDirectory() + "/WelcomeScreens/HA46/" + this.languageCode + "/" + SplashScreenActivity.screenFolders[this.index];
            File file = new File(dir + "/welcome.html");
            if (file.exists()) {
                // cachedShown is set before the activity starts, and only when the file exists.
                SplashScreenActivity.cachedShown = true;
                Intent intent = new Intent(SUtils.getContext(), SplashScreenActivity.class);
                intent.putExtra("language", SplashScreenActivity.language);
                intent.putExtra("filePath", dir + "/welcome.html");
                intent.putExtra("wasCached", true);
                SUtils.getContext().startActivity(intent);
            }
        }
        // Reached even when storage was not mounted or no file was found.
        SplashScreenActivity.isPending = false;
    }
}
