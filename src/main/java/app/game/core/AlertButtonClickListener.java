package app.game.core;

import android.view.View;

import com.beldavia.cbs.PlayOnTable;
import com.utils.PreferenceManager;

/**
 * The button of the table list's alert (a refused join): it closes the alert.
 */
public class AlertButtonClickListener implements View.OnClickListener {
    public final PlayOnTable table;

    public AlertButtonClickListener(PlayOnTable table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        table.tableSound.playClickSound();
        PreferenceManager.dismissDialogSafely(table.alertDialog);
    }
}
