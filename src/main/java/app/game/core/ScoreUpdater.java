package app.game.core;

import com.beldavia.cbs.PlayingActivity;

/**
 * Posted on the table's cardSlotC once it is laid out: stores the left seat's place on the trick (where its card lands), in screen
 * coordinates, in seatFourStartXOffset and leftSeatState.
 */
public class ScoreUpdater implements Runnable {
    public final PlayingActivity activity;

    public ScoreUpdater(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.seatFourStartXOffset = activity.getAbsoluteLeft(activity.cardSlotC);
        activity.leftSeatState = activity.getAbsoluteTop(activity.cardSlotC);
    }
}
