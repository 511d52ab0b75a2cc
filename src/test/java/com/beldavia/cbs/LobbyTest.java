/*
 * Checks the lobby screens end to end through the driver and server inherited from ServerTest.
 * Most tests sign in, tap views by id and then check the resulting screen, dialog, preferences or
 * server account. Screens opened by the app are checked through the driver's list of started
 * intents: opened counts the intents for one screen class, and lastIntent takes the newest. Other
 * screens' notes reach the dashboard as codes posted to its static handler. Sign-in by mobile
 * number goes through the one-time code that the server holds for that number.
 */
package com.beldavia.cbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.binding.gamerules.LeaderItemBinding;

import com.google.gson.JsonObject;
import com.utils.PreferenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.Account;
import standin.server.Operator;

/** The lobby: dashboard, leaderboard, settings, tutorial, maintenance. */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest extends ServerTest {

    /**
     * Counts every recorded intent whose component is the named class, so repeated openings of one
     * screen each add one.
     */
    private long opened(String screen) {
        return driver.opened.stream().filter(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals("com.beldavia.cbs." + screen)).count();
    }

    private Intent lastIntent() {
        return driver.opened.get(driver.opened.size() - 1);
    }

    /**
     * Registers the number first, since the login flow needs an existing account. It then types
     * the code the server issued, so no real message is needed.
     */
    private DashBoard signInByNumber(String mobile) {
        registered(mobile, "Asha");
        launch();
        driver.tap("btn_mobile_login");
        driver.type("et_mobile_number", mobile);
        driver.tap("btn_login");
        driver.waitForScreen(OTPScreen.class);
        driver.type("otp_input", server.pendingOtp(mobile));
        driver.tap("btn_verify");
        return atLobby();
    }

    private List<LeaderItemBinding> rows(DashBoard lobby) {
        // The list's first child holds a container whose children are one line per leader. Each
        // line's data binding gives the row's views.
        ViewGroup lines = (ViewGroup) ((ViewGroup) lobby.leaderList.getChildAt(0)).getChildAt(0);
        List<LeaderItemBinding> rows = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            rows.add(DataBindingUtil.getBinding(lines.getChildAt(i)));
        }
        return rows;
    }

    @Test
    public void dashboardShowsTheUserAndOpensEachScreen() {
        launch();
        driver.tap("btn_guest");
        atLobby();
        // After a guest sign-in, the daily bonus screen opens once without any tap.
        assertEquals(1, opened("NewDailyBonus"));
        assertEquals(PreferenceManager.getUserName(), driver.text("txt_user_name"));
        assertEquals("5,000", driver.text("txt_user_chips"));
        String[][] buttons = {{"btn_play", "PlayOnTable"}, {"btn_private_table", "PrivateTable"},
                {"btn_store", "BuyChips"}, {"btn_inbox", "MessageNotification"}, {"btn_daily_bonus", "NewDailyBonus"},
                {"btn_profile", "ProfileScreen"}, {"btn_chips_history", "ChipsHistory"}};
        // Each button must start its screen's intent. atLobby returns to the dashboard before the
        // next tap.
        for (String[] button : buttons) {
            driver.tap(button[0]);
            assertEquals("com.beldavia.cbs." + button[1], lastIntent().getComponent().getClassName());
            atLobby();
        }
        // Settings is handled apart from the loop, because it is left through its close button.
        driver.tap("btn_settings");
        driver.waitForScreen(SettingScreen.class);
        driver.tap("close");
        atLobby();
        assertEquals("the bonus opened once by itself, once by its button", 2, opened("NewDailyBonus"));
    }

    @Test
    public void dashboardAnswersTheNotesOfOtherScreens() throws Exception {
        signInAsGuest();
        PreferenceManager.setChips(123456);
        // The test expects 2099 to redraw the chips from preferences. 123,456 chips are shown as
        // "1.23 L".
        DashBoard.messageHandler.sendEmptyMessage(2099);
        driver.settle();
        assertEquals("1.23 L", driver.text("txt_user_chips"));

        // 7771 is expected to raise an Out of Chips dialog, whose positive button (button1) opens
        // the chip store.
        DashBoard.messageHandler.sendEmptyMessage(7771);
        driver.settle();
        assertTrue(driver.screen().contains("Out of Chips"));
        driver.tap("button1");
        assertEquals("com.beldavia.cbs.BuyChips", lastIntent().getComponent().getClassName());
        atLobby();

        JSONObject level = new JSONObject().put("title", "Level 3").put("message", "Well played").put("image", "");
        // 2080 carries a JSON object as the message's obj. Its title and message are expected to
        // show on two lines.
        Message.obtain(DashBoard.messageHandler, 2080, level).sendToTarget();
        driver.settle();
        assertTrue(driver.screen().contains("Level 3\nWell played"));
        DashBoard.messageHandler.sendEmptyMessage(2077);
        driver.settle();
        assertNull("a table in front closes the lobby's dialogs", driver.dialog());
    }

    @Test
    public void leaderboardRanksWithTrophiesAndSwitchesBoards() {
        // The guest signs in with 5,000 chips, below all four registered accounts (2.5 trillion,
        // 900,000, 700,000 and 6,000). So the board lists four rows and the guest's own line reads
        // rank 5.
        registered("9000000001", "Asha").chips = 2_500_000_000_000L;
        Account bala = registered("9000000002", "Bala");
        bala.chips = 900_000;
        bala.gamesPlayed = 30;
        registered("9000000003", "Chitra").chips = 700_000;
        registered("9000000004", "Dev").chips = 6_000;
        DashBoard lobby = signInAsGuest();
        // The board arrives after sign-in, so the test waits until the adapter exists and all four
        // lines are laid out.
        driver.waitFor("chips board", () -> lobby.leaderboardAdapter != null && rows(lobby).size() == 4);
        List<LeaderItemBinding> rows = rows(lobby);
        assertEquals("Asha", rows.get(0).usernameText.getText().toString());
        // 2,500,000,000,000 is expected to be shortened, while 900,000 below is shown in full with
        // commas.
        assertEquals("2.5 T", rows.get(0).scoreText.getText().toString());
        assertEquals("900,000", rows.get(1).scoreText.getText().toString());
        // Only the first three ranks get a trophy. The chip icon shows on every row of the chips
        // board.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, rows.get(i).trophyImage.getVisibility());
            assertEquals(View.VISIBLE, rows.get(i).chipIcon.getVisibility());
        }
        assertEquals(View.INVISIBLE, rows.get(3).trophyImage.getVisibility());
        assertEquals("Your rank: 5 (5,000)", driver.text("txt_my_rank"));

        driver.tap("btn_leader_played");
        // Switching boards reloads the data. The wait ends when the first leader carries the
        // total_played type.
        driver.waitFor("games board", () -> lobby.leaderboardAdapter.leaders.get(0).getType().equals("total_played"));
        rows = rows(lobby);
        assertEquals("Bala", rows.get(0).usernameText.getText().toString());
        assertEquals("30", rows.get(0).scoreText.getText().toString());
        // The games-played board shows counts, not chips, so its rows hide the chip icon.
        assertEquals(View.INVISIBLE, rows.get(0).chipIcon.getVisibility());
        assertTrue(lobby.playedTab.isSelected() && !lobby.chipsTab.isSelected());
    }

    @Test
    public void settingsToggleRulesContactPolicyAndTutorial() {
        signInAsGuest();
        Account account = server.findAccount(PreferenceManager.getId());
        driver.tap("btn_settings");
        SettingScreen settings = driver.waitForScreen(SettingScreen.class);
        assertEquals("On", driver.text("sound_view"));
        // Both switches are flipped. The test expects sound to read Off, both preferences to be
        // false, and the server account to change only sound and challenge while notification
        // stays true.
        driver.tap("sound_view");
        driver.tap("chk_challenge");
        assertEquals("Off", driver.text("sound_view"));
        assertFalse(PreferenceManager.isSoundEnabled() || PreferenceManager.isChallengeEnabled());
        driver.waitFor("settings saved", () -> !account.sound && !account.challenge && account.notification);

        driver.tap("txt_gamerules");
        // The rules open in a dialog whose web view is loaded with inline data, not a URL.
        assertTrue(shadowOf(settings.gameRulesBinding.webView).getLastLoadDataWithBaseURL().data.contains("Call Break"));
        driver.tap("close");
        assertNull(driver.dialog());

        driver.tap("txt_contactus");
        // The contact button is expected to dismiss its dialog and start a mailto ACTION_SENDTO
        // intent.
        driver.tap("btn_contact");
        assertNull(driver.dialog());
        assertEquals(Intent.ACTION_SENDTO, lastIntent().getAction());
        assertTrue(lastIntent().getData().toString().startsWith("mailto:support@app.example"));
        // Without a mail app the link does nothing.
        shadowOf(settings.getApplication()).checkActivities(true);
        driver.tap("txt_contactus_link");
        assertEquals(settings, driver.current());

        driver.tap("txt_privacypolicy");
        assertEquals(View.VISIBLE, settings.settingBinding.webLayout.getVisibility());
        // The privacy page loads from the server's base URL plus "privacy" inside a web layout on
        // the same screen, which close_webview hides again.
        assertEquals(server.baseUrl() + "privacy", shadowOf(settings.settingBinding.webView).getLastLoadedUrl());
        driver.tap("close_webview");
        assertEquals(View.GONE, settings.settingBinding.webLayout.getVisibility());

        driver.tap("txt_Tutorial");
        TutorialActivity tutorial = driver.waitForScreen(TutorialActivity.class);
        // pageCount 4 gives pages 0 to 3, which the tutorial test below steps through.
        assertEquals(4, tutorial.pageCount);
    }

    @Test
    public void tutorialStopsAtItsEndsAndDoneCloses() {
        signInAsGuest();
        driver.tap("btn_settings");
        driver.tap("txt_Tutorial");
        TutorialActivity tutorial = driver.waitForScreen(TutorialActivity.class);
        // Previous on page 0 leaves the pager at page 0.
        driver.tap("btn_previous");
        assertEquals(0, tutorial.binding.viewPager.getCurrentItem());
        // Three Next taps move from page 0 to the last page, 3. There Next hides and Done shows,
        // and stepping back hides Done again.
        for (int i = 0; i < 3; i++) {
            driver.tap("btn_next");
        }
        assertEquals(3, tutorial.binding.viewPager.getCurrentItem());
        assertEquals(View.GONE, tutorial.binding.btnNext.getVisibility());
        assertEquals(View.VISIBLE, tutorial.binding.btnDone.getVisibility());
        driver.tap("btn_previous");
        assertEquals(View.GONE, tutorial.binding.btnDone.getVisibility());
        driver.tap("btn_next");
        // Both Done and the close button are expected to return to settings.
        driver.tap("btn_done");
        driver.waitForScreen(SettingScreen.class);
        driver.tap("txt_Tutorial");
        driver.waitForScreen(TutorialActivity.class);
        driver.tap("btn_close");
        driver.waitForScreen(SettingScreen.class);
    }

    @Test
    public void guestLogsInByNumberThenLogsOut() {
        registered("9876543210", "Asha");
        signInAsGuest();
        driver.tap("btn_settings");
        // A guest's settings label the logout button Log In, and tapping it opens the number login
        // instead of logging out.
        assertEquals("Log In", driver.text("btn_logout"));
        driver.tap("btn_logout");
        driver.waitForScreen(UserLoginScreen.class);
        driver.type("et_mobile_number", "9876543210");
        driver.tap("btn_login");
        driver.waitForScreen(OTPScreen.class);
        driver.type("otp_input", server.pendingOtp("9876543210"));
        driver.tap("btn_verify");
        // The new user's due bonus opens on the dashboard the guest had.
        driver.waitForScreen(NewDailyBonus.class);
        driver.tap("close");
        driver.waitForScreen(DashBoard.class);
        assertEquals("Asha", driver.text("txt_user_name"));

        driver.tap("btn_settings");
        assertEquals("Log Out", driver.text("btn_logout"));
        driver.tap("btn_logout");
        driver.waitForScreen(LoginActivity.class);
        // After logout, only the login screen remains on the stack. The stored id and login type
        // are emptied, and no server session keeps an account.
        assertEquals(1, driver.stack.size());
        assertEquals("", PreferenceManager.getId());
        assertEquals("", PreferenceManager.getLoginType());
        driver.waitFor("server logout", () -> server.sessions().stream().allMatch(s -> s.account == null));
    }

    @Test
    public void logoutFromATableAsksAndLeavesTheTableFirst() {
        List<JsonObject> leaves = new ArrayList<>();
        // Records each LEAVE request the server receives, to check what logout sends for the
        // table.
        server.router().on("LEAVE", (s, d) -> leaves.add(d));
        DashBoard lobby = signInByNumber("9876543210");
        // These extras make settings act as if opened from seat 1 of table T7.
        Intent fromTable = new Intent(lobby, SettingScreen.class).putExtra("isFromPlaying", true)
                .putExtra("seatIndex", 1).putExtra("tableId", "T7");
        lobby.startActivity(fromTable);
        driver.waitForScreen(SettingScreen.class);
        driver.tap("btn_logout");
        // button2 is the dialog's negative button: declining keeps the user on settings, and
        // nothing is sent.
        driver.tap("button2");
        assertTrue(driver.current() instanceof SettingScreen);
        driver.tap("btn_logout");
        // button1 confirms. One LEAVE with the table id and seat from the extras must reach the
        // server before the login screen.
        driver.tap("button1");
        driver.waitForScreen(LoginActivity.class);
        driver.waitFor("leave", () -> leaves.size() == 1);
        assertEquals("T7", leaves.get(0).get("t_id").getAsString());
        assertEquals(1, leaves.get(0).get("seat").getAsInt());
    }

    @Test
    public void maintenanceCountsDownThenSignInAgain() {
        signInAsGuest();
        // A maintenance of 2 seconds is expected to show as 00:02 and count down once per second.
        Operator.run(server, "maintenance 2");
        driver.waitForScreen(Maintenance.class);
        assertEquals("We will be up in 00:02", driver.text("time_text"));
        assertTrue(PreferenceManager.isMaintenanceMode && Maintenance.isActive);
        driver.waitFor("one second less", () -> driver.screen().contains("We will be up in 00:01"));
        driver.waitForScreen(LoginActivity.class);
        // When the countdown ends, the login screen is the only one left, and both maintenance
        // flags are cleared.
        assertEquals(1, driver.stack.size());
        assertFalse(PreferenceManager.isMaintenanceMode || Maintenance.isActive);
    }
}
