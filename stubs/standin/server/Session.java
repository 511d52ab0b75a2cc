// Stand-in game server for the client's development and tests. It is NOT the real game server.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/** One client connection: reads request lines, writes reply lines. */
public class Session implements Runnable {
    public final GameServer server;
    /** The signed-in account, or null. */
    public volatile Account account;

    private final Socket socket;
    private final Writer out;
    private final AtomicBoolean closed = new AtomicBoolean();

    Session(GameServer server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
    }

    @Override
    public void run() {
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.isBlank()) continue;
                server.log("<- " + line);
                server.router().dispatch(this, line);
                server.pushLevelUp(this);
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            close();
        }
    }

    /** Sends a non-error reply. */
    public void send(int code, String en, JsonElement data) {
        write(envelope(code, en, false, 0, "", "", data));
    }

    /** Sends a non-error reply with a message text. */
    public void send(int code, String en, String msg, JsonElement data) {
        write(envelope(code, en, false, 0, msg, "", data));
    }

    /** Sends an error reply with an empty data object. */
    public void sendError(int code, String en, String title, String msg, int errcode) {
        sendError(code, en, title, msg, errcode, new JsonObject());
    }

    /** Sends an error reply carrying a data object as well. */
    public void sendError(int code, String en, String title, String msg, int errcode, JsonElement data) {
        write(envelope(code, en, true, errcode, msg, title, data));
    }

    static JsonObject envelope(int code, String en, boolean err, int errcode, String msg, String title,
                               JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("en", en);
        o.addProperty("code", code);
        o.addProperty("err", err);
        o.addProperty("errcode", errcode);
        o.addProperty("msg", msg);
        o.addProperty("title", title);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    private void write(JsonObject reply) {
        String line = GameServer.GSON.toJson(reply);
        server.log("-> " + line);
        synchronized (out) {
            if (closed.get()) return;
            try {
                out.write(line);
                out.write('\n');
                out.flush();
            } catch (IOException e) {
                close();
            }
        }
    }

    public boolean isClosed() {
        return closed.get();
    }

    /** Closes the connection (the client sees it dropped). */
    public void close() {
        if (!closed.compareAndSet(false, true)) return;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        server.sessionClosed(this);
    }
}
