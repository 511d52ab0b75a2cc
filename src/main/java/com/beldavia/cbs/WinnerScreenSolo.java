/*
 * Reads the game's result from the "data" extra and fills the overlay binding with the winner, the
 * prize and the user's signed win or loss, plus a caption of points and boot. A delayed task and
 * the click handler both lead to toDashboard. The leaving flag and the removal of pending
 * callbacks make sure the dashboard is started once. onDestroy drops any task still pending.
 */
package com.beldavia.cbs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.binding.gamerules.OverlayBinding;
import app.game.core.BaseActivity;
import app.game.core.listener.CheckedListener;
import app.ui.SoundPlayer;

import com.utils.PreferenceManager;

import org.json.JSONObject;

/**
 * The game's result after the last round ("data", the server's RESULT): who won, the prize and
 * what the user won or lost, with the user's points and the table's boot ("points", "boot").
 * After "time" ms, or a tap, the dashboard comes back.
 */
public class WinnerScreenSolo extends BaseActivity implements CheckedListener {

    public OverlayBinding binding;
    /**
     * Created with the activity on the main thread, so the delayed task runs on that thread.
     */
    public final Handler handler = new Handler();
    public SoundPlayer sound;
    /**
     * Set by the first call to toDashboard, so a tap and the timer together start the dashboard
     * only once.
     */
    public boolean leaving;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.winner_screen);
        binding.setClickHandler(this);
        sound = SoundPlayer.getInstance(getApplicationContext());
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        try {
            JSONObject data = new JSONObject(extras.getString("data")).getJSONObject("data");
            long won = data.getLong("won");
            // The user is the winner when the winner's id equals the stored player id.
            boolean userWon = data.getString("w_id").equals(PreferenceManager.getId());
            binding.messageText.setText(userWon ? R.string.game_you_won : R.string.game_winner);
            binding.nameText.setText(data.getString("w_name"));
            // The win is passed to the signed formatter as text, e.g. -500 becomes "-500" before
            // formatting.
            binding.valueText.setText(getString(R.string.winner_prize, PreferenceManager.formatChipCount(data.getLong("prize")),
                    PreferenceManager.formatSignedChipCount(String.valueOf(won))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the caption shows even if the result data cannot be read.
        binding.captionText.setText(getString(R.string.winner_points, extras.getString("points"), extras.getString("boot")));
        // The delay is at least one second: a missing "time" reads as 0 and gives 1000 ms, while
        // 5000 stays 5000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toDashboard();
            }
        }, Math.max(1000, extras.getInt("time")));
    }

    @Override
    public void onClickAction(View view) {
        sound.playClickSound();
        toDashboard();
    }

    /** Back to the lobby, closing the table and its screens above it. */
    public void toDashboard() {
        if (leaving) {
            return;
        }
        leaving = true;
        // Drops the pending timer, so a tap does not leave it to fire later.
        handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(this, DashBoard.class);
        // With CLEAR_TOP, a DashBoard already in the task comes to the top and the screens above
        // it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
