// Stand-in game server for the client's development and tests. It is NOT the real game server:
// plain code, accounts and everything else kept in memory for one run only.
//
// Start:   java -cp gson-2.11.0.jar:<classes> standin.server.GameServer <port> [<httpPort>]
//          (0 = any free port; the chosen ports are printed). In a test: GameServer.start(port) or
//          start(port, httpPort); port(), httpPort(), stop(), broadcast(code, en, data), dropConnections().
//
// Protocol: TCP on 127.0.0.1, one JSON object per line (UTF-8, '\n'), both directions.
//   client -> server  {"en":"<EVENT>","data":{...}}
//   server -> client  {"en":"<EVENT>","code":<int>,"err":<bool>,"errcode":<int>,"msg":"...","title":"...",
//                      "data":<object or array>}      (the client dispatches Message(what=code, obj=line))
//   An error reply has err true, errcode > 0, title and msg set, and data {} unless shown below.
//   Events that need a signed-in session answer, when there is none, with their own code, err true,
//   errcode 2, msg "Please sign in first".
//
// EVENT          request data                  reply code  reply data
// MLOGIN         {mobile}                      7788  {timer:30, mobile}  msg "OTP sent"; the OTP is printed
//                                                    ("OTP for <mobile>: <otp>"). Unknown or invalid number:
//                                                    err, errcode 1, msg "Number not registered, please register"
// RESEND         {mobile}                      7788  same as MLOGIN (a new OTP)
// VERIFY         {mobile, otp}                 7774  {verified:1, <sign-in payload>}; wrong: err,
//                                                    {verified:0, msg:"Invalid OTP, please try again"}
// REGISTER       {mobile, name}                7773  {success:1, isNumber:"1"}, then 7788 {timer, mobile} (OTP
//                                                    printed); taken or not 10 digits: err, {success:0, msg}
// GUEST          {device_id}                   1000  <sign-in payload> (one guest account per device id)
// LOGOUT         {}                            1060  {logged_out:true} (the client's own 7789 does the rest)
// RESUME         {user_id, user_name}          1116  {resumed:true, id}: a reconnected client takes its account
//                                                    back; unknown id: err
// Pushes: 3003 "LEVEL_UP" {level,l_p,chips,bonus,image_url,title,desc,level_name} the user reached a
//   new level (the client opens LevelUp): a finished game adds Account.GAME_PROGRESS to l_p
//   (WIN_PROGRESS more when won); at LEVEL_BAR x level the level rises, l_p keeps the rest and
//   LEVEL_BONUS x the new level chips are credited; pushed after the reply to the user's next
//   request (the table's screens have closed by then).
//   The operator console, Operator.run(server, line) (./start hands it the lines "server ..."), sends:
//   "maintenance SECONDS"  3004 "MAINTENANCE" {time: SECONDS} to every connection (the client counts
//                          down, then signs in again);
//   "referral NAME"        3001 "RAF" {title,msg,uid (NAME's account, created if new),rid,chips} to each
//                          signed-in session, whose account rid gets Operator.REFERRAL_REWARD chips;
//   "logout"               3002 "SESSION_END" {title,msg} to each signed-in session, which is signed out;
//   "drop"                 dropConnections(): every connection closes (clients reconnect and RESUME).
//   A test may send any push itself with broadcast(code, en, data).
// SETTINGS       {sound,vibrate,notification,challenge}  1060  {saved:true, sound,vibrate,notification,challenge}
// TUTORIAL       {}                            2090  [{FTUImage:url}, ...]  (the whole line parses as
//                                                    HowToPlayMainModel{data:[HowToPlayModel]})
// STORE          {}                            2060  [{_id, inAppId, totalItems, price, multiOffer}, ...]; the
//                                                    offer pack (multiOffer true, listed first) is sold as
//                                                    "m_" + inAppId
// PURCHASE       {inAppId, orderId, token}     2061  {chips, added, inAppId, orderId}; chips only for a known
//                                                    item with an order id and an unused purchase token
//                                                    that the billing stand-in reports paid; else err
// INBOX          {}                            2029  {inbox:[{_id,title,msg,time,type,from,data:true}, ...],
//                                                    count}; sorted by type (news, reward, message); a type
//                                                    with no message has one row {type, data:false, rest ""}
// INBOX_REPLY    {to (id or name), msg}        2037  {to (name), id, sent:true}; unknown player/empty: err
// LEADERBOARD    {type:"chips"|"total_played"} 2070  [{_id, rank, type, username, profileImage, chips, gp}, ...]
//                                                    all accounts of this run, best first (at most 50)
// DAILY_BONUS    {}                            2050  {current (1-based day), due, rewards:[7 chip amounts],
//                                                    days:[{day, reward} x7]}
// COLLECT_BONUS  {}                            1060  {collected:true, day, reward, chips}; already: err
// PROFILE        {id} (absent = own)           2031  {id, name, chips, level, pp, gp, gw}; a bot at a table is
//                                                    answered from the table (GameModule)
// AVATARS        {}                            2032  [{avatarImage:url}, ...]  (/files/avatarN.png)
// SET_AVATAR     {url}                         1070  {url, id}  (same data as POST /upload); url must be
//                                                    served by this server
// CHIPS_HISTORY  {}                            2033  [{_id, time, amount, reason, balance}, ...] newest first
// REPORT         {id, reason, text}            1060  {reported:true, id}
// (bad JSON, unknown event, handler failure)   2005  err, errcode 3/4/5
// Table list, joining and the game: events of standin.server.game.GameModule, when present. Watching a
//   table: the user leaves a solo game (LEAVE) and joins its boot again (JOIN): its TABLE comes with
//   "watchMode":true, his seat free; SELECT_SEAT of that seat seats him again (GameModule's header).
//
// Sign-in payload: {id, name, chips, pp, level, l_p, level_name, login_type ("number"|"guest"), rules (HTML),
//   privacy_url (http://127.0.0.1:<httpPort>/privacy), base_url (http://127.0.0.1:<httpPort>/),
//   daily_bonus (true while the account's bonus of this run is not collected)}
//
// HTTP on 127.0.0.1:<httpPort>:
//   POST /upload  multipart/form-data, parts "photos" (file) and "id" (text) ->
//                 {"err":false,"data":{"url":"http://127.0.0.1:<httpPort>/files/<name>","id":"<id>"}};
//                 the account's picture becomes that url. Error: HTTP 400 {"err":true,"msg":...}
//   GET /files/<name>  uploaded files, avatar1..8.png, tutorial1..4.png
//   GET /, /privacy, /terms, /rules  small HTML pages
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class GameServer {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public static final String NAME = "Call Break";
    public static final String RULES = "<h3>Call Break</h3>"
            + "<p>Four players, a deck of 52 cards, 13 cards each. Spades are trumps.</p>"
            + "<p><b>Bidding:</b> after the deal each player bids how many tricks (1 to 13) they will win.</p>"
            + "<p><b>Play:</b> the player after the dealer leads. Everyone must follow the suit led; "
            + "without it, a spade must be played if you have one; otherwise any card.</p>"
            + "<p><b>Tricks:</b> the highest spade wins; with no spade, the highest card of the suit led. "
            + "The winner leads the next trick.</p>"
            + "<p><b>Score:</b> making your bid scores the bid, each extra trick 0.1; "
            + "falling short scores minus the bid.</p>";

    private final ServerSocket socket;
    final WebFiles web;
    private final Router router = new Router();
    private final SignInEvents signIn;
    final LobbyEvents lobby;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final List<Consumer<Session>> closeListeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private final Thread acceptThread;
    private volatile boolean verbose;

    private GameServer(int port, int httpPort) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        try {
            web = new WebFiles(this, httpPort);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        signIn = new SignInEvents(this);
        signIn.register(router);
        lobby = new LobbyEvents(this);
        lobby.register(router);
        registerGameModule();
        acceptThread = new Thread(this::acceptLoop, "standin-accept-" + port());
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public static GameServer start(int port) throws IOException {
        return start(port, 0);
    }

    public static GameServer start(int port, int httpPort) throws IOException {
        return new GameServer(port, httpPort);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        GameServer server = start(port, httpPort);
        server.verbose = true;
        System.out.println("Stand-in game server (not the real server): socket 127.0.0.1:" + server.port()
                + ", http 127.0.0.1:" + server.httpPort());
        server.acceptThread.join();
    }

    /** Calls standin.server.game.GameModule.register(this) when that class is present. */
    private void registerGameModule() {
        Class<?> module;
        try {
            module = Class.forName("standin.server.game.GameModule");
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            module.getMethod("register", GameServer.class).invoke(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("GameModule.register failed", e);
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Session session = new Session(this, s);
                sessions.add(session);
                Thread t = new Thread(session, "standin-session-" + s.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!socket.isClosed()) e.printStackTrace();
            }
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    public int httpPort() {
        return web.port();
    }

    /** http://127.0.0.1:<httpPort>/ */
    public String baseUrl() {
        return web.url("");
    }

    public Router router() {
        return router;
    }

    public Collection<Session> sessions() {
        return sessions;
    }

    public Collection<Account> accounts() {
        return accounts.values();
    }

    public Account findAccount(String id) {
        return id == null ? null : accounts.get(id);
    }

    public Account findAccountByMobile(String mobile) {
        for (Account a : accounts.values()) if (a.mobile.equals(mobile) && !mobile.isEmpty()) return a;
        return null;
    }

    public Account findAccountByDevice(String deviceId) {
        for (Account a : accounts.values()) {
            if ("guest".equals(a.loginType) && a.deviceId.equals(deviceId)) return a;
        }
        return null;
    }

    /** A new account with the starting chips, the first avatar and a welcome message. */
    public Account newAccount(String name, String loginType) {
        Account a = new Account("U" + nextId.incrementAndGet(), name, loginType);
        a.picture = web.avatarUrls().get(0);
        a.addChips(Account.START_CHIPS, "Welcome chips");
        a.addMessage("news", "Welcome to " + NAME, "Hello " + name + ", you got " + Account.START_CHIPS
                + " chips to start. Good luck at the tables!", NAME);
        accounts.put(a.id, a);
        return a;
    }

    /** The OTP last sent (printed) for a mobile number, or null: what the SMS would carry. */
    public String pendingOtp(String mobile) {
        return signIn.pendingOtp(mobile);
    }

    /** Reports stored by REPORT: {by, id, reason, text, time}. */
    public List<JsonObject> reports() {
        synchronized (lobby.reports) {
            return new ArrayList<>(lobby.reports);
        }
    }

    public JsonObject signInPayload(Account a) {
        JsonObject p = new JsonObject();
        p.addProperty("id", a.id);
        p.addProperty("name", a.name);
        p.addProperty("chips", a.chips());
        p.addProperty("pp", a.picture);
        p.addProperty("level", a.level);
        p.addProperty("l_p", a.levelProgress);
        p.addProperty("level_name", Account.levelName(a.level));
        p.addProperty("login_type", a.loginType);
        p.addProperty("rules", RULES);
        p.addProperty("privacy_url", web.url("privacy"));
        p.addProperty("base_url", baseUrl());
        p.addProperty("daily_bonus", !a.bonusCollected);
        return p;
    }

    /** Pushes one message to every connected client (maintenance, referral reward, forced logout, ...). */
    public void broadcast(int code, String en, JsonElement data) {
        for (Session s : sessions) s.send(code, en, data);
    }

    /** Pushes the level the session's account reached (3003), if one waits (see the header). */
    void pushLevelUp(Session s) {
        Account a = s.account;
        JsonObject up = null;
        if (a != null) {
            synchronized (a) {
                up = a.levelUp;
                a.levelUp = null;
            }
        }
        if (up != null) s.send(3003, "LEVEL_UP", up);
    }

    /** Closes every client connection (the server keeps listening). */
    public void dropConnections() {
        for (Session s : sessions) s.close();
    }

    /** Called with each session whose connection has closed (e.g. to free its table seat). */
    public void onSessionClosed(Consumer<Session> listener) {
        closeListeners.add(listener);
    }

    void sessionClosed(Session session) {
        sessions.remove(session);
        for (Consumer<Session> l : closeListeners) l.accept(session);
    }

    void log(String line) {
        if (verbose) System.out.println(line);
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        dropConnections();
        web.stop();
    }
}
