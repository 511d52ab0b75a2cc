/*
 * Drives the daily bonus screen against the test server: collecting the day-1 bonus, which day is
 * marked with which backgrounds, and what happens once the bonus is collected or when the server
 * reports an error. Each test signs in as a guest, sets the account on the server where needed and
 * opens the bonus from the dashboard. Chip totals are checked both in preferences and on the
 * server's account.
 */
package com.beldavia.cbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.Account;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest extends ServerTest {

    /** Opens the bonus from the dashboard's button and waits for the days. */
    private NewDailyBonus openBonus(DashBoard dashBoard) {
        driver.tap("btn_daily_bonus");
        NewDailyBonus bonus = driver.waitForScreen(NewDailyBonus.class);
        // The adapter is set once the days have arrived, so the list can be searched after this.
        driver.waitFor("days", () -> bonus.adapter != null);
        return bonus;
    }

    /**
     * Depth-first, parent before children, so the views come out in layout order and index i is
     * day i+1.
     */
    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private static List<View> all(NewDailyBonus bonus, int id) {
        List<View> out = new ArrayList<>();
        collect(bonus.bonusList, id, out);
        return out;
    }

    @Test
    public void signedInUserCollectsTheDailyBonus() {
        DashBoard dashBoard = signInAsGuest();
        openBonus(dashBoard);
        String screen = driver.screen();
        // Day and amount sit on lines next to each other; amounts are comma-grouped, as in
        // "5,000".
        assertTrue(screen, screen.contains("Day 1\n500"));
        assertTrue(screen, screen.contains("Day 7\n5,000"));

        driver.tap("btn_collect");
        driver.waitForScreen(DashBoard.class);
        // A new account's chips plus day 1's 500.
        long expected = Account.START_CHIPS + 500;
        assertEquals(expected, PreferenceManager.getChips());
        assertEquals(expected, server.findAccount(PreferenceManager.getId()).chips());
        assertEquals("You collected 500 chips", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void todayIsMarkedAndTheLastDayHasItsOwnBackground() {
        DashBoard dashBoard = signInAsGuest();
        Account account = server.findAccount(PreferenceManager.getId());
        // Day 3 on the server, so the third box (index 2) is today's.
        account.bonusDay = 3;
        NewDailyBonus bonus = openBonus(dashBoard);
        List<View> markers = all(bonus, R.id.selected_marker);
        List<View> boxes = all(bonus, R.id.container);
        assertEquals(7, markers.size());
        for (int i = 0; i < 7; i++) {
            assertEquals("day " + (i + 1), i == 2 ? View.VISIBLE : View.GONE, markers.get(i).getVisibility());
            // Today's box is fully opaque and the other six are at half alpha.
            assertEquals(i == 2 ? 1.0f : 0.5f, boxes.get(i).getAlpha(), 0.001f);
        }
        // Only day 7 is built from dailybonus_bg2; day 6 is checked to use another drawable.
        int last = shadowOf(boxes.get(6).getBackground()).getCreatedFromResId();
        assertEquals(R.drawable.dailybonus_bg2, last);
        assertNotEquals(last, shadowOf(boxes.get(5).getBackground()).getCreatedFromResId());

        driver.tap("btn_collect");
        driver.waitForScreen(DashBoard.class);
        // Day 3 is worth 1500 chips.
        assertEquals(Account.START_CHIPS + 1500, PreferenceManager.getChips());
    }

    @Test
    public void collectedBonusOffersNothingAndAServerErrorHidesTheLoader() {
        DashBoard dashBoard = signInAsGuest();
        // Already collected today, so the screen must not offer COLLECT.
        server.findAccount(PreferenceManager.getId()).bonusCollected = true;
        NewDailyBonus bonus = openBonus(dashBoard);
        assertFalse(driver.screen().contains("COLLECT"));
        assertFalse(bonus.loader.isShowing());

        bonus.loader.show();
        // An ERROR reply on 2005 must hide the loader shown just above and leave the chips as they
        // were.
        server.broadcast(2005, "ERROR", new JsonObject());
        driver.waitFor("loader hidden", () -> !bonus.loader.isShowing());
        assertEquals(Account.START_CHIPS, PreferenceManager.getChips());
    }
}
