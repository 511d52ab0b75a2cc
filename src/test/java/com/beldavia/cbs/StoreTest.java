package com.beldavia.cbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;

import standin.billing.StoreBillingService;

/** J12 store (BuyChips) and J13 purchase screen (WebActivitythree) against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends ServerTest {

    private BuyChips openStore() {
        if (driver.current(DashBoard.class) == null) signInAsGuest();
        BuyChips store = driver.start(BuyChips.class, new Intent());
        driver.waitFor("store packs", () -> driver.screen().contains("10,000 Chips"));
        return store;
    }

    private WebActivitythree openPurchase(boolean multiOffer, String inAppId) {
        Intent intent = new Intent().putExtra("Multi Offer", multiOffer).putExtra("inAppId", inAppId);
        return driver.start(WebActivitythree.class, intent);
    }

    /** The store's purchase screen answers the screen that opened it (Robolectric only records it). */
    private void storeAnswers(Activity screen) {
        driver.waitFor("purchase screen", () -> shadowOf(screen).getLastIntentSenderRequest() != null);
        ShadowActivity.IntentSenderRequest request = shadowOf(screen).getLastIntentSenderRequest();
        Intent answer = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
        shadowOf(screen).callOnActivityResult(request.requestCode, Activity.RESULT_OK, answer);
        driver.settle();
    }

    private void waitForAlert(String text) {
        driver.waitFor(text, () -> driver.dialog() != null && driver.screen().contains(text));
    }

    private long serverChips() {
        return server.findAccount(PreferenceManager.getId()).chips;
    }

    @Test
    public void storeListsPacksAndUnpaidPurchaseKeepsChips() {
        BuyChips store = openStore();
        long chips = PreferenceManager.getChips();
        assertTrue(driver.screen().contains("Rs. 450"));
        assertTrue(driver.screen().contains("Chips: " + PreferenceManager.formatChipCount(chips)));

        driver.tap("btn_buy");
        assertEquals("chips_10k", store.purchaseInAppId);
        waitForAlert("Purchase Failed");
        driver.tap("OK");
        assertNull(driver.dialog());
        assertEquals(chips, PreferenceManager.getChips());
        assertEquals(chips, serverChips());
    }

    @Test
    public void storePurchaseSetByTestIsCheckedConsumedAndCredited() {
        BuyChips store = openStore();
        long chips = PreferenceManager.getChips();
        StoreBillingService billing = StoreBillingService.running();

        // The test's own key in place of the app's placeholder: its purchase passes the check.
        store.billingHelper.signatureBase64 = StoreBillingService.publicKey();
        billing.putPurchase("chips_10k");
        driver.tap("btn_buy");
        storeAnswers(store);
        waitForAlert("Purchase Successful");
        assertEquals(chips + 10000, PreferenceManager.getChips());
        assertEquals(chips + 10000, serverChips());
        assertTrue(driver.screen().contains("Chips: " + PreferenceManager.formatChipCount(chips + 10000)));
        assertFalse(billing.owns("chips_10k"));
        driver.tap("OK");

        // With the app's own key the same check refuses the store's signature: nothing credited.
        store.billingHelper.signatureBase64 = store.getString(R.string.inapp_key);
        billing.putPurchase("chips_10k");
        driver.tap("btn_buy");
        storeAnswers(store);
        waitForAlert("verification failed");
        assertEquals(chips + 10000, serverChips());
    }

    @Test
    public void purchaseScreenUnpaidShowsPurchaseFailed() {
        signInAsGuest();
        long chips = PreferenceManager.getChips();
        WebActivitythree screen = openPurchase(true, "chips_10k");
        waitForAlert("Purchase Failed");
        assertEquals("m_chips_10k", screen.productId);
        driver.tap("OK");
        assertFalse(screen.errorDialog.isShowing());
        assertEquals(chips, PreferenceManager.getChips());
    }

    @Test
    public void purchaseScreenPurchaseSetByTestIsConsumedAndChipsRefreshed() {
        signInAsGuest();
        long chips = PreferenceManager.getChips();
        StoreBillingService.running().putPurchase("chips_50k");
        WebActivitythree screen = openPurchase(false, "chips_50k");
        screen.billingHelper.signatureBase64 = StoreBillingService.publicKey();
        storeAnswers(screen);
        driver.waitFor("chips", () -> PreferenceManager.getChips() == chips + 50000
                && !screen.progressHelper.isShowing());
        assertEquals(chips + 50000, serverChips());
        assertFalse(StoreBillingService.running().owns("chips_50k"));
        assertNull(driver.dialog());
    }

    @Test
    public void consumeFailureIsShown() {
        signInAsGuest();
        long before = PreferenceManager.getChips();
        StoreBillingService billing = StoreBillingService.running();
        billing.consumeAnswer = StoreBillingService.RESULT_ERROR;
        billing.putPurchase("chips_50k");
        WebActivitythree screen = openPurchase(false, "chips_50k");
        screen.billingHelper.signatureBase64 = StoreBillingService.publicKey();
        storeAnswers(screen);
        // This screen has the server grant the chips before it consumes.
        driver.waitFor("credited", () -> PreferenceManager.getChips() == before + 50000);
        waitForAlert("Purchase Failed");
        assertTrue(billing.owns("chips_50k"));
        driver.tap("OK");
        screen.onBackPressed();
        driver.settle();
        long chips = PreferenceManager.getChips();

        BuyChips store = openStore();
        store.billingHelper.signatureBase64 = StoreBillingService.publicKey();
        billing.putPurchase("chips_10k");
        driver.tap("btn_buy");
        storeAnswers(store);
        waitForAlert("Error while consuming");
        assertEquals(chips, PreferenceManager.getChips());
        assertEquals(chips, serverChips());
        assertTrue(billing.owns("chips_10k"));
    }

    @Test
    public void setupFailureIsShown() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(StoreBillingService.BIND_ACTION);
        openStore();
        driver.tap("btn_buy");
        waitForAlert("Billing is not set up");
        driver.tap("OK");

        openPurchase(false, "chips_10k");
        waitForAlert("Purchase Failed");
    }
}
