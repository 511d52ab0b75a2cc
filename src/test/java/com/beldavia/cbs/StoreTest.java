/*
 * Exercises buying chips from the store list and from the offer's purchase screen, with the
 * billing service that ServerTest binds. A test signs in, opens the store from the dashboard, taps
 * a pack's BUY and, where a purchase is to be returned, feeds the billing screen's answer back to
 * the app as an activity result. Each test then waits for the alert the app shows and checks that
 * chips are unchanged both in the app's preferences and on the server.
 */
package com.beldavia.cbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;

import standin.billing.StoreBillingService;

/** The store (BuyChips) and the purchase screen (WebActivitythree) against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends ServerTest {

    private BuyChips openStore() {
        // Signs in only when the dashboard is not already in front.
        if (driver.current(DashBoard.class) == null) signInAsGuest();
        driver.tap("btn_store");
        BuyChips store = driver.waitForScreen(BuyChips.class);
        // The packs are listed some time after the screen opens, so the wait is on the text of a
        // known pack.
        driver.waitFor("store packs", () -> driver.screen().contains("10,000 Chips"));
        return store;
    }

    /** Taps the BUY of the store's pack shown with this text. */
    private void buy(String pack) {
        ((View) driver.find(pack).getParent()).findViewById(R.id.btn_buy).performClick();
        driver.settle();
    }

    /** The offer pack's BUY in the store opens the purchase screen. */
    private WebActivitythree openPurchase() {
        buy("5 L Chips");
        return driver.waitForScreen(WebActivitythree.class);
    }

    /** The store's purchase screen answers the screen that opened it (Robolectric only records it). */
    private void storeAnswers(Activity screen) {
        // Waits until the app has asked to start the billing intent sender. The intent inside its
        // pending intent is then returned as an OK result under the same request code, as the
        // billing screen would return it.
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

        buy("10,000 Chips");
        // The tapped pack decides the product id the store asks to buy.
        assertEquals("chips_10k", store.purchaseInAppId);
        waitForAlert("Purchase Failed");
        driver.tap("OK");
        assertNull(driver.dialog());
        // Closing the alert leaves no dialog, and the balance is unchanged both in the app and on
        // the server.
        assertEquals(chips, PreferenceManager.getChips());
        assertEquals(chips, serverChips());
    }

    /**
     * A purchase set by the test's own call meets the app's signature check, whose key the app
     * does not hold: it is refused, nothing is credited and nothing consumed.
     */
    @Test
    public void storePurchaseSetByTestIsRefusedByTheKeyCheck() {
        BuyChips store = openStore();
        long chips = PreferenceManager.getChips();
        StoreBillingService billing = StoreBillingService.running();
        // The purchase is made owned in billing before BUY, so the app gets it back in the billing
        // answer.
        billing.putPurchase("chips_10k");
        buy("10,000 Chips");
        storeAnswers(store);
        waitForAlert("verification failed");
        assertEquals(chips, PreferenceManager.getChips());
        assertEquals(chips, serverChips());
        // The product is still owned afterwards, so the refused purchase was not consumed.
        assertTrue(billing.owns("chips_10k"));
    }

    @Test
    public void purchaseScreenUnpaidShowsPurchaseFailed() {
        openStore();
        long chips = PreferenceManager.getChips();
        WebActivitythree screen = openPurchase();
        waitForAlert("Purchase Failed");
        // The offer pack opens the purchase screen with its own product id.
        assertEquals("m_chips_500k", screen.productId);
        driver.tap("OK");
        assertFalse(screen.errorDialog.isShowing());
        assertEquals(chips, PreferenceManager.getChips());
    }

    @Test
    public void purchaseScreenPurchaseSetByTestIsRefusedByTheKeyCheck() {
        openStore();
        long chips = PreferenceManager.getChips();
        StoreBillingService.running().putPurchase("m_chips_500k");
        WebActivitythree screen = openPurchase();
        storeAnswers(screen);
        waitForAlert("Purchase Failed");
        assertEquals(chips, PreferenceManager.getChips());
        assertEquals(chips, serverChips());
        assertTrue(StoreBillingService.running().owns("m_chips_500k"));
    }

    @Test
    public void setupFailureIsShown() {
        // With the bind action declared unbindable, binding to billing fails, so setup fails
        // before any purchase is asked for.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(StoreBillingService.BIND_ACTION);
        openStore();
        buy("10,000 Chips");
        waitForAlert("Billing is not set up");
        driver.tap("OK");

        // The purchase screen, which binds billing again, also ends with the failure alert.
        openPurchase();
        waitForAlert("Purchase Failed");
    }
}
