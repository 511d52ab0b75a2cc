package app.game.core;

import android.view.View;

import com.beldavia.cbs.PlayingActivity;
import com.beldavia.cbs.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The table's one-second refresh (PlayingActivity.refreshTimer): while a seat is empty the
 * "waiting for other players" text stays up; once all four seats are taken it goes and the
 * refresh stops.
 */
public class CardFlipAnimator extends TimerTask {
    public final PlayingActivity activity;

    public CardFlipAnimator(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PlayingActivity.getRoundCounter(activity) < 4) {
                    PlayingActivity.getWaitingText(activity).setText(R.string.waiting_for_other_players);
                    PlayingActivity.getWaitingText(activity).setVisibility(View.VISIBLE);
                    return;
                }
                PlayingActivity.getWaitingText(activity).setVisibility(View.GONE);
                Timer timer = PlayingActivity.getCountdownTimer(activity);
                if (timer != null) {
                    timer.cancel();
                    PlayingActivity.clearCountdownTimer(activity, timer);
                }
            }
        });
    }
}
