// Stand-in game server for the client's development and tests. It is NOT the real game server.
package standin.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import static standin.server.Router.str;

/** MLOGIN, RESEND, VERIFY, REGISTER, GUEST, LOGOUT, RESUME. */
final class SignInEvents {
    static final int OTP_TIMER = 30;
    private static final Pattern MOBILE = Pattern.compile("[0-9]{10}");

    private final GameServer server;
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final Random random = new SecureRandom();

    SignInEvents(GameServer server) {
        this.server = server;
    }

    void register(Router r) {
        r.on("MLOGIN", (s, d) -> login(s, d, "MLOGIN"));
        r.on("RESEND", (s, d) -> login(s, d, "RESEND"));
        r.on("VERIFY", this::verify);
        r.on("REGISTER", this::register);
        r.on("GUEST", this::guest);
        r.on("LOGOUT", this::logout);
        r.on("RESUME", this::resume);
    }

    String pendingOtp(String mobile) {
        return otps.get(mobile);
    }

    /** MLOGIN and RESEND: a registered number gets a new OTP. */
    private void login(Session s, JsonObject d, String event) {
        String mobile = str(d, "mobile");
        if (!MOBILE.matcher(mobile).matches()) {
            s.sendError(7788, event, "Sign in", "Please enter a valid 10-digit mobile number", 1);
        } else if (server.findAccountByMobile(mobile) == null) {
            s.sendError(7788, event, "Sign in", "Number not registered, please register", 1);
        } else {
            sendOtp(s, event, mobile);
        }
    }

    private void sendOtp(Session s, String en, String mobile) {
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(mobile, otp);
        System.out.println("OTP for " + mobile + ": " + otp);
        JsonObject data = new JsonObject();
        data.addProperty("timer", OTP_TIMER);
        data.addProperty("mobile", mobile);
        s.send(7788, en, "OTP sent", data);
    }

    private void verify(Session s, JsonObject d) {
        String mobile = str(d, "mobile");
        String otp = str(d, "otp");
        String expected = otps.get(mobile);
        Account a = server.findAccountByMobile(mobile);
        if (a == null || expected == null || !expected.equals(otp)) {
            JsonObject data = new JsonObject();
            data.addProperty("verified", 0);
            data.addProperty("msg", "Invalid OTP, please try again");
            s.sendError(7774, "VERIFY", "OTP", "Invalid OTP, please try again", 1, data);
            return;
        }
        otps.remove(mobile);
        a.isNumber = true;
        a.loginType = "number";
        s.account = a;
        JsonObject data = new JsonObject();
        data.addProperty("verified", 1);
        server.signInPayload(a).entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        s.send(7774, "VERIFY", "OTP verified", data);
    }

    private void register(Session s, JsonObject d) {
        String mobile = str(d, "mobile");
        String name = str(d, "name");
        String failure = null;
        if (!MOBILE.matcher(mobile).matches()) {
            failure = "Please enter a valid 10-digit mobile number";
        } else if (server.findAccountByMobile(mobile) != null) {
            failure = "This number is already registered, please log in";
        }
        if (failure != null) {
            JsonObject data = new JsonObject();
            data.addProperty("success", 0);
            data.addProperty("msg", failure);
            s.sendError(7773, "REGISTER", "Registration Failed", failure, 1, data);
            return;
        }
        if (name.isEmpty()) name = "Player" + mobile.substring(6);
        Account a = server.newAccount(name, "number");
        a.mobile = mobile;
        JsonObject data = new JsonObject();
        data.addProperty("success", 1);
        data.addProperty("isNumber", "1");
        s.send(7773, "REGISTER", "Registered", data);
        sendOtp(s, "REGISTER", mobile);
    }

    private void guest(Session s, JsonObject d) {
        String device = str(d, "device_id");
        if (device.isEmpty()) {
            s.sendError(1000, "GUEST", "Guest", "Missing device id", 1);
            return;
        }
        Account a = server.findAccountByDevice(device);
        if (a == null) {
            a = server.newAccount("Guest" + (1000 + random.nextInt(9000)), "guest");
            a.deviceId = device;
        }
        s.account = a;
        s.send(1000, "GUEST", "Welcome", server.signInPayload(a));
    }

    /** The client logs itself out (SettingScreen sends 7789 to DashBoard); this only acknowledges. */
    private void logout(Session s, JsonObject d) {
        s.account = null;
        JsonObject data = new JsonObject();
        data.addProperty("logged_out", true);
        s.send(1060, "LOGOUT", "Logged out", data);
    }

    /**
     * A client that lost its connection takes its signed-in account back on the new one
     * ({user_id, user_name}); reply 1116 {resumed, id}, or err when no such account is known.
     */
    private void resume(Session s, JsonObject d) {
        Account a = server.findAccount(str(d, "user_id"));
        if (a == null) {
            s.sendError(1116, "RESUME", "Session", "Please sign in again", 1);
            return;
        }
        s.account = a;
        JsonObject data = new JsonObject();
        data.addProperty("resumed", true);
        data.addProperty("id", a.id);
        s.send(1116, "RESUME", "", data);
    }
}
