package app.game.core;

import com.beldavia.cbs.PlayingActivity;

/**
 * Posted on the table's cardSlotA once it is laid out: stores the top seat's place on the trick (where its card lands), in screen
 * coordinates, in pendingJoinSeat and bottomSeatState.
 */
public class BidSelector implements Runnable {
    public final PlayingActivity activity;

    public BidSelector(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pendingJoinSeat = activity.getAbsoluteLeft(activity.cardSlotA);
        activity.bottomSeatState = activity.getAbsoluteTop(activity.cardSlotA);
    }
}
