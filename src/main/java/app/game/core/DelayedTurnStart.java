package app.game.core;

import com.beldavia.cbs.PlayingActivity;

/**
 * Posted shortly after the user's turn to play begins: lifts and enables the cards that may be
 * played on the trick.
 */
public class DelayedTurnStart implements Runnable {
    public final PlayingActivity activity;

    public DelayedTurnStart(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayingActivity.callRefreshGameState(activity);
    }
}
