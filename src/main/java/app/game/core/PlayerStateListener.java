package app.game.core;

import com.beldavia.cbs.PlayingActivity;

/**
 * Posted on the table's bottomCard once it is laid out: stores the bottom seat's place on the trick (where its played card lands), in screen
 * coordinates, in cardStartX and cardOffsetY.
 */
public class PlayerStateListener implements Runnable {
    public final PlayingActivity activity;

    public PlayerStateListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cardStartX = activity.getAbsoluteLeft(activity.bottomCard);
        activity.cardOffsetY = activity.getAbsoluteTop(activity.bottomCard);
    }
}
