package app.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The items the store reports owned (bought and not consumed), by sku.
 */
public class Inventory {
    public final Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchaseMap.containsKey(sku);
    }

    void addPurchase(Purchase purchase) {
        purchaseMap.put(purchase.sku, purchase);
    }
}
