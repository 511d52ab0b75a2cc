/*
 * Dialog action for the playing screen whose onAction does nothing, leaving game state as it was.
 */
package app.game.core;

import com.beldavia.cbs.PlayingActivity;

import app.game.core.dialog.ActionListener;

public class PlayingNoOpAction implements ActionListener {
    public final PlayingActivity activity;

    public PlayingNoOpAction(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {

    }
}
