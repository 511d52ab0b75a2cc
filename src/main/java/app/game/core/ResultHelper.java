package app.game.core;

import android.view.animation.TranslateAnimation;

import com.beldavia.cbs.PlayingActivity;

/**
 * Posted on the bottom seat's picture (bottomAvatar) once it is laid out: makes seatFourTimeOutAnim, the flight of the
 * time-out mark (timeout_image) to that picture when a card is played for the bottom seat at time-out. It also stores the picture's place in seatOneStartX and seatOneStartY, where a trick this seat wins is swept.
 */
public class ResultHelper implements Runnable {
    public final PlayingActivity activity;

    public ResultHelper(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.seatOneStartX = activity.getAbsoluteLeft(activity.bottomAvatar);
        activity.seatOneStartY = activity.getAbsoluteTop(activity.bottomAvatar);
        float dx = activity.getAbsoluteLeft(activity.bottomAvatar) - activity.getAbsoluteLeft(activity.overlayImageView);
        float dy = activity.getAbsoluteTop(activity.bottomAvatar) - activity.getAbsoluteTop(activity.overlayImageView);
        TranslateAnimation animation = new TranslateAnimation(0f, dx, 0f, dy);
        animation.setDuration(500L);
        animation.setFillAfter(true);
        activity.seatFourTimeOutAnim = animation;
    }
}
