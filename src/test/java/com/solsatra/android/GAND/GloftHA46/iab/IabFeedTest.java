/*
 * Tests ServerInfo, which parses the shop feed and selects groups and items in it. The feed comes
 * either from a fixed XML string or over HTTP through IABRequestHandler and ProfileCallback.
 * Result turns the asynchronous BundleCallback into a blocking call with a latch. The bundle key
 * "a5" is 1 after a stored fetch and 0 after a failed one.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class IabFeedTest {

    /**
     * Two groups share key "coins", while "gems" has no items. The first coins group defaults to
     * c2, a wap item named Big. There are two extras and no third. The three group elements match
     * getDataCount 3.
     */
    static final String FEED = "<feed name=\"shop\" version=\"3\" main_host=\"m.example\">"
            + "<extra>e1</extra><extra>e2</extra>"
            + "<group key=\"coins\" id=\"g1\" extra=\"x1\" default=\"c2\" label=\"Coins\">"
            + "<item id=\"c1\" type=\"sms\" name=\"Small\"/><item id=\"c2\" type=\"wap\" name=\"Big\"/></group>"
            + "<group key=\"coins\" id=\"g2\"><item id=\"c3\" type=\"cc\"/></group>"
            + "<group key=\"gems\" id=\"g3\"/></feed>";

    private static final class Result extends BundleCallback {
        /**
         * A count of 1 means only the first onResult releases await. Later calls just overwrite
         * bundle.
         */
        final CountDownLatch done = new CountDownLatch(1);
        Bundle bundle;

        @Override
        public void onResult(Bundle b) {
            bundle = b;
            done.countDown();
        }

        Bundle await() throws InterruptedException {
            // Bounded at 30 s, so a callback that never fires fails the test instead of hanging
            // it.
            assertTrue(done.await(30, TimeUnit.SECONDS));
            return bundle;
        }
    }

    /**
     * Parses from a StringReader, so no network is involved.
     */
    private static ServerInfo parsed(String feed) {
        ServerInfo info = new ServerInfo();
        info.parseSource(new InputSource(new StringReader(feed)));
        return info;
    }

    @Test
    public void fetchProfileStoresWhatComesBack() throws Exception {
        ServerInfo info = new ServerInfo();

        // The feed URL is a hidden string: both ways of fetching fail and store nothing.
        assertFalse(info.loadFromFeed());
        Result failed = new Result();
        info.fetchProfile(failed);
        assertEquals(0, failed.await().getInt("a5"));
        assertNull(info.getData());

        // The same chain sent to a feed that answers stores the profile.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feed", ex -> {
            byte[] body = FEED.getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Result fetched = new Result();
            IABRequestHandler.getInstance().sendRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/feed",
                    "game=x", null, new ProfileCallback(info, null, fetched));
            assertEquals(1, fetched.await().getInt("a5"));
        } finally {
            // stop(0) runs in finally so the server does not outlive a failed assertion.
            server.stop(0);
        }
        assertEquals("shop", info.getServerName());
        assertTrue(info.selectGroup("coins"));
        // Selecting coins picks its default, c2, whose type is wap.
        assertEquals("wap", info.getItemType());
    }

    @Test
    public void feedParsesIntoGroupsAndItems() {
        ServerInfo info = parsed(FEED);

        assertEquals(3, info.getDataCount());
        assertEquals(2, info.getGroupCount("coins"));
        // Index 1 of "coins" is the second coins group, whose id is g2. Index 2 is past the end
        // and gives null.
        assertEquals("g2", new String(info.getItemBytes("coins", 1)));
        assertNull(info.getItemBytes("coins", 2));
        assertEquals("Coins", info.getGroupValue("coins", "label"));
        assertEquals("x1", info.getGroupExtra("coins"));
        // Field values come from the group's default item.
        assertEquals("Big", info.getFieldValue("coins", "name"));
        assertEquals("e2", new String(info.getSecondExtraBytes()));
        // A missing third extra gives an empty array, not null.
        assertEquals(0, info.getThirdExtraBytes().length);

        // The reused handler starts over; a broken feed keeps the last good one.
        info.parseSource(new InputSource(new StringReader("<feed name=\"other\"/>")));
        info.parseSource(new InputSource(new StringReader("<feed name=")));
        assertEquals("other", info.getServerName());
        assertEquals(0, info.getDataCount());
    }

    @Test
    public void selectionAndPriceLabel() {
        ServerInfo info = parsed(FEED);

        assertFalse(info.selectGroup("missing"));
        assertFalse(info.isValid());
        // With no valid selection, getPriceLabel returns null.
        assertNull(info.getPriceLabel());

        assertTrue(info.selectGroup("coins"));
        // Selecting a group preselects its default item.
        assertEquals("c2", info.getSelectedId());
        assertTrue(info.selectItem("c1"));
        assertEquals("sms", info.getItemType());
        // Items are looked up in the first group of a key; a failed lookup clears the selection.
        assertFalse(info.selectItem("c3"));
        assertFalse(info.isValid());
        assertNull(info.getItemType());

        // A group without items selects "" and reports failure, yet the selection counts as valid.
        assertFalse(info.selectGroup("gems"));
        assertTrue(info.isValid());

        // Keys 58 and 59 are hidden strings, so a selected item has no amount or currency and
        // the label cannot be built (ServerInfo reads key 59 without a null check).
        assertTrue(info.selectGroup("coins"));
        assertNull(info.getPriceAmount());
        assertNull(info.getCurrency());
        try {
            info.getPriceLabel();
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
