// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers the endpoints the
// app calls, in the app's JSON envelope, with its state kept in memory and seeded from seed.json.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes each request path to a handler and wraps what it returns as {"code":"success","message":"",
 * "result":...}; a refused request answers with its own code and message.
 */
public class BackendServer {

    /** A request the server refuses, with the code and message the app shows. */
    public static class Refusal extends RuntimeException {
        final String code;
        final JsonElement result;

        public Refusal(String code, String message) {
            this(code, message, null);
        }

        /** A refusal whose result tells the app more, as the envelope's "result". */
        public Refusal(String code, String message, JsonElement result) {
            super(message);
            this.code = code;
            this.result = result;
        }
    }

    /** One call's parameters (query, form and multipart text fields) and headers. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        /** Multipart file parts' contents, by part name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public String require(String key) {
            String value = params.get(key);
            if (value == null || value.isEmpty()) {
                throw new Refusal("1001", "Missing parameter " + key);
            }
            return value;
        }
    }

    /** An answer sent as it is (a page, a picture), not in the JSON envelope. */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        /** A small page of the stand-in's own. */
        public static Raw html(String title, String text) {
            String page = "<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
            return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler {
        Object handle(Request request);
    }

    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Integer> calls = new ConcurrentHashMap<>();
    private final HttpServer server;
    public final Store store;
    /** Sends the stand-in's push messages; publishes once a Broker is attached. */
    public final Push push;
    /** Orders, with the passenger-side interface tests create and cancel orders through. */
    public final OrderRoutes orders;
    /** Push identities, and the operator's system messages tests send through. */
    public final PushRoutes pushes;
    /** Order chat, with the passenger-side interface tests send chat messages through. */
    public final ChatRoutes chats;
    public Broker broker;

    public BackendServer(int port, Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        push = new Push(store);
        new DriverRoutes(store).register(routes);
        orders = new OrderRoutes(store, push);
        orders.register(routes);
        pushes = new PushRoutes(store, push);
        pushes.register(routes);
        new BookingRoutes(store).register(routes);
        new RewardRoutes(store).register(routes);
        new HeatMapRoutes(store).register(routes);
        new SafetyRoutes(store).register(routes);
        new FeedbackRoutes(store).register(routes);
        (chats = new ChatRoutes(store)).register(routes);
        new CargoRoutes(store, push).register(routes);
        new AccountRoutes(store).register(routes);
        new WalletRoutes(store).register(routes);
        new MenuRoutes(store).register(routes, server);
        new RideRoutes(store).register(routes);
    }

    /** How many calls to path the server has received. */
    public int calls(String path) {
        return calls.getOrDefault(path, 0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        if (broker != null) {
            broker.stop();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject envelope = new JsonObject();
        try {
            Request request = parse(exchange);
            calls.merge(request.path, 1, Integer::sum);
            Handler handler = routes.get(request.path);
            if (handler == null) {
                throw new Refusal("404", "Unknown endpoint " + request.path);
            }
            Object result;
            synchronized (store) {
                result = handler.handle(request);
            }
            if (result instanceof Raw) {
                send(exchange, ((Raw) result).type, ((Raw) result).body);
                return;
            }
            envelope.addProperty("code", "success");
            envelope.addProperty("message", "");
            envelope.add("result", result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
        } catch (Refusal refusal) {
            envelope.addProperty("code", refusal.code);
            envelope.addProperty("message", refusal.getMessage());
            envelope.add("result", refusal.result);
        }
        send(exchange, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Request parse(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Request request = new Request(path);
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        readForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            readMultipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), request);
        } else if (body.length > 0) {
            readForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void readForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Keeps the text parts; a file part is recorded by its file name, and its contents in files. */
    private static void readMultipart(String body, String boundary, Request request) {
        Map<String, String> into = request.params;
        for (String part : body.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String headers = part.substring(0, headerEnd);
            int fileAt = headers.indexOf("filename=\"");
            String value = fileAt >= 0
                    ? headers.substring(fileAt + 10, headers.indexOf('"', fileAt + 10))
                    : new String(part.substring(headerEnd + 4).replaceFirst("\r\n$", "").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            into.put(name, value);
            if (fileAt >= 0) {
                request.files.put(name, part.substring(headerEnd + 4).replaceFirst("\r\n$", "").getBytes(StandardCharsets.ISO_8859_1));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /**
     * Starts the server on the port of -Dbackend.port (8089 by default) with -Dbackend.seed's data,
     * and the MQTT broker it pushes through on -Dbroker.port (1883 by default); stop() ends both.
     */
    public static BackendServer launch() throws IOException {
        int port = Integer.parseInt(System.getProperty("backend.port", "8089"));
        String seed = System.getProperty("backend.seed", "stubs/backend/seed.json");
        BackendServer server = new BackendServer(port, new Store(Files.readString(Paths.get(seed)))).start();
        server.broker = new Broker(Integer.parseInt(System.getProperty("broker.port", "1883"))).start();
        server.push.attach(server.broker);
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = launch();
        System.out.println("backend stand-in on http://127.0.0.1:" + server.port() + "/");
        System.out.println("MQTT broker on tcp://127.0.0.1:" + server.broker.port());
    }
}
