package com.beldavia.cbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.session.AppState;

import com.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.game.GameModule;

/** The solo table list, the private table, the table screen they open, a watched table's player reported. */
@RunWith(RobolectricTestRunner.class)
public class TableTest extends TableTestSupport {

    @org.junit.Before
    public void slowStart() {
        GameModule.startDelayMillis = 2500;
    }

    /**
     * A missing view, or one that is not a TextView, fails the test with an exception here rather
     * than an assertion.
     */
    private String text(android.app.Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void choosingASoloTableOpensTheGameWithIt() {
        // openTableList returns null if the list closed itself, so a list that closes makes the
        // next line throw.
        PlayOnTable list = openTableList();
        // 5000 chips: every boot up to them and the next one up, each with its prize.
        assertEquals(5, list.items.size());
        // The items keep the boot as the data gives it, "10000", while the row shows it grouped,
        // "10,000", which is what tableWithBoot matches in the next test.
        assertEquals("10000", list.items.get(4).getBoot());
        assertEquals("1,800", ((android.widget.TextView) tableWithBoot("500").findViewById(R.id.txt_table_prize)).getText().toString());

        tableWithBoot("500").performClick();
        PlayingActivity table = driver.waitForScreen(PlayingActivity.class);
        assertTrue(list.isFinishing());
        // The default of -1 tells a missing extra apart from a 0.
        assertEquals(0, table.getIntent().getIntExtra("TUT", -1));
        // Matching the quoted key checks that the DATA string carries a "TABLE" field, not merely
        // the word.
        assertTrue(table.getIntent().getStringExtra("DATA").contains("\"TABLE\""));
        assertEquals(PlayingActivity.tableId, text(table, R.id.game_id));
        assertEquals("SOLO", table.gameMode);
        assertEquals("500", text(table, R.id.boot_value_text));
        assertEquals(PreferenceManager.getUserName(), text(table, R.id.bottom_user_name));
        assertEquals("5,000", text(table, R.id.bottom_user_chips));
        // The user and the bots fill all four seats, so the left seat's empty-seat view is hidden.
        assertEquals(4, table.countSeatedPlayers());
        assertTrue(table.seatInfo.get("left_user_id").contains("Bot"));
        assertEquals(View.GONE, table.binding.leftEmptySeatView.getVisibility());
    }

    @Test
    public void aRefusedTableShowsTheServersAlert() {
        openTableList();
        // A guest's 5000 chips are below this 10000 boot, so the server refuses and its alert text
        // is checked.
        tableWithBoot("10,000").performClick();
        waitFor("refusal", () -> driver.dialog() != null && driver.screen().contains("Out of chips"));
        assertTrue(driver.screen().contains("You need at least 10000 chips"));
        // The alert's button1 only closes the dialog; the list screen stays in front.
        driver.tap("button1");
        assertNull(driver.dialog());
        assertNotNull(driver.current(PlayOnTable.class));
    }

    @Test
    public void anEmptyListClosesTheScreenAndAKeptListIsShown() {
        signInAsGuest();
        // The chips are changed in the server's account rather than the local preferences, so the
        // server's reply is what comes back empty.
        server.findAccount(PreferenceManager.getId()).chips = 50;
        driver.start(PlayOnTable.class, new Intent());
        waitFor("closed", () -> driver.current(PlayOnTable.class) == null);
        assertNotNull(driver.current(DashBoard.class));

        // Set before the screen starts, this reply is read at once: the asserts that follow run
        // without any wait on the server.
        AppState.message = "{\"en\":\"TABLES\",\"code\":1041,\"err\":false,\"data\":[{\"boot\":\"700\",\"prize\":\"2520\"}]}";
        try {
            PlayOnTable list = driver.start(PlayOnTable.class, new Intent());
            assertEquals(1, list.items.size());
            assertEquals("700", list.items.get(0).getBoot());
            // A second reply replaces the list: nothing repeats.
            PlayOnTable.handler.obtainMessage(1041, AppState.message).sendToTarget();
            driver.settle();
            assertEquals(1, list.items.size());
        } finally {
            // The message is static, so it is cleared even on failure, or later tests would start
            // with this list.
            AppState.message = "";
        }
    }

    /** Chooses the 100 table again: the game left there is watched, the user's seat free. */
    private PlayingActivity watchTheGameLeft() {
        driver.start(PlayOnTable.class, new Intent());
        waitFor("table list", () -> !driver.current(PlayOnTable.class).items.isEmpty());
        tableWithBoot("100").performClick();
        PlayingActivity table = driver.waitForScreen(PlayingActivity.class);
        // The left seat offering "seat here" marks the user's own seat as free, i.e. the game goes
        // on without them.
        waitFor("seat here", () -> text(table, R.id.left_user_name).equals(table.getString(R.string.seat_here)));
        assertTrue(PlayingActivity.watchMode);
        return table;
    }

    @Test
    public void aGameLeftIsWatchedItsPlayerReportedAndItsSeatTakenAgain() {
        joinTable();
        // Leaving the table asks for confirmation, which button1 gives.
        driver.tap("back_btn");
        driver.tap("button1");
        waitFor("dashboard", () -> driver.current(DashBoard.class) != null);
        PlayingActivity table = watchTheGameLeft();
        String player = table.seatInfo.get("bottom_user_name");
        driver.tap("bottom_user_image");
        ProfileScreen profile = driver.waitForScreen(ProfileScreen.class);
        waitFor("profile", () -> player.equals(text(profile, R.id.txt_name)));
        driver.tap("btn_report");
        ReportUser report = driver.waitForScreen(ReportUser.class);
        driver.tap("btn_send_report");
        // Sending with no reason chosen only shows a toast and keeps the report screen open.
        assertEquals(report.getString(R.string.choose_reason), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        driver.tap("Cheating");
        driver.tap("btn_send_report");
        driver.waitForScreen(ProfileScreen.class);
        // The first report the server holds names the watched bottom player, with the reason in
        // lower case.
        assertEquals(table.seatInfo.get("bottom_user_id"), server.reports().get(0).get("id").getAsString());
        assertEquals("cheating", server.reports().get(0).get("reason").getAsString());

        driver.tap("btn_close");
        driver.tap("back_btn");
        waitFor("dashboard", () -> driver.current(DashBoard.class) != null);
        PlayingActivity seated = watchTheGameLeft();
        // Tapping the free left seat sits the user down; the wait ends once watch mode is off and
        // a 13-card hand is dealt.
        driver.tap("left_user_image");
        waitFor("seated and dealt", () -> !PlayingActivity.watchMode && seated.cardList.size() == 13);
        assertEquals(PreferenceManager.getUserName(), text(seated, R.id.bottom_user_name));
        // Seats are drawn from the user's place: the player seen at the bottom while watching sits
        // on the user's right once seated.
        assertEquals(player, seated.seatInfo.get("right_user_name"));
    }

    @Test
    public void privateTableAmountsStepWithinTheChipsAndCreateATable() {
        signInAsGuest();
        PrivateTable screen = driver.start(PrivateTable.class, new Intent());
        assertEquals("5,000", driver.text("txt_user_chips"));
        assertEquals("100", driver.text("txt_buy_in"));
        // In both shown cases the table amount is four times the buy-in: 100 gives 400 and 5000
        // gives 20,000.
        assertEquals("400", driver.text("txt_table_amount"));
        // At step 0 a minus leaves the bar at 0.
        driver.tap("btn_minus");
        assertEquals(0, screen.binding.progressSeekBar.getProgress());
        // Six taps are more than the chips allow, so the last ones change nothing.
        for (int i = 0; i < 6; i++) {
            driver.tap("btn_plus");
        }
        // 5000 chips reach the 5000 buy-in, not the 10000 one after it.
        assertEquals(4, screen.binding.progressSeekBar.getProgress());
        assertEquals("5,000", driver.text("txt_buy_in"));
        assertEquals("20,000", driver.text("txt_table_amount"));
        // One step down from 5000 is 2000, so step 3 is the 2000 buy-in.
        driver.tap("btn_minus");
        assertEquals("2,000", driver.text("txt_buy_in"));

        driver.tap("btn_create_table");
        PlayingActivity table = driver.waitForScreen(PlayingActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals("2,000", text(table, R.id.boot_value_text));
        // A private table: its code in the invite popup while its other seats wait for players.
        assertTrue(table.canPlayCard);
        assertEquals(View.VISIBLE, table.binding.privateTableCode.getVisibility());
        assertTrue(table.bidDialog2.isShowing());
        // The table code is six characters and is the popup's message.
        assertEquals(6, table.bidText.length());
        assertEquals(table.bidText, table.bidBinding.messageText.getText().toString());
        // The other seats fill from the server, and the invite popup closes once all four are
        // taken.
        waitFor("players", () -> table.countSeatedPlayers() == 4 && !table.bidDialog2.isShowing());
        assertEquals(View.GONE, table.binding.topEmptySeatView.getVisibility());
        assertEquals(table.seatInfo.get("top_user_name"), text(table, R.id.top_user_name));
    }

    @Test
    public void tooFewChipsForAPrivateTableShowsTheOutOfChipsAlert() {
        signInAsGuest();
        // Only the local chips are lowered here, and the private table screen reads them from
        // there.
        PreferenceManager.setChips(50);
        driver.start(PrivateTable.class, new Intent());
        driver.tap("btn_plus");
        // One plus from step 0 gives 100 even though the user has only 50 chips: the buy-in is not
        // capped below the chips.
        assertEquals("100", driver.text("txt_buy_in"));
        driver.tap("btn_create_table");
        assertTrue(driver.screen().contains(driver.current().getString(R.string.out_of_chips_title)));
        driver.tap("button1");
        // Closing the out-of-chips alert closes the private table screen with it.
        assertNull(driver.current(PrivateTable.class));
    }
}
