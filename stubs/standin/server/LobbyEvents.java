// Stand-in game server for the client's development and tests. It is NOT the real game server.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import standin.billing.PurchaseLedger;

import static standin.server.Router.str;

/** Settings, tutorial, store, inbox, leaderboard, daily bonus, profile, avatars, chips history, report. */
final class LobbyEvents {
    static final long[] BONUS = {500, 1000, 1500, 2000, 3000, 4000, 5000};
    static final String[] INBOX_TYPES = {"news", "reward", "message"};
    /** Store catalogue (fixed config): _id, inAppId, chips, price, multi offer (sold as "m_" + inAppId). */
    static final Object[][] STORE = {
            {"5", "chips_500k", 500000L, "Rs. 99", true},
            {"1", "chips_10k", 10000L, "Rs. 10", false},
            {"2", "chips_50k", 50000L, "Rs. 40", false},
            {"3", "chips_200k", 200000L, "Rs. 120", false},
            {"4", "chips_1m", 1000000L, "Rs. 450", false},
    };

    private final GameServer server;
    private final Set<String> usedTokens = ConcurrentHashMap.newKeySet();
    final List<JsonObject> reports = new ArrayList<>();

    LobbyEvents(GameServer server) {
        this.server = server;
    }

    void register(Router r) {
        r.on("SETTINGS", this::settings);
        r.on("TUTORIAL", this::tutorial);
        r.on("STORE", this::store);
        r.on("PURCHASE", this::purchase);
        r.on("INBOX", this::inbox);
        r.on("INBOX_REPLY", this::inboxReply);
        r.on("LEADERBOARD", this::leaderboard);
        r.on("DAILY_BONUS", this::dailyBonus);
        r.on("COLLECT_BONUS", this::collectBonus);
        r.on("PROFILE", this::profile);
        r.on("AVATARS", this::avatars);
        r.on("SET_AVATAR", this::setAvatar);
        r.on("CHIPS_HISTORY", this::chipsHistory);
        r.on("REPORT", this::report);
    }

    /** The signed-in account, or null after sending a "sign in first" error with this code. */
    private static Account need(Session s, int code, String en) {
        Account a = s.account;
        if (a == null) s.sendError(code, en, "Not signed in", "Please sign in first", 2);
        return a;
    }

    private static boolean flag(JsonObject d, String key, boolean current) {
        JsonElement e = d.get(key);
        if (e == null || e.isJsonNull()) return current;
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        if (e.getAsJsonPrimitive().isNumber()) return e.getAsInt() != 0;
        String v = e.getAsString().trim();
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    private void settings(Session s, JsonObject d) {
        Account a = need(s, 1060, "SETTINGS");
        if (a == null) return;
        JsonObject data = new JsonObject();
        synchronized (a) {
            a.sound = flag(d, "sound", a.sound);
            a.vibrate = flag(d, "vibrate", a.vibrate);
            a.notification = flag(d, "notification", a.notification);
            a.challenge = flag(d, "challenge", a.challenge);
            data.addProperty("saved", true);
            data.addProperty("sound", a.sound);
            data.addProperty("vibrate", a.vibrate);
            data.addProperty("notification", a.notification);
            data.addProperty("challenge", a.challenge);
        }
        s.send(1060, "SETTINGS", "Settings saved", data);
    }

    private void tutorial(Session s, JsonObject d) {
        JsonArray pages = new JsonArray();
        for (String url : server.web.tutorialUrls()) {
            JsonObject p = new JsonObject();
            p.addProperty("FTUImage", url);
            pages.add(p);
        }
        s.send(2090, "TUTORIAL", pages);
    }

    private static Object[] storeItem(String inAppId) {
        for (Object[] item : STORE) if (((Boolean) item[4] ? "m_" + item[1] : item[1]).equals(inAppId)) return item;
        return null;
    }

    private void store(Session s, JsonObject d) {
        JsonArray items = new JsonArray();
        for (Object[] item : STORE) {
            JsonObject o = new JsonObject();
            o.addProperty("_id", (String) item[0]);
            o.addProperty("inAppId", (String) item[1]);
            o.addProperty("totalItems", (Long) item[2]);
            o.addProperty("price", (String) item[3]);
            o.addProperty("multiOffer", (Boolean) item[4]);
            items.add(o);
        }
        s.send(2060, "STORE", items);
    }

    /**
     * Chips only for a known item with an order id and a purchase token not used before, which the
     * billing stand-in reports paid (standin.billing.PurchaseLedger; none when run on its own).
     */
    private void purchase(Session s, JsonObject d) {
        Account a = need(s, 2061, "PURCHASE");
        if (a == null) return;
        String inAppId = str(d, "inAppId");
        String orderId = str(d, "orderId");
        String token = str(d, "token");
        Object[] item = storeItem(inAppId);
        String failure = item == null ? "Unknown item " + inAppId
                : orderId.isEmpty() || token.isEmpty() ? "The purchase was not completed"
                : !PurchaseLedger.reports(token, inAppId, orderId) ? "The store reports no such purchase"
                : !usedTokens.add(token) ? "This purchase was already credited" : null;
        if (failure != null) {
            s.sendError(2061, "PURCHASE", "Purchase Failed", failure, 1);
            return;
        }
        long added = (Long) item[2];
        long chips = a.addChips(added, "Purchase " + inAppId);
        a.addMessage("reward", "Chips purchased", added + " chips were added to your account.", GameServer.NAME);
        JsonObject data = new JsonObject();
        data.addProperty("chips", chips);
        data.addProperty("added", added);
        data.addProperty("inAppId", inAppId);
        data.addProperty("orderId", orderId);
        s.send(2061, "PURCHASE", "Purchase successful", data);
    }

    /** Messages sorted by type (INBOX_TYPES order); an empty type gets one {type, data:false} row. */
    private void inbox(Session s, JsonObject d) {
        Account a = need(s, 2029, "INBOX");
        if (a == null) return;
        JsonArray list = new JsonArray();
        int count = 0;
        synchronized (a) {
            for (String type : INBOX_TYPES) {
                boolean any = false;
                for (int i = a.inbox.size() - 1; i >= 0; i--) {
                    JsonObject m = a.inbox.get(i);
                    if (type.equals(m.get("type").getAsString())) {
                        list.add(m.deepCopy());
                        any = true;
                        count++;
                    }
                }
                if (!any) {
                    JsonObject empty = new JsonObject();
                    empty.addProperty("_id", "");
                    empty.addProperty("title", "");
                    empty.addProperty("msg", "");
                    empty.addProperty("time", "");
                    empty.addProperty("type", type);
                    empty.addProperty("from", "");
                    empty.addProperty("data", false);
                    list.add(empty);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("inbox", list);
        data.addProperty("count", count);
        s.send(2029, "INBOX", data);
    }

    /** Sends a message to another player, named by id or by name (the "from" of a message). */
    private void inboxReply(Session s, JsonObject d) {
        Account a = need(s, 2037, "INBOX_REPLY");
        if (a == null) return;
        String to = str(d, "to");
        String msg = str(d, "msg");
        Account target = server.findAccount(to);
        if (target == null) {
            for (Account other : server.accounts()) if (other.name.equals(to)) target = other;
        }
        if (target == null || msg.isEmpty()) {
            s.sendError(2037, "INBOX_REPLY", "Message",
                    target == null ? "No player " + to : "Please write a message", 1);
            return;
        }
        target.addMessage("message", "Message from " + a.name, msg, a.name);
        JsonObject data = new JsonObject();
        data.addProperty("to", target.name);
        data.addProperty("id", target.id);
        data.addProperty("sent", true);
        s.send(2037, "INBOX_REPLY", "Message sent", data);
    }

    private void leaderboard(Session s, JsonObject d) {
        String type = str(d, "type");
        if (!type.equals("chips") && !type.equals("total_played")) {
            s.sendError(2070, "LEADERBOARD", "Leaderboard", "Unknown leaderboard " + type, 1);
            return;
        }
        List<Account> ranked = new ArrayList<>(server.accounts());
        Comparator<Account> order = type.equals("chips")
                ? Comparator.comparingLong((Account x) -> x.chips).reversed()
                : Comparator.comparingInt((Account x) -> x.gamesPlayed).reversed();
        ranked.sort(order.thenComparing(x -> x.id));
        JsonArray list = new JsonArray();
        for (int i = 0; i < ranked.size() && i < 50; i++) {
            Account x = ranked.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("_id", x.id);
            o.addProperty("rank", i + 1);
            o.addProperty("type", type);
            o.addProperty("username", x.name);
            o.addProperty("profileImage", x.picture);
            o.addProperty("chips", x.chips);
            o.addProperty("gp", x.gamesPlayed);
            list.add(o);
        }
        s.send(2070, "LEADERBOARD", list);
    }

    private void dailyBonus(Session s, JsonObject d) {
        Account a = need(s, 2050, "DAILY_BONUS");
        if (a == null) return;
        JsonArray rewards = new JsonArray();
        JsonArray days = new JsonArray();
        for (int i = 0; i < BONUS.length; i++) {
            rewards.add(BONUS[i]);
            JsonObject day = new JsonObject();
            day.addProperty("day", i + 1);
            day.addProperty("reward", BONUS[i]);
            days.add(day);
        }
        JsonObject data = new JsonObject();
        data.addProperty("current", a.bonusDay);
        data.addProperty("due", !a.bonusCollected);
        data.add("rewards", rewards);
        data.add("days", days);
        s.send(2050, "DAILY_BONUS", data);
    }

    private void collectBonus(Session s, JsonObject d) {
        Account a = need(s, 1060, "COLLECT_BONUS");
        if (a == null) return;
        long reward;
        int day;
        synchronized (a) {
            if (a.bonusCollected) {
                s.sendError(1060, "COLLECT_BONUS", "Daily Bonus", "Today's bonus is already collected", 1);
                return;
            }
            a.bonusCollected = true;
            day = a.bonusDay;
            reward = BONUS[(day - 1) % BONUS.length];
        }
        long chips = a.addChips(reward, "Daily bonus day " + day);
        a.addMessage("reward", "Daily bonus", "You collected " + reward + " chips for day " + day + ".",
                GameServer.NAME);
        JsonObject data = new JsonObject();
        data.addProperty("collected", true);
        data.addProperty("day", day);
        data.addProperty("reward", reward);
        data.addProperty("chips", chips);
        s.send(1060, "COLLECT_BONUS", "Bonus collected", data);
    }

    private void profile(Session s, JsonObject d) {
        String id = str(d, "id");
        Account a = id.isEmpty() ? s.account : server.findAccount(id);
        if (a == null) {
            s.sendError(2031, "PROFILE", "Profile", id.isEmpty() ? "Please sign in first" : "No player " + id, 1);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", a.id);
        data.addProperty("name", a.name);
        data.addProperty("chips", a.chips);
        data.addProperty("level", a.level);
        data.addProperty("pp", a.picture);
        data.addProperty("gp", a.gamesPlayed);
        data.addProperty("gw", a.gamesWon);
        s.send(2031, "PROFILE", data);
    }

    private void avatars(Session s, JsonObject d) {
        JsonArray list = new JsonArray();
        for (String url : server.web.avatarUrls()) {
            JsonObject o = new JsonObject();
            o.addProperty("avatarImage", url);
            list.add(o);
        }
        s.send(2032, "AVATARS", list);
    }

    /** Picks one of this server's pictures (an avatar or an upload); same reply shape as POST /upload. */
    private void setAvatar(Session s, JsonObject d) {
        Account a = need(s, 1070, "SET_AVATAR");
        if (a == null) return;
        String url = str(d, "url");
        if (!server.web.serves(url)) {
            s.sendError(1070, "SET_AVATAR", "Avatar", "Unknown picture " + url, 1);
            return;
        }
        a.picture = url;
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        data.addProperty("id", a.id);
        s.send(1070, "SET_AVATAR", "Picture updated", data);
    }

    private void chipsHistory(Session s, JsonObject d) {
        Account a = need(s, 2033, "CHIPS_HISTORY");
        if (a == null) return;
        JsonArray list = new JsonArray();
        synchronized (a) {
            for (int i = a.transactions.size() - 1; i >= 0; i--) list.add(a.transactions.get(i).deepCopy());
        }
        s.send(2033, "CHIPS_HISTORY", list);
    }

    private void report(Session s, JsonObject d) {
        Account a = need(s, 1060, "REPORT");
        if (a == null) return;
        String id = str(d, "id");
        String reason = str(d, "reason");
        if (id.isEmpty() || reason.isEmpty()) {
            s.sendError(1060, "REPORT", "Report", "Please choose a reason", 1);
            return;
        }
        JsonObject r = new JsonObject();
        r.addProperty("by", a.id);
        r.addProperty("id", id);
        r.addProperty("reason", reason);
        r.addProperty("text", str(d, "text"));
        r.addProperty("time", Account.now());
        synchronized (reports) {
            reports.add(r);
        }
        JsonObject data = new JsonObject();
        data.addProperty("reported", true);
        data.addProperty("id", id);
        s.send(1060, "REPORT", "Thank you, your report was sent", data);
    }
}
