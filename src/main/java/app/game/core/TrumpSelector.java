package app.game.core;

import android.view.animation.TranslateAnimation;

import com.beldavia.cbs.PlayingActivity;

/**
 * Posted on the right seat's picture (rightAvatar) once it is laid out: makes seatFourPlayAnim, the flight of the
 * time-out mark (timeout_image) to that picture when a card is played for the right seat at time-out.
 */
public class TrumpSelector implements Runnable {
    public final PlayingActivity activity;

    public TrumpSelector(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        float dx = activity.getAbsoluteLeft(activity.rightAvatar) - activity.getAbsoluteLeft(activity.overlayImageView);
        float dy = activity.getAbsoluteTop(activity.rightAvatar) - activity.getAbsoluteTop(activity.overlayImageView);
        TranslateAnimation animation = new TranslateAnimation(0f, dx, 0f, dy);
        animation.setDuration(500L);
        animation.setFillAfter(true);
        activity.seatFourPlayAnim = animation;
    }
}
