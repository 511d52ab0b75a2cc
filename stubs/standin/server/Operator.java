// Stand-in game server for the client's development and tests. It is NOT the real game server.
package standin.server;

import com.google.gson.JsonObject;

/**
 * The stand-in server's operator console: maintenance, a referral reward, ending the sessions and
 * dropping the connections, as an operator of a real server would (GameServer's header lists what
 * each sends). The start command hands it the lines typed after "server".
 */
public final class Operator {
    /** The chips a signed-in account gets for a referred account. */
    public static final long REFERRAL_REWARD = 500;
    static final String USAGE = "server commands: maintenance SECONDS, referral NAME, logout, drop";

    private Operator() {
    }

    /** Runs one console line, e.g. "maintenance 90"; returns what it did, or how to use it. */
    public static String run(GameServer server, String line) {
        String[] words = line.trim().split("\\s+", 2);
        String arg = words.length > 1 ? words[1].trim() : "";
        int sent = 0;
        switch (words[0]) {
            case "maintenance":
                if (!arg.matches("[0-9]{1,5}") || Integer.parseInt(arg) == 0) {
                    return "server maintenance takes the seconds until the server is back, e.g. server maintenance 90";
                }
                JsonObject time = new JsonObject();
                time.addProperty("time", Integer.parseInt(arg));
                server.broadcast(3004, "MAINTENANCE", time);
                return "maintenance of " + arg + " s announced to " + server.sessions().size() + " connection(s)";
            case "referral":
                if (arg.isEmpty()) {
                    return "server referral takes the referred player's name, e.g. server referral Ravi";
                }
                Account referred = null;
                for (Account a : server.accounts()) if (a.name.equals(arg)) referred = a;
                if (referred == null) referred = server.newAccount(arg, "number");
                for (Session s : server.sessions()) {
                    Account a = s.account;
                    if (a == null || a == referred) continue;
                    long chips = a.addChips(REFERRAL_REWARD, "Referral reward: " + referred.name);
                    JsonObject reward = new JsonObject();
                    reward.addProperty("title", "Referral Reward");
                    reward.addProperty("msg", "You got " + REFERRAL_REWARD + " chips for inviting " + referred.name
                            + ": you have " + chips + " chips now");
                    reward.addProperty("uid", referred.id);
                    reward.addProperty("rid", a.id);
                    reward.addProperty("chips", chips);
                    s.send(3001, "RAF", reward);
                    sent++;
                }
                return "referral of " + referred.name + " (" + referred.id + ") rewarded to " + sent + " signed-in account(s)";
            case "logout":
                for (Session s : server.sessions()) {
                    Account a = s.account;
                    if (a == null) continue;
                    s.account = null;
                    JsonObject end = new JsonObject();
                    end.addProperty("title", "Signed out");
                    end.addProperty("msg", a.name + ", the server has ended your session. Please sign in again.");
                    s.send(3002, "SESSION_END", end);
                    sent++;
                }
                return sent + " session(s) ended";
            case "drop":
                sent = server.sessions().size();
                server.dropConnections();
                return sent + " connection(s) closed";
            default:
                return USAGE;
        }
    }
}
