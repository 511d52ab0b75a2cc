/*
 * Lazily creates one shared wrapper around FirebaseAnalytics and forwards named events with their
 * parameter bundle to it. getInstance keeps the first instance it makes, so a context passed on
 * any later call is ignored.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {

    public static AnalyticsLogger instance;
    public FirebaseAnalytics analytics;

    public AnalyticsLogger(final Context context){
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static AnalyticsLogger getInstance(final Context context){
        if (instance == null){
            instance = new AnalyticsLogger(context);
        }
        return instance;
    }

    public void logEvent(final Bundle params, final String name){
        if (analytics!=null){
            analytics.logEvent(name, params);
        }
    }
}
