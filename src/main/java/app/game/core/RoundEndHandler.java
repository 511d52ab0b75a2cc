package app.game.core;

import android.view.animation.TranslateAnimation;

import com.beldavia.cbs.PlayingActivity;

/**
 * Posted on the top seat's picture (topAvatar) once it is laid out: makes seatThreeTimeOutAnim, the flight of the
 * time-out mark (timeout_image) to that picture when a card is played for the top seat at time-out.
 */
public class RoundEndHandler implements Runnable {
    public final PlayingActivity activity;

    public RoundEndHandler(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        float dx = activity.getAbsoluteLeft(activity.topAvatar) - activity.getAbsoluteLeft(activity.overlayImageView);
        float dy = activity.getAbsoluteTop(activity.topAvatar) - activity.getAbsoluteTop(activity.overlayImageView);
        TranslateAnimation animation = new TranslateAnimation(0f, dx, 0f, dy);
        animation.setDuration(500L);
        animation.setFillAfter(true);
        activity.seatThreeTimeOutAnim = animation;
    }
}
