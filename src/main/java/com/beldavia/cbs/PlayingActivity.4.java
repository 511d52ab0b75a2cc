package com.beldavia.cbs;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;

import b.f.b.c_2;

import app.game.core.BaseActivity;
import app.binding.gamerules.DialogBuilder;
import app.binding.gamerules.LayoutBindingBase;
import app.game.core.listener.CheckedListener;
import app.session.Analytics;
import app.ui.HistoryExporter;
import app.ui.LayoutScaler;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CheckedListener {

    /**
     * Static, so the value is shared across all instances of this activity.
     */
    public static String tableId = "";
    public static boolean watchMode = false;
    public boolean paused;
    public TextView titleText;
    public int displayWidth;
    public c_2 layoutSet;
    public int displayHeight;
    public TextView gameId;
    public TextView bottomUserChips;
    public HistoryExporter soundPlayer;
    public MagicTextView bid2Text;
    public TextView bottomScoreText;
    public MagicTextView bid3Text;
    public MagicTextView bid4Text;
    public ImageView cardSlotA;
    public int mDesignWidth;
    public String contractValue;
    public ImageView cardSlotB;
    public int mScalingFactor;
    public ImageView cardSlotC;
    public ImageView bottomCard;
    public ImageView boardImageA;
    public ImageView boardImageB;
    public Timer timer;
    public ImageView boardImageC;
    public Group betGroup1;
    public ImageView cardImageView1;
    public TextView linkLabel;
    public ImageView cardImageView2;
    public ImageView cardImageView3;
    public ImageView cardImageView4;
    public TextView betText;
    public ImageView bottomAnimCard;
    public TextView bootValueTextTitle;
    public ImageView cardOverlayView;
    public ImageView betAmountChip;
    public Dialog bidDialog2;
    public TextView pointValueText;
    public LayoutBindingBase binding;
    public ImageView avatarView;
    public TextView waitingText;
    public TextView statusText;
    public int invitationCount;
    public TextView undoText;
    public DialogBuilder bidBinding;
    public TextView badgeLabel;
    public ImageView topAvatar;
    public ImageView leftAvatar;
    public ImageView rightAvatar;
    public ImageView bottomAvatar;
    public ProgressBar leftPicLoader;
    public ImageView avatarImageView;
    public ProgressBar topPicLoader;
    public ProgressBar bottomAvatarFrame;
    public ImageView boardZoomImage;
    public TextView bottomNameView;
    public ImageView tableImage;
    public boolean canPlayCard = false;
    public String inviteLink = "";
    public String bidText = "";
    public String inviteMessage = "";
    public boolean sound = true;
    public int gamesPlayed = 0;
    /**
     * One view per card of a 13-card hand; cardS holds the matching left offsets.
     */
    public ImageView[] cardViews = new ImageView[13];
    public String currentTableId = "";
    public int[] cardS = new int[13];
    public float publicTurnTimer = 20000.0F;
    public int lastBid = 0;
    public int bottomBid = 0;
    public float startX = 0.0F;
    public float startY = 0.0F;
    public boolean isAnimationEnabled = true;
    public ArrayList<String> stringData = new ArrayList<>();
    public boolean bidSelected = false;
    public boolean isTimerActive = false;
    /**
     * Seat numbers 1 to 4; these defaults match place 1.
     */
    public int place = 1;
    public int left_take_id = 2;
    public int top_take_id = 3;
    public int right_take_id = 4;
    public ArrayList<String> ccArray = new ArrayList<>();
    public String winnerCards = "N";
    public HashMap<String, String> data = new HashMap<>();
    /**
     * Alpha 0, so this filter is fully transparent.
     */
    public int blueColor = Color.argb(0, 0, 0, 0);
    public int bootScore = 100;
    public LayoutScaler gameConfig = LayoutScaler.getInstance();
    public int revealCardToSelf = 0;
    public int bidStatus = 0;
    public int roundNo = 1;
    public boolean isReconnection = false;
    public boolean createGameResult = false;
    public int roundFlag = 0;
    public HashMap<Integer, Integer> mBidMap = new HashMap<>();
    public String gameMode = "";
    public int localReconnect = 0;

    /**
     * Applies a full table snapshot from the JSON object under "data". It rebuilds the seat map,
     * own seat, opponents, hand layout, turn and cards on the table. It runs as two stages, each
     * with its own catch.
     */
    public final void applyGameState(String gsJson) {
        // Fresh map each call: seat number (1 to 4) to 1 when that seat's "bs" is true and 0 when
        // false. Seats without "bs" get no entry.
        mBidMap = new HashMap<>();
        JSONObject gameStateJson;
        int turnSeat;

        try {

            if (DashBoard.messageHandler != null) {
                DashBoard.messageHandler.sendEmptyMessage(2100);
            }

            waitingText.setVisibility(View.GONE);

            statusText.setVisibility(View.GONE);

            gameStateJson = new JSONObject(gsJson).getJSONObject("data");

            // watchMode is static and only ever set to true here, so it stays on for later calls
            // and instances.
            if (gameStateJson.has("watchMode") && gameStateJson.getBoolean("watchMode")) {
                watchMode = true;
                resetTable(false);
            }

            if (gameStateJson.has("reconnect") && gameStateJson.getBoolean("reconnect")) {
                isReconnection = true;
                resetTable(true);
            }

            // "mode" is persisted and then read back, so without it the previously stored value
            // decides offline handling.
            if (gameStateJson.has("mode")) {
                PreferenceManager.setBonusCode(gameStateJson.getString("mode"));
            }

            String getBonusCode = PreferenceManager.getBonusCode();

            PreferenceManager.getOfflineStatus();

            if (getBonusCode.equals("OFFLINE")) {
                setActionEnabled(false);
            }

            bootValueTextTitle.setText(getResources().getString(R.string.bet_title));

            betText.setTextColor(getResources().getColor(R.color.text_yellow));

            betAmountChip.setVisibility(View.VISIBLE);

            if (gameStateJson.has("round")) {
                roundNo = gameStateJson.getInt("round");
                // Rounds are shown out of 5, e.g. round 2 reads "2/5".
                pointValueText.setText(String.format("%s %s/5", getApplicationContext().getResources().getString(R.string.point_title), String.valueOf(roundNo)));
            }

            if (gameStateJson.has("t_id")) {
                tableId = gameStateJson.getString("t_id");
                // The label is updated only for a non-blank id, but currentTableId always takes
                // the raw value.
                if (gameId != null && !(tableId.trim().equals(""))) {
                    gameId.setText(tableId);
                }
                currentTableId = gameStateJson.getString("t_id");
            }

            // With "bid" present, bidStatus comes from the server and the per-seat "bs" flags
            // leave it alone. Without it, each seat with bs true adds one to whatever value
            // bidStatus already held, because it is not reset here.
            boolean hasBid;
            if (gameStateJson.has("bid")) {
                bidStatus = gameStateJson.getInt("bid");

                // The bid-complete event is tracked only while contractValue is still null.
                if (bidStatus == 4) {

                    if (contractValue == null) {
                        Analytics.trackBidComplete(tableId);
                    }
                    binding.confirmButton.setEnabled(true);

                }
                hasBid = true;
            } else {
                hasBid = false;
            }


            if (gameStateJson.has("bv")) {
                bootScore = gameStateJson.getInt("bv");
            }

            if (gameStateJson.has("point")) {

                if (gameMode.equals("OFFLINE")) {
                    betGroup1.setVisibility(View.GONE);
                } else {
                    betGroup1.setVisibility(View.VISIBLE);
                }

            }

            // Visibility here depends on the gameMode field, not on the "mode" value stored above.
            if (gameMode.equals("OFFLINE")) {
                betGroup1.setVisibility(View.GONE);
            } else {
                betGroup1.setVisibility(View.VISIBLE);
            }

            // Shows four times the boot value, e.g. the default 100 shows as 400.
            betText.setText(getResources().getString(R.string.bet).replace("####", PreferenceManager.formatChipCount(bootScore * 4)));

            setImageResources(R.drawable.invite_play, leftAvatar, topAvatar, rightAvatar);

            // Seats s1 to s4 must all be present, or getJSONObject throws and the method returns
            // early. Among seats whose "bs" is false, the highest-numbered one ends up in
            // turnSeat. Only the s1 branch assigns -1, so turnSeat is always set before later
            // seats read it.
            if (gameStateJson.getJSONObject("s1").has("id")) {
                if (gameStateJson.getJSONObject("s1").has("bs")) {
                    if (!gameStateJson.getJSONObject("s1").getBoolean("bs")) {
                        mBidMap.put(1, 0);
                        turnSeat = 1;
                    } else {
                        if (!hasBid) {
                            bidStatus++;
                        }
                        mBidMap.put(1, 1);
                        turnSeat = -1;
                    }
                } else {
                    turnSeat = -1;
                }

                // The seat whose id equals the stored user id becomes place and fills the bottom
                // views. If none match, place keeps its earlier value (1 by default).
                if (gameStateJson.getJSONObject("s1").getString("id").equals(PreferenceManager.getId())) {

                    place = 1;
                    Analytics.trackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + place, tableId, "");

                    int refundAmount;

                    try {
                        // "nil" counts as 0, and any unparsable or missing "cbid" also falls back
                        // to 0.
                        refundAmount = Integer.parseInt(gameStateJson.getJSONObject("s1").getString("cbid").replace("nil", "0"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        refundAmount = 0;
                    }

                    if (gameStateJson.getJSONObject("s1").has("bs")) {
                        createGameResult = gameStateJson.getJSONObject("s1").getBoolean("bs");
                    }

                    if (gameStateJson.getJSONObject("s1").has("sbid")) {
                        roundFlag = gameStateJson.getJSONObject("s1").getInt("sbid");
                    }

                    // Ids containing "Bot" show no chip count; others show the formatted "chips".
                    if (gameStateJson.getJSONObject("s1").getString("id").contains("Bot")) {
                        bottomUserChips.setText("");
                    } else {
                        bottomUserChips.setText(PreferenceManager.formatChipCount(gameStateJson.getJSONObject("s1").getLong("chips")));
                    }

                    if (createGameResult) {

                        // In the set_score text, "%" takes the cbid number and "#" takes "bid"
                        // with "nil" shown as "00". For example, cbid "3" and bid "nil" fill in 3
                        // and 00.
                        bottomScoreText.setText(getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(refundAmount)).replace("#", gameStateJson.getJSONObject("s1").getString("bid").replace("nil", "00")));

                    }
                    bottomNameView.setText(PreferenceManager.getFirstWord(gameStateJson.getJSONObject("s1").getString("name")));

                    data.put("bottom_user_chips", String.valueOf(gameStateJson.getJSONObject("s1").getLong("chips")));
                    data.put("bottom_user_name", gameStateJson.getJSONObject("s1").getString("name"));
                    data.put("bottom_user_id", gameStateJson.getJSONObject("s1").getString("id"));

                    // The avatar comes from the stored user picture, not from the seat data.
                    loadCircleImageWithLoader(bottomAvatar, PreferenceManager.getUserPicture(), bottomAvatarFrame);

                }

            } else {
                turnSeat = -1;
            }

            if (gameStateJson.getJSONObject("s2").has("id")) {

                if (gameStateJson.getJSONObject("s2").has("bs")) {

                    if (gameStateJson.getJSONObject("s2").getBoolean("bs")) {

                        mBidMap.put(2, 1);
                        if (!hasBid) {
                            bidStatus++;
                        }

                    } else {

                        mBidMap.put(2, 0);
                        turnSeat = 2;
                    }

                }


                if (gameStateJson.getJSONObject("s2").getString("id").equals(PreferenceManager.getId())) {

                    place = 2;
                    Analytics.trackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + place, tableId, "");

                    int refundAmount;

                    try {
                        refundAmount = Integer.parseInt(gameStateJson.getJSONObject("s2").getString("cbid").replace("nil", "0"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        refundAmount = 0;
                    }

                    if (gameStateJson.getJSONObject("s2").has("bs")) {
                        createGameResult = gameStateJson.getJSONObject("s2").getBoolean("bs");
                    }

                    if (gameStateJson.getJSONObject("s2").has("sbid")) {
                        roundFlag = gameStateJson.getJSONObject("s2").getInt("sbid");
                    }


                    if (gameStateJson.getJSONObject("s2").getString("id").contains("Bot")) {
                        bottomUserChips.setText("");
                    } else {
                        bottomUserChips.setText(PreferenceManager.formatChipCount(gameStateJson.getJSONObject("s2").getLong("chips")));
                    }


                    if (createGameResult) {

                        bottomScoreText.setText(getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(refundAmount)).replace("#", gameStateJson.getJSONObject("s2").getString("bid").replace("nil", "00")));

                    }
                    bottomNameView.setText(PreferenceManager.getFirstWord(gameStateJson.getJSONObject("s2").getString("name")));

                    data.put("bottom_user_chips", String.valueOf(gameStateJson.getJSONObject("s2").getLong("chips")));
                    data.put("bottom_user_name", gameStateJson.getJSONObject("s2").getString("name"));
                    data.put("bottom_user_id", gameStateJson.getJSONObject("s2").getString("id"));

                    loadCircleImageWithLoader(bottomAvatar, PreferenceManager.getUserPicture(), bottomAvatarFrame);

                }
            }

            if (gameStateJson.getJSONObject("s3").has("id")) {
                if (gameStateJson.getJSONObject("s3").has("bs")) {

                    if (gameStateJson.getJSONObject("s3").getBoolean("bs")) {
                        mBidMap.put(3, 1);
                        if (!hasBid) {
                            bidStatus++;
                        }
                    } else {
                        mBidMap.put(3, 0);
                        turnSeat = 3;
                    }

                }

                if (gameStateJson.getJSONObject("s3").getString("id").equals(PreferenceManager.getId())) {

                    place = 3;

                    Analytics.trackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + place, tableId, "");

                    int refundAmount;

                    try {
                        refundAmount = Integer.parseInt(gameStateJson.getJSONObject("s3").getString("cbid").replace("nil", "0"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        refundAmount = 0;
                    }

                    if (gameStateJson.getJSONObject("s3").has("bs")) {
                        createGameResult = gameStateJson.getJSONObject("s3").getBoolean("bs");
                    }
                    if (createGameResult) {

                        bottomScoreText.setText(getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(refundAmount)).replace("#", gameStateJson.getJSONObject("s3").getString("bid").replace("nil", "00")));

                    }

                    if (gameStateJson.getJSONObject("s3").has("sbid")) {
                        roundFlag = gameStateJson.getJSONObject("s3").getInt("sbid");
                    }

                    if (gameStateJson.getJSONObject("s3").getString("id").contains("Bot")) {
                        bottomUserChips.setText("");
                    } else {
                        bottomUserChips.setText(PreferenceManager.formatChipCount(gameStateJson.getJSONObject("s3").getLong("chips")));
                    }

                    bottomNameView.setText(PreferenceManager.getFirstWord(gameStateJson.getJSONObject("s3").getString("name")));

                    data.put("bottom_user_chips", String.valueOf(gameStateJson.getJSONObject("s3").getLong("chips")));
                    data.put("bottom_user_name", gameStateJson.getJSONObject("s3").getString("name"));
                    data.put("bottom_user_id", gameStateJson.getJSONObject("s3").getString("id"));

                    loadCircleImageWithLoader(bottomAvatar, PreferenceManager.getUserPicture(), bottomAvatarFrame);

                }

            }

            if (gameStateJson.getJSONObject("s4").has("id")) {


                if (gameStateJson.getJSONObject("s4").has("bs")) {
                    if (gameStateJson.getJSONObject("s4").getBoolean("bs")) {
                        mBidMap.put(4, 1);
                        if (!hasBid) {
                            bidStatus++;
                        }
                    } else {
                        mBidMap.put(4, 0);
                        turnSeat = 4;
                    }

                }


                if (gameStateJson.getJSONObject("s4").getString("id").equals(PreferenceManager.getId())) {

                    place = 4;

                    Analytics.trackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + place, tableId, "");

                    int refundAmount;

                    try {
                        refundAmount = Integer.parseInt(gameStateJson.getJSONObject("s4").getString("cbid").replace("nil", "0"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        refundAmount = 0;
                    }

                    if (gameStateJson.getJSONObject("s4").has("bs")) {
                        createGameResult = gameStateJson.getJSONObject("s4").getBoolean("bs");
                    }

                    if (gameStateJson.getJSONObject("s4").has("sbid")) {
                        roundFlag = gameStateJson.getJSONObject("s4").getInt("sbid");
                    }


                    if (gameStateJson.getJSONObject("s4").getString("id").contains("Bot")) {
                        bottomUserChips.setText("");
                    } else {
                        bottomUserChips.setText(PreferenceManager.formatChipCount(gameStateJson.getJSONObject("s4").getLong("chips")));
                    }


                    if (createGameResult) {

                        bottomScoreText.setText(getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(refundAmount)).replace("#", gameStateJson.getJSONObject("s4").getString("bid").replace("nil", "00")));

                    }
                    bottomNameView.setText(PreferenceManager.getFirstWord(gameStateJson.getJSONObject("s4").getString("name")));

                    data.put("bottom_user_chips", String.valueOf(gameStateJson.getJSONObject("s4").getLong("chips")));
                    data.put("bottom_user_name", gameStateJson.getJSONObject("s4").getString("name"));
                    data.put("bottom_user_id", gameStateJson.getJSONObject("s4").getString("id"));

                    loadCircleImageWithLoader(bottomAvatar, PreferenceManager.getUserPicture(), bottomAvatarFrame);

                }
            }

            binding.tableInfoView.setVisibility(View.VISIBLE);
            binding.roundInfoView.setVisibility(View.VISIBLE);
            binding.scoreInfoView.setVisibility(View.VISIBLE);


            Analytics.trackScreen(gameConfig.codeTwentyThree);


            // Seats of the other players, counted on from the own seat
            if (place == 1) {
                // Going round from the own seat: left is the next seat, top two on, right three
                // on, wrapping after 4. For example, place 3 gives left 4, top 1 and right 2.
                left_take_id = 2;
                top_take_id = 3;
                right_take_id = 4;
            } else if (place == 2) {
                right_take_id = 1;
                left_take_id = 3;
                top_take_id = 4;
            } else if (place == 3) {
                top_take_id = 1;
                right_take_id = 2;
                left_take_id = 4;
            } else if (place == 4) {
                left_take_id = 1;
                top_take_id = 2;
                right_take_id = 3;
            }

            // In watch mode the own seat is bound like an opponent, with place as both position
            // and key.
            if (watchMode) {
                bindPlayerSeat(place, gameStateJson, "s" + place);
            }

            // An opponent is bound to its screen position only when its "lock" is 1. Every other
            // seat object needs "lock", or getInt throws and the method returns.
            if (place == 1) {
                if (gameStateJson.getJSONObject("s2").getInt("lock") == 1) {
                    bindPlayerSeat(left_take_id, gameStateJson, "s2");
                }
                if (gameStateJson.getJSONObject("s3").getInt("lock") == 1) {
                    bindPlayerSeat(top_take_id, gameStateJson, "s3");
                }
                if (gameStateJson.getJSONObject("s4").getInt("lock") == 1) {
                    bindPlayerSeat(right_take_id, gameStateJson, "s4");
                }

            } else if (place == 2) {
                if (gameStateJson.getJSONObject("s3").getInt("lock") == 1) {
                    bindPlayerSeat(left_take_id, gameStateJson, "s3");
                }
                if (gameStateJson.getJSONObject("s4").getInt("lock") == 1) {
                    bindPlayerSeat(top_take_id, gameStateJson, "s4");
                }
                if (gameStateJson.getJSONObject("s1").getInt("lock") == 1) {
                    bindPlayerSeat(right_take_id, gameStateJson, "s1");
                }

            } else if (place == 3) {
                if (gameStateJson.getJSONObject("s4").getInt("lock") == 1) {
                    bindPlayerSeat(left_take_id, gameStateJson, "s4");
                }
                if (gameStateJson.getJSONObject("s1").getInt("lock") == 1) {
                    bindPlayerSeat(top_take_id, gameStateJson, "s1");
                }
                if (gameStateJson.getJSONObject("s2").getInt("lock") == 1) {
                    bindPlayerSeat(right_take_id, gameStateJson, "s2");
                }
            } else if (place == 4) {
                if (gameStateJson.getJSONObject("s1").getInt("lock") == 1) {
                    bindPlayerSeat(left_take_id, gameStateJson, "s1");
                }
                if (gameStateJson.getJSONObject("s2").getInt("lock") == 1) {
                    bindPlayerSeat(top_take_id, gameStateJson, "s2");
                }
                if (gameStateJson.getJSONObject("s3").getInt("lock") == 1) {
                    bindPlayerSeat(right_take_id, gameStateJson, "s3");
                }
            }


            if (gameStateJson.has("type")) {

                if (gameStateJson.getString("type").equals("PR")) {

                    // The bid dialog opens only on the first game when status is "I".
                    if (gamesPlayed == 0 && gameStateJson.getString("status").equals("I")) {
                        showBidDialog2(8);
                    }

                    if (gameStateJson.has("link")) {
                        inviteLink = gameStateJson.getString("link");
                    }

                    if (gameStateJson.has("randomNo")) {
                        bidText = gameStateJson.getString("randomNo");
                        // A code that arrives while the dialog is open is pushed into it straight
                        // away.
                        if (!isFinishing() && bidDialog2 != null && bidDialog2.isShowing()) {
                            bidBinding.codeText.setText(bidText);
                        }
                    }

                    // Without "link" in this payload, the previous inviteLink is reused in the
                    // message.
                    inviteMessage = getApplicationContext().getResources().getString(R.string.whtsapp_link_msg_1) + " " + inviteLink + " " + getApplicationContext().getResources().getString(R.string.whtsapp_link_msg_2) + " " + bidText;
                    canPlayCard = true;
                } else {
                    linkLabel.setVisibility(View.GONE);

                }


            }


            if (watchMode) {
                statusText.setVisibility(View.VISIBLE);
            } else {

                // Every card view starts dimmed and disabled; the turn handling below decides what
                // becomes usable again.
                for (int i = 0; i < cardViews.length; i++) {
                    cardViews[i].setColorFilter(blueColor);
                    cardViews[i].setEnabled(false);
                }

                if (stringData != null) {
                    stringData.clear();
                }

                if (gameStateJson.has("user_card")) {
                    JSONArray cardArray = gameStateJson.getJSONArray("user_card");

                    for (int i = 0; i < cardArray.length(); i++) {
                        String cardCode = cardArray.getString(i);

                        stringData.add(cardCode);

                    }
                }


                if (stringData != null) {
                    stringData.clear();
                }

                if (gameStateJson.has("card")) {
                    JSONArray jsonArray = gameStateJson.getJSONArray("card");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        String cardCode = jsonArray.getString(i);

                        stringData.add(cardCode);

                    }
                }

                double designHeight = gameConfig.designHeight;

                cardS = new int[13];
                int divide = mScalingFactor / 4;

                int temp = 13 - stringData.size();
                // The first card's offset grows by a quarter of mScalingFactor for each card short
                // of 13. For example, with mScalingFactor 100, a 10-card hand and designHeight
                // 1060: 3 * 25 + 200 = 275.
                cardS[0] = temp * divide + (int) (designHeight / 5.3);

                for (int i = 1; i < cardS.length; i++) {
                    // Each later card is mScalingFactor / 1.8 further on. With the numbers above,
                    // cardS[1] is (int) (275 + 55.55) = 330.
                    cardS[i] = (int) (cardS[0] + (mScalingFactor / 1.8) * i);
                }

                for (int j = 0; j < cardViews.length; j++) {

                    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(mScalingFactor,
                            mDesignWidth, Gravity.BOTTOM);

                    layoutParams1.leftMargin = cardS[j];
                    layoutParams1.bottomMargin = 200;

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        try {

            // Running animations are cleared before these views are hidden.
            if (boardImageC.getAnimation() != null) {
                boardImageC.clearAnimation();
            }

            if (cardImageView3.getAnimation() != null) {
                cardImageView3.clearAnimation();
            }

            if (cardImageView2.getAnimation() != null) {
                cardImageView2.clearAnimation();
            }

            if (cardImageView4.getAnimation() != null) {
                cardImageView4.clearAnimation();
            }

            if (bottomAnimCard.getAnimation() != null) {
                bottomAnimCard.clearAnimation();
            }

            setVisibilityAll(View.GONE, boardImageC, cardImageView1, bottomAnimCard, cardImageView2, cardImageView3, cardImageView4);
            waitingText.setVisibility(View.GONE);
            if (gameStateJson.has("cs")) {
                winnerCards = gameStateJson.getString("cs");
            }

            clearBidIndicators();

            soundPlayer.setActive(false);
            resetRoundState();
            bidSelected = false;
            isTimerActive = false;

            if (gameStateJson.has("turnTimer")) {
                publicTurnTimer = gameStateJson.getInt("turnTimer");
            }

            int t1;
            // "turn" is a single int on reconnect and an array otherwise, where only element 0
            // counts here. An empty array throws and skips the rest of this block.
            if (gameStateJson.has("turn")) {
                if (gameStateJson.has("reconnect") && gameStateJson.getBoolean("reconnect")) {
                    t1 = gameStateJson.getInt("turn");
                } else {
                    t1 = gameStateJson.getJSONArray("turn").getInt(0);
                }
            } else {
                t1 = -1;
            }

            // Keeps the seat found from the "bs" flags only when no "turn" was sent, that seat is
            // -1, and status is not "I". In every other case the server's turn, or -1, replaces
            // it. "status" is read only when the first two tests fail.
            if (t1 != -1 || turnSeat == -1 || gameStateJson.getString("status").equals("I")) {
                turnSeat = t1;
            }

            // With "cs" equal to "N" the trick view is cleared and revealCardToSelf starts at the
            // turn seat; the "cc" scan below may change it.
            if (winnerCards.equals("N")) {
                resetTrickView();
                revealCardToSelf = turnSeat;
            }


            // On reconnect there is one call with scalar "turn" and "bid_id". Otherwise each turn
            // entry is paired with the same index of a "bid_id" array, which must be at least as
            // long.
            if (gameStateJson.has("reconnect") && gameStateJson.getBoolean("reconnect") && gameStateJson.has("turn")) {
                handleBidAction(gameStateJson.getInt("turn"), gameStateJson.has("bid_id") ? gameStateJson.getString("bid_id") : "", roundFlag, publicTurnTimer);
            } else if (gameStateJson.has("turn") && gameStateJson.getJSONArray("turn").length() > 0) {

                for (int i = 0; i < gameStateJson.getJSONArray("turn").length(); i++) {
                    handleBidAction(gameStateJson.getJSONArray("turn").getInt(i), gameStateJson.has("bid_id") ? gameStateJson.getJSONArray("bid_id").getString(i) : "", roundFlag, publicTurnTimer);
                }

            }


            // Only when all four seats are flagged 1 does bidStatus become 4 and confirm open. A
            // seat missing from mBidMap fails the test.
            if (mBidMap.get(place) != null && mBidMap.containsKey(place) && mBidMap.get(place) == 1 &&
                    mBidMap.get(top_take_id) != null && mBidMap.containsKey(top_take_id) && mBidMap.get(top_take_id) == 1 &&
                    mBidMap.get(left_take_id) != null && mBidMap.containsKey(left_take_id) && mBidMap.get(left_take_id) == 1 &&
                    mBidMap.get(right_take_id) != null && mBidMap.containsKey(right_take_id) && mBidMap.get(right_take_id) == 1) {

                bidStatus = 4;
                binding.confirmButton.setEnabled(true);
            } else {
                bidSelected = false;
            }


            // Starts the own turn 300 ms later on this thread's looper, so the rest of this method
            // runs first.
            if (turnSeat == place) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        PlayingActivity.startOwnTurn(PlayingActivity.this);

                    }
                }, 300L);


            } else {
                // Dims only as many views as there are hand entries, which must not exceed the 13
                // card views.
                for (int i = 0; i < stringData.size(); i++) {
                    cardViews[i].setColorFilter(blueColor);
                    cardViews[i].setEnabled(false);
                }
            }

            JSONArray commJson = new JSONArray();

            if (gameStateJson.has("cc")) {
                commJson = gameStateJson.getJSONArray("cc");
            }


            // Finds the end of the first run of consecutive entries containing "U". For example,
            // if entries 0 and 1 contain "U" and entry 2 does not, ld stops at 1 and
            // revealCardToSelf becomes 3.
            for (int ld = 0; ld < commJson.length(); ld++) {

                if (commJson.get(ld).toString().contains("U")) {
                    int next = ld + 1;
                    if (next >= commJson.length() || !commJson.get(next).toString().contains("U")) {
                        revealCardToSelf = ld + 2;
                        break;
                    }
                }

            }

            try {
                for (int ld = 0; ld < commJson.length(); ld++) {

                    if (!commJson.opt(ld).toString().contains("U")) {
                        ccArray.add(commJson.opt(ld).toString());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Wraps past the fourth seat, e.g. a run ending at index 3 gives 5, which becomes 1.
            if (revealCardToSelf >= 5) {
                revealCardToSelf = 1;
            }


            // Entry k of "cc" belongs to seat k+1. The own seat's card goes to bottomCard, then
            // cardSlotC takes left_take_id, cardSlotA takes top_take_id and cardSlotB takes
            // right_take_id, the same rotation as above.
            if (place == 1) {

                for (int ln1 = 0; ln1 < cardsName.length; ln1++) {

                    for (int ln = 0; ln < commJson.length(); ln++) {

                        // Each card name fills at most one slot, the first match in this else-if
                        // order. A "cc" with one to three entries throws once the checks reach a
                        // missing index, which ends the second block.
                        if (commJson.getString(0).contains(cardsName[ln1])) {
                            showCardImage(bottomCard, ln1);
                            break;
                        } else if (commJson.getString(1).contains(cardsName[ln1])) {
                            showCardImage(cardSlotC, ln1);
                            break;
                        } else if (commJson.getString(2).contains(cardsName[ln1])) {
                            showCardImage(cardSlotA, ln1);
                            break;
                        } else if (commJson.getString(3).contains(cardsName[ln1])) {
                            showCardImage(cardSlotB, ln1);
                            break;
                        }


                    }


                }

            } else if (place == 2) {

                for (int ln1 = 0; ln1 < cardsName.length; ln1++) {

                    for (int ln = 0; ln < commJson.length(); ln++) {

                        if (commJson.getString(1).contains(cardsName[ln1])) {
                            showCardImage(bottomCard, ln1);
                            break;
                        } else if (commJson.getString(2).contains(cardsName[ln1])) {
                            showCardImage(cardSlotC, ln1);
                            break;
                        } else if (commJson.getString(3).contains(cardsName[ln1])) {
                            showCardImage(cardSlotA, ln1);
                            break;
                        } else if (commJson.getString(0).contains(cardsName[ln1])) {
                            showCardImage(cardSlotB, ln1);
                            break;
                        }


                    }


                }

            } else if (place == 3) {

                for (int ln1 = 0; ln1 < cardsName.length; ln1++) {

                    for (int ln = 0; ln < commJson.length(); ln++) {

                        if (commJson.getString(2).contains(cardsName[ln1])) {
                            showCardImage(bottomCard, ln1);
                            break;
                        } else if (commJson.getString(3).contains(cardsName[ln1])) {
                            showCardImage(cardSlotC, ln1);
                            break;
                        } else if (commJson.getString(0).contains(cardsName[ln1])) {
                            showCardImage(cardSlotA, ln1);
                            break;
                        } else if (commJson.getString(1).contains(cardsName[ln1])) {
                            showCardImage(cardSlotB, ln1);
                            break;
                        }

                    }
                }

            } else if (place == 4) {

                for (int ln1 = 0; ln1 < cardsName.length; ln1++) {

                    for (int ln = 0; ln < commJson.length(); ln++) {

                        if (commJson.getString(3).contains(cardsName[ln1])) {
                            showCardImage(bottomCard, ln1);
                            break;
                        } else if (commJson.getString(0).contains(cardsName[ln1])) {
                            showCardImage(cardSlotC, ln1);
                            break;
                        } else if (commJson.getString(1).contains(cardsName[ln1])) {
                            showCardImage(cardSlotA, ln1);
                            break;
                        } else if (commJson.getString(2).contains(cardsName[ln1])) {
                            showCardImage(cardSlotB, ln1);
                            break;
                        }

                    }
                }

            }


            if (gameStateJson.has("score")) {

                setGroupTotals(gameStateJson.getJSONObject("score"));

            }

            bringCardsToFront();

            // A non-empty cardImage left in gameConfig is replayed as a played card.
            if (!gameConfig.cardImage.equals("")) {
                handleCardPlayed(gameConfig.cardImage);
            }


            // On reconnect, cards are enabled according to the own seat's "bs" flag. Otherwise
            // they are enabled unless watching.
            if (isReconnection) {
                if (createGameResult) {
                    updateCardViews(true);
                } else {
                    updateCardViews(false);
                }
            } else {
                if (!watchMode) {
                    updateCardViews(true);
                }
            }

            refreshStatus();

            if (gameStateJson.has("DLR")) {

                int dealerId = gameStateJson.getInt("DLR");

                showDealer(dealerId);

            }


        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

}
