// Part of the stand-in game server for the client's development and tests, not the real server.
package standin.server.game;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import standin.server.Account;
import standin.server.GameServer;
import standin.server.Session;

/**
 * One table: the user at seat 1 and three bots at seats 2..4, playing 5 rounds of Call Break.
 * Everything that touches the table's state runs on its own single-thread scheduler, so no locks
 * are needed; the event names and shapes are listed in GameModule. A solo game the user leaves stays
 * in play, its bots waiting at his seat: he may come back to watch it and take the seat again.
 */
final class Table {
    static final int ROUNDS = 5;
    static final int USER = 1;
    static final long RECONNECT_MILLIS = 10000;
    private static final String[] BOT_NAMES = {"Aarav", "Meera", "Kabir", "Anaya", "Rohan", "Isha", "Vivaan", "Diya"};

    final String id;
    final long boot;
    final String code; // private tables: the code friends would join with; null for solo tables
    volatile Session user; // after a lost connection, his new one once he resumes (RESUME)
    private final GameServer server;
    private final Account acc;
    private final Random random = new Random();
    private final ScheduledThreadPoolExecutor exec;

    private final String[] ids = new String[5];
    private final String[] names = new String[5];
    private final String[] pics = new String[5];
    private final long[] chips = new long[5];
    private final List<List<String>> hands = new ArrayList<>(); // by seat, 1..4 (0 unused)
    private final int[] bids = new int[5];
    private final int[] tricks = new int[5];
    private final int[] totals = new int[5];
    private final List<List<Integer>> history = new ArrayList<>(); // per finished round: tenths by seat
    private final List<String> trick = new ArrayList<>();
    private final List<Integer> trickSeats = new ArrayList<>();

    private String phase = "WAIT"; // WAIT, BID, PLAY, SCORE, OVER
    private int round;
    private int dealer;
    private int turn;
    private int bidsIn;
    private int trickNo;
    private int step; // bumped at every turn; a timer set for an older turn does nothing
    private volatile boolean stopped;
    private long goneSince; // when the user's connection was found gone; 0 while he is connected
    /** The user left the game in play: it waits for him at his seat, and he may watch it. */
    volatile boolean waiting;

    Table(String id, long boot, String code, Session user, GameServer server) {
        this.id = id;
        this.boot = boot;
        this.code = code;
        this.user = user;
        this.server = server;
        this.acc = user.account;
        exec = new ScheduledThreadPoolExecutor(1, r -> {
            Thread t = new Thread(r, "table-" + id);
            t.setDaemon(true);
            return t;
        });
        // stop() drops the timers still waiting, and never interrupts a task that is sending.
        exec.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        ids[USER] = acc.id;
        names[USER] = acc.name;
        pics[USER] = acc.picture == null ? "" : acc.picture;
        chips[USER] = acc.chips;
        for (int s = 0; s <= 4; s++) {
            hands.add(new ArrayList<>());
        }
        List<String> pool = new ArrayList<>(List.of(BOT_NAMES));
        for (int s = 2; s <= 4; s++) {
            ids[s] = "Bot" + s + "-" + id;
            names[s] = pool.remove(random.nextInt(pool.size()));
            pics[s] = "avatar/bot" + s + ".png";
            chips[s] = 1000L * (20 + random.nextInt(180));
        }
    }

    static int next(int seat) {
        return seat % 4 + 1;
    }

    // ---- running on the table's thread ----

    /** Runs a request on the table's thread, or inline once the table has stopped. */
    void run(Runnable task) {
        Runnable safe = () -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        };
        try {
            exec.execute(safe);
        } catch (RejectedExecutionException e) {
            safe.run();
        }
    }

    private void later(long millis, Runnable task) {
        try {
            exec.schedule(guard(task), millis, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            // the table has stopped
        }
    }

    /** Skips tasks of a stopped table, stops a table whose user is gone, and prints failures. */
    private Runnable guard(Runnable task) {
        return () -> {
            if (stopped) {
                return;
            }
            if (!server.sessions().contains(user)) {
                // the game waits a while for the user to reconnect and resume
                goneSince = goneSince == 0 ? System.currentTimeMillis() : goneSince;
                if (System.currentTimeMillis() - goneSince < RECONNECT_MILLIS) {
                    later(200, task);
                    return;
                }
                stop();
                GameModule.TABLES.remove(id);
                return;
            }
            goneSince = 0;
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        };
    }

    /** A timer for the current turn: it acts only if no turn has started since. */
    private void forTurn(long millis, Runnable task) {
        int s = step;
        later(millis, () -> {
            if (step == s) {
                task.run();
            }
        });
    }

    /** The user's new connection, once he resumed there, carries on his game. */
    void resumed(Session s) {
        if (s.account == acc) {
            user = s;
        }
    }

    void stop() {
        stopped = true;
        exec.shutdown();
    }

    private void send(String en, JsonObject data) {
        user.send(1018, en, data);
    }

    private void refuse(String en, String title, String msg, int errcode) {
        user.sendError(1018, en, title, msg, errcode);
    }

    // ---- the game ----

    void open() {
        later(0, () -> {
            send("TABLE", tableState());
            if (code != null) { // a private table waits for its players: the bots join one by one
                for (int seat = 2; seat <= 4; seat++) {
                    int s = seat;
                    later(GameModule.startDelayMillis * (s - 1) / 4, () -> send("JOINED", GameModule.obj("s_no", s,
                            "id", ids[s], "name", names[s], "pp", pics[s], "chips", chips[s])));
                }
            }
            later(GameModule.startDelayMillis, this::collectBoot);
        });
    }

    private JsonObject tableState() {
        JsonObject d = GameModule.obj("t_id", id, "mode", "SOLO", "bv", boot, "point", boot, "round", 1,
                "turntime", GameModule.turnMillis, "type", code == null ? "SO" : "PR");
        if (code != null) {
            d.addProperty("status", "I");
            d.addProperty("link", "callbreak://join/" + code);
            d.addProperty("randomNo", code);
        }
        d.addProperty("watchMode", waiting);
        for (int s = 1; s <= 4; s++) {
            int at = at(s);
            if (code != null && s != USER || waiting && at == USER) {
                d.add("s" + s, GameModule.obj("s_no", s, "lock", 0)); // empty until the player joins
                continue;
            }
            d.add("s" + s, GameModule.obj("s_no", s, "id", ids[at], "name", names[at], "pp", pics[at], "chips", chips[at],
                    "lock", 1, "bs", false, "cbid", "0", "bid", "0", "sbid", 1));
        }
        return d;
    }

    /** The table's seat shown as seat s: watched, the seat after the user's shows as seat 1, his free one as seat 2. */
    private int at(int s) {
        return waiting ? (s + 2) % 4 + 1 : s;
    }

    /** The user, back at a table he left (JOIN of its boot), watches it: "status" I, its free seat shown empty. */
    void watch() {
        JsonObject d = tableState();
        d.addProperty("status", "I");
        send("TABLE", d);
        // once the table screen is open, as a private table's players join (this table's timers have stopped)
        CompletableFuture.delayedExecutor(GameModule.startDelayMillis / 4, TimeUnit.MILLISECONDS)
                .execute(() -> send("SEAT", GameModule.obj("seat", 2, "cflag", 0)));
    }

    /** A bot of this table as PROFILE shows a player, or null. */
    JsonObject player(String id) {
        for (int s = 2; s <= 4; s++) {
            if (ids[s].equals(id)) {
                return GameModule.obj("id", id, "name", names[s], "chips", chips[s], "level", 1, "pp", pics[s], "gp", 0, "gw", 0);
            }
        }
        return null;
    }

    private void collectBoot() {
        chips[USER] = acc.addChips(-boot, "Table entry " + id);
        JsonObject d = GameModule.obj("bv", boot, "pot", boot * 4);
        for (int s = 2; s <= 4; s++) {
            chips[s] -= boot;
        }
        for (int s = 1; s <= 4; s++) {
            d.add("s" + s, GameModule.obj("id", ids[s], "chips", chips[s]));
        }
        send("BOOT", d);
        later(GameModule.pauseMillis, this::startRound);
    }

    private void startRound() {
        round++;
        dealer = round == 1 ? 1 + random.nextInt(4) : next(dealer);
        bidsIn = 0;
        trickNo = 0;
        trick.clear();
        trickSeats.clear();
        List<String> deck = Rules.shuffledDeck(random);
        for (int s = 1; s <= 4; s++) {
            bids[s] = 0;
            tricks[s] = 0;
            hands.set(s, new ArrayList<>(deck.subList((s - 1) * 13, s * 13)));
            Rules.sortHand(hands.get(s));
        }
        send("DEALER", GameModule.obj("DLR", dealer, "round", round));
        JsonArray cards = new JsonArray();
        hands.get(USER).forEach(cards::add);
        JsonObject d = GameModule.obj("round", round, "DLR", dealer);
        d.add("card", cards);
        send("CARDS", d);
        later(GameModule.pauseMillis, () -> bidTurn(next(dealer)));
    }

    private void bidTurn(int seat) {
        phase = "BID";
        turn = seat;
        step++;
        int suggested = Rules.suggestBid(hands.get(seat));
        send("SBT", GameModule.obj("s_no", seat, "t", GameModule.turnMillis,
                "bid", seat == USER ? suggested : 1, "data", id + "-" + round + "-" + seat));
        forTurn(seat == USER ? GameModule.turnMillis : GameModule.botDelayMillis, () -> setBid(seat, suggested));
    }

    private void setBid(int seat, int bid) {
        bids[seat] = bid;
        bidsIn++;
        step++;
        send("BID_SET", GameModule.obj("s_no", seat, "bid", String.valueOf(bid)));
        if (bidsIn < 4) {
            bidTurn(next(seat));
        } else {
            phase = "PLAY";
            step++;
            later(GameModule.pauseMillis, () -> playTurn(next(dealer)));
        }
    }

    private void playTurn(int seat) {
        phase = "PLAY";
        turn = seat;
        step++;
        send("TURN", GameModule.obj("seat", seat, "time", GameModule.turnMillis,
                "isFirstturn", trickNo == 0 && trick.isEmpty() ? 1 : 0));
        boolean bot = seat != USER;
        forTurn(bot ? GameModule.botDelayMillis : GameModule.turnMillis,
                () -> play(seat, Rules.choose(hands.get(seat), trick), bot ? 0 : 1));
    }

    private void play(int seat, String card, int timeOut) {
        hands.get(seat).remove(card);
        trick.add(card);
        trickSeats.add(seat);
        step++;
        send("PLAYED", GameModule.obj("seat", seat, "card", card, "cs", Rules.suit(trick.get(0)), "time_out", timeOut));
        if (trick.size() < 4) {
            playTurn(next(seat));
        } else {
            turn = 0;
            later(GameModule.pauseMillis, this::endTrick);
        }
    }

    private void endTrick() {
        int w = trickSeats.get(Rules.trickWinner(trick));
        tricks[w]++;
        trick.clear();
        trickSeats.clear();
        trickNo++;
        send("TRICK", GameModule.obj("w", w, "hc", tricks[w]));
        if (trickNo < 13) {
            later(GameModule.pauseMillis, () -> playTurn(w));
        } else {
            later(GameModule.pauseMillis, this::endRound);
        }
    }

    private void endRound() {
        phase = "SCORE";
        List<Integer> scores = new ArrayList<>(List.of(0));
        for (int s = 1; s <= 4; s++) {
            int p = Rules.roundScore(bids[s], tricks[s]);
            scores.add(p);
            totals[s] += p;
        }
        history.add(scores);
        JsonObject d = scoreboard();
        d.addProperty("time", GameModule.roundPauseMillis);
        d.addProperty("last", round == ROUNDS);
        send("ROUND", d);
        if (round < ROUNDS) {
            later(GameModule.roundPauseMillis, this::startRound);
        } else {
            finish();
        }
    }

    private void finish() {
        phase = "OVER";
        int winner = 1;
        for (int s = 2; s <= 4; s++) {
            if (totals[s] > totals[winner]) {
                winner = s;
            }
        }
        long pot = boot * 4;
        long rake = GameModule.rake(boot);
        long prize = pot - rake;
        acc.gamesPlayed++;
        if (winner == USER) {
            acc.gamesWon++;
            acc.addChips(prize, "Won at table " + id);
        } else {
            chips[winner] += prize;
        }
        acc.addLevelProgress(Account.GAME_PROGRESS + (winner == USER ? Account.WIN_PROGRESS : 0));
        chips[USER] = acc.chips;
        JsonObject d = scoreboard();
        d.addProperty("winner", winner);
        d.addProperty("w_id", ids[winner]);
        d.addProperty("w_name", names[winner]);
        d.addProperty("pot", String.valueOf(pot));
        d.addProperty("rake", String.valueOf(rake));
        d.addProperty("prize", String.valueOf(prize));
        d.addProperty("won", (winner == USER ? prize : 0) - boot);
        d.addProperty("chips", acc.chips);
        d.addProperty("time", GameModule.roundPauseMillis);
        send("RESULT", d);
        stop();
    }

    /** The scores so far: totals as setGroupTotals reads them and one row per seat. */
    private JsonObject scoreboard() {
        JsonObject score = new JsonObject();
        JsonArray rows = new JsonArray();
        for (int s = 1; s <= 4; s++) {
            score.add("g" + s, GameModule.obj("total", Rules.points(totals[s])));
            JsonArray per = new JsonArray();
            for (List<Integer> h : history) {
                per.add(Rules.points(h.get(s)));
            }
            rows.add(GameModule.obj("s_no", s, "id", ids[s], "name", names[s], "pp", pics[s], "bid", bids[s],
                    "tricks", tricks[s], "points", history.isEmpty() ? "0.0" : per.get(per.size() - 1).getAsString(),
                    "total", Rules.points(totals[s]), "scores", per, "chips", chips[s]));
        }
        return GameModule.obj("t_id", id, "round", round, "rounds", ROUNDS, "boot", String.valueOf(boot),
                "prize", String.valueOf(boot * 4 - GameModule.rake(boot)), "score", score, "rows", rows);
    }

    // ---- the user's requests (called on the table's thread through run) ----

    void bid(JsonObject data) {
        if (!phase.equals("BID") || turn != USER) {
            refuse("BID", "Not your turn", "It is not your turn to bid.", 1);
            return;
        }
        int bid;
        try {
            bid = Integer.parseInt(GameModule.str(data, "bid", "").trim());
        } catch (NumberFormatException e) {
            bid = 0;
        }
        if (bid < 1 || bid > 13) {
            refuse("BID", "Invalid bid", "A bid is a number from 1 to 13.", 5);
            return;
        }
        setBid(USER, bid);
    }

    void card(JsonObject data) {
        String card = GameModule.str(data, "card", "");
        if (!phase.equals("PLAY") || turn != USER) {
            refuse("CARD", "Not your turn", "It is not your turn to play.", 1);
        } else if (!hands.get(USER).contains(card)) {
            refuse("CARD", "Invalid card", "The card " + card + " is not in your hand.", 2);
        } else if (!Rules.legal(hands.get(USER), trick).contains(card)) {
            refuse("CARD", "Invalid card", "Follow the suit led, with a higher card if you have one;"
                    + " without it, play a trump (K) that beats the table if you can.", 3);
        } else {
            play(USER, card, 0);
        }
    }

    void chat(JsonObject data) {
        send("CHAT", GameModule.obj("msg", GameModule.str(data, "msg", ""), "s_id", ids[USER], "s_name", names[USER]));
    }

    void selectSeat(JsonObject data) {
        int seat;
        try {
            seat = Integer.parseInt(GameModule.str(data, "seat", "0").trim());
        } catch (NumberFormatException e) {
            seat = 0;
        }
        if (waiting && at(seat) == USER) { // the watcher takes his seat back: a new game with the same bots
            Table t = new Table(id, boot, null, user, server);
            System.arraycopy(names, 2, t.names, 2, 3);
            System.arraycopy(chips, 2, t.chips, 2, 3);
            GameModule.TABLES.put(id, t);
            t.open();
            return;
        }
        refuse("SELECT_SEAT", "Seat taken", seat == USER ? "You are sitting here."
                : "Seat " + seat + " is taken by " + (seat >= 2 && seat <= 4 ? names[at(seat)] : "nobody") + ".", 6);
    }

    void sendScoreboard() {
        send("SCOREBOARD", scoreboard());
    }

    boolean over() {
        return phase.equals("OVER");
    }

    JsonObject leaveEvent() {
        return GameModule.obj("seat", USER, "cflag", 0, "lcflag", 1, "time_out", 0, "id", ids[USER], "name", names[USER], "t_id", id);
    }
}
