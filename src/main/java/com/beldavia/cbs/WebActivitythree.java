/*
 * Runs an in-app purchase of chips through BillingHelper. onCreate sets offerPrefix from the
 * "Multi Offer" extra, starts billing setup with the key from resources, and creates the static
 * purchaseHandler that becomes the session handler on resume. When the inventory listener runs, it
 * consumes an existing purchase of productId or launches the purchase flow. A purchase whose sku
 * matches productId stores its order id and token, refreshes chips on the UI thread and is then
 * consumed. Failed queries, purchases or consumptions show one "Purchase Failed" dialog, and
 * finish clears the handler's queue.
 */
package com.beldavia.cbs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import app.billing.util.BillingHelper;
import app.billing.util.BillingResult;
import app.billing.util.Inventory;
import app.billing.util.Purchase;
import app.game.core.BaseActivity;
import app.game.core.BillingSetupListener;
import app.game.core.PurchaseHandlerCallback;
import app.game.core.RefreshChipsRunnable;
import app.game.core.dialog.ActionListener;
import app.game.core.dialog.SocketClient;
import app.session.SessionHelper;
import app.ui.LoaderDialog;
import app.ui.SoundPlayer;
import app.ui.LayoutScaler;

import com.utils.PreferenceManager;
import com.wang.avi.AVLoadingIndicatorView;

public class WebActivitythree extends BaseActivity {

    public String pendingItem = "";
    public BillingHelper billingHelper;
    public LoaderDialog loader;
    public SoundPlayer soundPlayer;

    /**
     * The product id that the inventory and purchase listeners compare against; it starts empty.
     */
    public String productId = "";
    public String orderId = "";
    public String purchaseToken = "";
    public String errorMessage = "";
    public String quantity = "0";
    public String packageName = "";
    public LayoutScaler sessionData = LayoutScaler.getInstance();

    public String itemName = "";
    public String offerPrefix = "";
    public boolean isMultiOffer = false;
    public AVLoadingIndicatorView loadingIndicator;

    public SocketClient errorDialog;
    public static Handler purchaseHandler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_activitythree);

        soundPlayer = SoundPlayer.getInstance(this);
        loader = new LoaderDialog(WebActivitythree.this, loader);
        loadingIndicator = findViewById(R.id.avi);
        loadingIndicator.setIndicator("LineSpinFadeLoaderIndicator");

        try {
            // offerPrefix becomes "m_" only when the extra is present and true; a missing or false
            // extra leaves it empty.
            if (getIntent().hasExtra("Multi Offer")) {
                isMultiOffer = getIntent().getBooleanExtra("Multi Offer", false);
                if (isMultiOffer) {
                    offerPrefix = "m_";
                } else {
                    offerPrefix = "";
                }

            } else {
                offerPrefix = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            finish();
            try {
                // The shared helper WebView is only read here.
                WebView webView = PreferenceManager.helperWebView;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }

        try {
            // A failure while creating or starting the helper is printed and ignored; the activity
            // stays open, and if construction threw, billingHelper stays null and later results
            // are dropped.
            billingHelper = new BillingHelper(WebActivitythree.this, getApplicationContext().getString(R.string.inapp_key));
            // Turns on the helper's debug logging
            billingHelper.checkNotDisposed();
            billingHelper.debugLog = true;
            billingHelper.startSetup(new BillingSetupListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created even when billing setup failed, so session messages still reach this screen.
        purchaseHandler = new Handler(new PurchaseHandlerCallback(this));

        WebView webView = PreferenceManager.helperWebView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The loader is hidden and released before the helper is disposed; an error from
            // dispose is printed and ignored.
            if (loader != null) {
                loader.hide();
                loader = null;
            }
            try {
                if (billingHelper != null) {
                    billingHelper.dispose();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        try {
            sessionData.handler = purchaseHandler;
            SessionHelper.setCurrentActivity(WebActivitythree.this);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results are dropped, and not passed to super, when there is no helper or its setup has
        // not finished; super sees only the results the helper declines.
        if (billingHelper == null) return;
        if (billingHelper.setupDone) {
            // Pass on the activity result to the helper for handling
            if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // Called when the inventory query finishes
    public BillingHelper.QueryInventoryFinishedListener mGotInventoryListener = new BillingHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            // A failed query shows the purchase-failed dialog and stops before any consume or
            // purchase attempt.
            if (result.isFailure()) {
                String message = getResources().getString(R.string.Failed_to_query_inventory) + ": " + result;
                showPurchaseFailed();
                return;
            }
            try {
                // An owned purchase of productId is consumed instead of buying again; if this
                // check throws, control falls through and a new purchase flow is launched.
                if (inventory.getPurchase(productId) != null && inventory.hasPurchase(productId)) {
                    billingHelper.consumeAsync(inventory.getPurchase(productId), mConsumeFinishedListener);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Request code 10001 comes back through onActivityResult, which forwards it to the
            // helper.
            billingHelper.launchPurchaseFlow(WebActivitythree.this, productId, 10001, mPurchaseFinishedListener);
        }
    };

    // Callback for when a purchase is finished
    public BillingHelper.OnPurchaseFinishedListener mPurchaseFinishedListener = new BillingHelper.OnPurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {

            String payload = "_PURCHASE_DATA :@ " + "store" + " " + purchase;

            // A failure shows the dialog; a success whose sku differs from productId, ignoring
            // case, is left alone, with no refresh and no consume.
            if (result.isFailure()) {
                // Handle error
                String message = getResources().getString(R.string.There_is_some_problem_purchasing_this_pack);
                showPurchaseFailed();
            } else if (purchase.sku.equalsIgnoreCase(productId)) {
                orderId = purchase.orderId;
                purchaseToken = purchase.token;
                if (purchase.orderId.equals("")) {
                    refreshChips();
                } else {
                    refreshChips();
                }

                try {
                    // The chip refresh is posted before the consume call, so the refresh does not
                    // wait for consumption to succeed.
                    billingHelper.consumeAsync(purchase, mConsumeFinishedListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // Called when consumption is complete
    public BillingHelper.OnConsumeFinishedListener mConsumeFinishedListener = new BillingHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, BillingResult result) {
            // The loader is hidden before the result is checked; a null result counts as a
            // failure, like an unsuccessful one.
            loader.hide();
            // Is it a failure?
            if (result == null || !result.isSuccess()) {
                String message = getResources().getString(R.string.ErrorConsuming) + ": " + result;
                showPurchaseFailed();
            }

        }
    };

    /**
     * Posts RefreshChipsRunnable through runOnUiThread, so the refresh runs on the main thread
     * whichever thread calls this method.
     */
    public void refreshChips() {
        try {
            runOnUiThread(new RefreshChipsRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPurchaseFailed() {

        String title = "Purchase Failed";
        String message = "Your chips could not be added. Please try again.";
        String buttonTitle = "OK";

        showMessageDialog(title, message, buttonTitle);
    }

    /**
     * Builds a one-button dialog whose button dismisses errorDialog; each call replaces
     * errorDialog with the new dialog.
     */
    public final void showMessageDialog(String title, String message, String buttonTile) {

        SocketClient.AlertDialogBuilder builder = new SocketClient.AlertDialogBuilder();
        builder.title = title;
        builder.message = message;
        ActionListener actionListener = new ActionListener() {
            @Override
            public void onAction() {

                errorDialog.dismiss();
            }
        };
        builder.positiveText = buttonTile;
        builder.positiveListener = actionListener;
        builder.context = WebActivitythree.this;
        errorDialog = new SocketClient(builder, null);
        errorDialog.show();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }

    @Override
    public void finish() {
        // Pending messages and callbacks are removed and the static handler cleared before
        // finishing, so queued work does not run against a closing screen.
        if (purchaseHandler != null) {
            purchaseHandler.removeCallbacksAndMessages(null);
            purchaseHandler = null;
        }
        super.finish();
    }
}
