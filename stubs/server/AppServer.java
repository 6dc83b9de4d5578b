package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's server (ApiConfig.baseUrl, and the pay host's shared paths): a small
 * HTTP server on 127.0.0.1 over the JDK's com.sun.net.httpserver that answers the paths the code
 * calls from its own settings, a JSON object (see settings.json): "apps" (appId to secret, for
 * checking signed requests), "params" (the remote parameters), "banners" (image URLs by
 * language), "auditVersions" (version codes under review), "ipCities" (client address to city)
 * and "tenseCities". Reports are stored in {@link #reports} by path. Other endpoints (the pay
 * server's, PayServer) are added with {@link #handle}.
 * Alone: java server.AppServer [port] [settings file], default 8080 and stubs/server/settings.json.
 */
public class AppServer {
    public interface Endpoint {
        String answer(Map<String, String> query, String clientIp);
    }

    public final Map<String, List<Map<String, String>>> reports = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final JsonObject settings;
    private HttpServer http;

    public AppServer(String settingsJson) {
        settings = JsonParser.parseString(settingsJson).getAsJsonObject();
        JsonObject params = settings.getAsJsonObject("params");
        if (!params.has("lastUpdateTime")) {
            params.addProperty("lastUpdateTime", String.valueOf(System.currentTimeMillis()));
        }
        handle("rest/comm/v1/timestamp", (q, ip) -> reply("0", "success", new JsonPrimitive(String.valueOf(System.currentTimeMillis()))));
        // Full parameters unless the app already holds the current ones (same lastUpdateTime).
        handle("rest/comm/v1/param", (q, ip) -> !signed(q) ? reply("1", "sign error", null)
                : params.get("lastUpdateTime").getAsString().equals(q.get("lastUpdateTime")) ? reply("0", "no update", null)
                : reply("0", "success", params));
        handle("rest/comm/v1/moreapp-banner", this::banner);
        handle("rest/comm/v1/checkCity", (q, ip) -> {
            if (!signed(q)) {
                return reply("1", "sign error", null);
            }
            JsonElement city = settings.getAsJsonObject("ipCities").get(ip);
            JsonObject data = new JsonObject();
            data.addProperty("ipCity", city == null ? "未知" : city.getAsString());
            data.addProperty("isTenseCity", settings.getAsJsonArray("tenseCities").contains(data.get("ipCity")));
            return reply("0", "success", data);
        });
        // The device report answers whether the reporting version is under review (isAudit).
        handle("rest/count/v1/report", (q, ip) -> !signed(q) ? reply("1", "sign error", null)
                : store("rest/count/v1/report", q, String.valueOf(settings.getAsJsonArray("auditVersions").contains(new JsonPrimitive(q.get("appVersionCode"))))));
        handle("rest/ex/v1/report", (q, ip) -> !signed(q) ? reply("1", "sign error", null) : store("rest/ex/v1/report", q, null));
    }

    public void handle(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /**
     * The apps' signing rule: the parameters but sign, plus appSecret (the appId's secret), as
     * key=value sorted by lower-cased key and joined by "&", MD5 in lower-case hex.
     */
    public boolean signed(Map<String, String> query) {
        JsonElement secret = settings.getAsJsonObject("apps").get(String.valueOf(query.get("appId")));
        if (secret == null || query.get("sign") == null) {
            return false;
        }
        TreeMap<String, String> pairs = new TreeMap<>();
        query.forEach((key, value) -> pairs.put(key.toLowerCase(), key + "=" + value));
        pairs.remove("sign");
        pairs.put("appsecret", "appSecret=" + secret.getAsString());
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(String.join("&", pairs.values()).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(query.get("sign"));
        } catch (Exception e) {
            return false;
        }
    }

    public static String reply(String code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        if (data != null) {
            reply.add("data", data);
        }
        return reply.toString();
    }

    private String store(String path, Map<String, String> report, String data) {
        reports.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(report);
        return reply("0", "success", data == null ? null : new JsonPrimitive(data));
    }

    /**
     * The language's banner images, each with the requested image processing (x-oss-process)
     * applied to its URL.
     */
    private String banner(Map<String, String> query, String clientIp) {
        JsonArray data = new JsonArray();
        JsonElement urls = settings.getAsJsonObject("banners").get(String.valueOf(query.get("language")));
        for (JsonElement url : urls == null ? new JsonArray() : urls.getAsJsonArray()) {
            JsonObject item = new JsonObject();
            String process = query.get("x-oss-process");
            item.addProperty("value", url.getAsString() + (process == null ? "" : "?x-oss-process=" + process));
            data.add(item);
        }
        return reply("0", "success", data);
    }

    public AppServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            query.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath().substring(1));
            String answer = endpoint == null ? reply("404", "not found", null)
                    : endpoint.answer(query, exchange.getRemoteAddress().getAddress().getHostAddress());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(endpoint == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    public static void main(String[] args) throws IOException {
        String settings = new String(Files.readAllBytes(Paths.get(args.length > 1 ? args[1] : "stubs/server/settings.json")), StandardCharsets.UTF_8);
        AppServer server = new AppServer(settings).start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        PayServer.serve(server);
        System.out.println("App server stand-in on " + server.url());
    }
}
