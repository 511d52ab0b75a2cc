package app.game.core;

import android.graphics.drawable.ClipDrawable;

import com.beldavia.cbs.PrivateTable;

/**
 * Fills the private table's amount bar up to the chosen amount: the clip level is the bar's
 * progress as a share of 10000.
 */
public class ProgressFillRunnable implements Runnable {
    public final PrivateTable table;
    public final ClipDrawable drawable;

    public ProgressFillRunnable(PrivateTable table, ClipDrawable drawable) {
        this.table = table;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        int max = Math.max(1, table.binding.progressSeekBar.getMax());
        drawable.setLevel(table.binding.progressSeekBar.getProgress() * 10000 / max);
    }
}
