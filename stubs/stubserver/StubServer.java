// Stub server: stands in for the app's backend and the place-suggestion server (not reachable
// here), answering from the request over the data files beside it, on 127.0.0.1.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

import fi.iki.elonen.NanoHTTPD;

public class StubServer extends NanoHTTPD {
    private static final int PAGE_SIZE = 4;
    private static final String JSON = "application/json; charset=utf-8";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonArray spots;
    private final JsonArray places;

    /** Reads the data files from the folder in system property stubserver.data. */
    public StubServer(int port) throws IOException {
        super("127.0.0.1", port);
        Path dir = Paths.get(System.getProperty("stubserver.data", "stubs/stubserver"));
        spots = readArray(dir.resolve("scenic_spots.json"));
        places = readArray(dir.resolve("places.json"));
    }

    private JsonArray readArray(Path file) throws IOException {
        return gson.fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), JsonArray.class);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if (session.getMethod() == Method.POST && uri.equals("/xly/webcloud/mapvr/search_scenicspots")) {
                return json(searchSpots(readBody(session)));
            } else if (session.getMethod() == Method.GET && uri.equals("/place/v2/suggestion")) {
                return json(suggest(session, false));
            } else if (session.getMethod() == Method.GET && uri.equals("/place_abroad/v1/suggestion")) {
                return json(suggest(session, true));
            }
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
    }

    /** Reads the whole body as UTF-8, so the connection can be kept alive. */
    private static String readBody(IHTTPSession session) throws IOException {
        String length = session.getHeaders().get("content-length");
        byte[] body = new byte[length == null ? 0 : Integer.parseInt(length)];
        new DataInputStream(session.getInputStream()).readFully(body);
        return new String(body, StandardCharsets.UTF_8);
    }

    /** Filters by foreign flag and title keyword, then returns the requested page (0-based). */
    private JsonObject searchSpots(String body) {
        JsonElement parsed;
        try {
            parsed = gson.fromJson(body, JsonElement.class);
        } catch (JsonParseException e) {
            parsed = null;
        }
        if (parsed == null || !parsed.isJsonObject() || !hasValue(parsed.getAsJsonObject(), "searchType")) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 400);
            error.addProperty("message", "请求参数错误");
            return error;
        }
        JsonObject request = parsed.getAsJsonObject();
        int page = hasValue(request, "page") ? request.get("page").getAsInt() : 0;
        String keyword = hasValue(request, "keyword") ? request.get("keyword").getAsString() : "";
        boolean foreign = hasValue(request, "foreign") && request.get("foreign").getAsBoolean();

        JsonArray content = new JsonArray();
        int matched = 0;
        for (JsonElement element : spots) {
            JsonObject spot = element.getAsJsonObject();
            boolean spotForeign = hasValue(spot, "foreign") && spot.get("foreign").getAsBoolean();
            if (spotForeign != foreign || !spot.get("title").getAsString().contains(keyword)) {
                continue;
            }
            if (matched / PAGE_SIZE == page) {
                content.add(spot);
            }
            matched++;
        }
        JsonObject data = new JsonObject();
        data.add("content", content);
        JsonObject result = new JsonObject();
        result.addProperty("code", 200);
        result.addProperty("message", "ok");
        result.add("data", data);
        return result;
    }

    /** Matches query against the names of the places of one scope (world or domestic). */
    private JsonObject suggest(IHTTPSession session, boolean world) {
        // Only the query parameter is read; any other parameters the public suggestion service
        // takes, such as its access key, are ignored here.
        List<String> values = session.getParameters().get("query");
        String query = values == null || values.isEmpty() ? "" : values.get(0).trim();
        JsonObject answer = new JsonObject();
        if (query.isEmpty()) {
            answer.addProperty("status", 2);
            answer.addProperty("message", "Parameter Invalid");
            return answer;
        }
        String needle = query.toLowerCase(Locale.ROOT);
        JsonArray result = new JsonArray();
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            if (place.get("world").getAsBoolean() != world
                    || !place.get("name").getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                continue;
            }
            JsonObject location = new JsonObject();
            location.add("lat", place.get("lat"));
            location.add("lng", place.get("lng"));
            JsonObject item = new JsonObject();
            item.add("name", place.get("name"));
            item.add("address", place.get("address"));
            item.add("location", location);
            result.add(item);
        }
        answer.addProperty("status", 0);
        answer.addProperty("message", "ok");
        answer.add("result", result);
        return answer;
    }

    private static boolean hasValue(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull();
    }

    private Response json(JsonObject body) {
        return newFixedLengthResponse(Response.Status.OK, JSON, gson.toJson(body));
    }

    /** Port from args[0] (default 8090); runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StubServer server = new StubServer(port);
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("Stub server on http://127.0.0.1:" + server.getListeningPort());
    }
}
