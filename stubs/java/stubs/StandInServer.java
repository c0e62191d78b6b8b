/*
 * Stand-in for the catalogue feed server and the credit-check server: one small HTTP server on
 * 127.0.0.1. It serves stubs/feed/catalogo.rss (with ${base} replaced by its own address), the
 * posters in stubs/feed/posters, and the credit check, which keeps credits per login and refuses
 * every login that a test's own call has not granted credits to.
 */
package stubs;

import com.dalrirel.cinetotal.Core.Config;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {

    private static final Path FEED = Paths.get("stubs", "feed");
    private final HttpServer server;
    private final Map<String, Integer> credits = new HashMap<>();

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/webs/rss/42.rss", this::feed);
        server.createContext("/posters/", this::poster);
        server.createContext("/api/check", this::check);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the app's two server settings at this server. */
    public void pointConfig() {
        System.setProperty(Config.FEED_URL, getBaseUrl() + "/webs/rss/42.rss");
        System.setProperty(Config.CHECK_URL, getBaseUrl() + "/api/check");
    }

    public synchronized void grantCredits(String login, int amount) {
        credits.put(login, getCredits(login) + amount);
    }

    public synchronized int getCredits(String login) {
        return credits.getOrDefault(login, 0);
    }

    private synchronized boolean takeCredit(String login) {
        int left = getCredits(login);
        if (left > 0) {
            credits.put(login, left - 1);
        }
        return left > 0;
    }

    public void stop() {
        server.stop(0);
    }

    private void feed(HttpExchange exchange) throws IOException {
        String rss = new String(Files.readAllBytes(FEED.resolve("catalogo.rss")), StandardCharsets.UTF_8);
        send(exchange, 200, "application/rss+xml; charset=UTF-8",
                rss.replace("${base}", getBaseUrl()).getBytes(StandardCharsets.UTF_8));
    }

    private void poster(HttpExchange exchange) throws IOException {
        Path file = FEED.resolve("posters").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "no existe".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Takes one credit from the login and answers success, or refuses with a message. */
    private void check(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        boolean paid = takeCredit(params.getOrDefault("login", ""));
        String json = paid ? "{\"status\":\"success\",\"message\":\"OK\"}"
                : "{\"status\":\"error\",\"message\":\"No tienes créditos para ver esta película\"}";
        send(exchange, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
