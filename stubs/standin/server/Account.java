// Stand-in game server for the client's development and tests. It is NOT the real game server.
package standin.server;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** One player account. Kept in memory for the run only. */
public class Account {
    public static final long START_CHIPS = 5000;
    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH);

    public final String id;
    public String name;
    public String mobile = "";
    public String deviceId = "";
    public String picture = "";
    public long chips;
    public int level = 1;
    public int levelProgress;
    /** "number" (mobile sign-in) or "guest". */
    public String loginType;
    public boolean isNumber;
    public int gamesPlayed;
    public int gamesWon;
    public boolean sound = true, vibrate = true, notification = true, challenge = true;
    /** Daily bonus: due once per account per run. */
    public boolean bonusCollected;
    public int bonusDay = 1;
    /** Messages shown in the inbox; each {_id,title,msg,time,type,from,data:true}. */
    public final List<JsonObject> inbox = new ArrayList<>();
    /** One entry per change of chips: {_id,time,amount,reason,balance}. */
    public final List<JsonObject> transactions = new ArrayList<>();

    private int nextMessage = 1;
    private int nextTransaction = 1;

    public Account(String id, String name, String loginType) {
        this.id = id;
        this.name = name;
        this.loginType = loginType;
        this.isNumber = "number".equals(loginType);
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** Adds (or, with a negative delta, takes) chips and records the change. Returns the new total. */
    public synchronized long addChips(long delta, String reason) {
        chips += delta;
        JsonObject t = new JsonObject();
        t.addProperty("_id", id + "-T" + nextTransaction++);
        t.addProperty("time", now());
        t.addProperty("amount", delta);
        t.addProperty("reason", reason);
        t.addProperty("balance", chips);
        transactions.add(t);
        return chips;
    }

    public synchronized long chips() {
        return chips;
    }

    /** Puts a message into this account's inbox. type groups the inbox ("news", "reward", "message"). */
    public synchronized JsonObject addMessage(String type, String title, String msg, String from) {
        JsonObject m = new JsonObject();
        m.addProperty("_id", id + "-M" + nextMessage++);
        m.addProperty("title", title);
        m.addProperty("msg", msg);
        m.addProperty("time", now());
        m.addProperty("type", type);
        m.addProperty("from", from);
        m.addProperty("data", true);
        inbox.add(m);
        return m;
    }
}
