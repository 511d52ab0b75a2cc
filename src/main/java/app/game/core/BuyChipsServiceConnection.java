package app.game.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.beldavia.cbs.BuyChips;

import java.util.ArrayList;

public class BuyChipsServiceConnection implements ServiceConnection {
    public final BuyChips chips;

    public BuyChipsServiceConnection(BuyChips chips) {
        this.chips = chips;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The ids are lower-cased before the query. A null in-app id would throw here.
        chips.billingService = IInAppBillingService.Stub.asInterface(service);
        ArrayList<String> ids = new ArrayList<String>();
        for (int i = 0; i < chips.storeItems.size(); i++) {
            String inAppId = chips.storeItems.get(i).getInAppId();
            ids.add(inAppId.toLowerCase());
        }
        // put the items you wanted to query for, the query will get data for only the
        // id's you want
        final Bundle query_req = new Bundle();
        query_req.putStringArrayList("ITEM_ID_LIST", ids);
        // run in background so not to block the UI thread
        final Runnable runnable = new QueryItemsRunnable(chips, query_req);
        // Runs on its own thread, because the billing query blocks.
        new Thread(runnable).start();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Dropping the reference keeps a dead binder from being used.
        chips.billingService = null;
    }
}
