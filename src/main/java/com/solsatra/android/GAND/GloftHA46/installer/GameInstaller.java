/*
 * Does all its work in onCreate and finishes at once, without setting a content view. Each unzip
 * result is ANDed into ready, so every archive is still tried after one fails, and the folder
 * preference is written only when all succeed. The static fields are process-wide and this class
 * never resets them; nativeLibs collects the names passed to addNativeLib.
 */
package com.solsatra.android.GAND.GloftHA46.installer;

import android.app.Activity;
import android.os.Bundle;

import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftHA46.GLUtils.Tracking;
import com.solsatra.android.GAND.GloftHA46.GLUtils.ZipFile;
import com.solsatra.android.GAND.GloftHA46.Game;
import com.solsatra.android.GAND.GloftHA46.installer.utils.ObbFile;

import java.io.File;
import java.util.ArrayList;

/**
 * Started once per process by Game for result 100. Makes sure the data folder exists, unpacks
 * every OBB archive lying in it, records the folder as "SDFolder", sends the install report, and
 * answers 1 when the data are ready (0 when an archive could not be unpacked, which closes the game).
 */
public class GameInstaller extends Activity {
    public static boolean sbStarted = false;
    public static boolean m_wasSendHDLoading = false;
    public static String mPreferencesName = "GameInstallerPrefs";
    public static String LIBS_PATH = null;
    static final ArrayList<String> nativeLibs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sbStarted = true;
        // getDir creates the private libs directory if needed; the trailing slash lets file names
        // be appended directly.
        LIBS_PATH = getDir("libs", MODE_PRIVATE).getPath() + "/";

        String dataFolder = Game.getSDFolder();
        File folder = new File(dataFolder);
        // mkdirs returns false when the folder already exists, so readiness is judged by
        // isDirectory instead.
        folder.mkdirs();
        boolean ready = folder.isDirectory();
        // listFiles returns null when the folder cannot be listed; nothing is unpacked and ready
        // keeps the isDirectory result.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(".obb")) {
                    // Example: two archives, the first unpacks and the second fails, so ready
                    // becomes true and true and false, which is false: SDFolder is not written and
                    // the result is 0.
                    ready &= ZipFile.unZip(new ObbFile(f.getName(), "."), dataFolder);
                }
            }
        }
        if (ready) {
            SUtils.setPreference("SDFolder", dataFolder, mPreferencesName);
        }
        // The data are checked: the install report goes out, and Game skips its next launch report.
        // The installer runs before Game.initGame, so tracking is set up here.
        Tracking.init();
        Tracking.onLaunchGame(Tracking.TYPE_LAUNCH_INSTALL);
        m_wasSendHDLoading = true;
        // RESULT_CANCELED is 0, so the caller sees only 1 or 0.
        setResult(ready ? 1 : RESULT_CANCELED);
        finish();
    }

    public static void addNativeLib(String entryName) {
        // Names accumulate for the whole process; duplicates are kept.
        nativeLibs.add(entryName);
    }

    public static void makeLibExecutable(String path) {
        File lib = new File(path);
        // false as the second argument grants read and execute to all users, not only the owner;
        // the return values are not checked.
        lib.setReadable(true, false);
        lib.setExecutable(true, false);
    }
}
