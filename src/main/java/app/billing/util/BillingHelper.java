/*
 * Wraps the store's in-app billing service behind callbacks that each get a BillingResult, whose
 * code is either the store's own (0 and up) or one of the negative helper codes declared here. All
 * operations share the fields service, setupDone and disposed. A purchase, query or consume only
 * reports HELPER_NOT_SET_UP until startSetup has succeeded, and after dispose the methods
 * startSetup, launchPurchaseFlow, queryInventoryAsync and consumeAsync throw
 * IllegalStateException. A purchase spans two calls: launchPurchaseFlow stores requestCode and
 * purchaseListener, and handleActivityResult uses and clears them. Query and consume work runs on
 * new threads and reaches its listener through post.
 */
package app.billing.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Talks to the store's billing service (In-app Billing API 3) for one screen: startSetup binds
 * the service and checks that it supports in-app items; launchPurchaseFlow opens the store's
 * purchase screen, whose result the screen hands to handleActivityResult; queryInventoryAsync and
 * consumeAsync run on a thread of their own and report on the main thread. Every purchase the
 * store reports is checked against its signature with the app's public key (the constructor's
 * key); one that fails the check is reported as a failure and not as a purchase.
 */
public class BillingHelper {

    /**
     * Only these two store codes are named; any other store code is passed to the listeners
     * unchanged and described by getResponseDesc.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * Helper codes count down from this base, one per kind of failure; getResponseDesc finds each
     * text at index base minus code, so -1003 reads index 3.
     */
    public static final int HELPER_ERROR_BASE = -1000;
    public static final int HELPER_REMOTE_EXCEPTION = -1001;
    public static final int HELPER_BAD_RESPONSE = -1002;
    public static final int HELPER_VERIFICATION_FAILED = -1003;
    public static final int HELPER_SEND_INTENT_FAILED = -1004;
    public static final int HELPER_USER_CANCELLED = -1005;
    public static final int HELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int HELPER_MISSING_TOKEN = -1007;
    public static final int HELPER_UNKNOWN_ERROR = -1008;
    public static final int HELPER_NOT_SET_UP = -1009;

    /**
     * Bundle and intent keys of version 3 of the billing API; the store fills these keys, so the
     * spelling must match exactly.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    /**
     * Present in a getPurchases answer only when more pages follow; queryPurchases keeps asking
     * until this is empty.
     */
    public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    /** Told once setup ends: success when the service is bound and supports in-app items. */
    public interface OnSetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    /**
     * Told on the main thread once a query ends; the inventory holds only verified items, and it
     * is handed over even with a failure code.
     */
    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    /**
     * Told once for each purchase that was launched; the purchase is null except on success or on
     * a failed signature check, where it carries the parsed data.
     */
    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    /**
     * Told on the main thread once a consume ends, with the same purchase object that was passed
     * in.
     */
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    /**
     * Gates only logDebug; logError writes whatever this is set to.
     */
    public boolean debugLog = false;
    /**
     * Set only in onServiceConnected after the in-app support check passes, and cleared by
     * dispose; the worker threads read it directly.
     */
    public boolean setupDone = false;
    public boolean disposed = false;

    /**
     * The application context, so the helper does not keep a screen alive; dispose sets it to
     * null.
     */
    public Context context;
    /**
     * The app's Base64 public key, passed to verifyPurchase for every check.
     */
    public String signatureBase64;
    /**
     * Null until the service connects, and null again after a disconnect or dispose.
     */
    public IInAppBillingService service;
    /**
     * Non-null only while a bind is in place, so dispose unbinds only a connection that was made.
     */
    public ServiceConnection serviceConn;
    /**
     * Request code of the last launched purchase; handleActivityResult ignores results that carry
     * any other code.
     */
    public int requestCode;
    /**
     * Set when the purchase screen starts and cleared as soon as its result is handled, so each
     * purchase reports only once.
     */
    public OnPurchaseFinishedListener purchaseListener;
    /**
     * Tied to the main looper, so results that post hands over from the worker threads run on the
     * UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingHelper(Context ctx, String base64PublicKey) {
        context = ctx.getApplicationContext();
        signatureBase64 = base64PublicKey;
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("BillingHelper was disposed of, so it cannot be used.");
        }
    }

    /**
     * The result arrives through listener from onServiceConnected, or right away when the bind is
     * refused. Calling this a second time after success throws.
     */
    public void startSetup(final OnSetupFinishedListener listener) {
        checkNotDisposed();
        if (setupDone) {
            throw new IllegalStateException("BillingHelper is already set up.");
        }
        logDebug("Starting in-app billing setup.");
        serviceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                logDebug("Billing service disconnected.");
                // setupDone stays true, but later operations read the null service and report
                // HELPER_NOT_SET_UP.
                service = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // A connection that arrives after dispose is ignored, and the listener is not
                // told.
                if (disposed) {
                    return;
                }
                service = IInAppBillingService.Stub.asInterface(binder);
                if (service == null) {
                    listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                            "Billing service unavailable on device."));
                    return;
                }
                try {
                    // Asks version 3 of the API about in-app items; a non-zero answer ends setup
                    // with that code and leaves setupDone false.
                    int response = service.isBillingSupported(3, context.getPackageName(), ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        listener.onSetupFinished(new BillingResult(response, "Error checking for billing v3 support."));
                        return;
                    }
                    // Set before the listener is told, so the listener can start a query or a
                    // purchase at once.
                    setupDone = true;
                } catch (RemoteException e) {
                    listener.onSetupFinished(new BillingResult(HELPER_REMOTE_EXCEPTION,
                            "RemoteException while setting up in-app billing."));
                    return;
                }
                listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        };
        // The explicit package makes this bind only to the store app's billing service.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        if (!context.bindService(serviceIntent, serviceConn, Context.BIND_AUTO_CREATE)) {
            // Cleared so that dispose does not unbind a connection that never happened.
            serviceConn = null;
            listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    /**
     * Can be called more than once: a second call finds serviceConn null and skips unbinding.
     * Threads already running still finish, but post drops their callbacks.
     */
    public void dispose() {
        logDebug("Disposing.");
        setupDone = false;
        if (serviceConn != null && context != null) {
            context.unbindService(serviceConn);
        }
        disposed = true;
        context = null;
        serviceConn = null;
        service = null;
        purchaseListener = null;
    }

    /**
     * Asks the store to buy sku; the store's purchase screen answers through the activity's
     * onActivityResult, which must hand the result to handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnPurchaseFinishedListener listener) {
        checkNotDisposed();
        // Reported to the listener straight away on the calling thread, and no purchase screen
        // opens.
        if (!setupDone || service == null) {
            listener.onPurchaseFinished(new BillingResult(HELPER_NOT_SET_UP, "Billing is not set up."), null);
            return;
        }
        try {
            logDebug("Constructing buy intent for " + sku);
            // The developer payload is passed as an empty string.
            Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, ITEM_TYPE_INAPP, "");
            // A bundle without RESPONSE_CODE counts as OK; see getResponseCodeFromBundle.
            int response = getResponseCodeFromBundle(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                logError("Unable to buy item, Error response: " + getResponseDesc(response));
                listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // Stored only once a buy intent is in hand, so a failed launch leaves no purchase
            // waiting.
            this.requestCode = requestCode;
            purchaseListener = listener;
            // The result returns to act's onActivityResult with this requestCode, and the screen
            // must pass it on to handleActivityResult.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            listener.onPurchaseFinished(new BillingResult(HELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            listener.onPurchaseFinished(new BillingResult(HELPER_REMOTE_EXCEPTION,
                    "Remote exception while starting purchase flow"), null);
        }
    }

    /** Handles the store's purchase screen result; false if the request code is not the purchase's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Also false once a result has been handled, because purchaseListener is cleared below.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnPurchaseFinishedListener listener = purchaseListener;
        // Cleared before any report, so a listener that starts a new purchase is not overwritten
        // afterwards.
        purchaseListener = null;
        if (data == null) {
            listener.onPurchaseFinished(new BillingResult(HELPER_BAD_RESPONSE, "Null data in purchase result"), null);
            return true;
        }
        // With no RESPONSE_CODE extra the code counts as OK, so a RESULT_OK intent without one
        // goes on to the data checks.
        int response = getResponseCodeFromIntent(data);
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
        // Example: RESULT_OK with response 7 goes to the next branch with code 7; RESULT_CANCELED
        // gives HELPER_USER_CANCELLED whatever the response is.
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || dataSignature == null) {
                listener.onPurchaseFinished(new BillingResult(HELPER_UNKNOWN_ERROR,
                        "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }
            Purchase purchase;
            try {
                purchase = new Purchase(purchaseData, dataSignature);
            } catch (JSONException e) {
                listener.onPurchaseFinished(new BillingResult(HELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            // Checked against the raw purchaseData string, because the signature covers exactly
            // those bytes and not the parsed fields.
            if (!verifyPurchase(signatureBase64, purchaseData, dataSignature)) {
                logError("Purchase signature verification FAILED for sku " + purchase.sku);
                listener.onPurchaseFinished(new BillingResult(HELPER_VERIFICATION_FAILED,
                        "Signature verification failed for sku " + purchase.sku), purchase);
                return true;
            }
            listener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onPurchaseFinished(new BillingResult(response, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseFinished(new BillingResult(HELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onPurchaseFinished(new BillingResult(HELPER_UNKNOWN_PURCHASE_RESPONSE,
                    "Unknown purchase response."), null);
        }
        return true;
    }

    /** Reads the items the store reports owned, on a thread of its own; the listener runs on the main thread. */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        checkNotDisposed();
        // Copies taken on the calling thread, so the worker uses these copies and a later dispose,
        // which nulls service and context, does not change them.
        final IInAppBillingService billing = service;
        final String packageName = context.getPackageName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                BillingResult result;
                // setupDone is read on the worker; a dispose before this point reports
                // HELPER_NOT_SET_UP, but post then drops the report.
                if (!setupDone || billing == null) {
                    result = new BillingResult(HELPER_NOT_SET_UP, "Billing is not set up.");
                } else {
                    try {
                        // Even with a non-zero code, the items already added stay in the inventory
                        // that is handed over.
                        int response = queryPurchases(billing, packageName, inventory);
                        result = new BillingResult(response, response == BILLING_RESPONSE_RESULT_OK
                                ? "Inventory refresh successful." : "Error refreshing inventory (querying owned items).");
                    } catch (RemoteException e) {
                        result = new BillingResult(HELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
                    } catch (JSONException e) {
                        result = new BillingResult(HELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
                    }
                }
                final BillingResult finalResult = result;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, inventory);
                    }
                });
            }
        }).start();
    }

    /**
     * Reads every page of owned items into inventory. Example: page one has two items, one of
     * which fails verification, plus a token; page two has one good item and no token. The
     * inventory then holds two items and the method returns HELPER_VERIFICATION_FAILED.
     */
    int queryPurchases(IInAppBillingService billing, String packageName, Inventory inventory)
            throws RemoteException, JSONException {
        boolean verificationFailed = false;
        // Null on the first call asks for the first page.
        String continueToken = null;
        do {
            Bundle ownedItems = billing.getPurchases(3, packageName, ITEM_TYPE_INAPP, continueToken);
            int response = getResponseCodeFromBundle(ownedItems);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                // A store error on any page stops the loop; items from earlier pages stay in the
                // inventory.
                return response;
            }
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
            if (purchaseDataList == null || signatureList == null) {
                return HELPER_BAD_RESPONSE;
            }
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                String purchaseData = purchaseDataList.get(i);
                // Signatures are paired with the data by index in the two lists.
                String signature = signatureList.get(i);
                if (verifyPurchase(signatureBase64, purchaseData, signature)) {
                    // Inventory keys by sku, so a later item with the same sku replaces an earlier
                    // one.
                    inventory.addPurchase(new Purchase(purchaseData, signature));
                } else {
                    logError("Purchase signature verification **FAILED**. Not adding item.");
                    // The loop goes on so the other items still get added; the failure shows only
                    // in the returned code.
                    verificationFailed = true;
                }
            }
            continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(continueToken));
        return verificationFailed ? HELPER_VERIFICATION_FAILED : BILLING_RESPONSE_RESULT_OK;
    }

    /** Consumes the purchase on a thread of its own; the listener runs on the main thread. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        checkNotDisposed();
        // Same copies, for the same reason, as in queryInventoryAsync.
        final IInAppBillingService billing = service;
        final String packageName = context.getPackageName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                BillingResult result;
                if (!setupDone || billing == null) {
                    result = new BillingResult(HELPER_NOT_SET_UP, "Billing is not set up.");
                } else if (TextUtils.isEmpty(purchase.token)) {
                    result = new BillingResult(HELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.sku);
                } else {
                    try {
                        // The store's code is passed to the listener as it is; 0 means the item
                        // was consumed and can be bought again.
                        int response = billing.consumePurchase(3, packageName, purchase.token);
                        result = new BillingResult(response, response == BILLING_RESPONSE_RESULT_OK
                                ? "Successful consume of sku " + purchase.sku : "Error consuming sku " + purchase.sku);
                    } catch (RemoteException e) {
                        result = new BillingResult(HELPER_REMOTE_EXCEPTION,
                                "Remote exception while consuming. PurchaseInfo: " + purchase);
                    }
                }
                final BillingResult finalResult = result;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, finalResult);
                    }
                });
            }
        }).start();
    }

    /** Runs on the main thread unless the helper was disposed of meanwhile. */
    void post(final Runnable runnable) {
        // The disposed check runs on the main thread when the callback is delivered, not when it
        // is posted.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * True only if signature is the store's signature of signedData under the app's public key
     * (Base64 X.509). A missing or unreadable key accepts nothing.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // A null or empty key, data or signature rejects the purchase before any crypto runs.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key is read as a Base64 X.509 RSA public key, and the signature is checked with
            // SHA1withRSA over the UTF-8 bytes of signedData.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e("BillingHelper", "Purchase verification failed: " + e);
            return false;
        }
    }

    /**
     * Examples: 7 gives "7:Item Already Owned", -1003 gives "-1003:Purchase signature verification
     * failed", and 12 gives "12:Unknown".
     */
    public static String getResponseDesc(int code) {
        String[] store = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
                + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
        String[] helper = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
                + "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
                + "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error/"
                + "-1009:Billing is not set up").split("/");
        if (code <= HELPER_ERROR_BASE) {
            int index = HELPER_ERROR_BASE - code;
            return index >= 0 && index < helper.length ? helper[index] : code + ":Unknown error";
        }
        return code >= 0 && code < store.length ? store[code] : code + ":Unknown";
    }

    /**
     * A missing code counts as OK, and a Long value is narrowed to int.
     */
    int getResponseCodeFromBundle(Bundle b) {
        Object o = b.get(RESPONSE_CODE);
        if (o == null) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        return o instanceof Integer ? (Integer) o : (int) ((Long) o).longValue();
    }

    int getResponseCodeFromIntent(Intent i) {
        // An intent with no extras at all also counts as OK.
        Object o = i.getExtras() == null ? null : i.getExtras().get(RESPONSE_CODE);
        if (o == null) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        return o instanceof Integer ? (Integer) o : (int) ((Long) o).longValue();
    }

    void logDebug(String msg) {
        if (debugLog) {
            Log.d("BillingHelper", msg);
        }
    }

    /**
     * Always written to the log, whatever debugLog is set to.
     */
    void logError(String msg) {
        Log.e("BillingHelper", "In-app billing error: " + msg);
    }
}
