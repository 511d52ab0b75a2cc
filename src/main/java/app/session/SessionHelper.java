package app.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.game.core.dialog.SocketClient;
import app.ui.LoaderDialog;
import app.ui.LayoutScaler;

import com.beldavia.cbs.LevelUp;
import com.beldavia.cbs.LoginActivity;
import com.beldavia.cbs.Maintenance;
import com.beldavia.cbs.R;
import com.utils.PreferenceManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The connection to the game server: one socket, one JSON object a line each way. A request is
 * {"en":EVENT,"data":{...}}; each reply is handed, on the main thread, to the handler of the
 * screen in front (LayoutScaler.handler, set in onResume) as a Message whose what is the reply's
 * "code" and whose obj is the reply's JSON text. The address comes from the setting
 * SERVER_ADDRESS ("host:port", default R.string.server_address).
 */
public final class SessionHelper {

    /** The server's web address, for uploads; from the sign-in reply's "base_url". */
    public static String serverUrl = "";
    public static Activity currentActivity;
    public static LoaderDialog loader;
    public static LayoutScaler layoutScaler = LayoutScaler.getInstance();
    /** When the last tap was taken; taps within a second of it are ignored. */
    public static long lastActionTime;
    /** A table message that came while no table was in front; the table replays it. */
    public static String pendingMessage;
    public static int state;

    public static Context appContext;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService io = Executors.newSingleThreadExecutor();
    private static final List<String> queue = new ArrayList<>();
    private static Socket socket;
    private static OutputStream out;
    private static boolean connecting;
    /** False after a logout or clearSession: a lost connection is then not reopened. */
    private static volatile boolean wanted;

    private SessionHelper() {
    }

    /** The screen in front; the first one opens the connection. */
    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
        appContext = activity.getApplicationContext();
        connect();
    }

    public static String serverAddress() {
        String fallback = appContext != null ? appContext.getString(R.string.server_address) : "127.0.0.1:7077";
        return PreferenceManager.preferences != null
                ? PreferenceManager.preferences.getString("SERVER_ADDRESS", fallback) : fallback;
    }

    public static synchronized void connect() {
        wanted = true;
        if (socket != null || connecting) {
            return;
        }
        connecting = true;
        final String address = serverAddress();
        io.execute(new Runnable() {
            @Override
            public void run() {
                open(address);
            }
        });
    }

    private static void open(String address) {
        int colon = address.lastIndexOf(':');
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), 5000);
            List<String> waiting;
            synchronized (SessionHelper.class) {
                socket = s;
                out = s.getOutputStream();
                connecting = false;
                waiting = new ArrayList<>(queue);
                queue.clear();
            }
            for (String line : waiting) {
                out.write(line.getBytes(StandardCharsets.UTF_8));
            }
            out.flush();
            startReader(s);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onConnected();
                }
            });
        } catch (Exception e) {
            Log.e("SessionHelper", "cannot reach " + address + ": " + e);
            synchronized (SessionHelper.class) {
                connecting = false;
            }
            closed(s);
        }
    }

    private static void startReader(final Socket s) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    while ((line = in.readLine()) != null) {
                        final String reply = line;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dispatch(reply);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e("SessionHelper", "connection lost: " + e);
                }
                closed(s);
            }
        }, "session-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private static void closed(Socket s) {
        synchronized (SessionHelper.class) {
            if (socket == s) {
                socket = null;
                out = null;
            }
        }
        try {
            s.close();
        } catch (Exception ignored) {
        }
        if (wanted) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onDisconnected();
                }
            });
        }
    }

    /** Connected (again): a signed-in user takes the session back, and the loader goes. */
    private static void onConnected() {
        if (layoutScaler.isLoggedIn && !PreferenceManager.getId().isEmpty()) {
            sendRequest(1116, PreferenceManager.getUserName(), PreferenceManager.getId());
        }
        hideLoader();
    }

    /** The connection was lost: "Reconnecting..." shows, and a new connection is tried each second. */
    private static void onDisconnected() {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.runOnUiThread(new ReconnectTask());
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (wanted) {
                    connect();
                }
            }
        }, 1000);
    }

    /** Asks the server to give this connection the signed-in user's session (reply 1116). */
    public static void sendRequest(int code, String userName, String userId) {
        JSONObject data = new JSONObject();
        try {
            data.put("code", code);
            data.put("user_name", userName);
            data.put("user_id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        send("RESUME", data);
    }

    /** A user is signed in on an open connection, with this screen alive in front. */
    public static boolean isSessionActive(Activity activity) {
        synchronized (SessionHelper.class) {
            if (socket == null) {
                return false;
            }
        }
        return activity != null && !activity.isFinishing() && layoutScaler.isLoggedIn;
    }

    public static void setState(int newState) {
        state = newState;
    }

    /** Hides the session's own loader ("Reconnecting..."). */
    public static void hideLoader() {
        if (loader != null) {
            loader.hide();
        }
    }

    /**
     * Signs the user out: the server is told, the stored user and the connection are dropped, and
     * with restart the app starts again at the login screen.
     */
    public static void logout(boolean restart) {
        send("LOGOUT", null);
        PreferenceManager.setId("");
        PreferenceManager.setUserName("");
        PreferenceManager.setUserPicture("");
        PreferenceManager.setLoginType("");
        PreferenceManager.setChips(0);
        PreferenceManager.resetLoginState();
        final Activity activity = currentActivity;
        io.execute(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        clearSession();
                    }
                });
            }
        });
        layoutScaler.isLoggedIn = false;
        if (restart && activity != null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    /** Closes the connection and forgets what waits to be sent; nothing reopens it on its own. */
    public static void clearSession() {
        Socket s;
        synchronized (SessionHelper.class) {
            wanted = false;
            s = socket;
            socket = null;
            out = null;
            queue.clear();
        }
        if (s != null) {
            try {
                s.close();
            } catch (Exception ignored) {
            }
        }
        layoutScaler.isLoggedIn = false;
    }

    /** Sends one request; before the connection is open it waits in a queue. */
    public static void send(String event, JSONObject data) {
        JSONObject request = new JSONObject();
        try {
            request.put("en", event);
            request.put("data", data == null ? new JSONObject() : data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String line = request + "\n";
        synchronized (SessionHelper.class) {
            if (out == null) {
                queue.add(line);
                connect();
                return;
            }
        }
        io.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream stream;
                    synchronized (SessionHelper.class) {
                        stream = out;
                    }
                    if (stream == null) {
                        synchronized (SessionHelper.class) {
                            queue.add(line);
                        }
                        return;
                    }
                    stream.write(line.getBytes(StandardCharsets.UTF_8));
                    stream.flush();
                } catch (Exception e) {
                    Log.e("SessionHelper", "send failed: " + e);
                }
            }
        });
    }

    /** One reply: what the session keeps of it, then to the handler of the screen in front. */
    public static void dispatch(String line) {
        int code;
        try {
            JSONObject reply = new JSONObject(line);
            code = reply.optInt("code");
            JSONObject data = reply.optJSONObject("data");
            if (data != null && !reply.optBoolean("err")
                    && (code == 1000 || (code == 7774 && data.optInt("verified") == 1))) {
                keepSignIn(data);
            }
            if (data != null && code == 3001 && data.has("chips")) { // a referral reward: the chips now
                PreferenceManager.setChips(data.optLong("chips"));
            }
        } catch (Exception e) {
            Log.e("SessionHelper", "bad reply " + line);
            return;
        }
        if (code == 3001) {
            mainHandler.post(new ReferralRewardTask(line));
        } else if (code == 3002 && currentActivity != null) {
            sessionEnded(line);
        } else if ((code == 3003 || code == 3004) && currentActivity != null) {
            announced(code, line);
        }
        Handler handler = layoutScaler.handler;
        if (handler != null) {
            Message message = Message.obtain(handler, code, line);
            handler.sendMessage(message);
        }
    }

    /** The server ended the session: an alert, whose button logs out (LogoutCallback). */
    private static void sessionEnded(String line) {
        SocketClient.AlertDialogBuilder builder = new SocketClient.AlertDialogBuilder();
        try {
            JSONObject data = new JSONObject(line).getJSONObject("data");
            builder.title = data.getString("title");
            builder.message = data.getString("msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.positiveText = currentActivity.getString(R.string.ok);
        builder.positiveListener = new LogoutCallback();
        builder.build(currentActivity).show();
    }

    /**
     * A screen the server announces: 3003 a new level (LevelUp, the reply as its DATA), 3004
     * maintenance with the seconds left in "time" (Maintenance).
     */
    private static void announced(int code, String line) {
        Intent intent;
        if (code == 3003) {
            intent = new Intent(currentActivity, LevelUp.class);
            intent.putExtra("DATA", line);
        } else {
            intent = new Intent(currentActivity, Maintenance.class);
            try {
                intent.putExtra("time", new JSONObject(line).getJSONObject("data").getInt("time"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        currentActivity.startActivity(intent);
    }

    /** Drops the session (the connection closes; the next screen opens a new one) and sets the state. */
    public static void reset(int newState) {
        clearSession();
        setState(newState);
    }

    /** The signed-in user's values, and the ones screens read later (rules, policy address). */
    private static void keepSignIn(JSONObject data) {
        PreferenceManager.setId(data.optString("id"));
        PreferenceManager.setUserName(data.optString("name"));
        PreferenceManager.setChips(data.optLong("chips"));
        PreferenceManager.setUserPicture(data.optString("pp"));
        PreferenceManager.setLevel(data.optInt("level"));
        PreferenceManager.setLevelProgress(data.optInt("l_p"));
        PreferenceManager.setLevelName(data.optString("level_name"));
        layoutScaler.userId = data.optString("id");
        layoutScaler.userName = data.optString("name");
        layoutScaler.baseUrl = data.optString("base_url");
        layoutScaler.gameRules = data.optString("rules");
        layoutScaler.privacyUrl = data.optString("privacy_url");
        layoutScaler.dailyBonusDue = data.optBoolean("daily_bonus");
        String base = data.optString("base_url");
        serverUrl = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        layoutScaler.isLoggedIn = true;
    }
}
