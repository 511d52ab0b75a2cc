/*
 * Stand-in for the tracking SDK's event builder (the SDK is an AAR that is not served here, and
 * its service is not rebuilt): an event with a name and parameters, sent through the Tracker,
 * which keeps it in memory.
 */
package tracking.core.event.builder;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import tracking.core.Tracker;

public class EventTracker {
    public String name;
    public final Map<String, String> params = new LinkedHashMap<>();

    public EventTracker(String name) {
        this.name = name;
    }

    public EventTracker addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public EventTracker setName(String name) {
        this.name = name;
        return this;
    }

    public void send(Activity activity) {
        Tracker.getAutoInstance(activity).record(name + " " + params);
    }
}
