package com.beldavia.cbs;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import app.game.core.BaseActivity;
import app.binding.gamerules.DialogBuilder;
import app.binding.gamerules.LayoutBindingBase;
import app.game.core.callback.CheckedListener;
import app.session.Analytics;
import app.ui.LayoutScaler;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one table: seats the current user at the bottom, rotates the other three seats around
 * it and applies bid and state messages to the views.
 */
public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CheckedListener {
    public Dialog bidDialog2;
    public TextView linkLabel;


    /**
     * Holds one view per card slot, 13 in all.
     */
    public ImageView[] cardViews = new ImageView[13];
    public MagicTextView bid3Text;
    public boolean canPlayCard = false;


    public String inviteLink = "";
    public String bidText = "";
    public String inviteMessage = "";
    public boolean exitRequested = false;
    public int retryCount = 0;

    public TextView gameId;
    public TextView betText;
    public TextView pointValueText;
    public TextView bootValueTextTitle;
    public String pendingBidId;
    public String currentTableId = "";
    /**
     * This is overwritten by "turntime" whenever the state message carries it.
     */
    public float maxTimeMillis = 20000f;
    public float countdownLeft = 0f;
    public float maxBet = 0f;
    public float blindLevel = 0f;
    public ArrayList<String> cardList = new ArrayList<>();
    public ArrayList<String> pendingActions = new ArrayList<>();
    /**
     * These defaults match the layout for bottomSeat 1 and are recomputed whenever state is
     * applied.
     */
    public int bottomSeat = 1;
    public int leftSeat = 2;
    public int topSeat = 3;
    public int rightSeat = 4;
    public String trumpSuit = "N";
    public TextView waitingText;
    public HashMap<String, String> seatInfo = new HashMap<>();
    public int betValue = 100;
    public Group betGroup;
    public TextView addedChips;
    public ImageView betAmountChip;
    public static String tableId = "";
    public TextView bottomNameView;
    public TextView bottomUserChips;
    public ImageView topAvatar, leftAvatar, rightAvatar, bottomAvatar;
    public ImageView boardImageC;
    public FrameLayout boardFrame;
    public ProgressBar progressBar3;
    public LayoutBindingBase binding;
    public DialogBuilder bidBinding;
    public LayoutScaler gameConfig = LayoutScaler.getInstance();
    public int bidPhase = 0;
    public int roundIndex = 1;
    public int playerCount;
    public boolean autoPlayEnabled;
    public String gameMode = "";
    public int currentSeat = 0;
    public static boolean watchMode = false;

    // Applies a pending bid (if one was buffered) and then the table state sent by the server.
    public final void applyGameState2(String gameState) {
        // This block's exceptions are caught on their own, so a bad bid payload never stops the
        // table state below from being applied.
        try {

            // Only the first non-empty buffered bid payload is handled on each call, checked in
            // this order. The others wait for later calls. Each payload is cleared only after
            // showBidResult succeeds.
            if (PreferenceManager.bannerUrl.length() > 0) {
                try {
                    // The counter goes up before the JSON is parsed. The check below fires only
                    // when it equals exactly 4, so a fifth bid does not enable the button again.
                    bidPhase++;

                    // All four bids are in
                    if (bidPhase == 4) {
                        binding.bidsCompleteButton.setEnabled(true);
                        if (pendingBidId == null) {
                            Analytics.trackTable(tableId);
                        }
                    }

                    JSONObject jdata = new JSONObject(PreferenceManager.bannerUrl).getJSONObject("data");
                    String bidValue = jdata.getString("bid");
                    showBidResult(jdata.getInt("s_no"), bidValue);
                    PreferenceManager.bannerUrl = "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (PreferenceManager.tableCode.length() > 0) {
                try {
                    bidPhase++;

                    if (bidPhase == 4) {
                        binding.bidsCompleteButton.setEnabled(true);
                        if (pendingBidId == null) {
                            Analytics.trackTable(tableId);
                        }
                    }

                    JSONObject jdata = new JSONObject(PreferenceManager.tableCode).getJSONObject("data");
                    String bidValue = jdata.getString("bid");
                    showBidResult(jdata.getInt("s_no"), bidValue);
                    PreferenceManager.tableCode = "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (PreferenceManager.referralBase.length() > 0) {
                try {
                    bidPhase++;

                    if (bidPhase == 4) {
                        binding.bidsCompleteButton.setEnabled(true);
                        if (pendingBidId == null) {
                            Analytics.trackTable(tableId);
                        }
                    }

                    JSONObject jdata = new JSONObject(PreferenceManager.referralBase).getJSONObject("data");
                    String bidValue = jdata.getString("bid");
                    showBidResult(jdata.getInt("s_no"), bidValue);
                    PreferenceManager.referralBase = "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (PreferenceManager.sessionId.length() > 0) {
                try {
                    bidPhase++;

                    if (bidPhase == 4) {
                        binding.bidsCompleteButton.setEnabled(true);
                        if (pendingBidId == null) {
                            Analytics.trackTable(tableId);
                        }
                    }
                    JSONObject jdata = new JSONObject(PreferenceManager.sessionId).getJSONObject("data");
                    String bidValue = jdata.getString("bid");
                    showBidResult(jdata.getInt("s_no"), bidValue);
                    PreferenceManager.sessionId = "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // The hand is emptied before the message is parsed, so it stays empty even when parsing
        // fails.
        try {

            if (cardList != null) cardList.clear();
            JSONObject obj = new JSONObject(gameState);
            JSONObject data = obj.getJSONObject("data");

            if (data.has("round")) {
                this.roundIndex = data.getInt("round");
                pointValueText.setText(String.format("%s %s/5", getApplicationContext().getResources().getString(R.string.point_title), String.valueOf(this.roundIndex)));
            }

            // This is a static field, so its value is shared across instances. A missing "t_id"
            // throws here and ends processing before any seat is drawn.
            tableId = data.getString("t_id");
            if (gameId != null && !tableId.trim().equals("")) {
                gameId.setText(tableId);
            }
            // The watch, rejoin and reconnect cases hand the whole message to applyGameState and
            // return before resetTable, so none of the fresh-table setup below runs for them.
            if (data.has("watchMode")) {
                if (data.getBoolean("watchMode")) {
                    // watchMode is static and this method only ever sets it to true. Once set, it
                    // affects later calls and other instances, and it makes the rejoin check below
                    // skip.
                    watchMode = true;
                    applyGameState(gameState);
                    return;
                }
            }

            if (data.has("rejoin") && !watchMode) {
                if (data.getBoolean("rejoin")) {
                    applyGameState(gameState);
                    return;
                }
            }

            if (data.has("reconnect")) {
                if (data.getBoolean("reconnect")) {
                    applyGameState(gameState);
                    return;
                }
            }

            // The table is reset only for a fresh state, after the early-return cases.
            resetTable(false);

            if (data.has("mode")) {
                PreferenceManager.setBonusCode(data.getString("mode"));
            }

            // This has to run after the "mode" value above is stored, because it reads that stored
            // value back. The private-table labels are only shown in SOLO mode.
            if (data.has("type") && PreferenceManager.getBonusCode().equals("SOLO")) {
                String gameType = data.getString("type");
                if (gameType.equals("PR")) {
                    binding.privateTableTitle.setVisibility(View.VISIBLE);
                    binding.privateTableCode.setVisibility(View.VISIBLE);
                    binding.privateTableHint.setVisibility(View.VISIBLE);
                }
            }
            String offlineMode = PreferenceManager.getBonusCode();
            PreferenceManager.getOfflineStatus();

            if (offlineMode.equals("OFFLINE")) {
                setActionEnabled(false);
            }

            bootValueTextTitle.setText("Pay :");
            betText.setTextColor(getResources().getColor(R.color.text_yellow));
            betAmountChip.setVisibility(View.VISIBLE);

            if (data.has("bv")) {
                betValue = data.getInt("bv");
            }

            if (data.has("t_id")) {
                this.currentTableId = data.getString("t_id");
            }

            if (data.has("turntime")) {
                this.maxTimeMillis = data.getInt("turntime");
            }

            if (data.has("point")) {
                if (watchMode) {
                    // In watch mode the stake is shown four times larger. With bv 100 the label
                    // shows 400, because the multiplication runs before the string concatenation.
                    betText.setText(getResources().getString(R.string.bet).replace("####", PreferenceManager.formatSignedChipCount("" + betValue * 4)));
                } else {
                    betText.setText(getResources().getString(R.string.bet).replace("####", PreferenceManager.formatSignedChipCount("" + betValue)));
                }

                if (gameMode.equals("OFFLINE")) {
                    betGroup.setVisibility(View.GONE);
                } else {
                    betGroup.setVisibility(View.VISIBLE);
                }
            }

            // The seat that holds the current user becomes the bottom seat
            if (data.getJSONObject("s1").has("id")) {
                String firstSeatId = data.getJSONObject("s1").getString("id");
                String currentUserId = PreferenceManager.getId();
                if (firstSeatId.equals(currentUserId)) {
                    bottomSeat = 1;
                    Analytics.trackSeatEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + bottomSeat, tableId, "");

                    String playerName = data.getJSONObject("s1").getString("name");
                    bottomNameView.setText(PreferenceManager.getFirstWord(playerName));
                    seatInfo.put("bottom_user_name", data.getJSONObject("s1").getString("name"));
                    seatInfo.put("bottom_user_id", data.getJSONObject("s1").getString("id"));
                    seatInfo.put("bottom_user_chips", String.valueOf(data.getJSONObject("s1").getLong("chips")));
                    PreferenceManager.loadCircleImageWithLoader(bottomAvatar, PreferenceManager.getUserPicture(), progressBar3);

                    // Ids containing "Bot" get an empty chip label instead of a count.
                    if (data.getJSONObject("s1").has("id") && !data.getJSONObject("s1").getString("id").contains("Bot")) {
                        bottomUserChips.setText(PreferenceManager.formatChipCount(data.getJSONObject("s1").getLong("chips")));
                    } else {
                        bottomUserChips.setText("");
                    }
                }
            }

            if (data.getJSONObject("s2").has("id")) {
                String secondSeatId = data.getJSONObject("s2").getString("id");
                String currentUserId = PreferenceManager.getId();
                if (secondSeatId.equals(currentUserId)) {
                    bottomSeat = 2;
                    Analytics.trackSeatEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + bottomSeat, tableId, "");

                    String playerName = data.getJSONObject("s2").getString("name");
                    bottomNameView.setText(PreferenceManager.getFirstWord(playerName));
                    seatInfo.put("bottom_user_chips", String.valueOf(data.getJSONObject("s2").getLong("chips")));
                    seatInfo.put("bottom_user_name", data.getJSONObject("s2").getString("name"));
                    seatInfo.put("bottom_user_id", data.getJSONObject("s2").getString("id"));
                    PreferenceManager.loadCircleImageWithLoader(bottomAvatar, PreferenceManager.getUserPicture(), progressBar3);
                    if (data.getJSONObject("s2").has("id") && !data.getJSONObject("s2").getString("id").contains("Bot")) {
                        bottomUserChips.setText(PreferenceManager.formatChipCount(data.getJSONObject("s2").getLong("chips")));
                    } else {
                        bottomUserChips.setText("");
                    }
                }
            }

            if (data.getJSONObject("s3").has("id")) {
                String thirdSeatId = data.getJSONObject("s3").getString("id");
                String currentUserId = PreferenceManager.getId();
                if (thirdSeatId.equals(currentUserId)) {
                    bottomSeat = 3;
                    Analytics.trackSeatEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + bottomSeat, tableId, "");

                    String playerName = data.getJSONObject("s3").getString("name");
                    bottomNameView.setText(PreferenceManager.getFirstWord(playerName));
                    seatInfo.put("bottom_user_chips", String.valueOf(data.getJSONObject("s3").getLong("chips")));
                    seatInfo.put("bottom_user_name", data.getJSONObject("s3").getString("name"));
                    seatInfo.put("bottom_user_id", data.getJSONObject("s3").getString("id"));
                    PreferenceManager.loadCircleImageWithLoader(bottomAvatar, PreferenceManager.getUserPicture(), progressBar3);
                    if (data.getJSONObject("s3").has("id") && !data.getJSONObject("s3").getString("id").contains("Bot")) {
                        bottomUserChips.setText(PreferenceManager.formatChipCount(data.getJSONObject("s3").getLong("chips")));
                    } else {
                        bottomUserChips.setText("");
                    }
                }
            }

            if (data.getJSONObject("s4").has("id")) {
                String fourthSeatId = data.getJSONObject("s4").getString("id");
                String currentUserId = PreferenceManager.getId();
                if (fourthSeatId.equals(currentUserId)) {
                    bottomSeat = 4;
                    Analytics.trackSeatEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + bottomSeat, tableId, "");

                    String playerName = data.getJSONObject("s4").getString("name");
                    bottomNameView.setText(PreferenceManager.getFirstWord(playerName));
                    seatInfo.put("bottom_user_chips", String.valueOf(data.getJSONObject("s4").getLong("chips")));
                    seatInfo.put("bottom_user_name", data.getJSONObject("s4").getString("name"));
                    seatInfo.put("bottom_user_id", data.getJSONObject("s4").getString("id"));
                    PreferenceManager.loadCircleImageWithLoader(bottomAvatar, PreferenceManager.getUserPicture(), progressBar3);
                    if (data.getJSONObject("s4").has("id") && !data.getJSONObject("s4").getString("id").contains("Bot")) {
                        bottomUserChips.setText(PreferenceManager.formatChipCount(data.getJSONObject("s4").getLong("chips")));
                    } else {
                        bottomUserChips.setText("");
                    }
                }
            }


            Analytics.trackCode(gameConfig.codeTwentyThree);

            // Rotate the other seats relative to the bottom seat
            if (bottomSeat == 1) {
                leftSeat = 2;
                topSeat = 3;
                rightSeat = 4;
            } else if (bottomSeat == 2) {
                rightSeat = 1;
                leftSeat = 3;
                topSeat = 4;
            } else if (bottomSeat == 3) {
                topSeat = 1;
                rightSeat = 2;
                leftSeat = 4;
            } else if (bottomSeat == 4) {
                leftSeat = 1;
                topSeat = 2;
                rightSeat = 3;
            }

            // Only seats whose lock is 1 are bound. A seat without "lock" throws and ends
            // processing here.
            if (bottomSeat == 1) {
                if (data.getJSONObject("s2").getInt("lock") == 1) {
                    bindPlayerSeat(leftSeat, data, "s2");
                }
                if (data.getJSONObject("s3").getInt("lock") == 1) {
                    bindPlayerSeat(topSeat, data, "s3");
                }
                if (data.getJSONObject("s4").getInt("lock") == 1) {
                    bindPlayerSeat(rightSeat, data, "s4");
                }
            } else if (bottomSeat == 2) {
                if (data.getJSONObject("s3").getInt("lock") == 1) {
                    bindPlayerSeat(leftSeat, data, "s3");
                }
                if (data.getJSONObject("s4").getInt("lock") == 1) {
                    bindPlayerSeat(topSeat, data, "s4");
                }
                if (data.getJSONObject("s1").getInt("lock") == 1) {
                    bindPlayerSeat(rightSeat, data, "s1");
                }
            } else if (bottomSeat == 3) {
                if (data.getJSONObject("s4").getInt("lock") == 1) {
                    bindPlayerSeat(leftSeat, data, "s4");
                }
                if (data.getJSONObject("s1").getInt("lock") == 1) {
                    bindPlayerSeat(topSeat, data, "s1");
                }
                if (data.getJSONObject("s2").getInt("lock") == 1) {
                    bindPlayerSeat(rightSeat, data, "s2");
                }
            } else if (bottomSeat == 4) {
                if (data.getJSONObject("s1").getInt("lock") == 1) {
                    bindPlayerSeat(leftSeat, data, "s1");
                }
                if (data.getJSONObject("s2").getInt("lock") == 1) {
                    bindPlayerSeat(topSeat, data, "s2");
                }
                if (data.getJSONObject("s3").getInt("lock") == 1) {
                    bindPlayerSeat(rightSeat, data, "s3");
                }
            }

            if (!gameConfig.playerName.equals(""))
                updateSeatUser(gameConfig.playerName);

            if (!gameConfig.playerState.equals(""))
                updateSeatUser(gameConfig.playerState);


            if (!gameConfig.roomName.equals(""))
                updateSeatUser(gameConfig.roomName);

            if (data.has("type")) {
                String gameType = data.getString("type");
                if (gameType.equals("PR")) {
                    // The dialog opens only on the first attempt and only while status is "I".
                    if (retryCount == 0 && data.getString("status").equals("I")) {
                        this.showBidDialog2(8);
                    }
                    canPlayCard = true;
                    setImageResources(R.drawable.invite_play, leftAvatar, topAvatar, rightAvatar);

                    if (data.has("link")) {
                        inviteLink = data.getString("link");
                    }

                    if (data.has("randomNo")) {
                        bidText = data.getString("randomNo");
                        if (!isFinishing()) {
                            // The number is pushed into the dialog only while it is open.
                            // Otherwise it stays in bidText for later use.
                            if (bidDialog2 != null && bidDialog2.isShowing()) {
                                bidBinding.randomNoText.setText(bidText);
                            }
                        }
                    }
                    // The message is rebuilt even when "link" or "randomNo" is absent, using
                    // whatever values were stored earlier. Those may be empty strings.
                    inviteMessage = getApplicationContext().getResources().getString(R.string.whtsapp_link_msg_1) + " " + inviteLink + " " + getApplicationContext().getResources().getString(R.string.whtsapp_link_msg_2) + " " + bidText;
                } else {
                    // This is hidden only for a non-PR type. A message without "type" leaves the
                    // label as it is.
                    linkLabel.setVisibility(View.GONE);
                }
            }

            if (data.has("DLR")) {
                int dealerSeat = data.getInt("DLR");
                showDealer(dealerSeat);
            }

            gameConfig.retryCount = countSeatedPlayers();
            // The waiting text is only ever shown here, never hidden, even when all four seats are
            // filled.
            if (countSeatedPlayers() != 4) {
                waitingText.setText(getApplicationContext().getResources().getString(R.string.waiting_for_other_players));
                waitingText.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * userId must be non-null. When no stored seat id matches, the result is 1, which cannot be
     * told apart from a real match on seat 1.
     */
    public final int findSeatIndex(String userId) {
        return userId.equals(seatInfo.get("bottom_user_id")) ? bottomSeat : userId.equals(seatInfo.get("left_user_id")) ? leftSeat : userId.equals(seatInfo.get("top_user_id")) ? topSeat : userId.equals(seatInfo.get("right_user_id")) ? rightSeat : 1;
    }


    /**
     * This is a plain substring test against trumpSuit, which is "N" by default. An empty hand
     * returns false.
     */
    public final boolean containsTargetCard() {
        for (int i = 0; i < cardList.size(); i++) {
            String card = cardList.get(i);
            if (card.contains(trumpSuit)) {
                return true;
            }
        }
        return false;
    }

}
