package com.beldavia.cbs.models;

/**
 * A chip pack of the store, as the server lists it (read by Gson): its id, the store's in-app id,
 * the chips it gives, its price, and whether it is a multi offer (bought on WebActivitythree).
 */
public class StoreItem {
    public String _id = "";
    public String inAppId = "";
    public long totalItems;
    public String price = "";
    public boolean multiOffer;

    public String get_id() {
        return _id;
    }

    public String getInAppId() {
        return inAppId;
    }

    public long getTotalItems() {
        return totalItems;
    }

    public boolean isMultiOffer() {
        return multiOffer;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
