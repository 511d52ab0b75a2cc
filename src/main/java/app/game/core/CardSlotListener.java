package app.game.core;

import com.beldavia.cbs.PlayingActivity;

/**
 * Posted once the table is laid out: stores the size of a hand card, its width in handCardWidth
 * (the hand's spacing) and its height in handCardHeight (how far a playable card is lifted).
 */
public class CardSlotListener implements Runnable {
    public final PlayingActivity activity;

    public CardSlotListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handCardWidth = activity.cardViews[0].getWidth();
        activity.handCardHeight = activity.cardViews[0].getHeight();
    }
}
