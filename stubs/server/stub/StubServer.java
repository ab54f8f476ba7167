/*
 * Stand-in for the game's servers (tracking, ads, welcome pages, more-games, billing web services,
 * carrier billing). One HTTP server on 127.0.0.1:80; the JVM reaches it for every host named in
 * stubs/hosts (-Djdk.net.hosts.file=stubs/hosts), so the URLs in the code stay as written.
 * Answers are computed from each request and the server's own state. Billing answers unpaid or
 * pending; only a test's own call may mark a transaction paid.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Holds the one HttpServer that all four services register on. start returns quietly when the port
 * is already bound, and stop drops the reference so a later start binds again. params merges query
 * and body fields, a body field overriding a query field of the same name. reply sends length -1
 * for an empty body, so no body is sent.
 */
public final class StubServer {
    private static HttpServer server;

    /** Starts the server once; when another class loader already holds the port, that one serves. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        TrackingService.register(server);
        ScreensService.register(server);
        BillingService.register(server);
        CarrierService.register(server);
        server.start();
    }

    /** Stops the server, for a test of what works with it down; start() brings it back. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Query and form fields of a request, decoded. */
    public static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> out = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    public static void reply(HttpExchange ex, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
