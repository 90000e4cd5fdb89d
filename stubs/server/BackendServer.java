// Stands in for the app's backends on localhost: the ordering API (olo/), the loyalty API (pxs/), the CMS
// delivery API (cms/), the geocoding web service (geocode/) and the experiment flag service's datafiles
// (datafiles/). One JDK HttpServer, answers computed from the data files in server/data and from what
// clients sent before.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final java.lang.reflect.Type MAP = new com.google.gson.reflect.TypeToken<LinkedHashMap<String, Object>>() {}.getType();
    private static BackendServer shared;

    private final HttpServer http;
    final Accounts accounts = new Accounts();
    private final Olo olo = new Olo(accounts);
    private final Loyalty loyalty = new Loyalty(accounts);
    private final Cms cms = new Cms();
    private final Geo geo = new Geo();
    private final JsonObject datafile = data("datafile.json");

    private BackendServer(int port) throws IOException, InterruptedException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        }));
        // Started from a daemon thread, so the dispatcher thread is a daemon too and never keeps a JVM alive.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend server cannot listen on port " + port, e);
        }
    }

    /** One server per class loader, started on a free port; its URL goes into the system property backend.url. */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            shared = start(0);
            System.setProperty("backend.url", shared.url());
        }
        return shared;
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Turns the flag on or off for everyone, as a change in the flag service does; datafiles fetched from now on carry it. */
    public void setFlagEnabled(String flagKey, boolean enabled) {
        for (JsonElement flag : datafile.getAsJsonArray("featureFlags")) {
            if (!flag.getAsJsonObject().get("key").getAsString().equals(flagKey)) continue;
            for (JsonElement rollout : datafile.getAsJsonArray("rollouts")) {
                if (!rollout.getAsJsonObject().get("id").equals(flag.getAsJsonObject().get("rolloutId"))) continue;
                for (JsonElement rule : rollout.getAsJsonObject().getAsJsonArray("experiments"))
                    for (JsonElement variation : rule.getAsJsonObject().getAsJsonArray("variations"))
                        variation.getAsJsonObject().addProperty("featureEnabled", enabled);
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Backend stand-in listening on " + server.url());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        Req req;
        Reply reply;
        try {
            req = new Req(ex);
            String root = req.seg.length > 0 ? req.seg[0] : "";
            req.seg = Arrays.copyOfRange(req.seg, Math.min(1, req.seg.length), req.seg.length);
            switch (root) {
                case "olo": reply = olo.handle(req); break;
                case "pxs": reply = loyalty.handle(req); break;
                case "cms": reply = cms.handle(req); break;
                case "geocode": reply = geo.handle(req); break;
                case "help": reply = olo.help(); break;
                // The datafile of the SDK key it names, as the flag service serves datafiles/<sdkKey>.json.
                case "datafiles": reply = req.is("GET", datafile.get("sdkKey").getAsString() + ".json") ? ok(datafile) : null; break;
                default: reply = null;
            }
            if (reply == null) reply = root.equals("olo") ? Olo.error(404, 404, "Not found") : new Reply(404, Map.of("message", "Not found"));
        } catch (Reply r) {
            reply = r;
        } catch (RuntimeException e) {
            reply = new Reply(500, Map.of("message", String.valueOf(e)));
        }
        byte[] out = (reply.body instanceof String ? (String) reply.body : GSON.toJson(reply.body)).getBytes(StandardCharsets.UTF_8);
        if (Boolean.getBoolean("backend.log")) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A parsed request: method, path segments below the service prefix, query and JSON body. */
    static final class Req {
        final String method;
        String[] seg;
        final Map<String, String> q = new LinkedHashMap<>();
        final JsonObject body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            seg = Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).map(BackendServer::decode).toArray(String[]::new);
            parse(ex.getRequestURI().getRawQuery(), q);
            JsonElement parsed = null;
            try (InputStream in = ex.getRequestBody()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) parsed = JsonParser.parseString(text);
                else if (text.contains("=")) parsed = GSON.toJsonTree(parse(text, new LinkedHashMap<>()));
            } catch (RuntimeException e) {
                throw new Reply(400, Map.of("message", "Malformed JSON body"));
            }
            body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }

        /** Reads name=value pairs of a query string or form body into the map. */
        private static Map<String, String> parse(String text, Map<String, String> into) {
            if (text != null) for (String kv : text.split("&")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty()) into.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
            }
            return into;
        }

        /** True when the path has exactly these segments; "*" matches any one segment. */
        boolean is(String method, String... pattern) {
            if (!this.method.equals(method) || seg.length != pattern.length) return false;
            for (int i = 0; i < pattern.length; i++) if (!pattern[i].equals("*") && !pattern[i].equals(seg[i])) return false;
            return true;
        }

        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        double num(String key, double dflt) {
            String s = str(key);
            try {
                return s == null ? dflt : Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    /** An answer; thrown to end a request early with an error. */
    static final class Reply extends RuntimeException {
        final int status;
        final Object body;
        final String type;

        Reply(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
            this.type = body instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
        }
    }

    static Reply ok(Object body) {
        return new Reply(200, body);
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static JsonObject data(String name) {
        InputStream in = BackendServer.class.getResourceAsStream("/server/data/" + name);
        if (in == null) throw new IllegalStateException("missing class-path resource /server/data/" + name);
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An ordered map from alternating keys and values; null values are left out. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Great-circle distance in miles. */
    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
