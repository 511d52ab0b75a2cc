package app.game.core;

import app.session.Analytics;

import com.beldavia.cbs.WebActivitythree;

public class RefreshChipsRunnable implements Runnable {
    public final WebActivitythree activity;

    public RefreshChipsRunnable(WebActivitythree activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loader stays until the purchase is consumed.
        activity.loader.show();
        // The server grants the chips for the purchase the store reported; its reply (2061)
        // comes to PurchaseHandlerCallback.
        Analytics.purchase(activity.productId, activity.orderId, activity.purchaseToken);
    }
}
