/*
 * Resets the playing screen's table view: all four badges are hidden, the chips are laid out again
 * with false, and the bet group shows except in OFFLINE mode. gameMode must be non-null, since
 * equals is called on it.
 */
package app.game.core;

import android.view.View;

import com.beldavia.cbs.PlayingActivity;

public class PlayingActivityUpdater implements Runnable {
    public final PlayingActivity activity;

    public PlayingActivityUpdater(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.badgeImage1.setVisibility(View.INVISIBLE);
        activity.badgeImage3.setVisibility(View.INVISIBLE);
        activity.badgeImage2.setVisibility(View.INVISIBLE);
        activity.badgeImage4.setVisibility(View.INVISIBLE);
        PlayingActivity.layoutChips(activity, false);
        if (activity.gameMode.equals("OFFLINE"))
            activity.betGroup.setVisibility(View.GONE);
        else
            activity.betGroup.setVisibility(View.VISIBLE);
    }
}
