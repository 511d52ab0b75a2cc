package com.beldavia.cbs;

import android.os.Bundle;
import android.widget.TextView;

import app.game.core.BaseActivity;
import app.game.core.MaintenanceTimerTask;
import app.session.SessionHelper;
import app.ui.LayoutScaler;

import com.utils.PreferenceManager;

import java.util.Timer;

/**
 * The maintenance screen, opened when the server announces maintenance with the seconds left
 * (extra "time"). MaintenanceTimerTask counts down "up in mm:ss" each second; at zero the
 * maintenance flag is cleared and the app goes back to sign-in. Back does not leave it.
 */
public class Maintenance extends BaseActivity {

    /** The screen is open; a table does not close itself for its own time-outs meanwhile. */
    public static boolean isActive;
    public static TextView timeText;

    public int remainingSeconds;
    public Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintenance);
        timeText = findViewById(R.id.time_text);
        isActive = true;
        PreferenceManager.setMaintenance(true);
        remainingSeconds = getIntent().getIntExtra("time", 0);
        timeText.setText(getString(R.string.up_in_time).replace("##",
                String.format("%02d:%02d", remainingSeconds / 60, remainingSeconds % 60)));
        timer = new Timer("maintenance");
        timer.schedule(new MaintenanceTimerTask(this), 1000, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        LayoutScaler.getInstance().handler = null;
        SessionHelper.setCurrentActivity(this);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isActive = false;
    }
}
