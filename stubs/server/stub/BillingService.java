/*
 * Stand-in for the billing web services XPlayer calls (webservices.publisher.example/xplayer/...).
 * Form fields in, "key=value" lines out: code (0 ok, 1 refused, 2 not found, 14 pending), result
 * (payload or error text) and, for a paid transaction, tx (its e-commerce id). Every call but the
 * profile feed needs the client credentials (user, password). Transactions are kept per id and
 * stay unpaid until a test calls /xplayer/admin/pay?id=<id>.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingService {
    static final String PAID = "PAID", PENDING = "PENDING";

    private static final class Transaction {
        final String ecomTxId = "EC" + nextId.incrementAndGet();
        final String smsCode;
        volatile boolean paid;

        Transaction(String id) {
            smsCode = "HA46 " + String.format("%05d", Math.floorMod(id.hashCode(), 100000));
        }
    }

    private static final AtomicInteger nextId = new AtomicInteger();
    private static final Map<String, Transaction> transactions = new ConcurrentHashMap<>();
    // login id -> login data of the accounts that have logged in
    private static final Map<String, String> accounts = new ConcurrentHashMap<>();

    static void register(HttpServer server) {
        server.createContext("/xplayer/", BillingService::handle);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String action = ex.getRequestURI().getPath().substring("/xplayer/".length());
        Map<String, String> p = StubServer.params(ex);
        if (action.equals("profile")) {
            StubServer.reply(ex, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feed game=\""
                    + p.getOrDefault("game", "").replaceAll("[<>&\"]", "") + "\"></feed>\n");
            return;
        }
        if (action.equals("admin/pay")) {
            String id = p.getOrDefault("id", "");
            transactions.computeIfAbsent(id, Transaction::new).paid = true;
            StubServer.reply(ex, 200, "text/plain", "paid " + id);
            return;
        }
        String answer;
        if (empty(p.get("user")) || empty(p.get("password"))) {
            answer = answer(1, "missing client credentials");
        } else {
            switch (action) {
                case "email_exists": answer = emailExists(p.get("email")); break;
                case "login": answer = login(p.get("login"), p.get("data")); break;
                case "sms_code": answer = smsCode(p.get("request")); break;
                case "payment_check": answer = check(p.get("request"), 0); break;
                case "transaction_status": answer = check(p.get("tx"), 14); break;
                default:
                    StubServer.reply(ex, 404, "text/plain", "unknown service " + action);
                    return;
            }
        }
        StubServer.reply(ex, 200, "text/plain", answer);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String answer(int code, String result) {
        return "code=" + code + "\nresult=" + result + "\n";
    }

    private static String emailExists(String email) {
        if (empty(email) || email.indexOf('@') < 1 || email.endsWith("@")) return answer(1, "invalid email address");
        return accounts.containsKey(email) ? answer(0, "exists") : answer(2, "email not found");
    }

    // the first login of an id makes its account; later ones must bring the same data
    private static String login(String id, String data) {
        if (empty(id) || empty(data)) return answer(1, "missing login");
        String known = accounts.putIfAbsent(id, data);
        return known == null || known.equals(data) ? answer(0, "logged in") : answer(1, "wrong login data");
    }

    private static String smsCode(String id) {
        if (empty(id)) return answer(1, "missing request id");
        return answer(0, transactions.computeIfAbsent(id, Transaction::new).smsCode);
    }

    // an unknown id becomes a new unpaid transaction; unpaid answers pendingCode with PENDING
    private static String check(String id, int pendingCode) {
        if (empty(id)) return answer(1, "missing transaction id");
        Transaction t = transactions.computeIfAbsent(id, Transaction::new);
        if (!t.paid) return answer(pendingCode, PENDING);
        return answer(0, PAID) + "tx=" + t.ecomTxId + "\n";
    }
}
