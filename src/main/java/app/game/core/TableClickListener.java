package app.game.core;

import android.os.SystemClock;

import app.game.core.listener.TableItemListener;
import app.game.core.model.PrizeItem;
import app.session.Analytics;

import com.beldavia.cbs.PlayOnTable;

/**
 * A table chosen in the table list: the loader shows and the table with that boot is asked for
 * (the server's 1018 opens the game, its 1042 refusal shows the alert).
 */
public class TableClickListener implements TableItemListener {
    public final PlayOnTable table;

    public TableClickListener(PlayOnTable table) {
        this.table = table;
    }

    @Override
    public void onTableSelected(PrizeItem item) {
        // Taps within a second of the last accepted one are ignored, as on the screen's buttons.
        if (SystemClock.elapsedRealtime() - table.lastClickTime < 1000L) {
            return;
        }
        table.lastClickTime = SystemClock.elapsedRealtime();
        table.tableSound.playClickSound();
        table.loader.show();
        Analytics.joinSoloTable(item.getBoot());
    }
}
