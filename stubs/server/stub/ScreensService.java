/*
 * Stand-in for the welcome-page, ad and more-games servers (hosts welcome.publisher.example,
 * ingameads.publisher.example, igp.publisher.example).
 *   /welcome/?game=HA46&lang=XX  the welcome page for a known language: its "link:" anchor opens
 *                                outside the game, the other stays in the page; 404 otherwise
 *   /freecash/?game=..&lang=..&androidid=..&is_pau=0|1  free-cash offers "FREE:id;cash;url"
 *                                joined by '|': "0" for paying players, "FREE:none" for a game with
 *                                no offers; HA46's first offer (cash 0) is used up. 400 without
 *                                game/lang. Each offer url carries the request's androidid
 *   /freecash/offer?androidid=..&id=..  an offer's page; the first opening by a device makes the
 *                                offer's cash owed to it;  /banner/?game=..&offer=..  the ad banner
 *   /aditems/?app=..&androidid=..  ad rewards owed to the device, "cash|type|description" lines,
 *                                then cleared
 *   /igp/?game=..&lang=..&androidid=..  the more-games page, a link per other game
 *   /igp/get?game=..&androidid=..  the device takes a game (recorded)
 *   /igp/items/?game=..&androidid=..  {"rewards_available": games offered, "rewards_user": taken}
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScreensService {
    private static final List<String> LANGUAGES = List.of("EN", "FR", "DE", "IT", "ES", "JA", "KO", "ZH", "PT", "RU", "TR", "AR", "TH", "ID", "VI", "ZT");
    private static final List<String> CATALOGUE = List.of("HA46", "HB12", "HC07", "HD33");
    private static final Map<String, Set<String>> taken = new ConcurrentHashMap<>();
    private static final String[][] OFFERS = {{"fc0", "0"}, {"fc1", "150"}, {"fc2", "80"}};
    private static final Map<String, Set<String>> opened = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> owed = new ConcurrentHashMap<>();

    static void register(HttpServer server) {
        server.createContext("/welcome/", ScreensService::welcome);
        server.createContext("/freecash/", ScreensService::freeCash);
        server.createContext("/freecash/offer", ScreensService::offer);
        server.createContext("/banner/", ex -> html(ex, "Ad for offer " + StubServer.params(ex).get("offer")));
        server.createContext("/aditems/", ScreensService::adItems);
        server.createContext("/igp/", ScreensService::moreGames);
        server.createContext("/igp/get", ScreensService::take);
        server.createContext("/igp/items/", ScreensService::items);
    }

    private static void html(HttpExchange ex, String body) throws IOException {
        StubServer.reply(ex, 200, "text/html", "<html><body>" + body + "</body></html>");
    }

    private static void welcome(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        String lang = p.get("lang");
        if (!CATALOGUE.contains(p.get("game")) || !LANGUAGES.contains(lang)) {
            StubServer.reply(ex, 404, "text/plain", "");
            return;
        }
        html(ex, "<h1>Welcome " + lang + "</h1>"
                + "<a href=\"link:http://ads.publisher.example/redir/?from=" + p.get("game") + "&ctg=NEWS&lg=" + lang + "\">News</a> "
                + "<a href=\"/welcome/?game=" + p.get("game") + "&lang=" + lang + "\">Again</a>");
    }

    private static void freeCash(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        String game = p.get("game");
        String lang = p.get("lang");
        if (game == null || lang == null) {
            StubServer.reply(ex, 400, "text/plain", "");
        } else if ("1".equals(p.get("is_pau"))) {
            StubServer.reply(ex, 200, "text/plain", "0");
        } else if (!game.equals("HA46")) {
            StubServer.reply(ex, 200, "text/plain", "FREE:none");
        } else {
            String url = "http://ingameads.publisher.example/freecash/offer?lang=" + lang + "&androidid=" + p.get("androidid") + "&id=";
            List<String> offers = new ArrayList<>();
            for (String[] offer : OFFERS) {
                offers.add("FREE:" + offer[0] + ";" + offer[1] + ";" + url + offer[0]);
            }
            StubServer.reply(ex, 200, "text/plain", String.join("|", offers));
        }
    }

    private static void offer(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        String device = p.get("androidid");
        for (String[] offer : OFFERS) {
            if (offer[0].equals(p.get("id")) && device != null && Integer.parseInt(offer[1]) > 0
                    && opened.computeIfAbsent(device, k -> ConcurrentHashMap.newKeySet()).add(offer[0])) {
                owed.computeIfAbsent(device, k -> new CopyOnWriteArrayList<>()).add(offer[1] + "|freecash|Offer " + offer[0]);
            }
        }
        html(ex, "Offer " + p.get("id"));
    }

    private static void adItems(HttpExchange ex) throws IOException {
        List<String> lines = owed.remove(String.valueOf(StubServer.params(ex).get("androidid")));
        StubServer.reply(ex, 200, "text/plain", lines == null ? "" : String.join("\n", lines));
    }

    private static void moreGames(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        StringBuilder page = new StringBuilder("<h1>More games (" + p.get("lang") + ")</h1>");
        for (String game : CATALOGUE) {
            if (!game.equals(p.get("game"))) {
                page.append("<a href=\"/igp/get?game=").append(game).append("&androidid=").append(p.get("androidid"))
                        .append("\">").append(game).append("</a> ");
            }
        }
        html(ex, page.toString());
    }

    private static void take(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        if (p.get("game") == null || p.get("androidid") == null) {
            StubServer.reply(ex, 400, "text/plain", "");
            return;
        }
        taken.computeIfAbsent(p.get("androidid"), k -> ConcurrentHashMap.newKeySet()).add(p.get("game"));
        html(ex, "Enjoy " + p.get("game"));
    }

    private static void items(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        if (!CATALOGUE.contains(p.get("game"))) {
            StubServer.reply(ex, 404, "text/plain", "");
            return;
        }
        Set<String> got = taken.getOrDefault(String.valueOf(p.get("androidid")), Set.of());
        int user = (int) got.stream().filter(g -> !g.equals(p.get("game"))).count();
        StubServer.reply(ex, 200, "application/json",
                "{\"rewards_available\":" + (CATALOGUE.size() - 1) + ",\"rewards_user\":" + user + "}");
    }
}
