/*
 * Stand-in for the store's billing service (In-app Billing v3), run in this process. It is not
 * the store: nothing can be paid here. Every purchase is answered unpaid (response 6, "error", and
 * no purchase screen) and nothing is owned. Only a test's own call, putPurchase(sku), makes the
 * next purchase of that item paid: the store then answers through its purchase screen's result (a
 * purchase signed with the store's key, made for this run), owns the item until it is consumed, and
 * enters the purchase in the PurchaseLedger, where the stand-in game server looks it up.
 *
 * The app binds to it as to the store's service (action BIND_ACTION, package PACKAGE). Robolectric
 * has no services of other packages, so start(context) makes the one running instance (a fresh one
 * each time, with an empty ledger) and the host registers it for that intent: the tests and the
 * start command do so through Robolectric's
 * ShadowApplication.setComponentNameAndServiceForBindServiceForIntent(bindIntent(), COMPONENT, running()).
 */
package standin.billing;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class StoreBillingService extends IInAppBillingService.Stub {
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";
    public static final ComponentName COMPONENT = new ComponentName(PACKAGE, PACKAGE + ".billing.InAppBillingService");
    /** The action of the store's purchase screen result (an intent of the store's package). */
    public static final String PURCHASE_ACTION = PACKAGE + ".billing.PURCHASE";
    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ERROR = 6;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    private static KeyPair storeKey;
    private static volatile StoreBillingService running;

    private final Context context;
    private final Set<String> paidNext = new HashSet<>();
    /** sku -> {purchase data JSON, signature, token}, owned until consumed */
    private final Map<String, String[]> owned = new LinkedHashMap<>();
    private int orders;

    private StoreBillingService(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized StoreBillingService start(Context context) {
        PurchaseLedger.clear();
        running = new StoreBillingService(context);
        return running;
    }

    public static StoreBillingService running() {
        return running;
    }

    public static Intent bindIntent() {
        return new Intent(BIND_ACTION).setPackage(PACKAGE);
    }

    private static synchronized KeyPair key() {
        if (storeKey == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                storeKey = generator.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return storeKey;
    }

    /** A test's own call: the next purchase of this item is paid. */
    public synchronized void putPurchase(String sku) {
        paidNext.add(sku);
    }

    public synchronized boolean owns(String sku) {
        return owned.containsKey(sku);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    /** The store lists no item's details here: the answer is OK with an empty list. */
    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return answer;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                            String developerPayload) {
        Bundle answer = new Bundle();
        if (owned.containsKey(sku)) {
            answer.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
            return answer;
        }
        if (!paidNext.remove(sku)) {
            answer.putInt("RESPONSE_CODE", RESULT_ERROR);
            return answer;
        }
        String token = UUID.randomUUID().toString();
        String orderId = "STANDIN." + (++orders);
        String data;
        String signature;
        try {
            JSONObject purchase = new JSONObject();
            purchase.put("orderId", orderId);
            purchase.put("packageName", packageName);
            purchase.put("productId", sku);
            purchase.put("purchaseTime", System.currentTimeMillis());
            purchase.put("purchaseState", 0);
            purchase.put("developerPayload", developerPayload == null ? "" : developerPayload);
            purchase.put("purchaseToken", token);
            data = purchase.toString();
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(key().getPrivate());
            signer.update(data.getBytes(StandardCharsets.UTF_8));
            signature = Base64.getEncoder().encodeToString(signer.sign());
        } catch (Exception e) {
            answer.putInt("RESPONSE_CODE", RESULT_ERROR);
            return answer;
        }
        owned.put(sku, new String[]{data, signature, token});
        PurchaseLedger.record(token, sku, orderId);
        Intent result = new Intent(PURCHASE_ACTION).setPackage(PACKAGE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        result.putExtra("RESPONSE_CODE", RESULT_OK);
        result.putExtra("INAPP_PURCHASE_DATA", data);
        result.putExtra("INAPP_DATA_SIGNATURE", signature);
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, orders, result,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return answer;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (Map.Entry<String, String[]> item : owned.entrySet()) {
            skus.add(item.getKey());
            data.add(item.getValue()[0]);
            signatures.add(item.getValue()[1]);
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        answer.putString("INAPP_CONTINUATION_TOKEN", null);
        return answer;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, String[]> item : owned.entrySet()) {
            if (item.getValue()[2].equals(purchaseToken)) {
                owned.remove(item.getKey());
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }
}
