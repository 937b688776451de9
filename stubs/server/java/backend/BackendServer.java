package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the soundboard backend, which can't be had here: a JDK HttpServer on 127.0.0.1
 * serving the soundboards of backend/soundboards.json, their icons and mp3 files, the app options,
 * and keeping each device registration it gets. URLs in its answers are built from its own
 * address.
 */
public class BackendServer {

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer server;
    private final String url;
    private final List<JsonObject> registrations = new CopyOnWriteArrayList<>();

    /**
     * Starts at once; port 0 takes a free one.
     */
    public BackendServer(int port) throws IOException {
        data = new JsonParser().parse(new InputStreamReader(resource("soundboards.json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return url;
    }

    /**
     * The bodies of the PUT /register calls, oldest first.
     */
    public List<JsonObject> getRegistrations() {
        return registrations;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        String method = exchange.getRequestMethod();
        if (method.equals("PUT") && path[0].equals("register")) {
            registrations.add(new JsonParser().parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject());
            send(exchange, 200, "application/json", new byte[0]);
        } else if (method.equals("GET") && path[0].equals("options")) {
            JsonObject options = new JsonObject();
            options.add("adOption", data.get("adOption"));
            sendJson(exchange, 200, options);
        } else if (method.equals("GET") && path[0].equals("SoundboardAppList")) {
            String word = query(exchange, "word").toLowerCase(Locale.ROOT);
            JsonArray list = new JsonArray();
            for (JsonElement board : data.getAsJsonArray("soundboards")) {
                if (board.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.ROOT).contains(word)) {
                    JsonObject summary = withIcon(board.getAsJsonObject());
                    summary.remove("sounds");
                    list.add(summary);
                }
            }
            sendJson(exchange, 200, dataOf(list));
        } else if (method.equals("GET") && path[0].equals("SoundboardAppDetail") && path.length == 2) {
            JsonObject board = board(path[1]);
            if (board == null) {
                JsonObject error = new JsonObject();
                error.addProperty("err", "No soundboard " + path[1]);
                sendJson(exchange, 404, error);
            } else {
                JsonArray list = new JsonArray();
                list.add(withUrls(board));
                sendJson(exchange, 200, dataOf(list));
            }
        } else if (method.equals("GET") && path[0].equals("mp3file") && path.length == 3 && hasSound(board(path[1]), path[2])) {
            send(exchange, 200, "audio/mpeg", readAll(resource("mp3/" + path[2])));
        } else if (method.equals("GET") && path[0].equals("icons") && path.length == 2 && BackendServer.class.getResource("icons/" + path[1]) != null) {
            send(exchange, 200, "image/png", readAll(resource("icons/" + path[1])));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject board(String id) {
        for (JsonElement board : data.getAsJsonArray("soundboards")) {
            if (board.getAsJsonObject().get("_id").getAsString().equals(id)) {
                return board.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean hasSound(JsonObject board, String mp3Name) {
        if (board != null) {
            for (JsonElement sound : board.getAsJsonArray("sounds")) {
                if ((info(sound).get("fileName").getAsString() + ".mp3").equals(mp3Name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A copy of the board with the icon URL and the track count.
     */
    private JsonObject withIcon(JsonObject board) {
        JsonObject copy = board.deepCopy();
        copy.addProperty("boardicon", url + "/icons/" + copy.get("boardicon").getAsString());
        copy.addProperty("tracks", copy.getAsJsonArray("sounds").size());
        return copy;
    }

    /**
     * withIcon's copy, with each sound's mp3 URL and size as well.
     */
    private JsonObject withUrls(JsonObject board) throws IOException {
        JsonObject copy = withIcon(board);
        String id = copy.get("_id").getAsString();
        for (JsonElement sound : copy.getAsJsonArray("sounds")) {
            String fileName = info(sound).get("fileName").getAsString();
            info(sound).addProperty("fileSize", String.valueOf(readAll(resource("mp3/" + fileName + ".mp3")).length));
            sound.getAsJsonObject().addProperty("mp3", url + "/mp3file/" + id + "/" + fileName + ".mp3");
        }
        return copy;
    }

    private static JsonObject info(JsonElement sound) {
        return sound.getAsJsonObject().getAsJsonObject("info");
    }

    private static JsonObject dataOf(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add("data", list);
        return answer;
    }

    private static String query(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return "";
    }

    private static InputStream resource(String name) throws IOException {
        InputStream stream = BackendServer.class.getResourceAsStream(name);
        if (stream == null) {
            throw new IOException("No " + name);
        }
        return stream;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
