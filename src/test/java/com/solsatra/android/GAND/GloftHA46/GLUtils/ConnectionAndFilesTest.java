package com.solsatra.android.GAND.GloftHA46.GLUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Toast;
import com.solsatra.android.GAND.GloftHA46.EngineLog;
import com.solsatra.android.GAND.GloftHA46.R;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectionAndFilesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SUtils.setContext(app);
    }

    @Test
    public void connectionProblemToastShownOnUiThread() throws Exception {
        Thread worker = new Thread(new ToastRequest(Toast.LENGTH_LONG));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.CONNECTION_PROBLEM), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void resLoaderReadsRawResourcesAndAssetsByTrimmedName() throws Exception {
        // the app has no assets of its own; the framework's are read through the same AssetManager
        byte[] font = app.getAssets().open("images/clock_font.png").readAllBytes();
        for (String name : new String[] {"images/clock_font.png", "./images/clock_font.png", ".//images/clock_font.png ", " images/clock_font.png"}) {
            assertArrayEquals(name, font, ResLoader.getBytes(name));
            assertEquals(name, font.length, ResLoader.getLength(name));
        }
        assertNull(ResLoader.getBytes("missing.bin"));
        assertEquals(0, ResLoader.getLength("missing.bin"));

        int raw = app.getResources().getIdentifier("CONNECTION_PROBLEM", "string", app.getPackageName());
        assertNull(ResLoader.getBytes(raw));
        byte[] layout = ResLoader.getBytes(app.getResources().getIdentifier("iab_main", "layout", app.getPackageName()));
        assertTrue(layout != null && layout.length > 0);
    }

    @Test
    public void zipExtractMakesFoldersAndSkipsEntriesLeavingTarget() throws Exception {
        File zip = tmp.newFile("a.zip");
        File target = tmp.newFolder("out");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[] {"zipdata/", "zipdata/lvl/a.txt", "../evil.txt", "zipdata/../../evil2.txt", "b.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) out.write(name.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        ZipFile.extract(zip.getPath(), target.getPath());
        assertEquals("zipdata/lvl/a.txt", new String(Files.readAllBytes(new File(target, "zipdata/lvl/a.txt").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(target, "b.txt").isFile());
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        assertFalse(new File(tmp.getRoot(), "evil2.txt").exists());
    }

    @Test
    public void networkBroadcastsReachEngineWhileEnabled() throws Exception {
        System.loadLibrary("despicablemefree");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(SUtils.CONNECTION_NONE, SUtils.CheckConnectionType());
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        long m = EngineLog.mark();
        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkStateReceiver.enabled = true;
        try {
            app.sendBroadcast(change);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            NetworkStateReceiver.enabled = false;
        }
        assertTrue(EngineLog.reached(m, "NetworkStateReceiver.setConnectionType(" + SUtils.CONNECTION_WIFI + ")"));
        // The broadcast while disabled (no connection) did not.
        assertFalse(EngineLog.reached(m, "NetworkStateReceiver.setConnectionType(" + SUtils.CONNECTION_NONE + ")"));
    }
}
