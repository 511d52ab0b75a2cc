package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import app.ui.AnalyticsLogger;

/**
 * The game's own analytics events beside the screens' LayoutScaler.logEvent calls.
 */
public final class GameText {

    private GameText() {
    }

    /** A table was joined: its mode, boot value and table id. */
    public static void logGameJoined(Activity activity, String mode, String bootValue, String tableId) {
        Bundle params = new Bundle();
        params.putString("mode", mode);
        params.putString("boot_value", bootValue);
        params.putString("table_id", tableId);
        AnalyticsLogger.getInstance(activity.getApplicationContext()).logEvent(params, "game_joined");
    }
}
