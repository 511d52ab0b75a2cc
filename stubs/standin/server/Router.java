// Stand-in game server for the client's development and tests. It is NOT the real game server.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Maps event names ("en") to handlers. Other parts (e.g. the game module) add their own events. */
public class Router {
    public interface Handler {
        void handle(Session session, JsonObject data) throws Exception;
    }

    /** Reply code for lines that cannot be handled (bad JSON, unknown event, handler failure). */
    public static final int ERROR_CODE = 2005;

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    /** Registers (or replaces) the handler of an event. */
    public Router on(String en, Handler handler) {
        handlers.put(en, handler);
        return this;
    }

    /** The handler of an event, or null (a handler that replaces it may hand on to it). */
    public Handler handler(String en) {
        return handlers.get(en);
    }

    public boolean has(String en) {
        return handlers.containsKey(en);
    }

    /** Handles one line {"en":"EVENT","data":{...}} sent by a client. */
    public void dispatch(Session session, String line) {
        String en = "";
        JsonObject data;
        try {
            JsonObject request = JsonParser.parseString(line).getAsJsonObject();
            en = request.has("en") ? request.get("en").getAsString() : "";
            JsonElement d = request.get("data");
            data = d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            session.sendError(ERROR_CODE, en, "Error", "Bad request: not a JSON object {\"en\",\"data\"}", 3);
            return;
        }
        Handler handler = handlers.get(en);
        if (handler == null) {
            session.sendError(ERROR_CODE, en, "Error", "Unknown event " + en, 4);
            return;
        }
        try {
            handler.handle(session, data);
        } catch (Exception e) {
            e.printStackTrace();
            session.sendError(ERROR_CODE, en, "Error", "Server error: " + e, 5);
        }
    }

    /** A string field of a request, "" when absent or null. */
    public static String str(JsonObject data, String key) {
        JsonElement e = data.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }
}
