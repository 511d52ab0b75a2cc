/*
 * Routes each table message from the server to the PlayingActivity helper that updates the screen
 * for it. For 1018 and 1016, handleMessage parses the message text as JSON. Refusals (err true) go
 * to refused, and other replies go to onEvent, whose switch picks the step by the "en" name. The
 * steps change the activity's state, such as seats, chips, the round number and the dealt hand.
 * They also open the score screen after a round or at the end of the game. Exceptions are caught
 * and printed, so a bad message skips only its own event.
 */
package app.game.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import app.game.core.dialog.SocketClient;
import app.session.Analytics;
import app.session.SessionHelper;

import com.beldavia.cbs.ChatScreen;
import com.beldavia.cbs.PlayingActivity;
import com.beldavia.cbs.R;
import com.beldavia.cbs.ScoreScreenSolo;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The table's message handler (PlayingActivity.uiHandler): each game event from the server
 * (code 1018, its "en" naming the event) goes to the table screen's entry point for it. 2016 is
 * the table's own bid-turn message and 1016 a table message kept while another screen was in
 * front; both are handled as the events they carry.
 */
public class ActionListener implements Handler.Callback {
    /** Between two cards of the deal. */
    public static final long DEAL_STEP_MILLIS = 120L;

    public final PlayingActivity activity;

    public ActionListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A finishing activity or an empty message is not handled. Returning false, here and at
        // the end, lets the Handler's own handleMessage still run, as Handler.Callback defines.
        if (activity.isFinishing() || msg.obj == null) {
            return false;
        }
        String line = msg.obj.toString();
        try {
            if (msg.what == 2016) {
                // The bid-turn message goes straight to the bid helper without being parsed here.
                PlayingActivity.handleBidMessage(activity, msg);
            } else if (msg.what == 1018 || msg.what == 1016) {
                if (msg.what == 1016) {
                    // The kept message is handled now, so SessionHelper no longer holds it.
                    SessionHelper.pendingMessage = null;
                }
                JSONObject reply = new JSONObject(line);
                // optBoolean reads a missing err as false, so only an explicit true goes to
                // refused; a missing en matches no case in onEvent.
                String event = reply.optString("en");
                if (reply.optBoolean("err")) {
                    refused(event, reply);
                } else {
                    onEvent(event, reply, msg);
                }
            }
        } catch (Exception e) {
            // JSON errors such as a missing key end the handling of this message only; the next
            // message is handled as usual.
            e.printStackTrace();
        }
        return false;
    }

    private void onEvent(String event, JSONObject reply, Message msg) throws Exception {
        String line = reply.toString();
        JSONObject data = reply.optJSONObject("data");
        switch (event) {
            case "TABLE":
                PlayingActivity.showMessage(activity, line);
                // A table snapshot restarts the refresh timer, as the boot does in collectBoot.
                activity.restartRefreshTimer();
                break;
            case "JOINED":
                PlayingActivity.showChatMessage(activity, line);
                break;
            case "BOOT":
                collectBoot(data);
                break;
            case "DEALER":
                newRound(data);
                // newRound runs first, so the round label and the controls are reset before the
                // dealer is shown.
                PlayingActivity.callShowDealer(activity, data.getInt("DLR"));
                break;
            case "CARDS":
                deal(data.getJSONArray("card"));
                break;
            case "SBT":
                PlayingActivity.handleBidMessage(activity, msg);
                break;
            case "BID_SET":
                bidChosen(data);
                break;
            case "TURN":
                PlayingActivity.applyTurnUpdate(activity, line);
                break;
            case "PLAYED":
                // The seat that played loses its turn timer before the move is passed on.
                PlayingActivity.clearSeatTimer(activity, data.getInt("seat"));
                PlayingActivity.forwardMessage(activity, line);
                break;
            case "TRICK":
                PlayingActivity.onRoundResult(activity, line);
                break;
            case "ROUND":
                PlayingActivity.callSetGroupTotals(activity, data.getJSONObject("score"));
                PlayingActivity.setPendingBidId(activity, line);
                // A ROUND marked last opens no score screen here; only RESULT opens one with the
                // final-game extras.
                if (!data.optBoolean("last")) {
                    openScores(line, data, false);
                }
                break;
            case "RESULT":
                PlayingActivity.callSetGroupTotals(activity, data.getJSONObject("score"));
                PlayingActivity.setGameOver(activity, true);
                PlayingActivity.setInGame(activity, false);
                // The final chip count is stored and shown on the action button before the score
                // screen opens.
                PreferenceManager.setChips(data.getLong("chips"));
                PlayingActivity.getActionButton(activity).setText(PreferenceManager.formatChipCount(data.getLong("chips")));
                openScores(line, data, true);
                break;
            case "SEAT":
                PlayingActivity.onSeatUpdate(activity, line);
                break;
            case "CHAT":
                PlayingActivity.receiveChat(activity, line);
                // The table's chat list is kept under its table id, and an open ChatScreen redraws
                // its messages.
                PlayingActivity.groupedHistory.put(PlayingActivity.tableId, activity.chatMessages);
                if (SessionHelper.currentActivity instanceof ChatScreen) {
                    ((ChatScreen) SessionHelper.currentActivity).showMessages();
                }
                break;
            case "SCOREBOARD":
                PlayingActivity.setPendingBidId(activity, line);
                showScoreboard(line);
                break;
            default:
                break;
        }
    }

    /** A request the server refused: its title and message in an alert; a refused card may be chosen again. */
    private void refused(String event, JSONObject reply) {
        if (event.equals("CARD")) {
            // A refused card play gives the turn back: the player may act and choose a card again,
            // and the game state is refreshed.
            activity.canAct = true;
            activity.bidInProgress = true;
            activity.awaitingInput = false;
            PlayingActivity.callRefreshGameState(activity);
        }
        SocketClient.AlertDialogBuilder builder = new SocketClient.AlertDialogBuilder();
        builder.title = reply.optString("title");
        builder.message = reply.optString("msg");
        builder.positiveText = activity.getString(R.string.ok);
        activity.alertDialog = builder.build(activity);
        activity.alertDialog.show();
    }

    /** The boot is taken: the chips fly to the pot and each seat shows its chips left. */
    private void collectBoot(JSONObject data) throws Exception {
        PlayingActivity.setInGame(activity, true);
        PlayingActivity.setMaxChips(activity, data.getInt("bv"));
        // Seats 1 to 4 are read from keys s1 to s4. For example, with bottomSeat 3 the s3 entry
        // sets the stored chips, the bottom text and the action button. A seat whose id contains
        // Bot shows no chip count.
        for (int seat = 1; seat <= 4; seat++) {
            JSONObject s = data.getJSONObject("s" + seat);
            String chips = s.getString("id").contains("Bot") ? "" : PreferenceManager.formatChipCount(s.getLong("chips"));
            if (seat == activity.bottomSeat) {
                PreferenceManager.setChips(s.getLong("chips"));
                PlayingActivity.getBottomChipsText(activity).setText(chips);
                PlayingActivity.getActionButton(activity).setText(PreferenceManager.formatChipCount(s.getLong("chips")));
            } else if (seat == activity.leftSeat) {
                PlayingActivity.getLeftChipsText(activity).setText(chips);
            } else if (seat == activity.topSeat) {
                PlayingActivity.getTopChipsText(activity).setText(chips);
            } else if (seat == activity.rightSeat) {
                PlayingActivity.getRightChipsText(activity).setText(chips);
            }
        }
        activity.restartRefreshTimer();
        PlayingActivity.animateChipsToCenter(activity);
    }

    /** A new round: the last round's score screen closes, the hand and bids start afresh. */
    private void newRound(JSONObject data) throws Exception {
        if (ScoreScreenSolo.messageHandler != null) {
            // Message 2009 goes to the score screen only when its static handler is set.
            ScoreScreenSolo.messageHandler.sendEmptyMessage(2009);
        }
        PlayingActivity.updateControls(activity, false, false);
        PlayingActivity.setInGame(activity, true);
        PlayingActivity.setPendingBidId(activity, null);
        activity.roundIndex = data.getInt("round");
        // Locale.ROOT keeps the digits ASCII. For example, round 2 shows the point_title text
        // followed by 2/5, the 5 being fixed here.
        PlayingActivity.getTimeView(activity).setText(String.format(Locale.ROOT, "%s %d/5",
                activity.getString(R.string.point_title), activity.roundIndex));
    }

    /** The hand comes: one back card flies to each seat per step, then the hand is turned up. */
    private void deal(JSONArray cards) throws Exception {
        ArrayList<String> pending = PlayingActivity.getTableCards(activity);
        // The previous hand is cleared, so the list holds exactly this reply's cards in the
        // server's order.
        pending.clear();
        for (int i = 0; i < cards.length(); i++) {
            pending.add(cards.getString(i));
        }
        activity.dealIndex = 0;
        for (ImageView back : activity.backCardImages) {
            back.clearAnimation();
            back.setVisibility(View.VISIBLE);
        }
        for (ImageView card : PlayingActivity.getCardViews(activity)) {
            card.setVisibility(View.GONE);
        }
        final Timer timer = new Timer();
        // Thirteen steps, at 0, 120, ..., 1440 ms; for example, step 5 runs 600 ms after the
        // reply. The count is fixed at 13 whatever the length of cards.
        for (int i = 0; i < 13; i++) {
            timer.schedule(new DealCardsTask(activity, i), DEAL_STEP_MILLIS * i);
        }
        // At 1560 ms, after the last step, the timer is cancelled so its thread ends; Timer runs
        // its tasks in order on that one thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
            }
        }, DEAL_STEP_MILLIS * 13);
    }

    /** A seat's bid: shown at the seat, its timer stopped; with the fourth bid the score button opens. */
    private void bidChosen(JSONObject data) throws Exception {
        int seat = data.getInt("s_no");
        PlayingActivity.clearSeatTimer(activity, seat);
        if (seat == activity.bottomSeat) {
            // Only the player's own bid also resets the on-screen timer.
            PlayingActivity.resetTimerOnUi(activity);
        }
        // When the count returns 3 the score button is enabled. The table is tracked in Analytics
        // only when no pending bid id is set.
        if (PlayingActivity.incrementTrickCount(activity) == 3) {
            activity.binding.bidsCompleteButton.setEnabled(true);
            if (PlayingActivity.getPendingBidId(activity) == null) {
                Analytics.trackTable(PlayingActivity.tableId);
            }
        }
        PlayingActivity.callShowBidResult(activity, seat, data.getString("bid"));
    }

    /**
     * The round's scores on the score screen, with the time to the next round; after the last
     * round the score screen goes on to the winner screen (time2).
     */
    private void openScores(String line, JSONObject data, boolean last) throws Exception {
        Intent intent = new Intent(activity, ScoreScreenSolo.class);
        intent.putExtra("data", line);
        // For the last round, time2 repeats time, and points carries this player's total from
        // ownTotal: "42", for example, when the row whose s_no equals bottomSeat holds total 42.
        intent.putExtra("time", data.getInt("time"));
        intent.putExtra("showAds", false);
        intent.putExtra("clicked", false);
        intent.putExtra("showClose", false);
        if (last) {
            intent.putExtra("time2", data.getInt("time"));
            intent.putExtra("points", ownTotal(data));
            intent.putExtra("boot", data.getString("boot"));
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }

    /** The scoreboard asked for with the table's score button. */
    private void showScoreboard(String line) {
        Intent intent = new Intent(activity, ScoreScreenSolo.class);
        intent.putExtra("data", line);
        intent.putExtra("showAds", false);
        // clicked and showClose are true here but false in openScores, which is how the two ways
        // of opening ScoreScreenSolo differ.
        intent.putExtra("clicked", true);
        intent.putExtra("showClose", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }

    /**
     * Finds the row whose s_no is the bottom seat and returns its total as text; with no such row,
     * or no rows at all, it returns "0".
     */
    private String ownTotal(JSONObject data) throws Exception {
        JSONArray rows = data.getJSONArray("rows");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getInt("s_no") == activity.bottomSeat) {
                return rows.getJSONObject(i).getString("total");
            }
        }
        return "0";
    }
}
