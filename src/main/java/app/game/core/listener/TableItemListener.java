package app.game.core.listener;

import app.game.core.model.PrizeItem;

/**
 * A table chosen in the table list (the list item binding calls it on a tap).
 */
public interface TableItemListener {
    void onTableSelected(PrizeItem item);
}
