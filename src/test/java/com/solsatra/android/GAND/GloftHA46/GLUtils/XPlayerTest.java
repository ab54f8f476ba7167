package com.solsatra.android.GAND.GloftHA46.GLUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solsatra.android.GAND.GloftHA46.iab.GlShopErrorCodes;
import com.solsatra.android.GAND.GloftHA46.iab.IabFlowBaseTest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XPlayerTest {
    private static final String SERVICE = XPlayer.serviceUrl;
    private final XPlayer player = new XPlayer(new Device(RuntimeEnvironment.getApplication()));
    private final String id = "t" + System.nanoTime();

    private int await() throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !player.isRequestComplete(); Thread.sleep(20))
            assertTrue("request never completed", System.currentTimeMillis() < end);
        return XPlayer.getLastErrorCode();
    }

    @Before
    public void setUp() throws Exception {
        stub.StubServer.start();
        XPlayer.setUserCreds("client", "secret");
    }

    @After
    public void tearDown() {
        XPlayer.serviceUrl = SERVICE;
    }

    @Test
    public void requestsAgainstTheStandIn() throws Exception {
        String email = id + "@mail.example";
        XPlayer.sendEmailExistRequest(email);
        assertEquals(2, await());
        player.login(email, "pw", "key");
        assertEquals(0, await());
        assertTrue(player.isLoginDone());

        player.requestSmsCode(id);
        assertEquals(0, await());
        assertTrue(player.isSmsCodeRequestDone());
        String smsCode = XPlayer.getLastErrorCodeString();
        assertTrue(smsCode, smsCode.startsWith("HA46 "));
        player.sendPaymentCheck(id, smsCode);
        assertEquals(0, await());
        assertEquals(XPlayer.GetResultValue(2), XPlayer.getLastErrorCodeString());
        assertNull(XPlayer.getLastEComTxId());

        IabFlowBaseTest.markPaid(id);
        player.confirmSmsPayment(id, smsCode);
        assertEquals(0, await());
        assertTrue(player.isSmsConfirmDone() && player.isPaymentCheckDone() && player.isCheckComplete());
        assertEquals(XPlayer.GetResultValue(0), XPlayer.getLastErrorCodeString());
        assertNotNull(XPlayer.getLastEComTxId());
        XPlayer.clearLastEComTxId();
        assertNull(XPlayer.getLastEComTxId());

        player.sendRequest(0, "status", id + "b");
        assertEquals(14, await());

        XPlayer.sendIABProfileRequest("http://webservices.publisher.example/xplayer/profile?game=HA46");
        assertEquals(0, await());
        assertTrue(XPlayer.getWHTTP().response.contains("<feed game=\"HA46\""));
    }

    @Test
    public void failedRequestsCompleteWithAMappedFailureCode() throws Exception {
        XPlayer.sendIABProfileRequest(null);
        assertFailed("no connection");

        player.checkTransaction(null);
        assertFailed("missing transaction id");

        XPlayer.serviceUrl = "http://ingameads.tracking.example/redir/hdloading.php?to=";
        player.sendPaymentCheck(id, "1");
        assertFailed("invalid answer");

        XPlayer.sendIABProfileRequest("http://webservices.publisher.example/none");
        assertFailed("HTTP error 404");
    }

    private void assertFailed(String text) throws Exception {
        int code = await();
        assertEquals(XPlayer.ERROR_FAILED, code);
        assertTrue(XPlayer.getLastErrorCodeString(), XPlayer.getLastErrorCodeString().startsWith(text));
        assertTrue(GlShopErrorCodes.purchaseStatusMap.containsKey(code) && GlShopErrorCodes.consumeStatusMap.containsKey(code));
    }
}
