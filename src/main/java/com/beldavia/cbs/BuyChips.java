/*
 * Runs the chip store through one static handler. onCreate lays out the list, starts billing setup
 * and asks for the packs. onReply then fills storeItems from reply 2060 and binds the billing
 * service, or applies reply 2061 by storing and showing the new balance. The purchase and consume
 * listeners chain a paid purchase into a consume, and each failure ends in showMessage. onResume
 * points LayoutScaler's handler at messageHandler so that replies reach this screen, and onDestroy
 * releases what onCreate and onReply acquired.
 */
package com.beldavia.cbs;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.util.BillingHelper;
import app.billing.util.BillingResult;
import app.billing.util.Purchase;
import app.game.core.BaseActivity;
import app.game.core.BuyChipsDismissListener;
import app.game.core.BuyChipsServiceConnection;
import app.game.core.StoreItemListToken;
import app.session.Analytics;
import app.session.SessionHelper;
import app.ui.LoaderDialog;
import app.ui.SoundPlayer;
import app.ui.LayoutScaler;

import c.j.a.adapters.StoreAdapter;

import com.android.vending.billing.IInAppBillingService;
import com.beldavia.cbs.models.StoreItem;
import com.google.gson.Gson;
import com.utils.PreferenceManager;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The store: the chip packs come from the server (STORE, reply 2060) and are listed with a buy
 * button each. The store's billing service is bound twice: BuyChipsServiceConnection asks it for
 * the packs' details (QueryItemsRunnable), the BillingHelper makes the purchases. A purchase the
 * store reports paid is consumed, then sent to the server (PURCHASE, reply 2061), which grants the
 * chips; any failure is shown in an alert and the chips stay as they were.
 */
public class BuyChips extends BaseActivity implements StoreAdapter.BuyChipsListener {

    /**
     * Static, so it can be reached without a reference to this screen; it is null again after
     * onDestroy.
     */
    public static Handler messageHandler;
    public IInAppBillingService billingService;
    /**
     * Shared with storeAdapter: onReply clears and refills this same list in place, so the adapter
     * never needs a new list.
     */
    public ArrayList<StoreItem> storeItems = new ArrayList<StoreItem>();
    public SoundPlayer clickFeedback;
    public long purchaseChips;
    public String purchaseItemId = "";
    public String purchaseInAppId = "";
    public BillingHelper billingHelper;
    public StoreAdapter storeAdapter;
    public BuyChipsServiceConnection serviceConnection;
    public LoaderDialog loader;
    public AlertDialog messageDialog;
    public TextView chipsText;

    // A paid purchase is consumed before the server is asked for its chips.
    public BillingHelper.OnPurchaseFinishedListener purchaseFinishedListener = new BillingHelper.OnPurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {
            // A failed purchase stops here with no consume and no chips, and the store's message
            // is appended on its own line.
            if (result.isFailure()) {
                showMessage(getString(R.string.store_purchase_failed),
                        getString(R.string.There_is_some_problem_purchasing_this_pack) + "\n" + result.message);
                return;
            }
            // The loader stays up through the consume and is hidden either on a consume failure or
            // when reply 2061 arrives.
            loader.show();
            billingHelper.consumeAsync(purchase, consumeFinishedListener);
        }
    };

    public BillingHelper.OnConsumeFinishedListener consumeFinishedListener = new BillingHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, BillingResult result) {
            // On failure the loader is hidden here, because no purchase is reported and no 2061
            // follows.
            if (result.isFailure()) {
                loader.hide();
                showMessage(getString(R.string.store_purchase_failed), getString(R.string.ErrorConsuming) + ": " + result.message);
                return;
            }
            // Only a consumed purchase is reported, with its sku, order id and token.
            Analytics.purchase(purchase.sku, purchase.orderId, purchase.token);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_chips);
        clickFeedback = SoundPlayer.getInstance(this);
        // loader is still null at this point, so no earlier dialog is passed in.
        loader = new LoaderDialog(this, loader);
        chipsText = findViewById(R.id.txt_chips);
        showChips();
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFeedback.playClickSound();
                onBackPressed();
            }
        });
        RecyclerView list = findViewById(R.id.store_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        storeAdapter = new StoreAdapter(storeItems, this);
        list.setAdapter(storeAdapter);

        // Created before any request is sent, so onResume has a handler to give LayoutScaler when
        // the replies come in.
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return onReply(msg);
            }
        });
        billingHelper = new BillingHelper(this, getString(R.string.inapp_key));
        // A failed setup leaves the helper unset up: a buy then reports the failure.
        billingHelper.startSetup(new BillingHelper.OnSetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                if (result.isFailure()) {
                    Log.e("BuyChips", "Billing setup failed: " + result);
                }
            }
        });
        loader.show();
        Analytics.getStoreItems();
    }

    /**
     * Returns true only for 2060 and 2061 once they are handled. Any other code, a null msg.obj or
     * a parse error returns false.
     */
    public boolean onReply(Message msg) {
        try {
            JSONObject reply = new JSONObject(msg.obj.toString());
            if (msg.what == 2060) {
                loader.hide();
                // Gson turns the data array into StoreItem objects. A missing data key throws
                // before the list is touched, so the old items stay and the loader is already
                // hidden.
                ArrayList<StoreItem> items = new Gson().fromJson(reply.getJSONArray("data").toString(),
                        new StoreItemListToken(this).getType());
                storeItems.clear();
                storeItems.addAll(items);
                storeAdapter.notifyDataSetChanged();
                // The bind is tried on the first 2060 and again on later ones only if an earlier
                // bind failed and reset serviceConnection to null.
                if (serviceConnection == null) {
                    serviceConnection = new BuyChipsServiceConnection(this);
                    // setPackage makes the intent explicit, which bindService requires for service
                    // intents.
                    Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    serviceIntent.setPackage("com.android.vending");
                    if (!bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE)) {
                        // No billing service: the items keep the server's prices.
                        serviceConnection = null;
                    }
                }
                return true;
            }
            if (msg.what == 2061) {
                loader.hide();
                // An err reply leaves the stored chips untouched and only shows its message.
                if (reply.optBoolean("err")) {
                    showMessage(getString(R.string.store_purchase_failed), reply.optString("msg"));
                    return true;
                }
                JSONObject data = reply.getJSONObject("data");
                // The server's chips value replaces the stored balance outright, and added is used
                // only in the text. For example, chips 15000 with added 5000 shows a balance of
                // 15000 and a message about 5000.
                PreferenceManager.setChips(data.getLong("chips"));
                showChips();
                showMessage(getString(R.string.store_purchase_successful),
                        getString(R.string.store_chips_added, PreferenceManager.formatChipCount(data.getLong("added"))));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void showChips() {
        chipsText.setText(getString(R.string.store_your_chips, PreferenceManager.formatChipCount(PreferenceManager.getChips())));
    }

    public void showMessage(String title, String message) {
        // Nothing is shown while the activity is finishing, so a reply that arrives during close
        // is dropped.
        if (isFinishing()) return;
        messageDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new BuyChipsDismissListener(this))
                .setCancelable(false)
                .create();
        messageDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets the first look at each activity result. Anything it does not claim, or
        // any result after dispose, goes to the base class.
        if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replies go to whichever handler LayoutScaler holds, so resuming takes it back from the
        // screen that was in front before.
        LayoutScaler.getInstance().handler = messageHandler;
        SessionHelper.setCurrentActivity(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loader.hide();
        // Unbinds only after a successful bind, since a failed bind leaves serviceConnection null.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if (billingHelper != null) {
            billingHelper.dispose();
            // Nulled so that a late onActivityResult falls through to super instead of using a
            // disposed helper.
            billingHelper = null;
        }
        messageHandler = null;
    }
}
