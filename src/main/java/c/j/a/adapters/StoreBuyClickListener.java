/*
 * Handles a buy tap on a store row. Multi-offer items open WebActivitythree with the product id
 * and a Multi Offer flag. Other items store the chip amount, item id and product id on the
 * BuyChips screen, then start the billing purchase flow with request code 10001.
 */
package c.j.a.adapters;

import android.content.Intent;
import android.view.View;

import com.beldavia.cbs.BuyChips;
import com.beldavia.cbs.WebActivitythree;
import com.beldavia.cbs.models.StoreItem;

public class StoreBuyClickListener implements View.OnClickListener {

    public final StoreAdapter.StoreItemViewHolder holder;
    public final StoreItem item;
    public final int position;

    public StoreBuyClickListener(StoreAdapter.StoreItemViewHolder holder, StoreItem item, int position)
    {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        BuyChips chips = (BuyChips) holder.adapter.host;
        chips.clickFeedback.playClickSound();
        String inAppId = item.getInAppId();
        if (item.isMultiOffer()) {
            // A multi offer is bought on the purchase screen, under the offer's product id.
            chips.startActivity(new Intent(chips, WebActivitythree.class).putExtra("inAppId", inAppId).putExtra("Multi Offer", true));
            // Returns before the purchase fields are set, so they keep their previous values.
            return;
        }
        chips.purchaseChips = item.getTotalItems();
        chips.purchaseItemId = item.get_id();
        chips.purchaseInAppId = inAppId;
        try {
            // With no billing helper, the purchase fields are still set but no flow starts;
            // exceptions from launching are only printed.
            if (chips.billingHelper != null) {
                String message = "  >>>>>>>>> purchase start  " + chips.purchaseFinishedListener;
                chips.billingHelper.launchPurchaseFlow(chips, inAppId, 10001, chips.purchaseFinishedListener);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

}
