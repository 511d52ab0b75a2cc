/*
 * Timer task that deals one round of face-down cards, one to each of the four seats. The timer
 * thread only posts the work, and the animations run on the UI thread through runOnUiThread,
 * because views may only be touched there.
 */
package app.game.core;

import com.beldavia.cbs.PlayingActivity;

import java.util.TimerTask;

public class DealCardsTask extends TimerTask {
    public final PlayingActivity activity;
    public final int index;

    public DealCardsTask(PlayingActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each call takes its back-card view through nextRequestId, in the order left,
                    // top, right, bottom. Only the bottom seat passes 1 where the others pass 0.
                    // An exception skips the remaining seats for this round.
                    PlayingActivity.animateSeatCard(activity, activity.backCardImages[PlayingActivity.nextRequestId(activity)], activity.leftAvatar, 600, 0, index);
                    PlayingActivity.animateSeatCard(activity, activity.backCardImages[PlayingActivity.nextRequestId(activity)], activity.topAvatar, 600, 0, index);
                    PlayingActivity.animateSeatCard(activity, activity.backCardImages[PlayingActivity.nextRequestId(activity)], activity.rightAvatar, 600, 0, index);
                    PlayingActivity.animateSeatCard(activity, activity.backCardImages[PlayingActivity.nextRequestId(activity)], activity.bottomAvatar, 600, 1, index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
