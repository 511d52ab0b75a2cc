package app.game.core;

import com.beldavia.cbs.PlayingActivity;

/**
 * Posted on the table's backgroundImageView once it is laid out: stores where the right seat's card flight starts (and where a trick it wins is swept), in screen
 * coordinates, in seatFourStartX and seatFourStartY.
 */
public class DealAnimator implements Runnable {
    public final PlayingActivity activity;

    public DealAnimator(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.seatFourStartX = activity.getAbsoluteLeft(activity.backgroundImageView);
        activity.seatFourStartY = activity.getAbsoluteTop(activity.backgroundImageView);
    }
}
