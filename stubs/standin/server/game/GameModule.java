// Part of the stand-in game server for the client's development and tests, not the real server.
package standin.server.game;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.GameServer;
import standin.server.Router;
import standin.server.Session;

/*
 * The game part of the stand-in server: solo and private Call Break tables, each with the user at
 * seat 1 and three bots (ids containing "Bot") at seats 2..4, 5 rounds of 13 tricks.
 * Watching: a solo game the user leaves before its end stays, its bots waiting at his seat; JOIN of
 * its boot again sends him its TABLE with "watchMode":true,"status":"I", seen from the seat after his
 * (shown as s1), his seat shown free as s2 ({"s_no":2,"lock":0}, then SEAT {"seat":2,"cflag":0}, which
 * the client shows as "Seat here"); SELECT_SEAT 2 seats him: a new game with the same bots (TABLE
 * with "watchMode":false, then as after JOIN).
 *
 * Requests (client -> server, {"en":EN,"data":{...}})      Replies
 *   TABLES     {}                               1041 data = [{"boot":"100","prize":"360","rounds":"5"},...]:
 *                                                    every boot up to the chips plus the next one up; [] when
 *                                                    chips < 100. Not signed in: 1041 err.
 *   JOIN       {"boot":100}                     1042 err "Out of chips" (errcode 1) / "No such table" (2) /
 *                                                    "Sign in" (3); else the 1018 events below, TABLE first
 *                                                    (a table the user still had is ended, but the
 *                                                    game he left at this boot: he watches it)
 *   CREATE     {"amount":500,...}               as JOIN, the table state with "type":"PR","status":"I",
 *                                                    "link","randomNo" (a 6-digit private code)
 *   BID        {"t_id","bid":"3"}               1018 BID_SET, or 1018 "BID" err (1 not your turn, 5 bid not 1..13)
 *   CARD       {"t_id","seat","card":"S-14-1"}  1018 PLAYED, or 1018 "CARD" err (1 not your turn,
 *                                                    2 not in hand, 3 not allowed by Rules.legal)
 *   LEAVE      {"t_id"}                         1018 SEAT (the table stops; the boot is not returned;
 *                                                    a solo game not over waits for him: Watching)
 *   CHAT       {"t_id","msg"}                   1018 CHAT
 *   SCOREBOARD {"t_id"}                         1018 SCOREBOARD
 *   SELECT_SEAT {"t_id","seat"}                 1018 "SELECT_SEAT" err 6 (every seat of these tables is
 *                                                    taken but a watched table's free one: Watching)
 *   PROFILE    {"id"}                           2031 a bot at a table: {"id","name","chips","level":1,"pp",
 *                                                    "gp":0,"gw":0}; any other id: GameServer's PROFILE
 *   RESUME     (GameServer's)                   a table whose user's connection was lost waits
 *                                                    Table.RECONNECT_MILLIS for him; his RESUME on a new
 *                                                    connection carries the game on there
 *   (a request whose table is gone: 1018 err with the request's name, errcode 4)
 *
 * Events (code 1018, "en" below, all under "data"), in game order
 *   TABLE      table state, first after JOIN/CREATE: {"t_id","mode":"SOLO","bv","point","round":1,
 *              "turntime","type":"SO"|"PR",["status","link","randomNo"],"watchMode":false,
 *              "s1".."s4":{"s_no","id","name","pp","chips","lock":1,"bs":false,"cbid":"0","bid":"0","sbid":1}}
 *              A private table's other seats come empty ({"s_no","lock":0}); its players then join:
 *   JOINED     {"s_no","id","name","pp","chips"}, one a seat, before the boot
 *   BOOT       boot taken once per game: {"bv","pot","s1".."s4":{"id","chips"}}
 *   DEALER     {"DLR":seat,"round":n}            round 1 random, then the next seat
 *   CARDS      the user's hand only: {"card":[13 codes],"round","DLR"}
 *   SBT        bid turn: {"s_no","t":ms,"bid":default bid (the user's suggestion; 1 for bots),"data":bid id}
 *   BID_SET    {"s_no","bid":"3"}                bids go round from the seat after the dealer
 *   TURN       play turn: {"seat","time":ms,"isFirstturn":1 for the round's first card, else 0}
 *   PLAYED     {"seat","card","cs":led suit,"time_out":1 when played for the user at time-out}
 *   TRICK      {"w":winner seat,"hc":tricks won by it this round}; the winner leads next
 *   ROUND      after 13 tricks, SCORE_SHAPE plus {"time":ms to the next round,"last":bool}
 *   RESULT     after round 5, SCORE_SHAPE plus {"winner","w_id","w_name","pot","rake","prize",
 *              "won":the user's net chips (prize - boot, or -boot),"chips":the user's chips now,"time"}
 *   SEAT       the user left: {"seat":1,"cflag":0,"lcflag":1,"time_out":0,"id","name","t_id"}
 *   CHAT       {"msg","s_id","s_name"}
 *   SCOREBOARD SCORE_SHAPE
 * SCORE_SHAPE {"t_id","round","rounds":5,"boot","prize","score":{"g1":{"total":"3.2"},..,"g4"},
 *              "rows":[{"s_no","id","name","pp","bid","tricks" (this round's),"points" (last finished
 *              round's),"total","scores":["3.2","-4.0",..] (per finished round),"chips"}]}
 * Card codes: "<suit>-<rank>-1", suit S, F, L or K (K is trump), rank 2..14 (14 = ace), e.g. "K-14-1".
 * Scores: tricks >= bid gives bid + 0.1 per extra trick, else -bid. Winner by total takes
 * boot*4 minus a 10% rake. Timers: turnMillis, botDelayMillis, pauseMillis, startDelayMillis,
 * roundPauseMillis below (tests may shorten them).
 */
public final class GameModule {
    /** The user's bid and play time (ms), also sent as "t"/"time"/"turntime". */
    public static volatile long turnMillis = 10_000;
    /** How long a bot thinks before it bids or plays. */
    public static volatile long botDelayMillis = 700;
    /** The pause after a trick, after the bids and before the deal. */
    public static volatile long pauseMillis = 1_500;
    /** From the table state to the boot, so that the table screen is open first. */
    public static volatile long startDelayMillis = 3_000;
    /** From a round's result to the next round (the score screen's countdown). */
    public static volatile long roundPauseMillis = 10_000;

    public static final long[] BOOTS = {100, 500, 1000, 5000, 10000, 50000};
    public static final int RAKE_PERCENT = 10;

    static final Map<String, Table> TABLES = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1000);
    private static final Random RANDOM = new Random();

    private GameModule() {
    }

    public static void register(GameServer server) {
        server.router().on("TABLES", (s, d) -> tables(s));
        server.router().on("JOIN", (s, d) -> join(server, s, d, false));
        server.router().on("CREATE", (s, d) -> join(server, s, d, true));
        server.router().on("BID", (s, d) -> withTable(s, d, "BID", t -> t.bid(d)));
        server.router().on("CARD", (s, d) -> withTable(s, d, "CARD", t -> t.card(d)));
        server.router().on("CHAT", (s, d) -> withTable(s, d, "CHAT", t -> t.chat(d)));
        server.router().on("SCOREBOARD", (s, d) -> withTable(s, d, "SCOREBOARD", Table::sendScoreboard));
        server.router().on("SELECT_SEAT", (s, d) -> withTable(s, d, "SELECT_SEAT", t -> t.selectSeat(d)));
        server.router().on("LEAVE", (s, d) -> withTable(s, d, "LEAVE", t -> {
            t.stop();
            t.waiting = !t.over() && t.code == null;
            if (!t.waiting) {
                TABLES.remove(t.id);
            }
            s.send(1018, "SEAT", t.leaveEvent());
        }));
        Router.Handler lobbyResume = server.router().handler("RESUME");
        server.router().on("RESUME", (s, d) -> {
            lobbyResume.handle(s, d);
            for (Table t : TABLES.values()) {
                t.resumed(s);
            }
        });
        Router.Handler lobbyProfile = server.router().handler("PROFILE");
        server.router().on("PROFILE", (s, d) -> {
            for (Table t : TABLES.values()) {
                JsonObject player = t.player(str(d, "id", ""));
                if (player != null) {
                    s.send(2031, "PROFILE", player);
                    return;
                }
            }
            lobbyProfile.handle(s, d);
        });
    }

    static long rake(long boot) {
        return boot * 4 * RAKE_PERCENT / 100;
    }

    private static void tables(Session s) {
        if (s.account == null) {
            s.sendError(1041, "TABLES", "Sign in", "Sign in to see the tables.", 1);
            return;
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < BOOTS.length && s.account.chips >= BOOTS[0]; i++) {
            long boot = BOOTS[i];
            list.add(obj("boot", String.valueOf(boot), "prize", String.valueOf(boot * 4 - rake(boot)), "rounds", "5"));
            if (boot > s.account.chips) {
                break; // one table beyond the chips is listed; joining it is refused
            }
        }
        s.send(1041, "TABLES", list);
    }

    private static void join(GameServer server, Session s, JsonObject d, boolean priv) {
        String en = priv ? "CREATE" : "JOIN";
        if (s.account == null) {
            s.sendError(1042, en, "Sign in", "Sign in to play.", 3);
            return;
        }
        long boot;
        try {
            boot = Long.parseLong(str(d, priv ? "amount" : "boot", "").trim());
        } catch (NumberFormatException e) {
            boot = 0;
        }
        boolean known = false;
        for (long b : BOOTS) {
            known |= b == boot;
        }
        if (priv ? boot <= 0 : !known) {
            s.sendError(1042, en, "No such table", "There is no table with a boot of " + str(d, priv ? "amount" : "boot", "?") + ".", 2);
            return;
        }
        if (s.account.chips < boot) {
            s.sendError(1042, en, "Out of chips", "You need at least " + boot + " chips to play at this table.", 1);
            return;
        }
        for (Table old : TABLES.values()) { // one table per user: a new one ends the old
            if (old.user == s && old.waiting && old.boot == boot && !priv) { // the game he left at this boot
                old.run(old::watch);
                return;
            }
            if (old.user == s) {
                TABLES.remove(old.id);
                old.run(old::stop);
            }
        }
        String code = priv ? String.valueOf(100_000 + RANDOM.nextInt(900_000)) : null;
        Table t = new Table("T" + NEXT_ID.incrementAndGet(), boot, code, s, server);
        TABLES.put(t.id, t);
        t.open();
    }

    interface TableTask {
        void run(Table t);
    }

    /** Finds the request's table (by "t_id", else the session's own) and runs the task on its thread. */
    private static void withTable(Session s, JsonObject d, String en, TableTask task) {
        Table t = TABLES.get(str(d, "t_id", ""));
        if (t == null || t.user != s) {
            t = TABLES.values().stream().filter(x -> x.user == s).findFirst().orElse(null);
        }
        if (t == null) {
            if (en.equals("LEAVE")) { // let the client leave a table that has ended
                s.send(1018, "SEAT", obj("seat", Table.USER, "cflag", 0, "lcflag", 1, "time_out", 0,
                        "id", s.account == null ? "" : s.account.id, "t_id", str(d, "t_id", "")));
            } else {
                s.sendError(1018, en, "No table", "You are not at this table.", 4);
            }
            return;
        }
        Table table = t;
        table.run(() -> task.run(table));
    }

    /** A JSON object from key, value pairs (String, Number, Boolean or JsonElement values). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /** A request value as text (strings and numbers alike), or def. */
    static String str(JsonObject d, String key, String def) {
        if (d == null || !d.has(key) || !d.get(key).isJsonPrimitive()) {
            return def;
        }
        return d.get(key).getAsString();
    }
}
