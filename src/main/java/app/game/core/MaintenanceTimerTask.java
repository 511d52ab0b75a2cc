/*
 * Per-tick countdown for the maintenance screen. Each run takes one second off remainingSeconds.
 * At zero or below it stops the timer, clears the maintenance flag, resets the session and opens
 * the login screen in a fresh task. Every run then posts the remaining time to the screen's text.
 */
package app.game.core;

import android.content.Intent;

import app.session.SessionHelper;

import com.beldavia.cbs.LoginActivity;
import com.beldavia.cbs.Maintenance;
import com.beldavia.cbs.R;
import com.utils.PreferenceManager;

import java.util.Timer;
import java.util.TimerTask;

public class MaintenanceTimerTask extends TimerTask {
    public final Maintenance maintenance;

    public MaintenanceTimerTask(Maintenance maintenance) {
        this.maintenance = maintenance;
    }

    @Override
    public void run() {
        maintenance.remainingSeconds--;
        if (maintenance.remainingSeconds <= 0) {
            Timer timer = maintenance.timer;
            // Cancelling and nulling the timer stops later ticks, so the login screen is not
            // started a second time.
            if (timer != null) {
                timer.cancel();
                maintenance.timer = null;
            }
            PreferenceManager.setMaintenance(false);
            SessionHelper.reset(10);
            Intent intent = new Intent(maintenance, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Together these flags make the login screen the only activity in a new task, so back
            // cannot return to maintenance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            maintenance.startActivity(intent);
            maintenance.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        }

        maintenance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int seconds = maintenance.remainingSeconds;
                // For example, 125 seconds gives 2 minutes and 5 seconds, shown as 02:05 wherever
                // ## sits in the up_in_time string.
                int minutes = seconds / 60;
                seconds = seconds % 60;
                String time = String.format("%02d:%02d", new Object[]{
                        Integer.valueOf(minutes),
                        Integer.valueOf(seconds)
                });
                Maintenance.timeText.setText(maintenance.getResources().getString(R.string.up_in_time).replace("##", time));
            }
        });
    }
}
