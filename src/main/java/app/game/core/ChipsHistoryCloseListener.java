/*
 * Close button for the chips history screen: each click plays the click sound from the shared
 * SoundPlayer and finishes the history activity.
 */
package app.game.core;

import android.view.View;

import com.beldavia.cbs.ChipsHistory;

import app.ui.SoundPlayer;

public class ChipsHistoryCloseListener implements View.OnClickListener {
    public final ChipsHistory history;

    public ChipsHistoryCloseListener(ChipsHistory history) {
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        // The click sound plays before the screen finishes.
        SoundPlayer.getInstance(history).playClickSound();
        history.finish();
    }
}
