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
    /**
     * A finished game adds GAME_PROGRESS to the level progress (l_p), WIN_PROGRESS more when won;
     * level n is full at LEVEL_BAR x n.
     */
    public static final int GAME_PROGRESS = 100, WIN_PROGRESS = 50, LEVEL_BAR = 100;
    /** The chips reaching level n brings: LEVEL_BONUS x n. */
    public static final long LEVEL_BONUS = 1000;
    /** The levels' names from level 1 on; the last names every level above it too. */
    static final String[] LEVEL_NAMES = {"Beginner", "Rising Star", "Card Shark", "Trump Master", "Grand Master", "Legend"};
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
    /** The LEVEL_UP (3003) data of the level last reached, until it is pushed (GameServer.pushLevelUp). */
    public JsonObject levelUp;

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

    public static String levelName(int level) {
        return LEVEL_NAMES[Math.min(level, LEVEL_NAMES.length) - 1];
    }

    /** Adds level progress; a full bar raises the level, credits its bonus and keeps the LEVEL_UP data. */
    public synchronized void addLevelProgress(int points) {
        levelProgress += points;
        if (levelProgress < LEVEL_BAR * level) return;
        levelProgress -= LEVEL_BAR * level;
        level++;
        long bonus = LEVEL_BONUS * level;
        addChips(bonus, "Level " + level + " bonus");
        levelUp = new JsonObject();
        levelUp.addProperty("level", level);
        levelUp.addProperty("l_p", levelProgress);
        levelUp.addProperty("chips", chips);
        levelUp.addProperty("bonus", bonus);
        levelUp.addProperty("image_url", "files/avatar" + ((level - 1) % WebFiles.AVATARS + 1) + ".png");
        levelUp.addProperty("title", "Level " + level);
        levelUp.addProperty("desc", "You are a " + levelName(level) + " now.");
        levelUp.addProperty("level_name", levelName(level));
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
