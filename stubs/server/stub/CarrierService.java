/*
 * Stand-in for the carrier-billing server the SDK (com.garsafen.mobile.api.BokuService) calls, host
 * carrier.garsafen.example. Requests and replies are form-encoded fields signed by "sig": hex HMAC-SHA256,
 * keyed with the merchant's api key, of the other fields sorted by name (name=value joined by &).
 *   /garsafen/prepare  availability: AVAILABLE on a network it bills (mcc 001 / mnc 01, the test network),
 *                      NOT_AVAILABLE elsewhere
 *   /garsafen/status   a transaction's state: 0 paid, 1 pending, 2 not found
 * Transactions are opened and marked paid only by a test's own call: /stub/garsafen/open?trx-id=...,
 * /stub/garsafen/pay?trx-id=... A wrong signature or an unknown merchant is refused with 403.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class CarrierService {
    /** The one merchant the stand-in knows: merchant-id and api key. */
    public static final String MERCHANT_ID = "test-merchant";
    public static final String API_KEY = "test-api-key";

    private static final Set<String> NETWORKS = Set.of("001-01");
    private static final Map<String, Boolean> paid = new ConcurrentHashMap<>();

    public static void register(HttpServer server) {
        server.createContext("/garsafen/prepare", ex -> {
            Map<String, String> p = verified(ex);
            if (p == null) return;
            boolean billed = NETWORKS.contains(p.get("mcc") + "-" + p.get("mnc"));
            answer(ex, Map.of("result-code", "0", "result-message", "OK",
                    "availability", billed ? "AVAILABLE" : "NOT_AVAILABLE"));
        });
        server.createContext("/garsafen/status", ex -> {
            Map<String, String> p = verified(ex);
            if (p == null) return;
            Boolean state = p.get("trx-id") == null ? null : paid.get(p.get("trx-id"));
            if (state == null) {
                answer(ex, Map.of("result-code", "2", "result-message", "Transaction not found"));
            } else if (state) {
                answer(ex, Map.of("result-code", "0", "result-message", "Transaction paid"));
            } else {
                answer(ex, Map.of("result-code", "1", "result-message", "Transaction pending"));
            }
        });
        server.createContext("/stub/garsafen/open", ex -> {
            String trx = StubServer.params(ex).get("trx-id");
            if (trx != null) paid.putIfAbsent(trx, false);
            StubServer.reply(ex, trx == null ? 400 : 200, "text/plain", "");
        });
        server.createContext("/stub/garsafen/pay", ex -> {
            String trx = StubServer.params(ex).get("trx-id");
            boolean known = trx != null && paid.replace(trx, true) != null;
            StubServer.reply(ex, known ? 200 : 404, "text/plain", "");
        });
    }

    /** The request's fields when the merchant is known and the signature is right; otherwise answers 403. */
    private static Map<String, String> verified(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        if (!MERCHANT_ID.equals(p.get("merchant-id")) || !sign(p).equals(p.get("sig"))) {
            StubServer.reply(ex, 403, "text/plain", "");
            return null;
        }
        return p;
    }

    private static void answer(HttpExchange ex, Map<String, String> fields) throws IOException {
        StubServer.reply(ex, 200, "application/x-www-form-urlencoded",
                canonical(fields) + "&sig=" + sign(fields));
    }

    private static String canonical(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        new TreeMap<>(fields).forEach((k, v) -> {
            if (!k.equals("sig")) {
                sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(k, StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8));
            }
        });
        return sb.toString();
    }

    private static String sign(Map<String, String> fields) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(API_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(canonical(fields).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
