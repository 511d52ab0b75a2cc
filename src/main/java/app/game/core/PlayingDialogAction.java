/*
 * Dialog action for the playing screen that hides its loader and dismisses the activity's
 * alertDialog, which must be set when this runs.
 */
package app.game.core;

import com.beldavia.cbs.PlayingActivity;

import app.game.core.dialog.ActionListener;

public class PlayingDialogAction implements ActionListener {
    public final PlayingActivity activity;

    public PlayingDialogAction(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.loader.hide();
        activity.alertDialog.dismiss();
    }
}
