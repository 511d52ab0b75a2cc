package app.game.core;

import com.beldavia.cbs.PlayingActivity;

/**
 * Posted on the table's avatarImageView once it is laid out: stores where the left seat's card flight starts, in screen
 * coordinates, in seatTwoStartX and lastBidIndex.
 */
public class LeftCardSetup implements Runnable {
    public final PlayingActivity activity;

    public LeftCardSetup(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.seatTwoStartX = activity.getAbsoluteLeft(activity.avatarImageView);
        activity.lastBidIndex = activity.getAbsoluteTop(activity.avatarImageView);
    }
}
