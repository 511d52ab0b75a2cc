/*
 * Stops a running bid countdown on the playing screen, closes the bid dialog and turns actions
 * back on. Nulling bidCountdown makes a second run do nothing, and with no countdown the dialog is
 * left open.
 */
package app.game.core;

import com.beldavia.cbs.PlayingActivity;
import com.utils.PreferenceManager;

public class PlayingTimerResetRunnable implements Runnable {
    public final PlayingActivity activity;

    public PlayingTimerResetRunnable(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.bidCountdown != null) {
                activity.bidCountdown.cancel();
                activity.bidCountdown = null;
                PreferenceManager.dismissDialogSafely(activity.bidDialog);
                activity.setActionEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
