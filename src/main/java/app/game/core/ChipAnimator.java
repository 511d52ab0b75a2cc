package app.game.core;

import android.view.animation.TranslateAnimation;

import com.beldavia.cbs.PlayingActivity;

/**
 * Posted on the left seat's picture (leftAvatar) once it is laid out: makes seatTwoTimeOutAnim, the flight of the
 * time-out mark (timeout_image) to that picture when a card is played for the left seat at time-out. It also stores the picture's top in seatTwoStartY, where a trick this seat wins is swept.
 */
public class ChipAnimator implements Runnable {
    public final PlayingActivity activity;

    public ChipAnimator(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.seatTwoStartY = activity.getAbsoluteTop(activity.leftAvatar);
        float dx = activity.getAbsoluteLeft(activity.leftAvatar) - activity.getAbsoluteLeft(activity.overlayImageView);
        float dy = activity.getAbsoluteTop(activity.leftAvatar) - activity.getAbsoluteTop(activity.overlayImageView);
        TranslateAnimation animation = new TranslateAnimation(0f, dx, 0f, dy);
        animation.setDuration(500L);
        animation.setFillAfter(true);
        activity.seatTwoTimeOutAnim = animation;
    }
}
