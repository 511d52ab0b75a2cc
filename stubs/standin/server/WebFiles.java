// Stand-in game server for the client's development and tests. It is NOT the real game server.
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The HTTP side: POST /upload, GET /files/<name>, and the pages /, /privacy, /terms, /rules. */
final class WebFiles {
    static final int AVATARS = 8;
    static final int TUTORIAL_PAGES = 4;

    private final GameServer server;
    private final HttpServer http;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();

    WebFiles(GameServer server, int port) throws IOException {
        this.server = server;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        for (int i = 1; i <= AVATARS; i++) {
            put("avatar" + i + ".png", png(Color.getHSBColor(i / (float) AVATARS, 0.6f, 0.9f), 0));
        }
        for (int i = 1; i <= TUTORIAL_PAGES; i++) {
            put("tutorial" + i + ".png", png(new Color(20, 90 + 30 * i, 40), i));
        }
        http.start();
    }

    int port() {
        return http.getAddress().getPort();
    }

    void stop() {
        http.stop(0);
    }

    String url(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    List<String> avatarUrls() {
        List<String> urls = new ArrayList<>();
        for (int i = 1; i <= AVATARS; i++) urls.add(url("files/avatar" + i + ".png"));
        return urls;
    }

    List<String> tutorialUrls() {
        List<String> urls = new ArrayList<>();
        for (int i = 1; i <= TUTORIAL_PAGES; i++) urls.add(url("files/tutorial" + i + ".png"));
        return urls;
    }

    /** True if url names a file this server serves. */
    boolean serves(String url) {
        String prefix = url("files/");
        return url.startsWith(prefix) && files.containsKey(url.substring(prefix.length()));
    }

    private void put(String name, byte[] bytes) {
        files.put(name, bytes);
        String n = name.toLowerCase();
        types.put(name, n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif"
                : n.endsWith(".webp") ? "image/webp" : "image/jpeg");
    }

    /** A small solid-colour PNG; a tutorial page also shows `cards` white card shapes. */
    private static byte[] png(Color color, int cards) {
        BufferedImage img = new BufferedImage(cards > 0 ? 320 : 64, cards > 0 ? 180 : 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.WHITE);
        for (int c = 0; c < cards; c++) g.fillRoundRect(40 + c * 60, 50, 50, 80, 8, 8);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            server.log("http " + ex.getRequestMethod() + " " + path);
            if (path.equals("/upload")) {
                if (!ex.getRequestMethod().equals("POST")) reply(ex, 405, "text/plain", "POST only");
                else upload(ex);
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                String name = path.substring(7);
                reply(ex, 200, types.get(name), files.get(name));
            } else if (path.equals("/") || path.equals("/privacy") || path.equals("/terms") || path.equals("/rules")) {
                reply(ex, 200, "text/html; charset=utf-8", page(path));
            } else {
                reply(ex, 404, "text/plain", "Not found");
            }
        }
    }

    private String page(String path) {
        String title, body;
        switch (path) {
            case "/privacy":
                title = "Privacy Policy";
                body = "<p>This stand-in server keeps your name, mobile number, picture and chips in memory "
                        + "only while it runs. Nothing is stored or shared.</p>";
                break;
            case "/terms":
                title = "Terms and Conditions";
                body = "<p>Chips have no money value. Play fair; players may be reported for abuse.</p>";
                break;
            case "/rules":
                title = "Game Rules";
                body = GameServer.RULES;
                break;
            default:
                title = GameServer.NAME;
                body = "<p>Stand-in game server.</p><ul><li><a href=\"/rules\">Rules</a></li>"
                        + "<li><a href=\"/privacy\">Privacy Policy</a></li><li><a href=\"/terms\">Terms</a></li></ul>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2>" + body + "</body></html>";
    }

    /** multipart/form-data with parts "photos" (the file) and "id" (the account id). */
    private void upload(HttpExchange ex) throws IOException {
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = ex.getRequestBody().readAllBytes();
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        byte[] photo = null;
        String fileName = "", id = "";
        if (contentType.startsWith("multipart/form-data") && boundary != null) {
            for (Part part : parts(body, boundary)) {
                if (part.name.equals("photos")) {
                    photo = part.content;
                    fileName = part.fileName;
                } else if (part.name.equals("id")) {
                    id = new String(part.content, StandardCharsets.UTF_8).trim();
                }
            }
        }
        Account account = server.findAccount(id);
        String error = photo == null || photo.length == 0 ? "No picture in the upload"
                : account == null ? "Unknown account " + id : null;
        JsonObject result = new JsonObject();
        if (error != null) {
            result.addProperty("err", true);
            result.addProperty("msg", error);
            reply(ex, 400, "application/json", GameServer.GSON.toJson(result));
            return;
        }
        int dot = fileName.lastIndexOf('.');
        String ext = dot >= 0 ? fileName.substring(dot).toLowerCase().replaceAll("[^.a-z0-9]", "") : ".jpg";
        String name = "upload" + uploads.incrementAndGet() + (ext.length() > 1 ? ext : ".jpg");
        put(name, photo);
        account.picture = url("files/" + name);
        JsonObject data = new JsonObject();
        data.addProperty("url", account.picture);
        data.addProperty("id", account.id);
        result.addProperty("err", false);
        result.add("data", data);
        reply(ex, 200, "application/json", GameServer.GSON.toJson(result));
    }

    private static final class Part {
        String name = "", fileName = "";
        byte[] content;
    }

    private static List<Part> parts(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length;
            if (from + 1 < body.length && body[from] == '-' && body[from + 1] == '-') break; // closing delimiter
            from += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, from);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (headersEnd < 0 || headersEnd > next) break;
            Part part = new Part();
            String headers = new String(body, from, headersEnd - from, StandardCharsets.UTF_8);
            for (String h : headers.split("\r\n")) {
                if (h.toLowerCase().startsWith("content-disposition:")) {
                    part.name = param(h, "name");
                    part.fileName = param(h, "filename");
                }
            }
            int contentEnd = next - 2; // CRLF before the next delimiter
            part.content = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, contentEnd));
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static String param(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return "";
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void reply(HttpExchange ex, int status, String type, String text) throws IOException {
        reply(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
