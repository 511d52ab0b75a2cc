package app.game.core;

import android.view.View;

import com.beldavia.cbs.ChipsHistory;

import app.ui.HistoryExporter;

public class ChipsHistoryCloseListener implements View.OnClickListener {
    public final ChipsHistory history;

    public ChipsHistoryCloseListener(ChipsHistory history) {
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        // The exporter is closed before the screen finishes.
        HistoryExporter.getInstance(history).close();
        history.finish();
    }
}
