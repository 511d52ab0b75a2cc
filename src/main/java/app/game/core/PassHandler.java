package app.game.core;

import com.beldavia.cbs.PlayingActivity;

/**
 * Posted on the table's boardImageA once it is laid out: stores where the top seat's card flight starts (and where a trick it wins is swept), in screen
 * coordinates, in seatThreeStartX and seatThreeStartY.
 */
public class PassHandler implements Runnable {
    public final PlayingActivity activity;

    public PassHandler(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.seatThreeStartX = activity.getAbsoluteLeft(activity.boardImageA);
        activity.seatThreeStartY = activity.getAbsoluteTop(activity.boardImageA);
    }
}
