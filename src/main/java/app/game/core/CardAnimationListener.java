/*
 * Finishes a card's flying animation on the playing screen by clearing and hiding the moving view,
 * and in mode 1 by showing the dealt slot face down. Only the end callback does work, since the
 * start and repeat callbacks are empty.
 */
package app.game.core;

import android.view.View;
import android.view.animation.Animation;

import com.beldavia.cbs.PlayingActivity;
import com.beldavia.cbs.R;

public class CardAnimationListener implements Animation.AnimationListener {
    public final PlayingActivity activity;
    public final View view;
    public final int mode;
    public final int cardIndex;

    public CardAnimationListener(PlayingActivity activity, View view, int mode, int cardIndex) {
        this.activity = activity;
        this.view = view;
        this.mode = mode;
        this.cardIndex = cardIndex;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view.getAnimation() != null) {
            view.clearAnimation();
        }
        // 4 and 0 are View.INVISIBLE and View.VISIBLE, so the moving copy disappears and the slot
        // at cardIndex shows the back image instead. cardIndex must lie within cardViews.
        view.setVisibility(4);
        // Only mode 1 reveals the slot; any other mode only hides the moving view.
        if (mode == 1) {
            activity.cardViews[cardIndex].setImageResource(R.drawable.back_card);
            activity.cardViews[cardIndex].setVisibility(0);
            // flushPendingCards runs only when the card at index 12 lands.
            if (cardIndex == 12) {
                activity.flushPendingCards();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
