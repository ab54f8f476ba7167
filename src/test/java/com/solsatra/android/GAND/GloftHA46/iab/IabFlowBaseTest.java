/*
 * Gives each billing flow test a fresh activity, a started InAppBilling and the local StubServer,
 * plus helpers that drive the purchase and read back what it did. A test loads a one-item profile
 * and may supply credentials or count payment checks. It then starts a purchase on helper and
 * plays the phone's side with awaitSms and reportSent. The billing work runs on its own threads,
 * so every wait goes through await, which pumps the main looper and cuts billing sleeps short
 * until a condition holds. Outcomes are read from the "iab" shared preferences and from the latest
 * alert dialog.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import com.solsatra.android.GAND.GloftHA46.GLUtils.Device;
import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftHA46.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftHA46.Game;

import java.io.StringReader;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.xml.sax.InputSource;

/** Shared set-up: the game's activity context, billing started, the server stand-in running. */
public abstract class IabFlowBaseTest {
    Activity activity;
    GLOFTHelper helper;
    /**
     * A new string per test instance, and markPaid is keyed by it, so a payment marked in one test
     * can never make another test's item count as paid.
     */
    final String item = "item" + System.nanoTime();
    /**
     * Incremented by the player that countChecks installs, once per sendPaymentCheck call, and
     * read inside await conditions.
     */
    int checks;

    @Before
    public void startBilling() throws Exception {
        stub.StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SUtils.setContext(activity);
        Game.instance = Robolectric.buildActivity(Game.class).get();
        // Clears any credentials an earlier test supplied, so only tests that call
        // supplyCredentials get past the server's credential check.
        XPlayer.setUserCreds(null, null);
        InAppBilling.init(activity);
        helper = GLOFTHelper.GetInstance();
        // Forgets dialogs from earlier tests, so whether getLatestAlertDialog is null reflects
        // only this test's flow; the SMS test relies on this when it asserts null.
        ShadowAlertDialog.reset();
    }

    @After
    public void stopBilling() {
        // Clears the static set in startBilling so the next test's startBilling installs a fresh
        // Game activity.
        Game.instance = null;
    }

    /** Loads a one-item feed the way loadFromFeed does, with the item selected. */
    void loadProfile(String type) {
        // The item id doubles as the group default, and type picks the purchase path: the tests
        // pass "sms" or "boku". Shortcode 5555 is the destination the SMS test later finds on the
        // sent message.
        helper.billingProfile.parseSource(new InputSource(new StringReader("<profile><group key=\"shop\" default=\"" + item
                + "\"><item id=\"" + item + "\" type=\"" + type + "\" name=\"Gems\" shortcode=\"5555\"/></group></profile>")));
        helper.billingProfile.selectGroup("shop");
        InAppBilling.itemId = item;
    }

    /** The client credentials are hidden strings; a test supplies them the way the table would. */
    static void supplyCredentials() {
        // Any non-empty pair works for the server's check. startBilling resets the pair to null
        // before each test.
        XPlayer.setUserCreds("client", "secret");
    }

    /**
     * Marks this id paid on the local server for every later check. Called before buySms, it makes
     * the first check succeed; called afterwards, it ends a running poll.
     */
    public static void markPaid(String id) throws Exception {
        new URL("http://webservices.publisher.example/xplayer/admin/pay?id=" + id).openStream().close();
    }

    /** The same player under the three names, counting the payment checks it sends. */
    void countChecks() {
        // One instance goes into all three static fields, so every payment check passes through
        // this counter, whichever name the billing code reads.
        GLOFTHelper.xplayer = GLOFTHelper.xPlayer = GLOFTHelper.player = new XPlayer(new Device(activity)) {
            @Override
            public void sendPaymentCheck(String requestId, String value) {
                checks++;
                // Delegates after counting, so the purchase flow behaves as it would without the
                // override.
                super.sendPaymentCheck(requestId, value);
            }
        };
    }

    ShadowSmsManager.TextSmsParams awaitSms() throws Exception {
        ShadowSmsManager sms = shadowOf(activity.getSystemService(SmsManager.class));
        // Returns only once the shadow SmsManager has recorded a sent text; the caller gets its
        // destination and body.
        await(() -> sms.getLastSentTextMessageParams() != null);
        return sms.getLastSentTextMessageParams();
    }

    /** What the phone's SMS service does once the message has left (or failed). */
    void reportSent(int resultCode) {
        // An ordered broadcast limited to the app's package, carrying resultCode as its initial
        // result, so the SENT_ACTION receiver reads it as the platform's report. RESULT_OK means
        // the message was sent; SmsManager error codes mean it failed.
        activity.getApplicationContext().sendOrderedBroadcast(new Intent(SMS.SENT_ACTION).setPackage(activity.getPackageName()),
                null, null, null, resultCode, null, null);
    }

    static String title(Dialog d) {
        // AlertDialog titles come from its own shadow, other dialogs from the plain dialog shadow;
        // the tests compare the result with string resources.
        return d instanceof AlertDialog ? shadowOf((AlertDialog) d).getTitle().toString() : shadowOf(d).getTitle().toString();
    }

    int lastState() {
        // -1 means the key was never written, which is what the tests expect when no outcome has
        // been recorded.
        return activity.getSharedPreferences("iab", Context.MODE_PRIVATE).getInt("lastState", -1);
    }

    int pendingState() {
        // -1 means no pending purchase is saved; the tests expect this once a purchase has
        // finished or failed to send.
        return activity.getSharedPreferences("iab", Context.MODE_PRIVATE).getInt("state", -1);
    }

    /** Waits for cond, running the UI thread and cutting short the sleeps of the billing threads. */
    static void await(BooleanSupplier cond) throws InterruptedException {
        // The deadline is checked only after cond, so a condition that is already true still
        // returns even past 90 s.
        long end = System.currentTimeMillis() + 90000;
        while (true) {
            // Runs work the billing threads posted to the main thread, such as dialogs and
            // receivers, before cond is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Interrupts every other thread that is in a sleep method and has a frame from an
            // .iab. class, so billing retry and poll delays end at once. The length check guards
            // st[0] and needs a caller below the sleep.
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                StackTraceElement[] st = e.getValue();
                if (e.getKey() != Thread.currentThread() && st.length > 1 && st[0].getMethodName().startsWith("sleep")
                        && Arrays.stream(st).anyMatch(f -> f.getClassName().contains(".iab."))) {
                    e.getKey().interrupt();
                }
            }
            // Gives the billing threads time to run before the next pass.
            Thread.sleep(10);
        }
    }

    static boolean threadIn(String cls, String method) {
        // Both frames need only be somewhere in the same stack. For example,
        // threadIn("PaymentPollingTask", "sleep") is true while a polling thread sleeps between
        // passes.
        return Thread.getAllStackTraces().values().stream().anyMatch(st -> Arrays.stream(st).anyMatch(f -> f.getClassName().endsWith(cls))
                && Arrays.stream(st).anyMatch(f -> f.getMethodName().equals(method)));
    }
}
