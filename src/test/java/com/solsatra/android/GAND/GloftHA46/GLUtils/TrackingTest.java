package com.solsatra.android.GAND.GloftHA46.GLUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.solsatra.android.GAND.GloftHA46.WelcomeTest;
import com.solsatra.android.GAND.GloftHA46.installer.GameInstaller;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private static final String REPORT = "ingameads.tracking.example/redir/hdloading.php?game=HA46";

    public static String[] hits(boolean clear) throws Exception {
        try (InputStream in = new URL("http://ingameads.tracking.example/stub/tracking/hits" + (clear ? "?clear=1" : "")).openStream()) {
            String s = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return s.isEmpty() ? new String[0] : s.split("\n");
        }
    }

    @Before
    public void setUp() throws Exception {
        stub.StubServer.start();
        SUtils.setContext(RuntimeEnvironment.getApplication());
        SUtils.init();
        // let reports started by earlier tests finish (each holds the lock) before counting
        Thread.sleep(100);
        Tracking.lock.lock();
        Tracking.lock.unlock();
        Tracking.flags = 0;
        hits(true);
    }

    private static String[] reports() throws Exception {
        // a report is sent 250 ms after it starts, holding the lock
        Thread.sleep(400);
        Tracking.lock.lock();
        Tracking.lock.unlock();
        return Arrays.stream(hits(false)).filter(h -> h.startsWith(REPORT)).toArray(String[]::new);
    }

    @Test
    public void installerSendsTheInstallReportOnceAndAReferrerWhenItComes() throws Exception {
        GameInstaller.sbStarted = false;
        WelcomeTest.startGame();
        String[] sent = reports();
        assertEquals(1, sent.length);
        assertTrue(sent[0], sent[0].contains("&check=1") && sent[0].endsWith("&enc=1"));

        // a new process: the installer runs again, but the report without a referrer went already
        GameInstaller.sbStarted = false;
        WelcomeTest.startGame();
        assertEquals(1, reports().length);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=shop"));
        shadowOf(Looper.getMainLooper()).idle();
        sent = reports();
        assertEquals(2, sent.length);
        assertTrue(sent[1], sent[1].contains("&check=1&action=InstallReferrer&utm_source=shop&enc=1"));
    }

    @Test
    public void sentMarkersResetOnVersionChangeAndLaunchNeedsBothFlags() throws Exception {
        new TrackingTask("", Tracking.TYPE_LAUNCH_INSTALL).run();
        SUtils.setPreference("trc_LI_ver", "2.8.3", "HA46");
        new TrackingTask("", Tracking.TYPE_LAUNCH_INSTALL).run();
        assertEquals(2, hits(true).length);
        assertEquals(Tracking.version, SUtils.getPreferenceString("trc_LI_ver", "HA46"));

        new TrackingTask("", Tracking.TYPE_REFERRER_ONLY).run();
        Tracking.setFlag(Tracking.FLAG_CHECKED);
        new TrackingTask("", Tracking.TYPE_GAME_LAUNCH).run();
        assertEquals(0, hits(false).length);
        assertFalse(Tracking.testFlags(Tracking.FLAG_CHECKED));

        Tracking.setFlag(Tracking.FLAG_LAUNCH | Tracking.FLAG_CHECKED);
        new TrackingTask("", Tracking.TYPE_GAME_LAUNCH).run();
        String[] sent = hits(false);
        assertEquals(1, sent.length);
        assertTrue(sent[0], sent[0].contains("&check=2"));
    }
}
