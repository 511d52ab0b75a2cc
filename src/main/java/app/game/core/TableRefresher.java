package app.game.core;

import com.beldavia.cbs.PlayingActivity;

/**
 * Posted on the table's cardSlotB once it is laid out: stores the right seat's place on the trick (where its card lands), in screen
 * coordinates, in countdownSeconds2 and rightSeatState.
 */
public class TableRefresher implements Runnable {
    public final PlayingActivity activity;

    public TableRefresher(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownSeconds2 = activity.getAbsoluteLeft(activity.cardSlotB);
        activity.rightSeatState = activity.getAbsoluteTop(activity.cardSlotB);
    }
}
