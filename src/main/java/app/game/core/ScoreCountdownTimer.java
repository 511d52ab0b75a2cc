/*
 * Countdown shown on the solo score screen between rounds. Each tick writes the remaining whole
 * seconds into countdownText. At the end the text is hidden, and when extras hold time2 the winner
 * screen opens with the round's data. If the game type is 3, the score screen just finishes
 * instead.
 */
package app.game.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.beldavia.cbs.R;
import com.beldavia.cbs.ScoreScreenSolo;
import com.beldavia.cbs.WinnerScreenSolo;
import com.utils.PreferenceManager;

import java.util.Locale;

public class ScoreCountdownTimer extends CountDownTimer {
    public final ScoreScreenSolo solo;
    public final String label;
    public final Bundle extras;

    public ScoreCountdownTimer(ScoreScreenSolo solo, long millisInFuture, long countDownInterval, String label, Bundle extras) {
        super(millisInFuture, countDownInterval);
        this.solo = solo;
        this.label = label;
        this.extras = extras;
    }

    @Override
    public void onFinish() {
        solo.countdownText.setVisibility(View.GONE);
        solo.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        // Without time2, the finish does nothing beyond hiding the text and setting the
        // transition.
        if (extras.containsKey("time2")) {
            Intent winnerIntent = new Intent(solo, WinnerScreenSolo.class);
            winnerIntent.putExtra("data", extras.getString("data"));
            winnerIntent.putExtra("time", extras.getInt("time2"));
            try {
                winnerIntent.putExtra("points", extras.getString("points"));
                winnerIntent.putExtra("boot", extras.getString("boot"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Game type 3 skips the winner screen, so the prepared intent is dropped and the score
            // screen closes.
            if (PreferenceManager.getGameType() == 3) {
                solo.finish();
            } else {
                solo.startActivity(winnerIntent);
                solo.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated, so 4999 ms left reads as 4 Seconds, with label filling the %s.
        solo.countdownText.setText(String.format(Locale.getDefault(), "New %s starts in %d Seconds", label, millisUntilFinished / 1000));
    }
}
