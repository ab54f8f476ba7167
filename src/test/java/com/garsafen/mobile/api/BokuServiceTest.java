/*
 * Robolectric tests of BokuService's availability and transaction status checks against the server
 * started by StubServer.start before each test. setUp grants READ_PHONE_STATE and sets up a ready
 * SIM with operator "00101" and a line number, so the SIM reads succeed unless a test changes the
 * state. CarrierService supplies the merchant id and api key the server accepts, and any other key
 * makes the check fail. The admin helper changes a transaction's state on the server between
 * status checks.
 */
package com.garsafen.mobile.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import stub.CarrierService;

@RunWith(RobolectricTestRunner.class)
public class BokuServiceTest {
    private Application app;
    private ShadowTelephonyManager sim;

    @Before
    public void setUp() throws Exception {
        stub.StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Needed before the SIM's state, operator and line number can be read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        sim = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        sim.setSimOperator("00101");
        sim.setLine1Number("15550100");
    }

    @Test
    public void networkAvailabilityIsTheServersAnswer() {
        // With valid ids, a ready SIM and the accepted key, the answer is the server's AVAILABLE.
        assertEquals(BokuAvailability.AVAILABLE, BokuService.checkNetworkAvailability(
                app, CarrierService.MERCHANT_ID, CarrierService.API_KEY, "service-1"));
    }

    @Test
    public void availabilityIsErrorWithoutParametersSimOrAcceptedRequest() {
        // A null service id, a key the server refuses, and an absent SIM each give ERROR rather
        // than an exception.
        assertEquals(BokuAvailability.ERROR, BokuService.checkNetworkAvailability(
                app, CarrierService.MERCHANT_ID, CarrierService.API_KEY, null));
        assertEquals(BokuAvailability.ERROR, BokuService.checkNetworkAvailability(
                app, CarrierService.MERCHANT_ID, "wrong-key", "service-1"));
        sim.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals(BokuAvailability.ERROR, BokuService.checkNetworkAvailability(
                app, CarrierService.MERCHANT_ID, CarrierService.API_KEY, "service-1"));
    }

    @Test
    public void transactionStatusFollowsTheServer() throws Exception {
        // After "open" the transaction is pending: code "1" with "Transaction pending". After
        // "pay" the code is "0".
        admin("open", "trx-7");
        TransactionStatus pending = BokuService.checkTransactionStatus(app, CarrierService.MERCHANT_ID, CarrierService.API_KEY, "trx-7");
        assertEquals("trx-7 1 Transaction pending", pending.getTransactionId() + " " + pending.getResultCode() + " " + pending.getResultMessage());
        admin("pay", "trx-7");
        assertEquals("0", BokuService.checkTransactionStatus(app, CarrierService.MERCHANT_ID, CarrierService.API_KEY, "trx-7").getResultCode());
    }

    @Test
    public void statusFailuresGiveMinusOneWithTheirMessage() {
        // Result codes are strings here, unlike Response's int. A null id gives "-1" with "Invalid
        // Parameters", and a wrong key gives "-1" with "Network Error".
        TransactionStatus missing = BokuService.checkTransactionStatus(app, CarrierService.MERCHANT_ID, CarrierService.API_KEY, null);
        assertEquals("-1 Invalid Parameters", missing.getResultCode() + " " + missing.getResultMessage());
        TransactionStatus refused = BokuService.checkTransactionStatus(app, CarrierService.MERCHANT_ID, "wrong-key", "trx-8");
        assertEquals("-1 Network Error", refused.getResultCode() + " " + refused.getResultMessage());
    }

    private static void admin(String action, String trx) throws Exception {
        // Sends the action as a path segment and the transaction as trx-id, and requires status
        // 200 so a failed admin call fails the test early.
        HttpURLConnection c = (HttpURLConnection) new URL("http://carrier.garsafen.example/stub/garsafen/" + action + "?trx-id=" + trx).openConnection();
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
