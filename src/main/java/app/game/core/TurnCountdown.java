package app.game.core;

import android.os.CountDownTimer;

import com.beldavia.cbs.PlayingActivity;

/**
 * The user's bid time (kept in PlayingActivity.bidCountdown). When it runs out the bid dialog
 * closes and the table's controls come back; the server then bids for the user.
 */
public class TurnCountdown extends CountDownTimer {
    public final PlayingActivity activity;

    public TurnCountdown(PlayingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        PlayingActivity.resetTimerOnUi(activity);
    }
}
