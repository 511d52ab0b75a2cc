/*
 * Stand-in for the attribution/tracking SDK's session object (the SDK is an AAR that is not
 * served here, and its service is not rebuilt). The Application turns on logging and creates the
 * one instance; EventTracker sends its events through it, and they are kept in memory.
 */
package tracking.core;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Tracker {
    private static Tracker instance;
    private static boolean logging;
    public final Context context;
    public final List<String> sent = new ArrayList<>();

    private Tracker(Context context) {
        this.context = context;
    }

    public static void enableLogging() {
        logging = true;
    }

    public static synchronized Tracker getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Tracker(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized Tracker getInstance() {
        return instance;
    }

    public synchronized void record(String event) {
        sent.add(event);
        if (logging) {
            Log.i("Tracker", event);
        }
    }
}
