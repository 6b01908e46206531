// Stand-in for the app server, the Bmob cloud and the image-upload hosts, none of which can be
// reached here: an HTTP server on loopback that answers from a data folder it keeps (see README).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import app.image.SignUtils;

public class LocalServer implements HttpHandler {

    public static final String DEFAULT_KEY = "syravia-local-key";

    public final File dir;
    private final HttpServer http;

    public LocalServer(int port, File dir) throws IOException {
        this.dir = dir;
        new File(dir, "uploads").mkdirs();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "LocalServer");
            thread.setDaemon(true);
            return thread;
        }));
    }

    /** Arguments: port [data folder, default target/server-data]. */
    public static void main(String[] args) throws IOException {
        LocalServer server = new LocalServer(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "target/server-data")).start();
        System.out.println("LocalServer on " + server.url() + ", data in " + server.dir.getAbsolutePath());
    }

    public LocalServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                File file = new File(dir, path.substring(1));
                send(ex, file.isFile() ? 200 : 404, URLConnection.guessContentTypeFromName(file.getName()),
                        file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
            } else if (path.startsWith("/api/image.")) {
                upload(ex);
            } else if (path.startsWith("/1/functions/")) {
                // Bmob runs a cloud function's code on its own servers; here the answer is just
                // the stored file's contents. Neither this path nor the table path checks the
                // application id and REST key headers, which Bmob's REST API requires.
                cloud(ex, path.substring(13));
            } else if (path.startsWith("/1/classes/")) {
                table(ex, path.substring(11));
            } else {
                app(ex, path);
            }
        } catch (Exception e) {
            send(ex, 500, "{\"message\":" + new JsonPrimitive(String.valueOf(e)) + "}");
        } finally {
            ex.close();
        }
    }

    /** The app server: form and query params must carry a valid sign; a JSON body may come encrypted. */
    private void app(HttpExchange ex, String path) throws Exception {
        if (!"GET".equals(ex.getRequestMethod()) && !"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "{\"message\":\"method not allowed\"}");
            return;
        }
        Properties settings = new Properties();
        File file = new File(dir, "server.properties");
        if (file.isFile()) {
            try (FileReader reader = new FileReader(file)) {
                settings.load(reader);
            }
        }
        String key = settings.getProperty("key", DEFAULT_KEY);
        Map<String, String> params = new TreeMap<>();
        query(ex.getRequestURI().getRawQuery(), params);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = body(ex).trim();
        boolean jsonBody = type.startsWith("application/json") || type.startsWith("text/plain");
        JsonObject answer;
        if (!jsonBody) {
            query(body, params);
            String sign = params.remove("sign");
            answer = SignUtils.sign(params, key).equals(sign) ? answer(path, params) : error(403, "sign error");
        } else {
            if (!body.isEmpty()) {
                if (!body.startsWith("{")) {
                    body = SignUtils.decrypt(body, key);
                }
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
            answer = answer(path, params);
        }
        if (answer == null) {
            send(ex, 404, "{\"message\":\"no such path " + path + "\"}");
            return;
        }
        boolean encrypt = jsonBody && Boolean.parseBoolean(settings.getProperty("encrypt"));
        send(ex, 200, encrypt ? SignUtils.encrypt(answer.toString(), key) : answer.toString());
    }

    private JsonObject answer(String path, Map<String, String> params) throws IOException {
        switch (path) {
            case "/v1/config/queryConfig":
                String value = read("config/" + params.get("config_key"));
                return value == null ? error(404, "no config " + params.get("config_key")) : ok(parse(value));
            case "/v1/config/configList/toClient":
                JsonArray list = new JsonArray();
                String[] names = new File(dir, "config").list();
                Arrays.sort(names == null ? names = new String[0] : names);
                for (String name : names) {
                    JsonObject item = new JsonObject();
                    item.addProperty("configKey", name);
                    item.addProperty("value", read("config/" + name));
                    list.add(item);
                }
                return ok(list);
            case "/v2/home/dialog":
            case "/tietie/api/config/popup":
                String notice = read("notice/" + params.get("scenario") + ".json");
                return notice == null ? error(404, "no notice for " + params.get("scenario")) : ok(parse(notice));
            case "/api/productVersion/common/checkForUpdate":
                String version = read("version.json");
                if (version == null) {
                    return error(404, "no version");
                }
                JsonObject latest = parse(version).getAsJsonObject();
                if (latest.get("versionNumber").getAsInt() <= Integer.parseInt(params.getOrDefault("version_code", "0"))) {
                    latest.addProperty("closed", 1);
                }
                return ok(latest);
            case "/timeStamp":
                return ok(new JsonPrimitive(String.valueOf(System.currentTimeMillis())));
            default:
                return null;
        }
    }

    /** A cloud function answers cloud/<name>.json; one with a versionCode only when newer than the caller's version_code. */
    private void cloud(HttpExchange ex, String name) throws IOException {
        String data = read("cloud/" + name + ".json");
        if (data == null) {
            send(ex, 400, bmobError(101, "no cloud function " + name));
            return;
        }
        JsonObject params = parse(body(ex)).getAsJsonObject();
        JsonElement value = parse(data);
        if (value.isJsonObject() && value.getAsJsonObject().has("versionCode") && value.getAsJsonObject().get("versionCode").getAsInt()
                <= (params.has("version_code") ? params.get("version_code").getAsInt() : 0)) {
            value = new JsonObject();
        }
        JsonObject result = new JsonObject();
        result.add("result", ok(value));
        send(ex, 200, result.toString());
    }

    /** A table is table/<Table>.json, a JSON array; "order" names a field ("-" first: descending), "limit" caps the rows. */
    private void table(HttpExchange ex, String name) throws IOException {
        String rows = read("table/" + name + ".json");
        if (rows == null) {
            send(ex, 404, bmobError(101, "object not found for " + name));
            return;
        }
        Map<String, String> params = new TreeMap<>();
        query(ex.getRequestURI().getRawQuery(), params);
        List<JsonElement> list = new ArrayList<>();
        parse(rows).getAsJsonArray().forEach(list::add);
        String order = params.get("order");
        if (order != null) {
            String field = order.replace("-", "");
            // Rows are compared as strings, so numbers sort as text: ascending puts 9 after 10,
            // whereas Bmob orders numbers by value. Every dash is also stripped, so a
            // comma-separated list of several keys, which Bmob accepts, becomes one field name
            // that no row has. Since List.sort is stable, the rows then stay in their stored
            // order.
            Comparator<JsonElement> byField = Comparator.comparing(e -> e.getAsJsonObject().has(field) ? e.getAsJsonObject().get(field).getAsString() : "");
            list.sort(order.startsWith("-") ? byField.reversed() : byField);
        }
        JsonArray results = new JsonArray();
        list.stream().limit(Integer.parseInt(params.getOrDefault("limit", "100"))).forEach(results::add);
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        send(ex, 200, answer.toString());
    }

    /** Stores the multipart request's file under uploads/ and answers its URL. */
    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int name = type == null ? -1 : text.indexOf("filename=\"");
        if (name < 0) {
            send(ex, 400, "{\"code\":-1,\"msg\":\"no file\"}");
            return;
        }
        String fileName = System.currentTimeMillis() + "_" + new File(text.substring(name + 10, text.indexOf('"', name + 10))).getName();
        int start = text.indexOf("\r\n\r\n", name) + 4;
        int end = text.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
        Files.write(new File(dir, "uploads/" + fileName).toPath(), Arrays.copyOfRange(body, start, end));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("imgurl", url() + "/uploads/" + fileName);
        send(ex, 200, answer.toString());
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject object = new JsonObject();
        object.addProperty("code", 200);
        object.add("data", data);
        return object;
    }

    private static JsonObject error(int code, String message) {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        object.addProperty("error_msg", message);
        return object;
    }

    private static String bmobError(int code, String message) {
        return "{\"code\":" + code + ",\"error\":" + new JsonPrimitive(message) + "}";
    }

    /** JSON text as JSON, anything else as a string. */
    private static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return new JsonPrimitive(text);
        }
    }

    private String read(String name) throws IOException {
        File file = new File(dir, name);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void query(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
