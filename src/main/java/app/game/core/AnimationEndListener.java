package app.game.core;

import android.view.View;

import com.beldavia.cbs.PlayingActivity;

import java.util.TimerTask;

/**
 * Run by the chat timer two seconds after a chat bubble shows: the bubble is hidden and the
 * timer stops.
 */
public class AnimationEndListener extends TimerTask {
    public final PlayingActivity activity;

    public AnimationEndListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.chatBox.setVisibility(View.INVISIBLE);
                if (activity.chatTimer != null) {
                    activity.chatTimer.cancel();
                    activity.chatTimer = null;
                }
            }
        });
    }
}
