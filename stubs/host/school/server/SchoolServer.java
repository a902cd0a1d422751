package school.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the school's server, which can't be had here: a small in-memory HTTP server on a
 * free 127.0.0.1 port, seeded from the JSON files in stubs/data/school. It issues the app's token
 * for the school account, checks it on every /authentication/ path, and each area's endpoints
 * (the *Endpoints classes beside it) answer from, and store into, what it holds.
 */
public class SchoolServer {
    public interface Handler {
        void handle(Request request) throws IOException;
    }

    private final HttpServer http;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    public final JsonObject users = load("users");

    private SchoolServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::dispatch);
        handle("/oauth/token", this::token);
        UserEndpoints.register(this);
        ProfileEndpoints.register(this);
        BusEndpoints.register(this);
        RideChangeEndpoints.register(this);
        MedicalEndpoints.register(this);
        FoodEndpoints.register(this);
    }

    public static SchoolServer start() throws IOException {
        SchoolServer server = new SchoolServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Seed data: stubs/data/school/NAME.json. */
    public static JsonObject load(String name) {
        InputStream in = SchoolServer.class.getResourceAsStream("/school/" + name + ".json");
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Registers a handler for a path (no query); paths under /authentication/ need the token. */
    public void handle(String path, Handler handler) {
        handlers.put(path, handler);
    }

    private void token(Request request) throws IOException {
        JsonObject school = users.getAsJsonObject("school");
        if (school.get("username").getAsString().equals(request.param("username"))
                && school.get("password").getAsString().equals(request.param("password"))) {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            JsonObject answer = new JsonObject();
            answer.addProperty("access_token", token);
            answer.addProperty("token_type", "bearer");
            request.json(200, answer);
        } else {
            request.error(401, "Bad client credentials");
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        try {
            String path = exchange.getRequestURI().getPath();
            Handler handler = handlers.get(path);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (handler == null) {
                request.error(404, "No such endpoint: " + path);
            } else if (path.startsWith("/authentication/")
                    && (auth == null || !auth.toLowerCase().startsWith("bearer ") || !tokens.contains(auth.substring(7)))) {
                request.error(401, "Unauthorized");
            } else {
                handler.handle(request);
            }
        } catch (RuntimeException e) {
            request.error(500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** One request: its query and form parameters, JSON body or multipart file, and the answer. */
    public static class Request {
        public final HttpExchange exchange;
        public final Map<String, String> params = new HashMap<>();
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(bytes);
            body = bytes.toByteArray();
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }

        public String method() {
            return exchange.getRequestMethod();
        }

        public String param(String name) {
            return params.get(name);
        }

        public JsonObject jsonBody() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        public void json(int status, Object answer) throws IOException {
            String text = answer instanceof JsonElement ? answer.toString() : new Gson().toJson(answer);
            send(status, "application/json", text.getBytes(StandardCharsets.UTF_8));
        }

        /** An error status with the "err" header that the app shows. */
        public void error(int status, String message) throws IOException {
            exchange.getResponseHeaders().add("err", message);
            send(status, "text/plain", message.getBytes(StandardCharsets.UTF_8));
        }

        public void send(int status, String type, byte[] data) throws IOException {
            exchange.getResponseHeaders().add("Content-Type", type);
            // No kept-alive sockets: a client's pool must not outlive this server, whose port a later one may get.
            exchange.getResponseHeaders().add("Connection", "close");
            exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }
}
