package app.game.core;

import app.billing.util.BillingHelper;
import app.billing.util.BillingResult;

import com.beldavia.cbs.WebActivitythree;

public class BillingSetupListener implements BillingHelper.OnSetupFinishedListener {
    public final WebActivitythree activity;

    public BillingSetupListener(WebActivitythree activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        // Without the store's billing nothing can be bought.
        if (result.isFailure()) {
            activity.showPurchaseFailed();
            return;
        }
        if (activity.billingHelper == null) return;
        // The item comes with the intent; a multi offer is sold under the offer prefix.
        String item = activity.getIntent().getStringExtra("inAppId");
        activity.pendingItem = item == null ? "" : item;
        activity.productId = activity.offerPrefix + activity.pendingItem;
        // An earlier purchase of it that was never consumed is consumed first; otherwise the
        // inventory listener starts the purchase.
        activity.billingHelper.queryInventoryAsync(activity.mGotInventoryListener);
    }
}
