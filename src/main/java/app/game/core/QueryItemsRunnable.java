package app.game.core;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.beldavia.cbs.BuyChips;
import com.beldavia.cbs.models.StoreItem;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Asks the store for the details of the listed items (a blocking call, so it runs on a thread of
 * its own) and shows the store's price for each item it knows.
 */
public class QueryItemsRunnable implements Runnable {
    public final BuyChips chips;
    public final Bundle query;

    public QueryItemsRunnable(BuyChips chips, Bundle query) {
        this.chips = chips;
        this.query = query;
    }

    @Override
    public void run() {
        IInAppBillingService service = chips.billingService;
        if (service == null) return;
        try {
            Bundle details = service.getSkuDetails(3, chips.getPackageName(), "inapp", query);
            ArrayList<String> list = details.getStringArrayList("DETAILS_LIST");
            if (details.getInt("RESPONSE_CODE") != 0 || list == null || list.isEmpty()) return;
            for (String json : list) {
                JSONObject detail = new JSONObject(json);
                for (StoreItem item : chips.storeItems) {
                    if (item.getInAppId().equalsIgnoreCase(detail.optString("productId"))) {
                        item.setPrice(detail.optString("price", item.getPrice()));
                    }
                }
            }
            chips.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chips.storeAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
