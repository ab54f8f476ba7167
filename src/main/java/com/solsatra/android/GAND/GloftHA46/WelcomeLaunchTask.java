/*
 * Decides whether to launch SplashScreenActivity for a language, downloading welcome.html first
 * when external storage is mounted. welcomeAvailable is cleared when storage is unmounted or the
 * download fails.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;

final class WelcomeLaunchTask
implements Runnable {
    final int language;

    WelcomeLaunchTask(int language) {
        this.language = language;
    }

    public final void run() {
        boolean mounted = Environment.getExternalStorageState().equals("mounted");
        Intent intent = new Intent(SUtils.getContext(), SplashScreenActivity.class);
        intent.putExtra("language", this.language);
        if (mounted) {
            // On FROYO and later the target is the app's external files dir plus "/welcome"; on
            // older systems it is the download cache dir plus "/welcome".
            String dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? SUtils.getContext().getExternalFilesDir(null) + "/welcome" : Environment.getDownloadCacheDirectory() + "/welcome";
            HTMLResourceDownloader downloader = new HTMLResourceDownloader(SplashScreenActivity.welcomeUrl, dir, "welcome.html");
            downloader.download();
            if (!downloader.hasFailed()) {
                intent.putExtra("filePath", dir + "/welcome.html");
                intent.putExtra("wasCached", true);
            } else {
                SplashScreenActivity.welcomeAvailable = false;
            }
        } else {
            SplashScreenActivity.welcomeAvailable = false;
        }
        // getExtras() is not null here because the "language" extra is always set.
        boolean wasCached = intent.getExtras().getBoolean("wasCached", false);
        boolean launch = wasCached;
        // There are three cases. Mounted with a successful download gives wasCached true, so the
        // activity launches. Mounted with a failed download gives launch false. Unmounted gives
        // launch true, but with no filePath extra.
        if (!wasCached) {
            launch = !mounted;
        }
        // Launching also requires nativeisActionPhase() to return 0. Both flags are set just
        // before the activity starts, and only when it actually starts.
        if (launch && Game.nativeisActionPhase() == 0) {
            SplashScreenActivity.isActive = true;
            SplashScreenActivity.isLaunching = true;
            SUtils.getContext().startActivity(intent);
        }
    }
}
