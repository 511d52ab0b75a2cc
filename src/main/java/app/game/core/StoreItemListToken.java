/*
 * Gson TypeToken subclass that captures ArrayList<StoreItem> as a full generic type for list
 * deserialization.
 */
package app.game.core;

import com.google.gson.reflect.TypeToken;
import com.beldavia.cbs.BuyChips;
import com.beldavia.cbs.models.StoreItem;

import java.util.ArrayList;

public class StoreItemListToken extends TypeToken<ArrayList<StoreItem>> {
    public final BuyChips chips;

    public StoreItemListToken(BuyChips chips) {
        this.chips = chips;
    }
}
