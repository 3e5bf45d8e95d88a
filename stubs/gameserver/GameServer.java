// Stand-in for the game's own server, which can't be had here: a small HTTP server on this
// machine (the JDK's com.sun.net.httpserver) that answers what the app asks from its own data
// file, stubs/gameserver/data.json, and keeps every request it was sent: analytics events
// (log/event, log/base), PvP attacks on a player (pvp/history), the test config (cfg/test) and
// level data (level/data).
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameServer {

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers = new HashMap<>();
        public final String body;

        Request(HttpExchange exchange, String body) {
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            this.body = body;
        }
    }

    private static GameServer sInstance;

    private final JSONObject data;
    private final List<Request> requests = new ArrayList<>();
    /** The analytics events posted to log/event, each {"ec","ea","el","ts"}. */
    public final List<JSONObject> events = new ArrayList<>();

    /** Starts the server on the host and port of baseUrl, once per process. */
    public static synchronized GameServer start(String baseUrl) throws IOException, JSONException {
        if (sInstance == null) {
            URI uri = URI.create(baseUrl);
            sInstance = new GameServer(new InetSocketAddress(uri.getHost(), uri.getPort()));
        }
        return sInstance;
    }

    private GameServer(InetSocketAddress address) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/gameserver/data.json")),
                StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized void clear() {
        requests.clear();
        events.clear();
    }

    /** Waits up to timeoutMillis for a request to the given path and returns the first one. */
    public synchronized Request await(String path, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            for (Request request : requests) {
                if (request.path.equals(path)) {
                    return request;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange, readBody(exchange.getRequestBody()));
        int status = 200;
        String answer;
        try {
            synchronized (this) {
                answer = answer(request);
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            answer = "{\"code\":400}";
        }
        if (answer == null) {
            status = 404;
            answer = "{\"code\":404}";
        }
        synchronized (this) {
            requests.add(request);
            notifyAll();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer to a request, or null for a path this server does not serve. */
    private String answer(Request request) throws JSONException {
        switch (request.path) {
            case "/log/event": {
                JSONArray posted = new JSONObject(request.body).getJSONArray("data");
                for (int i = 0; i < posted.length(); i++) {
                    events.add(posted.getJSONObject(i));
                }
                return new JSONObject().put("code", 0).put("interval", data.getLong("interval")).toString();
            }
            case "/log/base":
                return new JSONObject().put("code", 0).toString();
            case "/pvp/history":
                return pvpHistory(request.query.get("token"), Long.parseLong(request.query.get("since")));
            case "/cfg/test": {
                JSONObject config = data.getJSONObject("test_config");
                return new JSONObject().put("code", 0).put("config", config.getJSONObject("config"))
                        .put("group", config.getString("group")).put("expire", config.getLong("expire")).toString();
            }
            case "/level/data": {
                Object level = data.getJSONObject("levels").opt(request.query.get("level"));
                return level == null ? null : new JSONObject().put("code", 0).put("data", level).toString();
            }
            default:
                return null;
        }
    }

    /** The newest attack on this player after since (in seconds) names its challenger. */
    private String pvpHistory(String token, long since) throws JSONException {
        JSONObject answer = new JSONObject().put("code", 0);
        JSONArray attacks = data.getJSONObject("attacks").optJSONArray(token);
        long newest = since;
        for (int i = 0; attacks != null && i < attacks.length(); i++) {
            JSONObject attack = attacks.getJSONObject(i);
            if (attack.getLong("time") > newest) {
                newest = attack.getLong("time");
                answer.put("name", attack.getString("name"));
            }
        }
        return answer.toString();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq),
                            java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
