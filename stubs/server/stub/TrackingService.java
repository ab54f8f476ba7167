/*
 * Stand-in for the tracking servers: the launch/install report (ingameads.tracking.example
 * /redir/hdloading.php), the game's tracking hits (ads.publisher.example /redir/) and the Tapjoy
 * item reset (live.publisher.example /ope/tapjoy.php). All
 * answer 200 "OK" and record the hit; GET /stub/tracking/hits lists the hits recorded so far, one
 * "host/path?query" line each (query as sent), and ?clear=1 empties the list after answering.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each hit is appended under a lock on the list, with a trailing ":80" stripped from Host. list
 * reads and optionally clears the list under the same lock, so no hit falls between the read and
 * the clear.
 */
public final class TrackingService {
    private static final List<String> hits = new ArrayList<>();

    static void register(HttpServer server) {
        server.createContext("/redir/", TrackingService::hit);
        server.createContext("/ope/tapjoy.php", TrackingService::hit);
        server.createContext("/stub/tracking/hits", TrackingService::list);
    }

    private static void hit(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String query = ex.getRequestURI().getRawQuery();
        synchronized (hits) {
            hits.add((host == null ? "" : host.replaceFirst(":80$", "")) + ex.getRequestURI().getRawPath()
                    + (query == null ? "" : "?" + query));
        }
        StubServer.reply(ex, 200, "text/plain", "OK");
    }

    private static void list(HttpExchange ex) throws IOException {
        String body;
        synchronized (hits) {
            body = String.join("\n", hits);
            if ("1".equals(StubServer.params(ex).get("clear"))) hits.clear();
        }
        StubServer.reply(ex, 200, "text/plain", body);
    }
}
