/*
 * Tied to one boot chip's animation by its index; the chip at chipIndex in activity.bootChipImages
 * loses its animation and goes out of the layout when that flight ends.
 */
package app.game.core;

import android.view.View;
import android.view.animation.Animation;

import com.beldavia.cbs.PlayingActivity;

/**
 * The end of one boot chip's flight to the pot: the chip is hidden.
 */
public class ChipAnimationListener implements Animation.AnimationListener {
    public final PlayingActivity activity;
    /**
     * Must be a valid index into activity.bootChipImages, since onAnimationEnd reads that array
     * with it.
     */
    public final int chipIndex;

    public ChipAnimationListener(PlayingActivity activity, int chipIndex) {
        this.activity = activity;
        this.chipIndex = chipIndex;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The finished animation is cleared from the chip before it is set to GONE.
        activity.bootChipImages[chipIndex].clearAnimation();
        activity.bootChipImages[chipIndex].setVisibility(View.GONE);
    }

    /**
     * Neither repeat nor start needs any action.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
