/*
 * Close button of the settings game rules dialog: a tap only dismisses screen.gameRulesDialog,
 * leaving the rest of the screen as it was.
 */
package app.game.core;

import android.view.View;

import com.beldavia.cbs.SettingScreen;
import com.utils.PreferenceManager;

public class GameRulesCloseListener implements View.OnClickListener {
    /**
     * Owner of the gameRulesDialog closed on tap.
     */
    public final SettingScreen screen;

    public GameRulesCloseListener(SettingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Closes the game rules dialog.
        PreferenceManager.dismissDialogSafely(screen.gameRulesDialog);
    }
}
