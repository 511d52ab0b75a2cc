/*
 * Plays whole games at a table against the test server's bots and checks the table's screens along
 * the way. The bid dialog's range, refused and allowed cards and the ordering of the hand are
 * tested, as is the bid timer, the reconnect loader, leaving the table, and opening settings,
 * profile, scores and chat from it. The last full game then leads through the score screens and
 * the winner screen to the level-up. Timings of the server's GameModule are shortened in some
 * tests so turns and rounds pass quickly.
 */
package com.beldavia.cbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.session.SessionHelper;

import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Account;
import standin.server.Operator;
import standin.server.game.GameModule;
import standin.server.game.Rules;

/** The game at the table, the score and winner screens, the table's chat, the level a game brings. */
@RunWith(RobolectricTestRunner.class)
public class GameTest extends TableTestSupport {

    /**
     * One character per card in the hand, '1' where the card's view is enabled: "0100" means only
     * the second card can be played.
     */
    private String enabled(PlayingActivity table) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < table.cardList.size(); i++) {
            out.append(table.cardViews[i].isEnabled() ? '1' : '0');
        }
        return out.toString();
    }

    /**
     * Fourteen steps down stop at 1 and fourteen up stop at 13. Starting from 10, one step down
     * gives 9, and a last step down from 13 leaves 12, which shows after confirming as "0/12" (no
     * tricks yet of a bid of 12).
     */
    @Test
    public void aGameReachesABidAPlayedCardAndATrick() {
        PlayingActivity table = joinTable();
        waitFor("bid dialog", () -> table.bidDialog != null && table.bidDialog.isShowing());
        for (int i = 0; i < 14; i++) {
            table.dialogBinding.decreaseButton.performClick();
        }
        assertEquals("1", table.dialogBinding.levelText.getText().toString());
        // A starting bid above 8 fills the bar, so a step down moves from it.
        table.showBidDialog(10);
        table.dialogBinding.decreaseButton.performClick();
        assertEquals("9", table.dialogBinding.levelText.getText().toString());
        for (int i = 0; i < 14; i++) {
            table.dialogBinding.increaseButton.performClick();
        }
        assertEquals("13", table.dialogBinding.levelText.getText().toString());
        table.dialogBinding.decreaseButton.performClick();
        driver.tap("btn_bid_confirm");
        waitFor("own bid", () -> table.bottomScoreText.getText().toString().equals("0/12"));

        PlayingActivity turn = waitForOwnTurn();
        // A card the server refuses (not in the hand): its alert, and the user may choose again.
        String other = Rules.shuffledDeck(new java.util.Random()).stream().filter(c -> !turn.cardList.contains(c)).findFirst().get();
        // Cleared as if the card had been sent; after the alert's OK the user may act again.
        turn.canAct = false;
        // Sent straight to the server, past the hand's own checks.
        app.session.Analytics.playCard(turn.bottomSeat, PlayingActivity.tableId, other);
        waitFor("refusal", () -> driver.dialog() != null && driver.screen().contains("is not in your hand"));
        driver.tap("button1");
        assertTrue(turn.canAct && turn.bidInProgress);
        // The first playable card of the hand.
        int index = enabled(turn).indexOf('1');
        String card = turn.cardList.get(index);
        driver.tap("my_card_" + (index + 1));
        // The hand goes from 13 cards to 12 and the played card shows at the user's place.
        waitFor("card on the table", () -> table.cardList.size() == 12 && table.bottomCard.isShown());
        // The bots' cards show at their seats' places until the trick is taken.
        waitFor("a bot's card on the table", () -> driver.screen().matches("(?s).*\\(card_\\w+\\) #(left|top|right)_card\n.*"));
        assertFalse(table.cardList.contains(card));
        // roundNumber reaches 1 once the first trick is taken.
        waitFor("trick", () -> table.roundNumber == 1);
        String scores = "" + table.bottomScoreText.getText() + table.leftScoreText.getText()
                + table.seatThreeBidView.getText() + table.rightScoreText.getText();
        // At least one seat shows one trick won.
        assertTrue(scores, scores.contains("1/"));
    }

    @Test
    public void theHandIsSortedAndOnlyAllowedCardsArePlayable() {
        PlayingActivity table = joinTable();
        // The suits come in the order S, F, L, K and the values ascend within a suit, so S-3 comes
        // before S-14.
        assertEquals(Arrays.asList("S-3-1", "S-14-1", "F-2-1", "F-10-1", "L-9-1", "K-2-1"),
                table.sortAndFormatCards(new ArrayList<>(List.of("K-2-1", "S-14-1", "F-10-1", "S-3-1", "L-9-1", "F-2-1"))));
        // Row two: only S-12 beats the led S-10, so it alone is playable. Row three: S-9 cannot
        // beat it, so both spades are. With a K already on the trick any spade goes. Without the
        // led suit the Ks must be played, and only K-9 when K-6 lies on the trick. With nothing
        // that can follow or beat, every card goes.
        String[][] cases = {
                // hand, led suit, cards on the trick, the cards marked playable
                {"S-2-1,S-12-1,F-3-1,K-5-1", "N", "", "1111"},
                {"S-2-1,S-12-1,F-3-1,K-5-1", "S", "S-10-1", "0100"},
                {"S-2-1,S-9-1,F-3-1,K-5-1", "S", "S-10-1", "1100"},
                {"S-2-1,S-12-1,F-3-1,K-5-1", "S", "S-10-1,K-3-1", "1100"},
                {"S-2-1,L-3-1,K-4-1,K-9-1", "F", "F-9-1", "0011"},
                {"S-2-1,L-3-1,K-4-1,K-9-1", "F", "F-9-1,K-6-1", "0001"},
                {"S-2-1,L-3-1,K-4-1", "F", "F-9-1,K-6-1", "111"}};
        for (String[] c : cases) {
            table.cardList = new ArrayList<>(List.of(c[0].split(",")));
            table.ccCards = new ArrayList<>(c[2].isEmpty() ? List.of() : List.of(c[2].split(",")));
            table.trumpSuit = c[1];
            table.bidInProgress = true;
            table.refreshCardStates();
            assertEquals(Arrays.toString(c), c[3], enabled(table));
            // The server's rule agrees with the cards the table offers.
            List<String> legal = Rules.legal(table.cardList, table.ccCards);
            for (int i = 0; i < table.cardList.size(); i++) {
                assertEquals(Arrays.toString(c), c[3].charAt(i) == '1', legal.contains(table.cardList.get(i)));
            }
        }
        // A trump takes the trick over the led suit's ace.
        assertEquals(2, Rules.trickWinner(List.of("S-14-1", "S-2-1", "K-2-1", "S-13-1")));
    }

    @Test
    public void theBidTimerEndsTheDialogAndTimeOutPlaysForTheUser() {
        // A short turn, so the bid dialog times out, the server bids for the user and a card is
        // played at time-out.
        GameModule.turnMillis = 1200;
        PlayingActivity table = joinTable();
        waitFor("bid dialog", () -> table.bidDialog != null && table.bidDialog.isShowing());
        waitFor("bid time over", () -> !table.bidDialog.isShowing() && table.bidCountdown == null);
        waitFor("the server's bid", () -> table.bottomScoreText.getText().toString().startsWith("0/"));
        waitFor("card played at time-out", () -> table.cardList.size() == 12);
        waitFor("time-out mark", () -> table.overlayImageView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLostConnectionShowsReconnectingAndTheGameGoesOn() {
        PlayingActivity table = joinTable();
        waitFor("bid dialog", () -> table.bidDialog != null && table.bidDialog.isShowing());
        // Drops the connection from the server's side.
        Operator.run(server, "drop");
        waitFor("reconnecting loader", () -> SessionHelper.loader != null && SessionHelper.loader.isShowing()
                && "Reconnecting...".equals(SessionHelper.loader.messageView.getText().toString()));
        waitFor("reconnected", () -> !SessionHelper.loader.isShowing());
        // The session is resumed once a server session has an account again.
        waitFor("session resumed", () -> server.sessions().stream().anyMatch(s -> s.account != null));
        driver.tap("btn_bid_confirm");
        waitFor("own bid", () -> table.bottomScoreText.getText().toString().startsWith("0/"));
    }

    @Test
    public void leavingTheTableAsksFirstThenGoesToTheDashboard() {
        PlayingActivity table = joinTable();
        waitFor("boot", () -> table.inGame);
        driver.tap("back_btn");
        assertTrue(driver.screen().contains(table.getString(R.string.exit_message_2)));
        // button2 is the dialog's negative button, so the user stays at the table; button1 then
        // confirms leaving.
        driver.tap("button2");
        assertNull(driver.dialog());
        assertNotNull(driver.current(PlayingActivity.class));
        driver.tap("back_btn");
        driver.tap("button1");
        waitFor("dashboard", () -> driver.current(DashBoard.class) != null);
        assertTrue(table.isFinishing());
    }

    @Test
    public void settingsProfileAndScoresOpenFromTheTable() {
        PlayingActivity table = joinTable();
        driver.tap("play_btn_setting");
        SettingScreen settings = driver.waitForScreen(SettingScreen.class);
        assertTrue(settings.getIntent().getBooleanExtra("isFromPlaying", false));
        settings.finish();
        driver.settle();
        driver.tap("bottom_user_image");
        ProfileScreen profile = driver.waitForScreen(ProfileScreen.class);
        assertTrue(profile.myProfile);
        assertTrue(profile.fromTable);
        profile.finish();
        driver.settle();

        // Disabled until all four seats have bid.
        assertFalse(table.binding.bidsCompleteButton.isEnabled());
        waitFor("bids", () -> table.bidDialog != null && table.bidDialog.isShowing());
        driver.tap("btn_bid_confirm");
        waitFor("four bids", () -> table.binding.bidsCompleteButton.isEnabled());
        driver.tap("play_btn_scoreboard");
        ScoreScreenSolo scores = driver.waitForScreen(ScoreScreenSolo.class);
        // Opened from the table's score button, so the close button shows.
        assertEquals(View.VISIBLE, scores.findViewById(R.id.btn_score_close).getVisibility());
        assertEquals(4, ((android.view.ViewGroup) scores.findViewById(R.id.score_rows)).getChildCount());
        driver.tap("btn_score_close");
        assertNotNull(driver.current(PlayingActivity.class));
    }

    @Test
    public void roundsEndOnTheScoreScreenAndTheGameOnTheWinnerScreen() {
        // Short timers so a whole game ends within the test; the round pause is long enough to see
        // the countdown.
        GameModule.turnMillis = 100;
        GameModule.botDelayMillis = 10;
        GameModule.pauseMillis = 20;
        GameModule.roundPauseMillis = 1500;
        PlayingActivity table = joinTable();
        // The account starts at Beginner level.
        assertEquals("Beginner", PreferenceManager.preferences.getString("LEVEL_NAME", ""));
        ScoreScreenSolo scores = driver.waitForScreen(ScoreScreenSolo.class);
        waitFor("countdown", () -> scores.countdownText.getText().toString().matches("New round starts in \\d+ Seconds"));
        assertEquals(4, ((android.view.ViewGroup) scores.findViewById(R.id.score_rows)).getChildCount());
        waitFor("next round", () -> scores.isFinishing() && table.roundIndex >= 2);
        // Bounded to a minute of wall time: each pass waits for a round's end screen, then for its
        // score screen to close.
        long end = System.currentTimeMillis() + 60000;
        while (driver.current(WinnerScreenSolo.class) == null && System.currentTimeMillis() < end) {
            waitFor("a round", () -> driver.current(WinnerScreenSolo.class) != null || driver.current(ScoreScreenSolo.class) != null);
            waitFor("its score screen to close", () -> driver.current(ScoreScreenSolo.class) == null);
        }
        WinnerScreenSolo winner = driver.waitForScreen(WinnerScreenSolo.class);
        // The winner screen shows a prize of 360.
        assertTrue(winner.binding.valueText.getText().toString().startsWith("Prize 360"));
        // The finished game filled level 1's bar; back on the dashboard the server announces level 2.
        waitFor("level up", () -> driver.current(LevelUp.class) != null);
        // The dashboard sits right under the level-up screen.
        assertTrue(driver.stack.get(driver.stack.size() - 2).get() instanceof DashBoard);
        Account account = server.findAccount(PreferenceManager.getId());
        LevelUp levelUp = driver.current(LevelUp.class);
        assertEquals("Rising Star", levelUp.labelText.getText().toString());
        assertEquals("2,000 Level Up bonus", driver.text("txtLevelUpBonus"));
        assertEquals(2, PreferenceManager.getLevel());
        assertEquals(account.levelProgress, PreferenceManager.getLevelProgress());
        assertEquals(account.chips(), PreferenceManager.getChips());
        assertTrue(account.transactions.stream().anyMatch(t -> t.get("reason").getAsString().equals("Level 2 bonus")));
        driver.tap("button");
        waitFor("level dialog", () -> driver.current(DashBoard.class) != null && driver.dialog() != null);
        assertTrue(driver.screen().contains("Level 2\nYou are a Rising Star now."));
        driver.tap("level_ok");
        assertEquals("Level 2", driver.text("txt_user_level"));
    }

    @Test
    public void chatFromTheTableGoesToTheServerAndBack() {
        // A long start delay keeps the game from starting while the chat is tested.
        GameModule.startDelayMillis = 60000;
        PlayingActivity table = joinTable();
        driver.tap("chat_icon");
        ChatScreen chat = driver.waitForScreen(ChatScreen.class);
        chat.messageInput.setText("Well played");
        chat.findViewById(R.id.btn_chat_send).performClick();
        waitFor("message", () -> chat.messages.size() == 1);
        assertEquals("Well played", chat.messages.get(0).get("msg"));
        // The table's message came to the chat screen's handler and went on to the table.
        assertEquals("Well played", table.chatBox.getText().toString());
        assertEquals(View.VISIBLE, table.chatBox.getVisibility());
        // 2009 on the chat screen's handler closes that screen.
        ChatScreen.messageHandler.sendEmptyMessage(2009);
        waitFor("chat closed", () -> driver.current(ChatScreen.class) == null);
    }
}
