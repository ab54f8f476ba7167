package com.solsatra.android.GAND.GloftHA46;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;

final class WelcomeLaunchTask
implements Runnable {
    final int language;

    WelcomeLaunchTask(int n2) {
        this.language = n2;
    }

    public final void run() {
        // The page is downloaded only when external storage is in state "mounted".
        boolean bl2 = Environment.getExternalStorageState().equals("mounted");
        Intent intent = new Intent(SUtils.getContext(), SplashScreenActivity.class);
        intent.putExtra("language", this.language);
        if (bl2) {
            String string;
            // getExternalFilesDir needs API 8. Older devices fall back to the download cache
            // directory.
            String string2 = Build.VERSION.SDK_INT >= 8 ? SUtils.getContext().getExternalFilesDir(null) + "/welcome" : Environment.getDownloadCacheDirectory() + "/welcome";
            HTMLResourceDownloader hTMLResourceDownloader = new HTMLResourceDownloader(SplashScreenActivity.welcomeUrl, string2, "welcome.html");
            hTMLResourceDownloader.download();
            if (!hTMLResourceDownloader.hasFailed()) {
                string = string2 + "/welcome.html";
                intent.putExtra("filePath", string);
                intent.putExtra("wasCached", true);
            } else {
                SplashScreenActivity.welcomeAvailable = false;
            }
        } else {
            SplashScreenActivity.welcomeAvailable = false;
        }
        // getExtras() is non-null here because "language" was always put.
        boolean bl3 = intent.getExtras().getBoolean("wasCached", false);
        boolean bl4 = bl3;
        // Launch when the page was downloaded, or when storage is unmounted (no filePath extra
        // then). A mounted card with a failed download launches nothing.
        if (!bl3) {
            bl4 = !bl2;
        }
        // Launches only while nativeisActionPhase() returns 0.
        if (bl4 && Game.nativeisActionPhase() == 0) {
            SplashScreenActivity.isActive = true;
            SplashScreenActivity.isLaunching = true;
            SUtils.getContext().startActivity(intent);
        }
    }
}
