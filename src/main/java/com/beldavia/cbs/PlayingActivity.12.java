package com.beldavia.cbs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.game.core.BaseActivity;
import app.game.core.dialog.DialogHelper;
import app.game.core.listener.CheckedListener;
import app.session.Analytics;
import app.session.SessionHelper;
import app.ui.AudioManager2;
import app.ui.HistoryExporter;
import app.ui.LayoutScaler;
import b.f.b.c_2;

import com.utils.CircularProgress;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import org.json.JSONObject;

/**
 * Table screen for a four-seat card game. It shows bids and their countdown rings, flips the dealt
 * hand face up card by card, and sweeps each finished trick to the seat that won it.
 */
public class PlayingActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, CheckedListener {

    /**
     * Static so the session layer can post to the live table. onDestroy clears it, except when the
     * screen is finishing only to be reloaded.
     */
    public static Handler gameHandler;
    public static String tableId = "";
    /**
     * Static, so onDestroy resets it. Otherwise the next table screen would start in watch mode.
     */
    public static boolean watchMode = false;
    public static boolean isActivityAlive = false;

    public TextView rightUserName;
    public CircularProgress progressBid3;
    public CircularProgress progressBid4;
    public int seatTwoStartX;
    public boolean autoPlayEnabled;
    public CircularProgress bottomTimerRing;
    public int seatFourStartX;
    public CircularProgress countdownRing;
    public int seatTwoStartY;
    public int seatFourStartY;
    public c_2 bidSession;
    public int dealIndex;
    public Button actionButton;
    public int seatThreeStartX;
    public MagicTextView bid1Text;
    public TextView bottomUserChips;
    public int lastBidIndex;
    public HistoryExporter soundPlayer;
    public MagicTextView bid2Text;
    public TextView bottomScoreText;
    public MagicTextView bid4Text;
    public int seatThreeStartY;
    public MagicTextView bid3Text;
    public int seatOneStartX;
    public int seatOneStartY;
    public ImageView cardSlotA;
    public ImageView cardSlotB;
    public int bidRoundIndex;
    public ImageView cardSlotC;
    public Timer heartbeatTimer;
    public ImageView bottomCard;
    public Timer countdownTimer;
    public ImageView cardView2;
    public ImageView cardView3;
    public ImageView overlayImageView;
    public ImageView boardImageA;
    public ImageView boardImageC;
    public Dialog errorDialog;
    public DialogHelper dialogHelper;
    public AudioManager2 audioManager;
    public int bidRoundCount;
    public RelativeLayout bottomSeatLayout;
    public Handler revealHandler;
    public ImageView bottomEmptyMark;
    public ImageView topAvatar;
    public ImageView leftAvatar;
    public ImageView rightAvatar;
    public TextView bottomNameView;
    public ImageView backgroundImage;
    public TextView topUserName;
    public TextView leftUserName;
    public String inviteLink = "";
    /**
     * True only between onResume and onPause.
     */
    public boolean animationsEnabled = true;
    public boolean exitRequested = false;
    public int retryCount = 0;
    /**
     * Holds 13 card views. A reveal stops at whichever runs out first: these views or cardList.
     */
    public ImageView[] cardViews = new ImageView[13];
    public String currentDealer = "";
    public int bidCount2 = 0;
    public float cardSpacing = 0.0f;
    public boolean soundEnabled = true;
    public ArrayList<String> cardList = new ArrayList<>();
    public ArrayList<String> pendingActions = new ArrayList<>();
    /**
     * Seat numbers as the server sends them in "s_no". Bottom is the local player.
     * bringCardsToFront and animateCardsToSeat compare against these values.
     */
    public int bottomSeat = 1;
    public int leftSeat = 2;
    public int topSeat = 3;
    public int rightSeat = 4;
    public long animationDuration = 400;
    public HashMap<String, String> seatInfo = new HashMap<>();
    public boolean isReloadRequested = false;
    public LayoutScaler gameConfig = LayoutScaler.getInstance();
    public int betAmount = 0;
    public boolean hasHandledIntent = false;
    /**
     * Index of the next card to flip. It goes back to 0 when a reveal ends, so the next deal
     * starts from the first card.
     */
    public int revealIndex = 0;
    public int elapsedTicks = 0;

    @Override
    public void onResume() {
        super.onResume();
        cancelNotifications(2);
        // The pending name/id pair is sent once and then cleared, so a later resume does not send
        // request 1116 again.
        if (!gameConfig.userId.equals("") && !gameConfig.userName.equals("")) {
            SessionHelper.activity = this;

            SessionHelper.sendRequest(1116, gameConfig.userName, gameConfig.userId);

            gameConfig.userName = "";
            gameConfig.userId = "";
        }
        // The flag is cleared before going to the dashboard, so coming back here does not trigger
        // the exit a second time.
        if (exitRequested) {
            exitRequested = false;
            Intent home = new Intent(this, DashBoard.class);
            // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP. It removes the screens above an existing
            // DashBoard instead of stacking a new one.
            home.addFlags(67108864);
            startActivity(home);
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_left);
            finish();
        }
        // The wait state is lifted 2.1 s after resuming, not immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlayingActivity.applyWaitState(PlayingActivity.this, false);
                    }
                });
            }
        }, 2100);
        animationsEnabled = true;

        // Points the shared config at this screen's handler so session messages reach it.
        gameConfig.handler = gameHandler;
        SessionHelper.register(this);
        actionButton.setText(PreferenceManager.formatChipCount(PreferenceManager.getChips()));
        // The chip count under the bottom seat appears only for a seated human player. It is blank
        // when the seat has no recorded user or the user id contains "Bot".
        if (bottomScoreText != null && !watchMode) {
            if (seatInfo.containsKey("bottom_user_id") && !seatInfo.get("bottom_user_id").contains("Bot"))
                bottomUserChips.setText(PreferenceManager.formatChipCount(PreferenceManager.getChips()));
            else
                bottomUserChips.setText("");
        }

        gameConfig = LayoutScaler.getInstance();
        // Launch extras are applied at most once, no matter how often the screen resumes.
        if (!hasHandledIntent && getIntent().getExtras() != null) {
            hasHandledIntent = true;
            // Marking the reload lets onDestroy keep the shared table state, the handler and the
            // heartbeat timer for the screen that replaces this one.
            if (getIntent().hasExtra("ReloadData")) {
                isReloadRequested = true;
                finish();
                overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            } else {

                updateCardViews(false);
                // "Rejoin" restores a table already in progress through applyGameState. Any other
                // launch goes through applyGameState2.
                if (getIntent().hasExtra("Rejoin")) {
                    getIntent().getExtras().getString("DATA");
                    applyGameState(getIntent().getExtras().getString("DATA"));
                } else {
                    getIntent().getExtras().getString("DATA");
                    applyGameState2(getIntent().getExtras().getString("DATA"));
                }
            }

        }
        if (DashBoard.messageHandler != null)
            DashBoard.messageHandler.sendEmptyMessage(2042);
        // Forward any message the session received while this screen was not active
        if (gameHandler != null) {
            String pending = SessionHelper.pendingMessage;
            if (pending != null && pending.length() > 0) {
                Message msg = new Message();
                msg.what = 1016;
                msg.obj = SessionHelper.pendingMessage;
                gameHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Shows the bid marker and countdown ring for the seat named in "s_no" and logs the bid. An
     * unknown seat changes nothing. Malformed JSON is printed and ignored.
     */
    public final void onBidResponse(String data, int duration, int amount) {
        try {
            JSONObject json = new JSONObject(data).getJSONObject("data");
            int seatId = json.getInt("s_no");
            if (seatId == leftSeat) {
                Analytics.logEvent(gameConfig.bidEventCategory, gameConfig.defaultBidsLabel + leftUserName.getText().toString().trim() + " " + amount, tableId, "");
                // Passing 0 (View.VISIBLE) shows both views.
                setVisibilityAll(0, bid2Text, countdownRing);
                startPrimaryCountdown(duration);
            } else if (seatId == topSeat) {
                Analytics.logEvent(gameConfig.bidEventCategory, gameConfig.defaultBidsLabel + topUserName.getText().toString().trim() + " " + amount, tableId, "");
                setVisibilityAll(0, bid3Text, progressBid3);
                startTertiaryCountdown(duration);
            } else if (seatId == rightSeat) {
                Analytics.logEvent(gameConfig.bidEventCategory, gameConfig.defaultBidsLabel + rightUserName.getText().toString().trim() + " " + amount, tableId, "");
                setVisibilityAll(0, bid4Text, progressBid4);
                startSecondaryCountdown(duration);
            } else if (seatId == bottomSeat) {
                Analytics.logEvent(gameConfig.bidEventCategory, gameConfig.defaultBidsLabel + bottomNameView.getText().toString().trim() + " " + amount, tableId, "");
                currentDealer = json.getString("data");
                soundPlayer.start();
                setVisibilityAll(0, bid1Text, bottomTimerRing);
                startCountdown(duration);
                // If the app is in the background or the screen is locked, bidding is prepared and
                // a hint is shown so the turn is not missed.
                if (!isAppForeground() || isKeyguardLocked()) {
                    prepareBidding();
                    showHint("Select your bid...");
                }
                if (PreferenceManager.isVibrateEnabled()) vibrateIfAllowed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Arrays.toString(permissions);
        Arrays.toString(grantResults);
        // A round reset runs whatever the user answered to the permission request.
        resetRound();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        super.onPause();
        animationsEnabled = false;
        soundPlayer.setActive(false);
    }

    // Flips the dealt cards one by one, showing each card's face once it is half turned
    public final void animateCardReveal() {
        // Pivot type 1 is RELATIVE_TO_SELF, so the card narrows to nothing about its own centre.
        // Repeat mode 2 (REVERSE) with one repeat widens it back again, 150 ms each way.
        ScaleAnimation flip = new ScaleAnimation(1, 0, 1, 1, 1, 0.5f, 1, 0.5f);
        flip.setDuration(150);
        flip.setRepeatCount(1);
        flip.setRepeatMode(2);
        flip.setFillAfter(false);
        // The first card is never animated, only assigned its face.
        if (revealIndex != 0) {
            cardViews[revealIndex].startAnimation(flip);
            cardViews[revealIndex].setEnabled(false);
        }
        if (revealHandler == null) revealHandler = new Handler();
        // The hand is re-sorted on every step, so each index always maps to the same sorted
        // position.
        cardList = sortAndFormatCards(cardList);
        // Each step swaps in the face 75 ms after the flip starts, halfway through the narrowing,
        // and then moves to the next card. An empty hand goes straight to onRevealFinished after
        // 75 ms.
        revealHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first name contained in the card string wins, so the order of cardNames
                    // decides matches where one name is a substring of another.
                    if (cardViews.length > revealIndex && revealIndex < cardList.size()) {
                        for (int i = 0; i < cardNames.length; i++) {
                            if (cardList.get(revealIndex).contains(cardNames[i])) {
                                try {
                                    cardViews[revealIndex].setImageResource(cardImages[i]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                        revealIndex++;
                    }
                    if (revealIndex < cardList.size()) {
                        animateCardReveal();
                    } else {
                        revealIndex = 0;
                        onRevealFinished();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 75);
    }

    /**
     * betAmount is treated as the leading seat. The last view brought to front draws on top, so
     * the leader's card sits lowest and later cards stack above it in play order. Any value that
     * matches no seat, such as 0 after a sweep, leaves the order unchanged.
     */
    public final void bringCardsToFront() {
        if (betAmount == bottomSeat) {
            bottomCard.bringToFront();
            cardSlotC.bringToFront();
            cardSlotA.bringToFront();
            cardSlotB.bringToFront();
        } else if (betAmount == leftSeat) {
            cardSlotC.bringToFront();
            cardSlotA.bringToFront();
            cardSlotB.bringToFront();
            bottomCard.bringToFront();
        } else if (betAmount == topSeat) {
            cardSlotA.bringToFront();
            cardSlotB.bringToFront();
            bottomCard.bringToFront();
            cardSlotC.bringToFront();
        } else if (betAmount == rightSeat) {
            cardSlotB.bringToFront();
            bottomCard.bringToFront();
            cardSlotC.bringToFront();
            cardSlotA.bringToFront();
        }
        // The overlay is raised again after the cards so it stays above them while visible.
        if (overlayImageView.getVisibility() == 0)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    overlayImageView.bringToFront();
                }
            });
    }

    // Sweeps the four played cards towards the seat that won the trick
    public final void animateCardsToSeat(int seat) {
        // Clearing this first means bringCardsToFront does nothing until a new leading seat is
        // set.
        betAmount = 0;
        if (seat == bottomSeat) {
            AnimationSet a1 = new AnimationSet(true);
            // Pivot type 1 with 0.5 rotates each card about its own centre. The rotation starts 50
            // ms late and lasts 50 ms less, so it ends with the move. With the default 400 ms, it
            // turns from 50 to 400 ms.
            RotateAnimation r1 = new RotateAnimation(0, 180, 1, 0.5f, 1, 0.5f);
            r1.setStartOffset(50);
            r1.setDuration(animationDuration - 50);
            a1.addAnimation(r1);
            // Each card moves by the gap between the seat point and its own layout position. For
            // example, a seat x of 100 and a card left of 400 give dx = -300.
            TranslateAnimation t1 = new TranslateAnimation(0, seatOneStartX - bottomCard.getLeft(), 0, seatOneStartY - bottomCard.getTop());
            t1.setDuration(animationDuration);
            a1.addAnimation(t1);
            // No fill-after, so the cards snap back to their layout spots. refreshBoard runs once
            // the sweep has had animationDuration to finish.
            a1.setFillAfter(false);
            AnimationSet a2 = new AnimationSet(true);
            RotateAnimation r2 = new RotateAnimation(0, 90, 1, 0.5f, 1, 0.5f);
            r2.setStartOffset(50);
            r2.setDuration(animationDuration - 50);
            a2.addAnimation(r2);
            TranslateAnimation t2 = new TranslateAnimation(0, seatOneStartX - cardSlotC.getLeft(), 0, seatOneStartY - cardSlotC.getTop());
            t2.setDuration(animationDuration);
            a2.addAnimation(t2);
            a2.setFillAfter(false);
            // The cardSlotA card only slides. The others turn 180, 90 and -90 degrees so they land
            // facing the winning seat.
            TranslateAnimation t3 = new TranslateAnimation(0, seatOneStartX - cardSlotA.getLeft(), 0, seatOneStartY - cardSlotA.getTop());
            t3.setDuration(animationDuration);
            t3.setFillAfter(false);
            AnimationSet a4 = new AnimationSet(true);
            RotateAnimation r4 = new RotateAnimation(0, -90, 1, 0.5f, 1, 0.5f);
            r4.setStartOffset(50);
            r4.setDuration(animationDuration - 50);
            a4.addAnimation(r4);
            TranslateAnimation t4 = new TranslateAnimation(0, seatOneStartX - cardSlotB.getLeft(), 0, seatOneStartY - cardSlotB.getTop());
            t4.setDuration(animationDuration);
            a4.addAnimation(t4);
            a4.setFillAfter(false);
            bottomCard.startAnimation(a1);
            cardSlotC.startAnimation(a2);
            cardSlotA.startAnimation(t3);
            cardSlotB.startAnimation(a4);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PlayingActivity.refreshBoard(PlayingActivity.this);
                        }
                    });
                }
            }, animationDuration);
        } else if (seat == leftSeat) {
            AnimationSet a1 = new AnimationSet(true);
            RotateAnimation r1 = new RotateAnimation(0, 180, 1, 0.5f, 1, 0.5f);
            r1.setStartOffset(50);
            r1.setDuration(animationDuration - 50);
            a1.addAnimation(r1);
            TranslateAnimation t1 = new TranslateAnimation(0, seatTwoStartX - bottomCard.getLeft(), 0, seatTwoStartY - bottomCard.getTop());
            t1.setDuration(animationDuration);
            a1.addAnimation(t1);
            a1.setFillAfter(false);
            AnimationSet a2 = new AnimationSet(true);
            RotateAnimation r2 = new RotateAnimation(0, 90, 1, 0.5f, 1, 0.5f);
            r2.setStartOffset(50);
            r2.setDuration(animationDuration - 50);
            a2.addAnimation(r2);
            TranslateAnimation t2 = new TranslateAnimation(0, seatTwoStartX - cardSlotC.getLeft(), 0, seatTwoStartY - cardSlotC.getTop());
            t2.setDuration(animationDuration);
            a2.addAnimation(t2);
            a2.setFillAfter(false);
            TranslateAnimation t3 = new TranslateAnimation(0, seatTwoStartX - cardSlotA.getLeft(), 0, seatTwoStartY - cardSlotA.getTop());
            t3.setDuration(animationDuration);
            t3.setFillAfter(false);
            AnimationSet a4 = new AnimationSet(true);
            RotateAnimation r4 = new RotateAnimation(0, -90, 1, 0.5f, 1, 0.5f);
            r4.setStartOffset(50);
            r4.setDuration(animationDuration - 50);
            a4.addAnimation(r4);
            TranslateAnimation t4 = new TranslateAnimation(0, seatTwoStartX - cardSlotB.getLeft(), 0, seatTwoStartY - cardSlotB.getTop());
            t4.setDuration(animationDuration);
            a4.addAnimation(t4);
            a4.setFillAfter(false);
            bottomCard.startAnimation(a1);
            cardSlotC.startAnimation(a2);
            cardSlotA.startAnimation(t3);
            cardSlotB.startAnimation(a4);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PlayingActivity.refreshBoard(PlayingActivity.this);
                        }
                    });
                }
            }, animationDuration);
        } else if (seat == topSeat) {
            AnimationSet a1 = new AnimationSet(true);
            RotateAnimation r1 = new RotateAnimation(0, 180, 1, 0.5f, 1, 0.5f);
            r1.setStartOffset(50);
            r1.setDuration(animationDuration - 50);
            a1.addAnimation(r1);
            TranslateAnimation t1 = new TranslateAnimation(0, seatThreeStartX - bottomCard.getLeft(), 0, seatThreeStartY - bottomCard.getTop());
            t1.setDuration(animationDuration);
            a1.addAnimation(t1);
            a1.setFillAfter(false);
            AnimationSet a2 = new AnimationSet(true);
            RotateAnimation r2 = new RotateAnimation(0, 90, 1, 0.5f, 1, 0.5f);
            r2.setStartOffset(50);
            r2.setDuration(animationDuration - 50);
            a2.addAnimation(r2);
            TranslateAnimation t2 = new TranslateAnimation(0, seatThreeStartX - cardSlotC.getLeft(), 0, seatThreeStartY - cardSlotC.getTop());
            t2.setDuration(animationDuration);
            a2.addAnimation(t2);
            a2.setFillAfter(false);
            TranslateAnimation t3 = new TranslateAnimation(0, seatThreeStartX - cardSlotA.getLeft(), 0, seatThreeStartY - cardSlotA.getTop());
            t3.setDuration(animationDuration);
            t3.setFillAfter(false);
            AnimationSet a4 = new AnimationSet(true);
            RotateAnimation r4 = new RotateAnimation(0, -90, 1, 0.5f, 1, 0.5f);
            r4.setStartOffset(50);
            r4.setDuration(animationDuration - 50);
            a4.addAnimation(r4);
            TranslateAnimation t4 = new TranslateAnimation(0, seatThreeStartX - cardSlotB.getLeft(), 0, seatThreeStartY - cardSlotB.getTop());
            t4.setDuration(animationDuration);
            a4.addAnimation(t4);
            a4.setFillAfter(false);
            bottomCard.startAnimation(a1);
            cardSlotC.startAnimation(a2);
            cardSlotA.startAnimation(t3);
            cardSlotB.startAnimation(a4);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PlayingActivity.refreshBoard(PlayingActivity.this);
                        }
                    });
                }
            }, animationDuration);
        } else if (seat == rightSeat) {
            AnimationSet a1 = new AnimationSet(true);
            RotateAnimation r1 = new RotateAnimation(0, 180, 1, 0.5f, 1, 0.5f);
            r1.setStartOffset(50);
            r1.setDuration(animationDuration - 50);
            a1.addAnimation(r1);
            TranslateAnimation t1 = new TranslateAnimation(0, seatFourStartX - bottomCard.getLeft(), 0, seatFourStartY - bottomCard.getTop());
            t1.setDuration(animationDuration);
            a1.addAnimation(t1);
            a1.setFillAfter(false);
            AnimationSet a2 = new AnimationSet(true);
            RotateAnimation r2 = new RotateAnimation(0, 90, 1, 0.5f, 1, 0.5f);
            r2.setStartOffset(50);
            r2.setDuration(animationDuration - 50);
            a2.addAnimation(r2);
            TranslateAnimation t2 = new TranslateAnimation(0, seatFourStartX - cardSlotC.getLeft(), 0, seatFourStartY - cardSlotC.getTop());
            t2.setDuration(animationDuration);
            a2.addAnimation(t2);
            a2.setFillAfter(false);
            TranslateAnimation t3 = new TranslateAnimation(0, seatFourStartX - cardSlotA.getLeft(), 0, seatFourStartY - cardSlotA.getTop());
            t3.setDuration(animationDuration);
            t3.setFillAfter(false);
            AnimationSet a4 = new AnimationSet(true);
            RotateAnimation r4 = new RotateAnimation(0, -90, 1, 0.5f, 1, 0.5f);
            r4.setStartOffset(50);
            r4.setDuration(animationDuration - 50);
            a4.addAnimation(r4);
            TranslateAnimation t4 = new TranslateAnimation(0, seatFourStartX - cardSlotB.getLeft(), 0, seatFourStartY - cardSlotB.getTop());
            t4.setDuration(animationDuration);
            a4.addAnimation(t4);
            a4.setFillAfter(false);
            bottomCard.startAnimation(a1);
            cardSlotC.startAnimation(a2);
            cardSlotA.startAnimation(t3);
            cardSlotB.startAnimation(a4);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PlayingActivity.refreshBoard(PlayingActivity.this);
                        }
                    });
                }
            }, animationDuration);
        }
    }

    /**
     * Back is swallowed, so the default handling never finishes the table screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        isActivityAlive = false;
        cancelNotifications(5);
        if (DashBoard.messageHandler != null)
            DashBoard.messageHandler.sendEmptyMessage(2099);
        if (DashBoard.messageHandler != null)
            DashBoard.messageHandler.sendEmptyMessage(2111);
        if (DashBoard.messageHandler != null)
            DashBoard.messageHandler.sendEmptyMessage(2099);

        try {
            audioManager.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (errorDialog != null && errorDialog.isShowing())
                PreferenceManager.dismissDialogSafely(errorDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }

        watchMode = false;

        // On a reload the shared table state and the heartbeat stay alive for the replacing
        // screen. Otherwise they are torn down here.
        if (!isReloadRequested) {
            gameConfig.playerName = "";
            gameConfig.playerState = "";
            gameConfig.roomName = "";
            gameConfig.roomToken = "";
            gameConfig.tableRows.clear();
            gameHandler = null;
            isReloadRequested = false;
            if (heartbeatTimer != null) {
                // cancel stops future heartbeats and purge drops the cancelled tasks from the
                // timer queue.
                heartbeatTimer.cancel();
                heartbeatTimer.purge();
                heartbeatTimer = null;
            }
        }

        try {
            soundPlayer.setActive(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
