/*
 * Runs one table of a four-seat card game, turning JSON server messages, which arrive through
 * uiHandler and the static helpers, into seats, bids, rings, the hand and tricks on screen.
 * applyGameState and applyGameState2 find the user's seat among s1 to s4, make it bottomSeat and
 * rotate leftSeat, topSeat and rightSeat from it, and later handlers match seat numbers against
 * those fields. The hand is cardList, drawn on cardViews slot for slot; refreshCardStates picks
 * playable cards from trumpSuit and ccCards. A tap reaches the server through handleCardTap and
 * logCardPlay, and the echoed play comes back through handleCardPlayed to be animated.
 */
package com.beldavia.cbs;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.analytics.GameText;
import app.game.core.AnimationEndListener;
import app.game.core.BaseActivity;
import app.game.core.BidSelector;
import app.game.core.CardAnimationListener;
import app.game.core.CardFlipAnimator;
import app.game.core.CardSlotListener;
import app.game.core.ChipAnimationListener;
import app.game.core.ChipAnimator;
import app.game.core.DealAnimator;
import app.game.core.DelayedTurnStart;
import app.game.core.LeftCardSetup;
import app.game.core.PassHandler;
import app.game.core.PlayerStateListener;
import app.game.core.PlayingActivityUpdater;
import app.game.core.PlayingDialogAction;
import app.game.core.PlayingNoOpAction;
import app.game.core.PlayingTimerResetRunnable;
import app.game.core.ResultHelper;
import app.game.core.RoundEndHandler;
import app.game.core.ScoreUpdater;
import app.game.core.TableRefresher;
import app.game.core.TrumpSelector;
import app.game.core.TurnCountdown;
import app.game.core.databinding.BidDialogBinding;
import app.binding.gamerules.AlertDialogBinding;
import app.binding.gamerules.DialogBuilder;
import app.binding.gamerules.LayoutBindingBase;
import app.game.core.dialog.ActionListener;
import app.game.core.dialog.DialogHelper;
import app.game.core.dialog.SocketClient;
import app.game.core.listener.CheckedListener;
import app.session.Analytics;
import app.session.SessionHelper;
import app.ui.LoaderDialog;
import app.ui.SoundPlayer;
import app.ui.LayoutScaler;

import com.utils.CircularProgress;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Table screen for a four-seat card game. Seats are numbered bottom, left, top and right, and the
 * bottom seat is the one whose cards are in cardList and cardViews. handleCardPlayed routes plays
 * to the per-seat animations: left to animateSeatTwoCard (cardSlotC), right to animateSeatFourCard
 * (cardSlotB), and top to animateSeatThreeCard (cardSlotA).
 * <p>
 * Screen for one table: seats the current user at the bottom, rotates the other three seats around
 * it and applies bid and state messages to the views.
 * <p>
 * Table screen for a four-seat card game. It shows bids and their countdown rings, flips the dealt
 * hand face up card by card, and sweeps each finished trick to the seat that won it.
 * <p>
 * Table screen for one game: seats, avatars, chat bubbles, chip animations and the exit
 * confirmation. The static helpers below give outside listener and updater classes access to its
 * fields.
 */
public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        CheckedListener {
    /**
     * Static fields are shared by every instance of this activity and outlive any one of them.
     * Static, so shared across instances; it is cleared and set to null when a game-over exit
     * runs.
     */
    public static Handler uiHandler;
    /**
     * Static, so it outlives this screen. applyGameState and applyGameState2 overwrite it from
     * "t_id", and analytics calls, the scoreboard request and the settings screen read it. Until a
     * state message arrives, a new screen still sees the previous table's id.
     */
    public static String tableId = "";
    /**
     * Static map of grouped history lists. This class never reads it and only clears it, in
     * onCreate and in resetTable when fullReset is false.
     */
    public static HashMap<String, ArrayList<HashMap<String, String>>> groupedHistory = new HashMap<>();
    /**
     * Static flag; it changes how empty seats are labelled and stops the automatic exits.
     * Static, so onDestroy resets it. Otherwise the next table screen would start in watch mode.
     */
    public static boolean watchMode = false;
    /**
     * Static flag set true at the start of onCreate and false at the start of onDestroy, so other
     * classes can read whether a table screen currently exists.
     */
    public static boolean isActivityAlive = false;
    // Fractions (1.0 down to 0.0) shown by the three countdown rings
    public static float primaryCountdownValue = 0.0F;
    /**
     * secondaryCountdownValue belongs to the right seat's ring (progressBid4), while
     * primaryCountdownValue above belongs to the left seat's ring (countdownRing).
     */
    public static float secondaryCountdownValue = 0.0F;
    /**
     * tertiaryCountdownValue belongs to the top seat's ring (progressBid3).
     */
    public static float tertiaryCountdownValue = 0.0F;
    /**
     * Fraction for the bottom seat's ring. This class only resets it to 1.0, in startCountdown,
     * and hands the activity to the CountdownTask scheduled there.
     */
    public static float countdownProgress = 0.0F;
    public TextView rightUserName;
    /**
     * With seatTwoStartY, the point animateCardsToSeat sweeps the whole trick to when the left
     * seat wins. animateSeatTwoCard also subtracts seatTwoStartX from seatFourStartXOffset to get
     * the horizontal move of the left seat's played card.
     */
    public int seatTwoStartX;
    /**
     * Timer behind the bottom seat's ring. startCountdown creates it; resetBidViews,
     * clearSeatTimer, showExitDialog, the invite popup's cancel button and onDestroy cancel it.
     * Outside classes reach it through getBidTimer and clearBidTimer.
     */
    public Timer countdownTimer;
    public CircularProgress progressBid3;
    public int seatTwoStartY;
    public CircularProgress progressBid4;
    /**
     * With seatFourStartY, the sweep target when the right seat wins a trick. animateSeatFourCard
     * subtracts this pair from countdownSeconds2 and rightSeatState to get the move of the right
     * seat's played card.
     */
    public int seatFourStartX;
    /**
     * Set once onResume has acted on the launch intent, so later resumes of the same screen do not
     * apply the same DATA state a second time.
     */
    public boolean hasHandledIntent = false;
    public CircularProgress bottomTimerRing;
    public int seatFourStartY;
    public TextView addedChips;
    /**
     * The left seat's countdown ring, found as left_user_progress; startPrimaryCountdown drives it
     * together with bid2Text.
     */
    public CircularProgress countdownRing;
    /**
     * With seatThreeStartY, the sweep target when the top seat wins; animateSeatThreeCard
     * subtracts this pair from pendingJoinSeat and bottomSeatState for the top seat's played card.
     */
    public int seatThreeStartX;
    public TextView rightUserChips;
    /**
     * animateSeatTwoCard subtracts this value from leftSeatState to get the vertical move of the
     * left seat's played card.
     */
    public int lastBidIndex;
    public FrameLayout boardFrame;
    public TextView rightScoreText;
    public int seatThreeStartY;
    /**
     * Root constraint layout of the table; the three opponent play animations invalidate it before
     * the flying card is raised.
     */
    public ConstraintLayout mainFrameCons;
    public TextView leftChipsText;
    public ConstraintSet layoutConstraints;
    public TextView leftScoreText;
    public Button actionButton;
    /**
     * The top seat's chips text, found as top_user_chips; getTopChipsText hands it to outside
     * classes.
     */
    public TextView player3Text;
    public TextView gameId;
    /**
     * The top seat's "won/bid" score text, found as top_user_bids. onRoundResult, showBidResult
     * and bindPlayerSeat write the top seat's score here.
     */
    public TextView seatThreeBidView;
    public MagicTextView bottomTimeText;
    public TextView bottomUserChips;
    public SoundPlayer soundPlayer;
    public MagicTextView bid2Text;
    public TextView bottomScoreText;
    public MagicTextView bid4Text;
    public ImageView badgeImage1;
    public MagicTextView bid3Text;
    public ImageView badgeImage2;
    /**
     * With seatOneStartY, the sweep target when the bottom seat wins a trick.
     */
    public int seatOneStartX;
    /**
     * The TurnCountdown started by handleBidMessage for the user's bid; resetTable cancels it.
     */
    public CountDownTimer bidCountdown;
    public ImageView badgeImage3;
    public int seatOneStartY;
    /**
     * The top seat's played card on the table, found as top_card.
     */
    public ImageView cardSlotA;
    public ImageView badgeImage4;
    public String pendingBidId;
    /**
     * The right seat's played card on the table, found as right_card.
     */
    public ImageView cardSlotB;
    /**
     * Started on overlayImageView 500 ms after the bottom seat's play when that play carries
     * "time_out" 1.
     */
    public TranslateAnimation seatFourTimeOutAnim;
    public int handCardWidth;
    /**
     * The left seat's played card on the table, found as left_card.
     */
    public ImageView cardSlotC;
    /**
     * Started on overlayImageView 500 ms after a left-seat play that carries "time_out" 1.
     */
    public TranslateAnimation seatTwoTimeOutAnim;
    /**
     * The user's played card on the table, found as bottom_card; animateCardPlay and
     * playCardAnimation reveal it when the flying copy lands.
     */
    public ImageView bottomCard;
    /**
     * Started on overlayImageView 500 ms after a top-seat play that carries "time_out" 1.
     */
    public TranslateAnimation seatThreeTimeOutAnim;
    /**
     * Timer behind the left seat's ring; startPrimaryCountdown creates it and clearSeatTimer or
     * resetBidViews stop it.
     */
    public Timer heartbeatTimer;
    /**
     * Started on overlayImageView 500 ms after a right-seat play that carries "time_out" 1.
     */
    public TranslateAnimation seatFourPlayAnim;
    /**
     * Timer behind the top seat's ring, created by startTertiaryCountdown.
     */
    public Timer bidTimer1;
    /**
     * The flying copy of the top seat's played card, found as top_card_top.
     */
    public ImageView boardImageA;
    /**
     * The flying copy of the left seat's played card, found as left_card_left.
     */
    public ImageView avatarImageView;
    /**
     * Timer behind the right seat's ring, created by startSecondaryCountdown.
     */
    public Timer bidTimer2;
    /**
     * Found as timeout_image; the time-out animations run on it and bringCardsToFront keeps it
     * above the played cards while it is visible.
     */
    public ImageView overlayImageView;
    /**
     * The flying copy of the right seat's played card, found as right_card_right.
     */
    public ImageView backgroundImageView;
    /**
     * One chat bubble shared by all four seats; receiveChat changes its background by the sender's
     * side and handleCardPlayed hides it.
     */
    public TextView chatBox;
    /**
     * Found as middle_card; handleBidMessage, flushPendingCards and applyGameState clear and hide
     * it together with cardImageView1.
     */
    public ImageView boardImageC;
    /**
     * The bet group found as boot_value_frame; it is hidden in OFFLINE mode and by resetTable.
     */
    public Group betGroup;
    public ImageView cardImageView1;
    public TextView linkLabel;
    public ImageView cardImageView2;
    public TextView maintenanceText;
    public ImageView cardImageView3;
    public ImageView cardImageView4;
    public TextView betText;
    /**
     * The bid dialog; showBidDialog builds it and its binding once and reuses them on later bids.
     */
    public Dialog bidDialog;
    public ImageView bottomAnimCard;
    public TextView bootValueTextTitle;
    /**
     * The exit confirmation; showExitDialog builds it once and refills its texts and listeners on
     * each call.
     */
    public Dialog errorDialog;
    public ImageView cardOverlayView;
    public ImageView betAmountChip;
    /**
     * The invite popup for private tables; showBidDialog2 rebuilds it on each call and
     * restartRefreshTimer dismisses it.
     */
    public Dialog bidDialog2;
    /**
     * One of the four *_card_turn markers (with bottomCardTurn, cardOverlayView and avatarView)
     * that clearBidIndicators stops and hides.
     */
    public ImageView leftCardTurn;
    public TextView pointValueText;
    /**
     * Data binding for playing_screen; views without a field of their own, such as the seat frames
     * and empty-seat views, are reached through it.
     */
    public LayoutBindingBase binding;
    public ImageView avatarView;
    public TextView waitingText;
    public DialogHelper dialogHelper;
    public ImageView bottomCardTurn;
    public TextView statusText;
    /**
     * refreshTask shows it when no echo of the user's play has come back within a second;
     * cancelTimers hides it.
     */
    public LoaderDialog loader;
    public ImageView emptySeatIcon;
    public ImageView chipIcon;
    /**
     * Raw Y of the finger when it touched a hand card, used to measure an upward drag.
     */
    public int touchStartY;
    public ImageView hintImage3;
    public ImageView bottomCardHide;
    public AlertDialogBinding alertBinding;
    public BidDialogBinding dialogBinding;
    /**
     * Found as right_user_frame despite its name; resetTable and onCreate clear its background.
     */
    public RelativeLayout bottomSeatLayout;
    public TextView betLabel;
    public DialogBuilder bidBinding;
    public RelativeLayout bottomPanel;
    public TextView bidSelectedBottom;
    /**
     * Found as top_user_frame despite its name.
     */
    public RelativeLayout leftSeatLayout;
    public TextView bidSelectedLeft;
    /**
     * Found as left_user_frame despite its name.
     */
    public RelativeLayout cardLayer;
    public TextView bidSelectedRight;
    /**
     * Created on first use by animateCardReveal and reused for every reveal step.
     */
    public Handler revealHandler;
    public ImageView topAvatar;
    public ImageView leftAvatar;
    public ImageView rightAvatar;
    public ImageView bottomAvatar;
    public int handCardHeight;
    /**
     * One-second timer that runs CardFlipAnimator; restartRefreshTimer starts it, and it is
     * stopped when fewer than four players are seated and by resetHandState. getCountdownTimer
     * returns this timer.
     */
    public Timer refreshTimer;
    public ProgressBar progressBar1;
    /**
     * Target X of the left seat's played card in animateSeatTwoCard.
     */
    public int seatFourStartXOffset;
    /**
     * The alert built when the share target app is missing; restartRefreshTimer dismisses it if it
     * is still showing.
     */
    public SocketClient alertDialog;
    public ProgressBar leftPicLoader;
    /**
     * Target X of the right seat's played card in animateSeatFourCard.
     */
    public int countdownSeconds2;
    public ImageView backgroundImage;
    /**
     * Target X of the top seat's played card in animateSeatThreeCard.
     */
    public int pendingJoinSeat;
    public ProgressBar progressBar3;
    /**
     * With cardOffsetY, where the user's played card lands; animateCardPlay and playCardAnimation
     * fly the card from its hand slot to this point.
     */
    public int cardStartX;
    public ImageView cardView2;
    /**
     * Target Y of the left seat's played card in animateSeatTwoCard.
     */
    public int leftSeatState;
    /**
     * Written only through the static setActionLocked.
     */
    public boolean actionLocked;
    /**
     * Progress bar shown while the bottom avatar loads; resetTable hides it.
     */
    public ProgressBar bottomAvatarFrame;
    /**
     * The left seat's dealer marker, found as left_user_dealer; showDealer and onSeatUpdate toggle
     * it.
     */
    public ImageView cardView3;
    public TextView bottomNameView;
    /**
     * Target Y of the right seat's played card in animateSeatFourCard.
     */
    public int rightSeatState;
    /**
     * The bottom seat's dealer marker, found as bottom_user_dealer.
     */
    public ImageView bottomEmptyMark;
    public TextView topUserName;
    /**
     * Target Y of the top seat's played card in animateSeatThreeCard.
     */
    public int bottomSeatState;
    public TextView leftUserName;
    /**
     * Y of the spot where the user's played card lands, paired with cardStartX.
     */
    public int cardOffsetY;
    public Timer chatTimer;
    /**
     * Every chat line received, as name and msg maps in arrival order; cleared by onCreate and by
     * resetTable unless fullReset is true.
     */
    public ArrayList<HashMap<String, String>> chatMessages = new ArrayList<>();
    /**
     * True once a state reports a private ("PR") table; empty seats then show the invite image and
     * the invite popup's share button works.
     */
    public boolean canPlayCard = false;
    /**
     * Table id sent with bids and seat selection; set from "t_id" and through setSessionId.
     */
    public String currentTableId = "";
    /**
     * inviteLink, bidText (the "randomNo" code) and inviteMessage build the invite text that the
     * share action sends.
     */
    public String inviteLink = "";
    public String bidText = "";
    public String inviteMessage = "";
    /**
     * Codes of the cards refreshCardStates lifted; its next call lowers them by code and empties
     * the list.
     */
    public ArrayList<String> hand = new ArrayList<>();
    /**
     * 52 codes, 13 for each suit letter S, F, K and L in that order. Index j pairs with
     * cardImageIds[j], and card codes are matched against these entries with contains.
     */
    public final String[] cardLabels = {"S-14", "S-2", "S-3", "S-4", "S-5", "S-6", "S-7", "S-8", "S-9", "S-10", "S-11", "S-12",
            "S-13", "F-14", "F-2", "F-3", "F-4", "F-5", "F-6", "F-7", "F-8", "F-9", "F-10", "F-11", "F-12", "F-13",
            "K-14", "K-2", "K-3", "K-4", "K-5", "K-6", "K-7", "K-8", "K-9", "K-10", "K-11", "K-12", "K-13", "L-14",
            "L-2", "L-3", "L-4", "L-5", "L-6", "L-7", "L-8", "L-9", "L-10", "L-11", "L-12", "L-13"};
    /**
     * Drawables in the same order as cardLabels; reordering one array without the other shows
     * wrong faces.
     */
    public final int[] cardImageIds = {R.drawable.card_c_1, R.drawable.card_c_2, R.drawable.card_c_3, R.drawable.card_c_4,
            R.drawable.card_c_5, R.drawable.card_c_6, R.drawable.card_c_7, R.drawable.card_c_8, R.drawable.card_c_9,
            R.drawable.card_c_10, R.drawable.card_c_11, R.drawable.card_c_12, R.drawable.card_c_13, R.drawable.card_f_1,
            R.drawable.card_f_2, R.drawable.card_f_3, R.drawable.card_f_4, R.drawable.card_f_5, R.drawable.card_f_6,
            R.drawable.card_f_7, R.drawable.card_f_8, R.drawable.card_f_9, R.drawable.card_f_10, R.drawable.card_f_11,
            R.drawable.card_f_12, R.drawable.card_f_13, R.drawable.card_k_1, R.drawable.card_k_2, R.drawable.card_k_3,
            R.drawable.card_k_4, R.drawable.card_k_5, R.drawable.card_k_6, R.drawable.card_k_7, R.drawable.card_k_8,
            R.drawable.card_k_9, R.drawable.card_k_10, R.drawable.card_k_11, R.drawable.card_k_12, R.drawable.card_k_13,
            R.drawable.card_l_1, R.drawable.card_l_2, R.drawable.card_l_3, R.drawable.card_l_4, R.drawable.card_l_5,
            R.drawable.card_l_6, R.drawable.card_l_7, R.drawable.card_l_8, R.drawable.card_l_9, R.drawable.card_l_10,
            R.drawable.card_l_11, R.drawable.card_l_12, R.drawable.card_l_13};
    /**
     * onResume sets it true and onPause false, so a paused screen sees false. It both skips
     * animations and decides whether an exit switches to DashBoard at once or waits in
     * exitRequested.
     */
    public boolean animationsEnabled = true;
    /**
     * Chooses between the two exit messages in showExitDialog; set through setInGame and cleared
     * by resetHandState.
     */
    public boolean inGame = false;
    /**
     * Counts seats filled by updateSeatUser and bindPlayerSeat; the private-table invite popup
     * opens on a state only while it is still 0.
     */
    public int retryCount = 0;
    /**
     * Index i of cardList is drawn on cardViews[i], so the hand can hold at most 13 cards.
     * All 13 entries must be set before resetTrickView runs, since it calls setColorFilter on
     * every one.
     * Holds 13 slots. animateCardPlay reads cardViews[i] and cardList.get(i) together, so both
     * must stay in the same order.
     * Holds 13 card views. A reveal stops at whichever runs out first: these views or cardList.
     */
    public ImageView[] cardViews = new ImageView[13];
    /**
     * Ten chip images made in onCreate and added hidden to boot_collect_frame for layoutChips.
     */
    public ImageView[] bootChipImages = new ImageView[10];
    public ImageView[] leftCardBacks = new ImageView[13];
    public ImageView[] topCardBacks = new ImageView[13];
    public ImageView[] rightCardBacks = new ImageView[13];
    /**
     * Score labels user_points_1 to user_points_4; setGroupTotals writes index 0 for the bottom
     * seat, then left, top and right.
     */
    public TextView[] seatLabels = new TextView[4];
    /**
     * Holds the nested "data" string of the last bid message for the user's seat, stored by
     * handleBidMessage and onBidResponse.
     */
    public String currentDealer = "";
    public String lastPlayedCard = "";
    public int[] cardPositions = new int[13];
    /**
     * Turn length in milliseconds, 20000 being 20 s until a turn message supplies "time".
     * This is overwritten by "turntime" whenever the state message carries it.
     */
    public float maxTimeMillis = 20000.0F;
    /**
     * Seconds label value of the bottom ring, set by startCountdown and counted down by its tick
     * task.
     */
    public int countdownSeconds = 0;
    public int primaryCountdownSeconds = 0;
    public int tertiaryCountdownSeconds = 0;
    public int secondaryCountdownSeconds = 0;
    public float countdownLeft = 0f;
    public float primaryCountdownStep = 0f;
    public float tertiaryCountdownStep = 0f;
    public float secondaryCountdownStep = 0.0f;
    /**
     * One-shot flag for the play animations: set true when a play animation starts and cleared by
     * whichever ending path runs first, so the landing step runs once.
     */
    public boolean soundEnabled = true;
    /**
     * The user's hand as card codes; slot i of cardViews shows entry i, and layoutHandCards and
     * updateCardViews replace it with a sorted copy.
     */
    public ArrayList<String> cardList = new ArrayList<>();
    /**
     * Cards that flushPendingCards appends to the hand and then clears; outside classes reach it
     * through getTableCards.
     */
    public ArrayList<String> pendingActions = new ArrayList<>();
    /**
     * False from a tap that plays a card until resetTrickView or onRoundResult sets it back, so a
     * second card cannot be played meanwhile.
     */
    public boolean canAct = true;
    /**
     * True only while the user's turn is armed; handleCardTap needs it, and refreshCardStates
     * marks playable cards only while it is set.
     */
    public boolean bidInProgress = false;
    /**
     * Set when the echo of the user's own play arrives and cleared when the trick resets;
     * handleCardTap refuses taps and handleCardPlayed ignores a repeated echo while it is true.
     */
    public boolean awaitingInput = false;
    /**
     * True while it is the user's turn; resetTrickView uses it to re-arm bidInProgress and re-tint
     * the hand after clearing the table.
     */
    public boolean highlightActive = false;
    // Seat numbers as laid out on this device.
    /**
     * Seat numbers 1 to 4 as sent in "s_no". updateSeatUser and receiveChat compare against these
     * fields, so changing one moves which view a player lands in.
     * These defaults match the layout for bottomSeat 1 and are recomputed whenever state is
     * applied.
     * Seat numbers run from 1 to 4. JSON keys and bidCounts use these numbers.
     * Seat numbers as received in the "seat" field of play messages. A message for any other
     * number matches no branch below.
     */
    public int bottomSeat = 1;
    public int leftSeat = 2;
    public int topSeat = 3;
    public int rightSeat = 4;
    /**
     * Cards already on the table in this trick; refreshCardStates reads their ranks and
     * onRoundResult clears the list.
     */
    public ArrayList<String> ccCards = new ArrayList<>();
    /**
     * Tick counter of the bottom ring, reset to 0 by startCountdown and exposed through
     * getTickCount and setTickCount.
     */
    public int tickCount = 0;
    /**
     * Flight time of played cards in ms; the spins inside the flights start at 50 ms and last
     * animationDuration - 50, so both end together at 400 ms.
     */
    public long animationDuration = 400L;
    /**
     * "N" means no suit is set: refreshCardStates then enables every card, and resetHandState
     * restores it.
     * "N" means no suit is set yet. animateCardPlay fills it from the first recognised card, and
     * handleCardPlayed overwrites it from the "cs" field.
     */
    public String trumpSuit = "N";
    /**
     * Seat details under keys such as left_user_name, left_user_id and left_user_chips. Name keys
     * count seated players, and id keys match chat senders in receiveChat and findSeatIndex.
     */
    public HashMap<String, String> seatInfo = new HashMap<>();
    /**
     * With hasPendingExit, set through static setters; onSeatUpdate leaves the table when the
     * user's seat empties while both are true.
     */
    public boolean isGameOver = false;
    public boolean hasPendingExit = false;
    /**
     * pendingAction and pendingCount describe one analytics event sent at the next onSeatUpdate
     * and then cleared.
     */
    public String pendingAction = "";
    public int pendingCount = 0;
    /**
     * Semi-transparent grey filter (alpha 150) laid over hand cards that may not be played.
     */
    public int dimColor = Color.argb(150, 77, 77, 77);
    /**
     * Fully transparent filter, so setting it removes any tint from a card.
     */
    public int clearColor = Color.argb(0, 0, 0, 0);
    /**
     * Tricks finished in this hand; onRoundResult adds one and resetHandState sets it back to 0.
     */
    public int roundNumber = 0;
    /**
     * Set while paused when an exit to DashBoard is due; onResume performs the switch and clears
     * it.
     */
    public boolean exitRequested = false;
    /**
     * Set when a time-out arrives while the app is in the background; exitTable acts on it and
     * clears it.
     */
    public boolean finishRequested = false;
    public String lastMessage = "";
    public int pendingCode = 0;
    /**
     * The "bv" value; the bet label shows it times four in applyGameState and for watchers in
     * applyGameState2.
     */
    public int betValue = 100;
    public boolean isPaused = false;
    public boolean isReloadRequested = false;
    /**
     * Thirteen codes, one per roundNumber value 0..12.
     */
    public int[] cardSelectCodes = {27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39};
    /**
     * Shared LayoutScaler instance holding screen sizes, labels and saved join messages; onResume
     * fetches the instance again.
     */
    public LayoutScaler gameConfig = LayoutScaler.getInstance();
    /**
     * Seat number that led the current trick, 0 when none; bringCardsToFront stacks the played
     * cards starting from it.
     */
    public int betAmount = 0;
    /**
     * Bids placed so far in this hand; reaching 4 enables bidsCompleteButton and resetHandState
     * sets it back to 0.
     */
    public int bidPhase = 0;
    /**
     * The "round" value shown as "n/5" next to point_title.
     */
    public int roundIndex = 1;
    public boolean isReconnection = false;
    /**
     * The user's own "bs" flag from the last state; true shows the score label and, on reconnect,
     * the hand.
     */
    public boolean createGameResult = false;
    /**
     * The user's "sbid", passed to handleBidAction as the bid value of a synthesised bid message.
     */
    public int roundFlag = 0;
    /**
     * Seat number to 1 when its "bs" flag is true and 0 when false; applyGameState rebuilds it for
     * each state.
     */
    public HashMap<Integer, Integer> bidCounts = new HashMap<>();
    /**
     * The "mode" from the launch extras; "OFFLINE" hides the bet group.
     */
    public String gameMode = "";
    public boolean isResumed = false;
    /**
     * Time of the last accepted click, shared by onClick and the bid confirm button for a
     * one-second debounce.
     */
    public long lastClickTime = 0L;
    /**
     * Time of the last accepted hand tap for the 100 ms debounce in handleCardTap.
     */
    public long lastTapTime = 0L;
    /**
     * Next hand slot animateCardReveal will show; it returns to 0 when the reveal ends.
     */
    public int revealIndex = 0;
    /**
     * Created with the activity on the UI thread, so it posts to the main looper; refreshTask is
     * the only thing this class posts to it.
     */
    public Handler handler = new Handler();
    /**
     * Shows the loader from any thread; logCardPlay posts it one second after a play and
     * cancelTimers removes it.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            PlayingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PlayingActivity.this.loader.show();
                }
            });
        }
    };
    public boolean hasDragged = false;
    /**
     * Touch handler on each hand slot. Finger down (action 0) records the start Y and clears
     * hasDragged; a move (2) sets hasDragged once the finger is 50 px above that start; finger up
     * (1) plays the card through handleCardTap whether dragged or not. Returning true keeps the
     * slot receiving the rest of the gesture, and errors are swallowed.
     */
    public View.OnTouchListener cardTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            try {
                event.getRawX();
                int rawY = (int) event.getRawY();
                int action = event.getAction();
                if (action == 0) {
                    PlayingActivity activity = PlayingActivity.this;
                    int index = 0;
                    activity.hasDragged = false;
                    PlayingActivity.this.touchStartY = rawY;
                    PlayingActivity activity1 = PlayingActivity.this;
                    // The scan over cardViews locates the touched slot but returns true either
                    // way.
                    while (true) {
                        ImageView[] views = activity1.cardViews;
                        if (index >= views.length) {
                            return true;
                        }
                        if (views[index] == view) {
                            ImageView touchedCard = views[index];
                            return true;
                        }
                        index++;
                    }
                }
                if (action != 1) {
                    if (action == 2) {
                        // Upward drag distance since the touch started.
                        int distance = PlayingActivity.this.touchStartY - rawY;
                        // Example: a touch at y 900 moved to 840 gives 60, which sets hasDragged.
                        if (!PlayingActivity.this.hasDragged && distance >= 50) {
                            PlayingActivity.this.hasDragged = true;
                        }
                    }
                } else if (PlayingActivity.this.hasDragged) {
                    PlayingActivity.handleCardTap(PlayingActivity.this, view);
                } else {
                    PlayingActivity.handleCardTap(PlayingActivity.this, view);
                }
            } catch (Exception e2) {}
            return true;
        }
    };
    public int passCount = 0;
    /**
     * Only its length, 4, is read, as the loop bound over seats in setGroupTotals and onCreate.
     */
    public final boolean[] seatEnabled = {true, true, true, true};
    /**
     * 52 face-down cards added to deckFrame in onCreate.
     */
    public final ImageView[] backCardImages = new ImageView[52];
    /**
     * Read and advanced only through nextRequestId.
     */
    public int dealIndex = 0;
    public int primaryTickCounter = 0, tertiaryTickCounter = 0, secondaryTickCounter = 0;

    /**
     * Outside classes reach showDealer here; it does nothing until four seats have names.
     */
    public static void callShowDealer(PlayingActivity activity, int dealerSeat) {
        activity.showDealer(dealerSeat);
    }

    public static String setLastMessage(PlayingActivity activity, String s2) {
        activity.lastMessage = s2;
        return s2;
    }

    /**
     * Outside handlers pass the "score" object, with g1 to g4 entries, through here.
     */
    public static void callSetGroupTotals(PlayingActivity activity, JSONObject object) {
        activity.setGroupTotals(object);
    }

    public static void callClearBidIndicators(PlayingActivity activity) {
        activity.clearBidIndicators();
    }

    public static int setPendingCode(PlayingActivity activity, int pendingCode) {
        activity.pendingCode = pendingCode;
        return pendingCode;
    }

    /**
     * tickCount is the bottom ring's tick count.
     */
    public static int getTickCount(PlayingActivity activity) {
        return activity.tickCount;
    }

    /**
     * z true also hides the hand when the user confirms the exit.
     */
    public static void callShowExitDialog(PlayingActivity activity, boolean z2) {
        activity.showExitDialog(z2);
    }

    public static int setTickCount(PlayingActivity activity, int tickCount) {
        activity.tickCount = tickCount;
        return tickCount;
    }

    public static SoundPlayer getSoundPlayer(PlayingActivity activity) {
        return activity.soundPlayer;
    }

    /**
     * getPlayedCardView4 returns bottomAvatar, the bottom player's picture; getPlayedCardView1 to
     * 3 below return the top, left and right pictures.
     */
    public static ImageView getPlayedCardView4(PlayingActivity activity) {
        return activity.bottomAvatar;
    }

    /**
     * Reruns the playable-card check in refreshCardStates.
     */
    public static void callRefreshGameState(PlayingActivity activity) {
        activity.refreshCardStates();
    }

    public static ImageView getPlayedCardView1(PlayingActivity activity) {
        return activity.topAvatar;
    }

    public static ImageView getPlayedCardView2(PlayingActivity activity) {
        return activity.leftAvatar;
    }

    public static ImageView getPlayedCardView3(PlayingActivity activity) {
        return activity.rightAvatar;
    }

    /**
     * Handles a bid-turn message: clears the two middle card views, reads the seat ("s_no"), time
     * ("t") and suggested bid ("bid"), and for the user's own seat when not watching arms the bid
     * dialog before onBidResponse starts the seat's ring. A missing field throws, is printed, and
     * leaves the screen as it was after the clearing steps.
     */
    public static void handleBidMessage(PlayingActivity activity, Message message) {
        try {
            // 8 is View.GONE and image resource 0 clears the drawable, so a card left from the
            // deal or a trick disappears before the bid turn.
            activity.setVisibilityAll(8, activity.boardImageC, activity.cardImageView1);
            activity.setImageResources(0, activity.boardImageC, activity.cardImageView1);
            activity.boardImageC.setBackgroundResource(0);
            activity.cardImageView1.setBackgroundResource(0);
            JSONObject jsonObject = new JSONObject(message.obj.toString()).getJSONObject("data");
            int seatNo = jsonObject.getInt("s_no");
            int time = jsonObject.getInt("t");
            int bid = jsonObject.getInt("bid");
            if (activity.bottomSeat == seatNo && !watchMode) {
                // The nested "data" string is kept in currentDealer; onBidResponse stores the same
                // value again for the bottom seat.
                activity.currentDealer = jsonObject.getString("data");
                // restartRefreshTimer also closes an open invite popup or alert, so neither stays
                // above the bid dialog opened next.
                activity.restartRefreshTimer();
                activity.updateCardViews(true);
                // The suggested bid becomes the dialog's starting number; showBidDialog caps the
                // bar at 8 while the text keeps the full value.
                activity.showBidDialog(bid);
                // The chip button and the four avatars are disabled while the user bids; in
                // OFFLINE mode disabling is still allowed.
                activity.setActionEnabled(false);
                activity.updateCardViews(true);
                (activity.bidCountdown = new TurnCountdown(activity, time, 1000L)).start();
            }
            // Runs for any seat, the user's included: onBidResponse starts the matching ring and
            // logs the default bid.
            activity.onBidResponse(message.obj.toString(), time, bid);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * bidPhase counts the bids placed; the code enables bidsCompleteButton when it reaches 4.
     */
    public static int getTrickCount(PlayingActivity activity) {
        return activity.bidPhase;
    }

    /**
     * Post-increment: returns the count before adding one, so 3 is returned and bidPhase becomes
     * 4.
     */
    public static int incrementTrickCount(PlayingActivity activity) {
        return activity.bidPhase++;
    }

    /**
     * getBidTimer hands out countdownTimer, the bottom seat's ring timer.
     */
    public static Timer getBidTimer(PlayingActivity activity) {
        return activity.countdownTimer;
    }

    public static String getPendingBidId(PlayingActivity activity) {
        return activity.pendingBidId;
    }

    /**
     * pendingBidId doubles as the scoreboard payload: onClickAction opens the score screen with it
     * when non-empty, and resetHandState sets it back to null.
     */
    public static String setPendingBidId(PlayingActivity activity, String s2) {
        activity.pendingBidId = s2;
        return s2;
    }

    /**
     * The timer argument is ignored; countdownTimer is always set to null and null is returned.
     */
    public static Timer clearBidTimer(PlayingActivity activity, Timer timer) {
        activity.countdownTimer = null;
        return null;
    }

    public static void callShowBidResult(PlayingActivity activity, int seat, String bidValue) {
        activity.showBidResult(seat, bidValue);
    }

    /**
     * Hands out the live array, so callers change the same views this activity lays out.
     */
    public static ImageView[] getCardViews(PlayingActivity activity) {
        return activity.cardViews;
    }

    public static int getClearColor(PlayingActivity activity) {
        return activity.clearColor;
    }

    /**
     * Returns the live hand list, not a copy. layoutHandCards, updateCardViews and
     * animateCardReveal replace the field with a new sorted list, after which an earlier reference
     * no longer follows the hand.
     */
    public static ArrayList getCardList(PlayingActivity activity) {
        return activity.cardList;
    }

    /**
     * Returns pendingActions; anything added through this reference joins the hand at the next
     * flushPendingCards.
     */
    public static ArrayList getTableCards(PlayingActivity activity) {
        return activity.pendingActions;
    }

    /**
     * actionLocked is written only here in this class.
     */
    public static boolean setActionLocked(PlayingActivity activity, boolean actionLocked) {
        activity.actionLocked = actionLocked;
        return actionLocked;
    }

    public static ImageView getBoardImageC(PlayingActivity activity) {
        return activity.boardImageC;
    }

    public static ImageView getCardImageView3(PlayingActivity activity) {
        return activity.cardImageView3;
    }

    public static ImageView getCardImageView2(PlayingActivity activity) {
        return activity.cardImageView2;
    }

    public static void callToggleControls(PlayingActivity activity, boolean enabled) {
        activity.setActionEnabled(enabled);
    }

    public static ImageView getCardImageView4(PlayingActivity activity) {
        return activity.cardImageView4;
    }

    /**
     * getCardImageView5 returns bottomAnimCard, found as bottom_anim_card.
     */
    public static ImageView getCardImageView5(PlayingActivity activity) {
        return activity.bottomAnimCard;
    }

    public static ImageView getCardImageView1(PlayingActivity activity) {
        return activity.cardImageView1;
    }

    public static void callSetVisibilityAll(PlayingActivity activity, int visibility, View[] views) {
        activity.setVisibilityAll(visibility, views);
    }

    /**
     * Plays the tapped hand card only when every gate holds: at least 100 ms since the last
     * accepted tap, canAct and bidInProgress both true, the view enabled, and awaitingInput false.
     * canAct and bidInProgress are cleared before logCardPlay, so repeated taps cannot play a second
     * card until something sets them true again.
     */
    public static void handleCardTap(PlayingActivity activity, View view) {
        try {
            // Ignore taps that come within 100 ms of the previous one.
            if (SystemClock.elapsedRealtime() - activity.lastTapTime >= 100L) {
                // The time is stored before the card scan, so a tap that plays nothing still
                // restarts the 100 ms window.
                activity.lastTapTime = SystemClock.elapsedRealtime();
                // The scan goes on after a match, but canAct and bidInProgress are already false
                // by then, so one tap plays at most one card.
                for (int i = 0; i < activity.cardViews.length; i++) {
                    if (view == activity.cardViews[i] && activity.canAct && activity.bidInProgress
                            && activity.cardViews[i].isEnabled() && !activity.awaitingInput) {
                        // soundEnabled is the one-shot flag the play animations clear when they
                        // finish; handleCardPlayed sets it again before animating the echoed play.
                        activity.soundEnabled = true;
                        activity.canAct = false;
                        activity.bidInProgress = false;
                        // roundNumber indexes the 13-entry cardSelectCodes, so it must stay
                        // within 0..12 or the exception is caught and the card is not played.
                        Analytics.trackCardSelect(activity.cardSelectCodes[activity.roundNumber]);
                        activity.logCardPlay(i);
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static boolean callIsAppForeground(PlayingActivity activity) {
        return activity.isAppForeground();
    }

    public static LoaderDialog getLoader(PlayingActivity activity) {
        return activity.loader;
    }

    /**
     * Handles a play-turn message: clears the turn markers, starts the ring of the seat in "seat"
     * for "time" milliseconds and, for the user's seat, arms card play. For other seats the held
     * cards are untinted and disabled. A bad message is printed and ignored after the markers are
     * cleared.
     */
    public static void applyTurnUpdate(PlayingActivity activity, String message) {
        try {
            activity.clearBidIndicators();
            activity.soundPlayer.setActive(false);
            JSONObject jsonObject = new JSONObject(message).getJSONObject("data");
            int seat = jsonObject.getInt("seat");
            int firstTurn;
            // isFirstturn is optional; without it firstTurn is 0 and no take-turn label is shown.
            if (jsonObject.has("isFirstturn")) {
                // The analytics label reports "Yes" when isFirstturn is 1, as the on-screen
                // take-turn label below does.
                Analytics.trackEvent(activity.gameConfig.playingLabel,
                        new StringBuilder().append(activity.gameConfig.firstTurnLabel)
                        .append(jsonObject.getInt("isFirstturn") == 1 ? "Yes" : "No").toString(), tableId, "");
                if (jsonObject.getInt("isFirstturn") == 1) {
                    firstTurn = 1;
                } else {
                    firstTurn = 0;
                }
            } else {
                firstTurn = 0;
            }
            activity.maxTimeMillis = jsonObject.getInt("time");
            // trumpSuit "N" means no card is on the table yet. The table is then cleared and the
            // seat to play becomes betAmount, the leader whose card bringCardsToFront puts at the
            // bottom of the stack.
            if (activity.trumpSuit.equals("N")) {
                activity.resetTrickView();
                activity.betAmount = seat;
            }
            // Both flags drop for every seat here; only the bottom-seat branch sets them again, so
            // an opponent's turn leaves the hand unplayable.
            activity.bidInProgress = false;
            activity.highlightActive = false;
            if (seat == activity.leftSeat) {
                if (firstTurn != 0) {
                    activity.showTakeTurnText(activity.binding.leftTurnLabel);
                }
                activity.setVisibilityAll(0, activity.bid2Text, activity.countdownRing);
                activity.startPrimaryCountdown(activity.maxTimeMillis);
            } else if (seat == activity.topSeat) {
                if (firstTurn != 0) {
                    activity.showTakeTurnText(activity.binding.topTurnLabel);
                }
                activity.setVisibilityAll(0, activity.bid3Text, activity.progressBid3);
                activity.startTertiaryCountdown(activity.maxTimeMillis);
            } else if (seat == activity.rightSeat) {
                if (firstTurn != 0) {
                    activity.showTakeTurnText(activity.binding.rightTurnLabel);
                }
                activity.setVisibilityAll(0, activity.bid4Text, activity.progressBid4);
                activity.startSecondaryCountdown(activity.maxTimeMillis);
            } else if (seat == activity.bottomSeat) {
                if (firstTurn != 0) {
                    activity.showTakeTurnText(activity.binding.bottomTurnLabel);
                }
                // restartRefreshTimer starts the one-second CardFlipAnimator ticks and closes the
                // invite popup and alert.
                activity.restartRefreshTimer();
                activity.setVisibilityAll(0, activity.bottomTimeText, activity.bottomTimerRing);
                activity.startCountdown(activity.maxTimeMillis);
                // A watcher gets the ring but no playable hand, sound, notification or vibration.
                if (watchMode) {
                    return;
                }
                // With a single card left it is played right away.
                if (activity.cardList.size() == 1) {
                    activity.logCardPlay(activity.cardList.size() - 1);
                    return;
                }
                // The turn cue pairs with the setActive(false) calls that open this and the other
                // message handlers.
                activity.soundPlayer.play();
                activity.highlightActive = true;
                activity.bidInProgress = true;
                // The notification is posted when the app is in the background or the device is
                // locked; watchMode is already false here because of the return above.
                if (!watchMode && (!activity.isAppForeground() || activity.isKeyguardLocked())) {
                    activity.showNotification("Take your turn...");
                }
                if (!watchMode && PreferenceManager.isVibrateEnabled()) {
                    activity.vibrateIfAllowed();
                }
            }
            // The user's turn continues in DelayedTurnStart 300 ms later; for other seats each
            // held card is untinted and disabled at once.
            if (seat == activity.bottomSeat) {
                new Handler().postDelayed(new DelayedTurnStart(activity), 300L);
            } else {
                for (int i4 = 0; i4 < activity.cardList.size(); i4++) {
                    activity.cardViews[i4].setColorFilter(activity.clearColor);
                    activity.cardViews[i4].setEnabled(false);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static void resetTimerOnUi(PlayingActivity activity) {
        activity.runOnUiThread(new PlayingTimerResetRunnable(activity));
    }

    /**
     * Stops one seat's countdown ring by seat number, clearing its seconds label and hiding ring
     * and label with View.GONE. A seat whose timer is already null is left untouched, and a number
     * matching none of the four seat fields does nothing.
     */
    public static void clearSeatTimer(PlayingActivity activity, int i) {
        if (i == activity.bottomSeat) {
            if (activity.countdownTimer != null) {
                activity.countdownTimer.cancel();
                activity.countdownTimer.purge();
                activity.countdownTimer = null;
                activity.bottomTimeText.setText("");
                activity.setVisibilityAll(View.GONE, activity.bottomTimeText, activity.bottomTimerRing);
            }
        } else if (i == activity.leftSeat) {
            if (activity.heartbeatTimer != null) {
                activity.heartbeatTimer.cancel();
                activity.heartbeatTimer.purge();
                activity.heartbeatTimer = null;
                activity.bid2Text.setText("");
                activity.setVisibilityAll(View.GONE, activity.bid2Text, activity.countdownRing);
            }
        } else if (i == activity.topSeat) {
            if (activity.bidTimer1 != null) {
                activity.bidTimer1.cancel();
                activity.bidTimer1.purge();
                activity.bidTimer1 = null;
                activity.bid3Text.setText("");
                activity.setVisibilityAll(View.GONE, activity.bid3Text, activity.progressBid3);
            }
        } else if (i == activity.rightSeat) {
            if (activity.bidTimer2 != null) {
                activity.bidTimer2.cancel();
                activity.bidTimer2.purge();
                activity.bidTimer2 = null;
                activity.bid4Text.setText("");
                activity.setVisibilityAll(View.GONE, activity.bid4Text, activity.progressBid4);
            }
        }
    }

    /**
     * The seat number is passed on, but cancelNotifications ignores it and cancels every
     * notification the app posted.
     */
    public static void handleSeatAction(PlayingActivity activity, int i) {
        activity.cancelNotifications(i);
    }

    /**
     * Outside handlers hand card-play messages here; handleCardPlayed does the work.
     */
    public static void forwardMessage(PlayingActivity activity, String str) {
        activity.handleCardPlayed(str);
    }

    /**
     * Returns dealIndex before incrementing it: a value of 2 returns 2 and leaves 3.
     */
    public static int nextRequestId(PlayingActivity activity) {
        return activity.dealIndex++;
    }

    /**
     * Applies a trick result: roundNumber goes up, per-trick state (leader, table cards, play
     * gates, suit, highlight) is reset, the table cards fly to the winner "w" or vanish at once,
     * the win sound plays, and the winner's score label gets the new hands-won count "hc".
     */
    public static void onRoundResult(PlayingActivity activity, String str) {
        activity.roundNumber++;
        activity.betAmount = 0;
        activity.ccCards.clear();
        // canAct true and bidInProgress false: cards can be tapped again only once the next turn
        // message re-arms bidInProgress.
        activity.canAct = true;
        activity.bidInProgress = false;
        activity.awaitingInput = false;
        // "N" tells the next handleCardPlayed and applyTurnUpdate that the table is empty, so the
        // next play starts a new trick.
        activity.trumpSuit = "N";
        activity.highlightActive = false;
        activity.soundPlayer.setActive(false);
        try {
            JSONObject optJSONObject = new JSONObject(str).getJSONObject("data");
            int optInt = optJSONObject.getInt("w");
            int optInt2 = optJSONObject.getInt("hc");
            // animationsEnabled is false while paused; then the table is cleared without the
            // sweep.
            if (activity.animationsEnabled) {
                activity.animateCardsToSeat(optInt);
            } else {
                activity.resetTrickView();
            }
            // Play the hand-won sound when sound is switched on
            SoundPlayer player = activity.soundPlayer;
            try {
                player.prepare();
                if (player.isSoundOn()) {
                    SoundPlayer.soundPool.play(SoundPlayer.handWonSoundId, 100.0F, 100.0F, 1, 0, 1.0F);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The score label reads like "2/4" or bindPlayerSeat's "2 / 4". The part after "/" is
            // kept as the bid and "hc" fills "%" in set_score: label "2/4" with hc 3 gives % = 3
            // and # = 4. A label without "/" throws at split[1], is printed, and the label stays
            // as it was.
            if (optInt == activity.bottomSeat) {
                Analytics.trackEvent(activity.gameConfig.playingLabel, activity.bottomNameView.getText().toString().trim() + activity.gameConfig.wonHandLabel, PlayingActivity.tableId, "");
                TextView textView = activity.bottomScoreText;
                Resources resources = activity.getApplicationContext().getResources();
                String replace = resources.getString(R.string.set_score).replace("%", String.valueOf(optInt2));
                String[] split = activity.bottomScoreText.getText().toString().split("/");
                // trim drops the space of the "cbid / bid" form, and "nil" shows as 00 as in the
                // other score writers.
                textView.setText(replace.replace("#", split[1].replace("nil", "00").trim()));
            } else if (optInt == activity.leftSeat) {
                Analytics.trackEvent(activity.gameConfig.playingLabel, activity.leftUserName.getText().toString().trim() + activity.gameConfig.wonHandLabel, PlayingActivity.tableId, "");
                TextView textView2 = activity.leftScoreText;
                Resources resources2 = activity.getApplicationContext().getResources();
                String replace2 = resources2.getString(R.string.set_score).replace("%", String.valueOf(optInt2));
                String[] split2 = activity.leftScoreText.getText().toString().split("/");
                textView2.setText(replace2.replace("#", split2[1].replace("nil", "00").trim()));
            } else if (optInt == activity.rightSeat) {
                Analytics.trackEvent(activity.gameConfig.playingLabel, activity.rightUserName.getText().toString().trim() + activity.gameConfig.wonHandLabel, PlayingActivity.tableId, "");
                TextView textView3 = activity.rightScoreText;
                Resources resources3 = activity.getApplicationContext().getResources();
                String replace3 = resources3.getString(R.string.set_score).replace("%", String.valueOf(optInt2));
                String[] split3 = activity.rightScoreText.getText().toString().split("/");
                textView3.setText(replace3.replace("#", split3[1].replace("nil", "00").trim()));
            } else if (optInt == activity.topSeat) {
                Analytics.trackEvent(activity.gameConfig.playingLabel, activity.topUserName.getText().toString().trim() + activity.gameConfig.wonHandLabel, PlayingActivity.tableId, "");
                // On the top seat the score text is seatThreeBidView, found as top_user_bids.
                TextView textView4 = activity.seatThreeBidView;
                Resources resources4 = activity.getApplicationContext().getResources();
                String replace4 = resources4.getString(R.string.set_score).replace("%", String.valueOf(optInt2));
                String[] split4 = activity.seatThreeBidView.getText().toString().split("/");
                textView4.setText(replace4.replace("#", split4[1].replace("nil", "00").trim()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flies view onto imageView with an accelerating move of i milliseconds, then hands i2 and i3
     * to a CardAnimationListener. Positions are absolute, so the two views may sit in different
     * parents. Horizontally the centres line up: imageView at left 100 and width 60 with view
     * width 40 gives 130 - 20 minus view's left. With i2 0 the top edges line up; any other i2
     * puts view's top half imageView's height above imageView's top.
     */
    public static void animateSeatCard(PlayingActivity activity, View view, ImageView imageView, int i, int i2, int i3) {
        int absoluteLeft = activity.getAbsoluteLeft(imageView) + (imageView.getWidth() / 2);
        int width = (absoluteLeft - (view.getWidth() / 2)) - activity.getAbsoluteLeft(view);
        int absoluteTop = activity.getAbsoluteTop(imageView);
        int i4;
        if (i2 == 0) {
            i4 = absoluteTop - activity.getAbsoluteTop(view);
        } else {
            i4 = (absoluteTop - (imageView.getHeight() / 2)) - activity.getAbsoluteTop(view);
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, (float) width, 0.0f, (float) i4);
        // With fill-after off the view returns to its laid-out place when the move ends.
        translateAnimation.setFillAfter(false);
        translateAnimation.setDuration((long) i);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(translateAnimation);
        // bringToFront raises the moving view above its siblings in its parent.
        view.bringToFront();
        translateAnimation.setAnimationListener(new CardAnimationListener(activity, view, i2, i3));
    }

    /**
     * getCountdownTimer hands out refreshTimer, the one-second CardFlipAnimator timer, not the
     * bottom ring's timer.
     */
    public static Timer getCountdownTimer(PlayingActivity activity) {
        return activity.refreshTimer;
    }

    /**
     * setSessionId writes currentTableId, the id sent with bids and seat selection.
     */
    public static String setSessionId(PlayingActivity activity, String str) {
        activity.currentTableId = str;
        return str;
    }

    /**
     * Only clears refreshTimer and returns null; the timer argument is never read.
     */
    public static Timer clearCountdownTimer(PlayingActivity activity, Timer timer) {
        activity.refreshTimer = null;
        return null;
    }

    /**
     * refreshBoard clears the played cards through resetTrickView; animateCardsToSeat posts it
     * when the sweep ends.
     */
    public static void refreshBoard(PlayingActivity activity) {
        activity.resetTrickView();
    }

    /**
     * Throws NullPointerException for a null activity; the posted runnables in this class call it
     * with PlayingActivity.this.
     */
    public static void requireActivity(PlayingActivity activity) {
        if (activity == null) {
            throw new NullPointerException();
        }
    }

    public static int getBottomSeat(PlayingActivity activity) {
        return activity.bottomSeat;
    }

    public static Button getActionButton(PlayingActivity activity) {
        return activity.actionButton;
    }

    /**
     * z is isUserExit (hide the dealer markers) and z2 is resetAllPlayers (clear opponent names
     * and avatars); see resetHandState.
     */
    public static void updateControls(PlayingActivity activity, boolean z, boolean z2) {
        activity.resetHandState(z, z2);
    }

    public static TextView getBottomChipsText(PlayingActivity activity) {
        return activity.bottomUserChips;
    }

    /**
     * Outside handlers pass full table-state JSON here for applyGameState2.
     */
    public static void showMessage(PlayingActivity activity, String str) {
        activity.applyGameState2(str);
    }

    /**
     * Live seatInfo map; resetTable assigns a new map, after which a held reference no longer sees
     * changes.
     */
    public static HashMap getSeatUsers(PlayingActivity activity) {
        return activity.seatInfo;
    }

    /**
     * applyWaitState(false) runs exitTable without a back press, so it acts only when
     * finishRequested is set.
     */
    public static void applyWaitState(PlayingActivity activity, boolean z) {
        activity.exitTable(z);
    }

    /**
     * getMaxChips returns betValue, the "bv" value.
     */
    public static int getMaxChips(PlayingActivity activity) {
        return activity.betValue;
    }

    public static boolean setGameOver(PlayingActivity activity, boolean z) {
        activity.isGameOver = z;
        return z;
    }

    public static int setMaxChips(PlayingActivity activity, int i) {
        activity.betValue = i;
        return i;
    }

    /**
     * hasPendingExit together with isGameOver makes onSeatUpdate leave the table when the user's
     * seat empties.
     */
    public static boolean setExitPending(PlayingActivity activity, boolean z) {
        activity.hasPendingExit = z;
        return z;
    }

    public static TextView getLeftChipsText(PlayingActivity activity) {
        return activity.leftChipsText;
    }

    /**
     * showChatMessage passes a join message to updateSeatUser, which fills the seat named by
     * "s_no".
     */
    public static void showChatMessage(PlayingActivity activity, String str) {
        activity.updateSeatUser(str);
    }

    public static TextView getRightChipsText(PlayingActivity activity) {
        return activity.rightUserChips;
    }

    /**
     * getRoundCounter returns how many seats have a name in seatInfo, 0 to 4.
     */
    public static int getRoundCounter(PlayingActivity activity) {
        return activity.countSeatedPlayers();
    }

    public static LayoutScaler getGameInfo(PlayingActivity activity) {
        return activity.gameConfig;
    }

    public static TextView getWaitingText(PlayingActivity activity) {
        return activity.waitingText;
    }

    /**
     * The top seat's chips text is player3Text.
     */
    public static TextView getTopChipsText(PlayingActivity activity) {
        return activity.player3Text;
    }

    /**
     * Handles a seat change. For the seat in "seat", "cflag" 1 shows the name and picture from the
     * message (defaults "comp" and a fixed picture) and "cflag" 0 empties the seat. When the seat
     * is the user's own, "lcflag", "time_out", "id" and the game-over flags decide whether to
     * leave for DashBoard, finish or stay. Fewer than four named seats afterwards stops
     * refreshTimer and shows the waiting text. A JSON error is printed and ends the handler where
     * it occurs.
     */
    public static void onSeatUpdate(PlayingActivity activity, String paramString) {
        if (activity == null)
            throw new NullPointerException();
        try {
            // trackScreen is sent with the table id on every seat change.
            Analytics.trackScreen(PlayingActivity.tableId);
            JSONObject localJSONObject1 = new JSONObject(paramString).getJSONObject("data");
            int i = localJSONObject1.getInt("seat");
            int j = localJSONObject1.getInt("cflag");
            // Defaults used when the message carries no "pp" or "name".
            String str1 = "http://media.example/uploads/default_avatar.jpg";
            String str2 = "comp";
            if (localJSONObject1.has("pp"))
                str1 = localJSONObject1.getString("pp");
            if (localJSONObject1.has("name"))
                str2 = localJSONObject1.getString("name");
            // Optional "msg" and "tc" are stored on the shared gameConfig as gameTitle and
            // lastUpdateTime.
            if (localJSONObject1.has("msg"))
                activity.gameConfig.gameTitle = localJSONObject1.getString("msg");
            String str3 = localJSONObject1.has("id") ? localJSONObject1.getString("id") : "";
            // i2 is 1 only for "eflag" 1; it picks arg1 2 instead of 2053 in the leave message
            // further down.
            int i2 = localJSONObject1.has("eflag") && localJSONObject1.getInt("eflag") == 1 ? 1 : 0;
            if (localJSONObject1.has("tc"))
                activity.gameConfig.lastUpdateTime = localJSONObject1.getLong("tc");
            if (i == activity.leftSeat) {
                // Chips are blanked and the id dropped for either cflag, so receiveChat no longer
                // matches the seat's old occupant.
                activity.seatInfo.put("left_user_chips", "");
                activity.seatInfo.remove("left_user_id");
                // cflag 1 sets the name key again, so countSeatedPlayers still counts the seat.
                if (j == 1) {
                    activity.leftChipsText.setText("");
                    activity.leftAvatar.setImageResource(0);
                    activity.leftUserName.setText(str2);
                    activity.seatInfo.put("left_user_name", str2);
                    PreferenceManager.loadCircleImageWithLoader(activity.leftAvatar, PreferenceManager.getFullUrl(str1), activity.leftPicLoader);
                } else if (j == 0) {
                    activity.leftChipsText.setText("");
                    activity.leftUserName.setText("");
                    activity.seatInfo.remove("left_user_name");
                    // Watchers see seat_here on the empty seat; on a private table (canPlayCard)
                    // the branch after it shows the invite image and empty-seat view and blanks
                    // the name again.
                    if (watchMode) {
                        activity.leftUserName.setText(activity.getApplicationContext().getResources().getString(R.string.seat_here));
                    }
                    if (activity.canPlayCard) {
                        activity.leftAvatar.setImageResource(R.drawable.invite_play);
                        activity.leftUserName.setText("");
                        activity.binding.leftEmptySeatView.setVisibility(View.VISIBLE);
                    }
                    activity.leftScoreText.setText("0/0");
                    // cardView3 is the left dealer marker; an emptied seat loses it.
                    activity.cardView3.setVisibility(View.INVISIBLE);
                }
            } else if (i == activity.topSeat) {
                activity.seatInfo.put("top_user_chips", "");
                activity.seatInfo.remove("top_user_id");
                if (j == 1) {
                    activity.player3Text.setText("");
                    activity.topAvatar.setImageResource(0);
                    activity.topUserName.setText(str2);
                    activity.seatInfo.put("top_user_name", str2);
                    PreferenceManager.loadCircleImageWithLoader(activity.topAvatar, PreferenceManager.getFullUrl(str1), activity.progressBar1);
                } else if (j == 0) {
                    activity.topUserName.setText("");
                    activity.player3Text.setText("");
                    activity.seatInfo.remove("top_user_name");
                    if (watchMode) {
                        activity.topUserName.setText(activity.getApplicationContext().getResources().getString(R.string.seat_here));
                    }
                    // cardView2 is the top dealer marker.
                    activity.cardView2.setVisibility(View.INVISIBLE);
                    if (activity.canPlayCard) {
                        activity.topAvatar.setImageResource(R.drawable.invite_play);
                        activity.topUserName.setText("");
                        activity.binding.topEmptySeatView.setVisibility(View.VISIBLE);
                    }
                    activity.seatThreeBidView.setText("0/0");
                }
            } else if (i == activity.rightSeat) {
                activity.seatInfo.put("right_user_chips", "");
                activity.seatInfo.remove("right_user_id");
                if (j == 1) {
                    activity.rightUserChips.setText("");
                    activity.rightAvatar.setImageResource(0);
                    activity.rightUserName.setText(str2);
                    activity.seatInfo.put("right_user_name", str2);
                    PreferenceManager.loadCircleImageWithLoader(activity.rightAvatar, PreferenceManager.getFullUrl(str1), activity.progressBar3);
                } else if (j == 0) {
                    activity.rightUserChips.setText("");
                    activity.rightUserName.setText("");
                    activity.seatInfo.remove("right_user_name");
                    activity.rightUserName.setText("");
                    if (watchMode) {
                        activity.rightUserName.setText(activity.getApplicationContext().getResources().getString(R.string.seat_here));
                    }
                    // backgroundImage is the right dealer marker.
                    activity.backgroundImage.setVisibility(View.INVISIBLE);
                    if (activity.canPlayCard) {
                        activity.rightAvatar.setImageResource(R.drawable.invite_play);
                        activity.rightUserName.setText("");
                        activity.binding.rightEmptySeatView.setVisibility(View.VISIBLE);
                    }
                    activity.rightScoreText.setText("0/0");
                }
            } else if (i == activity.bottomSeat) {
                // The user's own seat changed; the leave is logged before anything else.
                Analytics.trackEvent(activity.gameConfig.playingLabel, activity.gameConfig.playerLeftLabel, PlayingActivity.tableId, "");
                activity.seatInfo.put("bottom_user_chips", "");
                activity.seatInfo.remove("bottom_user_id");
                if (j == 1) {
                    activity.bottomUserChips.setText("");
                    activity.bottomNameView.setText(str2);
                    activity.seatInfo.put("bottom_user_name", str2);
                    PreferenceManager.loadCircleImageWithLoader(activity.bottomAvatar, PreferenceManager.getFullUrl(str1), activity.bottomAvatarFrame);
                } else if (j == 0) {
                    activity.bottomUserChips.setText("");
                    activity.seatInfo.remove("bottom_user_name");
                    if (watchMode) {
                        activity.bottomNameView.setText(activity.getApplicationContext().getResources().getString(R.string.seat_here));
                    }
                    // bottomEmptyMark is the bottom dealer marker.
                    activity.bottomEmptyMark.setVisibility(View.INVISIBLE);
                    activity.bottomPanel.setBackgroundResource(0);
                    activity.bottomScoreText.setText("0/0");
                }
                // lcflag and time_out are read with getInt, so a bottom-seat message without them
                // throws here and skips the rest, the waiting-text check included.
                int l = localJSONObject1.getInt("lcflag");
                int timeOut = localJSONObject1.getInt("time_out");
                // With no game over: lcflag 1 leaves at once unless watching or
                // gameConfig.stayAtTable is set.
                if (!activity.isGameOver) {
                    if (l == 1) {
                        if (!watchMode && !activity.gameConfig.stayAtTable) {
                            Message message = new Message();
                            // DashBoard gets message 2009 with arg1 7770 before the switch.
                            message.what = 2009;
                            message.arg1 = 7770;
                            if (DashBoard.messageHandler != null) {
                                DashBoard.messageHandler.sendMessage(message);
                            }
                            // A paused screen sets exitRequested instead, and onResume performs
                            // the switch.
                            if (activity.animationsEnabled) {
                                Intent intent = new Intent(activity, DashBoard.class);
                                // With FLAG_ACTIVITY_CLEAR_TOP an existing
                                // DashBoard is brought forward and activities above it are
                                // cleared.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                                activity.finish();
                            } else {
                                // Notifications are cleared on the paused path too.
                                activity.cancelNotifications(3);
                                activity.exitRequested = true;
                            }
                        }
                    } else {
                        // fb_popup 1 is copied into PreferenceManager.loginStep and bumps
                        // loginState.
                        if (localJSONObject1.has("fb_popup") && localJSONObject1.getInt("fb_popup") == 1) {
                            PreferenceManager.loginStep = localJSONObject1.getInt("fb_popup");
                            PreferenceManager.loginState++;
                        }
                        // A time-out while not watching and not in maintenance leaves: at once
                        // through exitTable(true) in the foreground, otherwise finishRequested
                        // waits for exitTable, which onResume runs 2.1 s after resuming.
                        if (!watchMode && timeOut == 1 && !Maintenance.isActive) {
                            if (PreferenceManager.isAppInForeground)
                                activity.exitTable(true);
                            else
                                activity.finishRequested = true;
                            Analytics.dispatch();
                        } else if (!Maintenance.isActive && str3.equals(PreferenceManager.getId())) {
                            Message message1 = new Message();
                            message1.what = 2009;
                            if (i2 != 0) {
                                message1.arg1 = 2;
                            } else {
                                message1.arg1 = 2053;
                            }
                            if (DashBoard.messageHandler != null) {
                                DashBoard.messageHandler.sendMessage(message1);
                            }
                            activity.finish();
                            activity.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                            Analytics.dispatch();
                        }
                    }
                    // Message 2012 goes to DashBoard after any bottom-seat change outside game
                    // over, whichever branch above ran.
                    Message message = new Message();
                    message.what = 2012;
                    message.obj = "";
                    if (DashBoard.messageHandler != null) {
                        DashBoard.messageHandler.sendMessage(message);
                    }
                } else if (activity.isGameOver && activity.hasPendingExit) {
                    if (DashBoard.messageHandler != null) {
                        DashBoard.messageHandler.sendEmptyMessage(2099);
                    }
                    if (activity.animationsEnabled) {
                        Intent intent = new Intent(activity, DashBoard.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                        activity.finish();
                    } else {
                        activity.cancelNotifications(4);
                        activity.exitRequested = true;
                    }
                    if (uiHandler != null) {
                        // removeCallbacksAndMessages(null) drops every queued message, so nothing
                        // still waiting in uiHandler is handled after the exit.
                        uiHandler.removeCallbacksAndMessages(null);
                        uiHandler = null;
                    }
                    activity.hasPendingExit = false;
                    activity.isGameOver = false;
                    activity.pendingAction = "";
                    activity.pendingCount = 0;
                }
            }
            // gameConfig.retryCount is set to the seated count.
            activity.gameConfig.retryCount = activity.countSeatedPlayers();
            // With fewer than four seated the one-second refresh stops and the waiting text shows.
            if (activity.countSeatedPlayers() != 4) {
                if (activity.refreshTimer != null) {
                    activity.refreshTimer.cancel();
                    activity.refreshTimer = null;
                }
                activity.waitingText.setText(activity.getApplicationContext().getResources().getString(R.string.waiting_for_other_players));
                activity.waitingText.setVisibility(View.VISIBLE);
            }
            // A queued analytics event (pendingAction, pendingCount) is sent once and cleared.
            if (activity.hasPendingExit) {
                Analytics.sendEvent(activity.pendingAction, "", "", activity.pendingCount);
                activity.hasPendingExit = false;
                activity.pendingAction = "";
                activity.pendingCount = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before leaving the table. Watchers leave at once: their timer stops, a leave request
     * goes out, and unless an exit is pending the screen finishes and DashBoard gets 2009 with
     * arg1 2053. Players get a confirmation dialog; Yes leaves the seat and No clears the pending
     * exit state. z says whether Yes also hides the hand.
     */
    public final void showExitDialog(final boolean z) {
        // Other screens that may be open get message 2009 first.
        notifyScreensRefresh();
        if (watchMode) {
            if (this.countdownTimer != null) {
                this.countdownTimer.cancel();
                this.countdownTimer.purge();
                this.countdownTimer = null;
            }
            Analytics.playSound(this.gameConfig.codeEighteen);
            // With an exit already pending the loader is hidden and the screen is not finished
            // here.
            if (this.hasPendingExit) {
                this.loader.hide();
            }
            Analytics.leaveTable("W", tableId);
            if (!this.hasPendingExit) {
                finish();
                Message message = new Message();
                message.what = 2009;
                message.arg1 = 2053;
                if (DashBoard.messageHandler != null) {
                    DashBoard.messageHandler.sendMessage(message);
                    return;
                }
                return;
            }
            return;
        }
        // The dialog and its binding are made once and kept in errorDialog; later calls only
        // refill texts and listeners.
        if (this.errorDialog == null) {
            this.errorDialog = new Dialog(this, R.style.Theme_Transparent);
            // The feature must be requested before setContentView.
            this.errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.alertBinding = (AlertDialogBinding) DataBindingUtil.inflate(LayoutInflater.from(getApplicationContext()), R.layout.alert_dialog, null, false);
            this.errorDialog.setContentView(this.alertBinding.getRoot());
            this.errorDialog.setCancelable(false);
        }
        // The views are looked up on every call; the two buttons are MagicTextView instances.
        TextView textView = (TextView) this.errorDialog.findViewById(R.id.title);
        TextView textView2 = (TextView) this.errorDialog.findViewById(R.id.message);
        TextView textView3 = (MagicTextView) this.errorDialog.findViewById(R.id.button1);
        TextView textView4 = (MagicTextView) this.errorDialog.findViewById(R.id.button2);
        textView.setText(getApplicationContext().getResources().getString(R.string.confirmation_title));
        textView4.setVisibility(View.VISIBLE);
        textView3.setText(getApplicationContext().getResources().getString(R.string.yes));
        textView4.setText(getApplicationContext().getResources().getString(R.string.no));
        // inGame and not watching picks exit_message_2; otherwise exit_message_1.
        if (this.inGame && !watchMode) {
            textView2.setText(getResources().getString(R.string.exit_message_2));
        } else {
            textView2.setText(getResources().getString(R.string.exit_message_1));
        }
        // Listeners are set again on each call so the Yes handler sees the current z.
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayingActivity.this.soundPlayer.playClickSound();
                PlayingActivity playingActivity = PlayingActivity.this;
                Bundle bundle = new Bundle();
                bundle.putString("mode", playingActivity.gameMode);
                bundle.putString("label", "Playing ExitToLobby");
                playingActivity.gameConfig.logEvent("ExitToLobby", bundle);
                // Yes first closes the invite popup when one exists.
                if (PlayingActivity.this.bidDialog2 != null) {
                    PreferenceManager.dismissDialogSafely(PlayingActivity.this.bidDialog2);
                }
                if (z) {
                    PlayingActivity.this.updateCardViews(false);
                }
                if (PlayingActivity.this.countdownTimer != null) {
                    PlayingActivity.this.countdownTimer.cancel();
                    PlayingActivity.this.countdownTimer.purge();
                    PlayingActivity.this.countdownTimer = null;
                }
                Analytics.playSound(PlayingActivity.this.gameConfig.codeEighteen);
                if (PlayingActivity.this.hasPendingExit) {
                    PlayingActivity.this.loader.hide();
                }
                PreferenceManager.dismissDialogSafely(PlayingActivity.this.errorDialog);
                // Players send leaveSeat with their seat number; a watcher reaching this dialog
                // sends leaveTable with "W".
                if (!PlayingActivity.watchMode) {
                    Analytics.leaveSeat(PlayingActivity.this.bottomSeat, PlayingActivity.tableId);
                } else {
                    Analytics.leaveTable("W", PlayingActivity.tableId);
                }
            }
        });
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayingActivity.this.soundPlayer.playClickSound();
                // No keeps the user at the table and forgets any queued game-over exit and
                // analytics event.
                PreferenceManager.dismissDialogSafely(PlayingActivity.this.errorDialog);
                PlayingActivity.this.hasPendingExit = false;
                PlayingActivity.this.isGameOver = false;
                PlayingActivity.this.pendingAction = "";
                PlayingActivity.this.pendingCount = 0;
            }
        });
        // showDialogSafely runs only when the dialog is not already on screen.
        if (this.errorDialog != null && !this.errorDialog.isShowing()) {
            PreferenceManager.showDialogSafely(this.errorDialog);
        }
    }

    /**
     * Reports whether the first running task's top activity belongs to this package. A null
     * ActivityManager gives false; up to Integer.MAX_VALUE tasks are asked for and entry 0 is
     * checked.
     */
    public final boolean isAppForeground() {
        List<ActivityManager.RunningTaskInfo> list = null;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            list = activityManager.getRunningTasks(Integer.MAX_VALUE);
        }
        return list != null && list.get(0).topActivity.getPackageName().equalsIgnoreCase(getPackageName());
    }

    /**
     * Fills the seat named by "s_no" from a join message: first name on screen, full name and id
     * in seatInfo, and the avatar from "pp" (a fixed picture when missing) 500 ms later. The
     * user's own join is ignored. retryCount counts the join and gameConfig.retryCount gets the
     * seated count.
     */
    public final void updateSeatUser(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str).getJSONObject("data");
            final String string = jSONObject.getString("id");
            if (string.equals(PreferenceManager.getId())) {
                return;
            }
            final String url = jSONObject.has("pp") ? jSONObject.getString("pp") : "http://www.media.example/wp-content/uploads/2013/06/shutterstock_43165888.jpg";
            final String string2 = jSONObject.getString("name");
            // s_no is a server seat number, so it is compared against the seat fields as last
            // rotated by applyGameState or applyGameState2.
            int i = jSONObject.getInt("s_no");
            if (i == this.leftSeat) {
                this.retryCount++;
                // Left, right and top hide their empty-seat view; the bottom seat has none.
                this.binding.leftEmptySeatView.setVisibility(View.GONE);
                this.leftUserName.setText(PreferenceManager.getFirstWord(string2));
                this.seatInfo.put("left_user_name", string2);
                this.seatInfo.put("left_user_id", string);
                // The picture loads 500 ms later through a new Handler on the calling thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceManager.loadCircleImageWithLoader(PlayingActivity.this.leftAvatar, PreferenceManager.getFullUrl(url), PlayingActivity.this.leftPicLoader);
                    }
                }, 500);
            } else if (i == this.rightSeat) {
                this.retryCount++;
                this.binding.rightEmptySeatView.setVisibility(View.GONE);
                this.rightUserName.setText(PreferenceManager.getFirstWord(string2));
                this.seatInfo.put("right_user_name", string2);
                this.seatInfo.put("right_user_id", string);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceManager.loadCircleImageWithLoader(PlayingActivity.this.rightAvatar, PreferenceManager.getFullUrl(url), PlayingActivity.this.progressBar3);
                    }
                }, 500);
            } else if (i == this.topSeat) {
                this.retryCount++;
                this.binding.topEmptySeatView.setVisibility(View.GONE);
                this.topUserName.setText(PreferenceManager.getFirstWord(string2));
                this.seatInfo.put("top_user_name", string2);
                this.seatInfo.put("top_user_id", string);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceManager.loadCircleImageWithLoader(PlayingActivity.this.topAvatar, PreferenceManager.getFullUrl(url), PlayingActivity.this.progressBar1);
                    }
                }, 500);
            } else if (i == this.bottomSeat) {
                this.retryCount++;
                this.bottomNameView.setText(PreferenceManager.getFirstWord(string2));
                this.seatInfo.put("bottom_user_name", string2);
                this.seatInfo.put("bottom_user_id", string);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceManager.loadCircleImageWithLoader(PlayingActivity.this.bottomAvatar, PreferenceManager.getFullUrl(url), PlayingActivity.this.bottomAvatarFrame);
                    }
                }, 500);
            }
            this.gameConfig.retryCount = countSeatedPlayers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the four seat badges and slides each from its place to one point near the middle in
     * 500 ms, then runs PlayingActivityUpdater on arrival. The x target is screenHeight/2 -
     * screenHeight*30/1280 and the y target screenWidth/2: 1280 and 720 give x 640 - 30 = 610 and
     * y 360. Fill-after is off, so the badges snap back when the move ends.
     */
    public static void animateChipsToCenter(PlayingActivity playingActivity) {
        playingActivity.badgeImage1.setVisibility(View.VISIBLE);
        playingActivity.badgeImage3.setVisibility(View.VISIBLE);
        playingActivity.badgeImage2.setVisibility(View.VISIBLE);
        playingActivity.badgeImage4.setVisibility(View.VISIBLE);
        Analytics.playSound(playingActivity.gameConfig.codeTwentyFour);
        int i = (playingActivity.gameConfig.screenHeight / 2) - ((playingActivity.gameConfig.screenHeight * 30) / 1280);
        int i2 = playingActivity.gameConfig.screenWidth / 2;
        TranslateAnimation translateAnimation = new TranslateAnimation((float) 0, (float) (i - playingActivity.getAbsoluteLeft(playingActivity.badgeImage1)), (float) 0, (float) (i2 - playingActivity.getAbsoluteTop(playingActivity.badgeImage1)));
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(false);
        TranslateAnimation translateAnimation2 = new TranslateAnimation((float) 0, (float) (i - playingActivity.getAbsoluteLeft(playingActivity.badgeImage3)), (float) 0, (float) (i2 - playingActivity.getAbsoluteTop(playingActivity.badgeImage3)));
        translateAnimation2.setDuration(500);
        translateAnimation2.setFillAfter(false);
        TranslateAnimation translateAnimation3 = new TranslateAnimation((float) 0, (float) (i - playingActivity.getAbsoluteLeft(playingActivity.badgeImage2)), (float) 0, (float) (i2 - playingActivity.getAbsoluteTop(playingActivity.badgeImage2)));
        translateAnimation3.setDuration(500);
        translateAnimation3.setFillAfter(false);
        TranslateAnimation translateAnimation4 = new TranslateAnimation((float) 0, (float) (i - playingActivity.getAbsoluteLeft(playingActivity.badgeImage4)), (float) 0, (float) (i2 - playingActivity.getAbsoluteTop(playingActivity.badgeImage4)));
        translateAnimation4.setDuration(500);
        translateAnimation4.setFillAfter(false);
        playingActivity.badgeImage1.startAnimation(translateAnimation);
        playingActivity.badgeImage3.startAnimation(translateAnimation2);
        playingActivity.badgeImage2.startAnimation(translateAnimation3);
        playingActivity.badgeImage4.startAnimation(translateAnimation4);
        // The 500 ms delay equals the move's duration.
        new Handler().postDelayed(new PlayingActivityUpdater(playingActivity), 500);
    }

    public static Group getPlayersGroup(PlayingActivity playingActivity) {
        return playingActivity.betGroup;
    }

    public static void refreshTable(PlayingActivity playingActivity) {
        playingActivity.notifyScreensRefresh();
    }

    /**
     * Plays the chip sound, then either only sizes the ten chips (yes true) or stacks them near
     * the middle and flies them to betAmountChip. Sizing uses designHeight*48/1280, 48 px for
     * 1280. Flying chip k starts 400 + 40*k ms later and moves for 500 ms, so the tenth lands at
     * 1260 ms; ChipAnimationListener gets each index.
     */
    public static void layoutChips(PlayingActivity playingActivity, boolean yes) {
        SoundPlayer player = playingActivity.soundPlayer;
        try {
            player.prepare();
            if (player.isSoundOn()) {
                SoundPlayer.soundPool.play(SoundPlayer.chipSoundId, 100.0F, 100.0F, 1, 0, 1.0F);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (yes) {
            TranslateAnimation[] translateAnimationArr = new TranslateAnimation[playingActivity.bootChipImages.length];
            int i = (playingActivity.gameConfig.designHeight * 48) / 1280;
            // One LayoutParams object is shared by all ten chips.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(i, i);
            for (ImageView imageView : playingActivity.bootChipImages) {
                imageView.setLayoutParams(layoutParams);
            }
            return;
        }
        TranslateAnimation[] translateAnimationArr2 = new TranslateAnimation[10];
        // Chip size is screenHeight*30/1280 wide and screenWidth*30/720 high, 30 by 30 for 1280 by
        // 720.
        int i2 = (playingActivity.gameConfig.screenHeight * 30) / 1280;
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(i2, (playingActivity.gameConfig.screenWidth * 30) / 720);
        // The stack sits one chip width left of the middle: for 1280 by 720, left margin 610 and
        // top margin 360.
        layoutParams2.leftMargin = (playingActivity.gameConfig.screenHeight / 2) - i2;
        layoutParams2.topMargin = playingActivity.gameConfig.screenWidth / 2;
        for (int i3 = 0; i3 < 10; i3++) {
            playingActivity.bootChipImages[i3].setLayoutParams(layoutParams2);
        }
        float screenHeight = (float) ((playingActivity.gameConfig.screenHeight / 2) - i2);
        float g = (float) playingActivity.getAbsoluteLeft(playingActivity.betAmountChip);
        float f = (float) (playingActivity.gameConfig.screenWidth / 2);
        float h = (float) playingActivity.getAbsoluteTop(playingActivity.betAmountChip);
        int i4 = 400;
        for (int i5 = 0; i5 < 10; i5++) {
            // Every chip gets the same offset from the stack to betAmountChip; only the start
            // offset differs.
            translateAnimationArr2[i5] = new TranslateAnimation((float) 0, g - screenHeight, (float) 0, h - f);
            translateAnimationArr2[i5].setFillAfter(false);
            translateAnimationArr2[i5].setDuration(500);
            translateAnimationArr2[i5].setStartOffset((long) i4);
            i4 += 40;
        }
        for (int i6 = 0; i6 < 10; i6++) {
            playingActivity.bootChipImages[i6].setVisibility(View.VISIBLE);
            playingActivity.bootChipImages[i6].startAnimation(translateAnimationArr2[i6]);
            translateAnimationArr2[i6].setAnimationListener(new ChipAnimationListener(playingActivity, i6));
        }
    }

    public static String getGameMode(PlayingActivity playingActivity) {
        return playingActivity.gameMode;
    }

    /**
     * Handles a chat message: the sender name and text go into chatMessages, and when not watching
     * and "s_id" matches a seated player's id the text appears in chatBox with a background chosen
     * by side. A new Timer then runs AnimationEndListener every 2 s, starting 2 s later; an
     * earlier chat timer is cancelled first so one runs at a time.
     */
    public static void receiveChat(PlayingActivity playingActivity, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str).getJSONObject("data");
            String string = jSONObject.getString("msg");
            String str2 = "";
            if (jSONObject.has("s_id")) {
                str2 = jSONObject.getString("s_id");
            }
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("name", jSONObject.getString("s_name"));
            hashMap.put("msg", string);
            playingActivity.chatMessages.add(hashMap);
            // The four-way id check lets only seated players' chat show; other senders' text is
            // kept in chatMessages but not displayed.
            if (!watchMode && (((playingActivity.seatInfo.containsKey("bottom_user_id") && playingActivity.seatInfo.get("bottom_user_id").equals(str2)) || ((playingActivity.seatInfo.containsKey("top_user_id") && playingActivity.seatInfo.get("top_user_id").equals(str2)) || ((playingActivity.seatInfo.containsKey("left_user_id") && playingActivity.seatInfo.get("left_user_id").equals(str2)) || (playingActivity.seatInfo.containsKey("right_user_id") && playingActivity.seatInfo.get("right_user_id").equals(str2))))))) {
                // Bottom and left use play_chat_box, top and right use i_bet_mirror; the same
                // chatBox view serves all four seats.
                if (playingActivity.findSeatIndex(str2) == playingActivity.bottomSeat) {
                    playingActivity.chatBox.setBackgroundResource(R.drawable.play_chat_box);
                    playingActivity.chatBox.setTextColor(Color.parseColor("#ffffff"));
                    playingActivity.chatBox.setText(string);
                    playingActivity.chatBox.setVisibility(View.VISIBLE);
                } else if (playingActivity.findSeatIndex(str2) == playingActivity.leftSeat) {
                    playingActivity.chatBox.setBackgroundResource(R.drawable.play_chat_box);
                    playingActivity.chatBox.setTextColor(Color.parseColor("#ffffff"));
                    playingActivity.chatBox.setText(string);
                    playingActivity.chatBox.setVisibility(View.VISIBLE);
                } else if (playingActivity.findSeatIndex(str2) == playingActivity.topSeat) {
                    playingActivity.chatBox.setBackgroundResource(R.drawable.i_bet_mirror);
                    playingActivity.chatBox.setTextColor(Color.parseColor("#ffffff"));
                    playingActivity.chatBox.setText(string);
                    playingActivity.chatBox.setVisibility(View.VISIBLE);
                } else if (playingActivity.findSeatIndex(str2) == playingActivity.rightSeat) {
                    playingActivity.chatBox.setBackgroundResource(R.drawable.i_bet_mirror);
                    playingActivity.chatBox.setTextColor(Color.parseColor("#ffffff"));
                    playingActivity.chatBox.setText(string);
                    playingActivity.chatBox.setVisibility(View.VISIBLE);
                }
                if (playingActivity.chatTimer != null) {
                    playingActivity.chatTimer.cancel();
                    playingActivity.chatTimer = null;
                }
                // The timer task runs on the Timer's thread, not the UI thread.
                playingActivity.chatTimer = new Timer();
                playingActivity.chatTimer.scheduleAtFixedRate(new AnimationEndListener(playingActivity), 2000, 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getTimeView returns pointValueText, the round label "point_title n/5".
     */
    public static TextView getTimeView(PlayingActivity playingActivity) {
        return playingActivity.pointValueText;
    }

    /**
     * getStatusView returns maintenanceText.
     */
    public static TextView getStatusView(PlayingActivity playingActivity) {
        return playingActivity.maintenanceText;
    }

    public static boolean setInGame(PlayingActivity playingActivity, boolean yes) {
        playingActivity.inGame = yes;
        return yes;
    }

    /**
     * Applies a full table state from "data" (reconnect, rejoin, watch or a hand in progress):
     * seats s1 to s4, bids, the hand, whose turn it is, the cards on the table and group scores.
     * The first stage finds the user's seat, rotates the seat fields, binds locked seats and
     * reloads the hand; a JSON error there returns before the second stage. The second stage stops
     * old animations and rings, restarts rings from "turn", draws the table cards from "cc",
     * restacks them and shows or hides the hand.
     */
    public final void applyGameState(String gsJson) {
        // bidCounts is rebuilt from scratch, so a seat missing from this state counts as not bid.
        bidCounts = new HashMap<>();
        JSONObject gameStateJson;
        int turnSeat;

        try {

            // DashBoard gets 2100 before parsing.
            if (DashBoard.messageHandler != null) {
                DashBoard.messageHandler.sendEmptyMessage(2100);
            }

            waitingText.setVisibility(View.GONE);

            statusText.setVisibility(View.GONE);

            gameStateJson = new JSONObject(gsJson).getJSONObject("data");

            // Watching: resetTable(false) also empties chatMessages and groupedHistory.
            if (gameStateJson.has("watchMode") && gameStateJson.getBoolean("watchMode")) {
                watchMode = true;
                resetTable(false);
            }

            // A reconnect resets the table with fullReset true, which keeps chat history.
            if (gameStateJson.has("reconnect") && gameStateJson.getBoolean("reconnect")) {
                isReconnection = true;
                resetTable(true);
            }

            if (gameStateJson.has("mode")) {
                PreferenceManager.setBonusCode(gameStateJson.getString("mode"));
            }

            // Bonus code "OFFLINE" disables the chip button and avatars.
            String getBonusCode = PreferenceManager.getBonusCode();

            PreferenceManager.getOfflineStatus();

            if (getBonusCode.equals("OFFLINE")) {
                setActionEnabled(false);
            }

            bootValueTextTitle.setText(getResources().getString(R.string.bet_title));

            betText.setTextColor(getResources().getColor(R.color.text_yellow));

            betAmountChip.setVisibility(View.VISIBLE);

            if (gameStateJson.has("round")) {
                roundIndex = gameStateJson.getInt("round");
                // Round label: point_title, then "n/5"; round 2 gives "point_title 2/5".
                pointValueText.setText(String.format("%s %s/5", getApplicationContext().getResources().getString(R.string.point_title), String.valueOf(roundIndex)));
            }

            if (gameStateJson.has("t_id")) {
                tableId = gameStateJson.getString("t_id");
                // A blank id leaves gameId showing its previous text.
                if (gameId != null && !(tableId.trim().equals(""))) {
                    gameId.setText(tableId);
                }
                currentTableId = gameStateJson.getString("t_id");
            }

            // With "bid" present, bidPhase comes from the server and the per-seat "bs" flags
            // leave it alone. Without it, each seat with bs true adds one to whatever value
            // bidPhase already held, because it is not reset here.
            boolean hasBid;
            if (gameStateJson.has("bid")) {
                bidPhase = gameStateJson.getInt("bid");

                // The bid-complete event is tracked only while pendingBidId is still null.
                if (bidPhase == 4) {

                    if (pendingBidId == null) {
                        Analytics.trackBidComplete(tableId);
                    }
                    binding.bidsCompleteButton.setEnabled(true);

                }
                hasBid = true;
            } else {
                hasBid = false;
            }


            if (gameStateJson.has("bv")) {
                betValue = gameStateJson.getInt("bv");
            }

            if (gameStateJson.has("point")) {

                if (gameMode.equals("OFFLINE")) {
                    betGroup.setVisibility(View.GONE);
                } else {
                    betGroup.setVisibility(View.VISIBLE);
                }

            }

            if (gameMode.equals("OFFLINE")) {
                betGroup.setVisibility(View.GONE);
            } else {
                betGroup.setVisibility(View.VISIBLE);
            }

            // The bet label shows four times "bv": bv 100 shows 400 through formatChipCount.
            // applyGameState2 shows bv alone for players.
            betText.setText(getResources().getString(R.string.bet).replace("####", PreferenceManager.formatChipCount(betValue * 4)));

            // Opponent avatars start as the invite image; bindPlayerSeat loads the real picture
            // for locked seats 500 ms later.
            setImageResources(R.drawable.invite_play, leftAvatar, topAvatar, rightAvatar);

            // Each seat block needs s1 to s4 to exist; a missing seat object throws and the method
            // returns from the first catch.
            if (gameStateJson.getJSONObject("s1").has("id")) {
                // For each seat with "bs" false turnSeat becomes that seat and later seats win: bs
                // false on s2 and s4 leaves turnSeat 4.
                if (gameStateJson.getJSONObject("s1").has("bs")) {
                    if (!gameStateJson.getJSONObject("s1").getBoolean("bs")) {
                        bidCounts.put(1, 0);
                        turnSeat = 1;
                    } else {
                        if (!hasBid) {
                            bidPhase++;
                        }
                        bidCounts.put(1, 1);
                        turnSeat = -1;
                    }
                } else {
                    turnSeat = -1;
                }

                // The seat whose id equals the stored user id becomes bottomSeat and fills the bottom
                // views. If none match, bottomSeat keeps its earlier value (1 by default).
                if (gameStateJson.getJSONObject("s1").getString("id").equals(PreferenceManager.getId())) {

                    bottomSeat = 1;
                    Analytics.trackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + bottomSeat, tableId, "");

                    int refundAmount;

                    try {
                        // cbid "nil" counts as 0; any other non-number is printed and also becomes
                        // 0.
                        refundAmount = Integer.parseInt(gameStateJson.getJSONObject("s1").getString("cbid").replace("nil", "0"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        refundAmount = 0;
                    }

                    if (gameStateJson.getJSONObject("s1").has("bs")) {
                        // createGameResult is the user's "bs" flag: true shows the score label now
                        // and, on reconnect, shows the hand.
                        createGameResult = gameStateJson.getJSONObject("s1").getBoolean("bs");
                    }

                    if (gameStateJson.getJSONObject("s1").has("sbid")) {
                        // sbid becomes roundFlag, the bid value handleBidAction puts into a
                        // synthesised bid message.
                        roundFlag = gameStateJson.getJSONObject("s1").getInt("sbid");
                    }

                    // Ids containing "Bot" show no chip count.
                    if (gameStateJson.getJSONObject("s1").getString("id").contains("Bot")) {
                        bottomUserChips.setText("");
                    } else {
                        bottomUserChips.setText(PreferenceManager.formatChipCount(gameStateJson.getJSONObject("s1").getLong("chips")));
                    }

                    if (createGameResult) {

                        // Score label: set_score with % = cbid and # = bid, with a "nil" bid shown
                        // as 00.
                        bottomScoreText.setText(getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(refundAmount)).replace("#", gameStateJson.getJSONObject("s1").getString("bid").replace("nil", "00")));

                    }
                    bottomNameView.setText(PreferenceManager.getFirstWord(gameStateJson.getJSONObject("s1").getString("name")));

                    seatInfo.put("bottom_user_chips", String.valueOf(gameStateJson.getJSONObject("s1").getLong("chips")));
                    seatInfo.put("bottom_user_name", gameStateJson.getJSONObject("s1").getString("name"));
                    seatInfo.put("bottom_user_id", gameStateJson.getJSONObject("s1").getString("id"));

                    // The user's avatar comes from the stored profile picture, not from the state.
                    PreferenceManager.loadCircleImageWithLoader(bottomAvatar, PreferenceManager.getUserPicture(), bottomAvatarFrame);

                }

            } else {
                turnSeat = -1;
            }

            // s2 to s4 repeat the s1 logic; their bs-false branches move turnSeat on to the later
            // seat.
            if (gameStateJson.getJSONObject("s2").has("id")) {

                if (gameStateJson.getJSONObject("s2").has("bs")) {

                    if (gameStateJson.getJSONObject("s2").getBoolean("bs")) {

                        bidCounts.put(2, 1);
                        if (!hasBid) {
                            bidPhase++;
                        }

                    } else {

                        bidCounts.put(2, 0);
                        turnSeat = 2;
                    }

                }


                if (gameStateJson.getJSONObject("s2").getString("id").equals(PreferenceManager.getId())) {

                    bottomSeat = 2;
                    Analytics.trackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + bottomSeat, tableId, "");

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

                    seatInfo.put("bottom_user_chips", String.valueOf(gameStateJson.getJSONObject("s2").getLong("chips")));
                    seatInfo.put("bottom_user_name", gameStateJson.getJSONObject("s2").getString("name"));
                    seatInfo.put("bottom_user_id", gameStateJson.getJSONObject("s2").getString("id"));

                    PreferenceManager.loadCircleImageWithLoader(bottomAvatar, PreferenceManager.getUserPicture(), bottomAvatarFrame);

                }
            }

            if (gameStateJson.getJSONObject("s3").has("id")) {
                if (gameStateJson.getJSONObject("s3").has("bs")) {

                    if (gameStateJson.getJSONObject("s3").getBoolean("bs")) {
                        bidCounts.put(3, 1);
                        if (!hasBid) {
                            bidPhase++;
                        }
                    } else {
                        bidCounts.put(3, 0);
                        turnSeat = 3;
                    }

                }

                if (gameStateJson.getJSONObject("s3").getString("id").equals(PreferenceManager.getId())) {

                    bottomSeat = 3;

                    Analytics.trackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + bottomSeat, tableId, "");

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

                    seatInfo.put("bottom_user_chips", String.valueOf(gameStateJson.getJSONObject("s3").getLong("chips")));
                    seatInfo.put("bottom_user_name", gameStateJson.getJSONObject("s3").getString("name"));
                    seatInfo.put("bottom_user_id", gameStateJson.getJSONObject("s3").getString("id"));

                    PreferenceManager.loadCircleImageWithLoader(bottomAvatar, PreferenceManager.getUserPicture(), bottomAvatarFrame);

                }

            }

            if (gameStateJson.getJSONObject("s4").has("id")) {


                if (gameStateJson.getJSONObject("s4").has("bs")) {
                    if (gameStateJson.getJSONObject("s4").getBoolean("bs")) {
                        bidCounts.put(4, 1);
                        if (!hasBid) {
                            bidPhase++;
                        }
                    } else {
                        bidCounts.put(4, 0);
                        turnSeat = 4;
                    }

                }


                if (gameStateJson.getJSONObject("s4").getString("id").equals(PreferenceManager.getId())) {

                    bottomSeat = 4;

                    Analytics.trackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + bottomSeat, tableId, "");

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

                    seatInfo.put("bottom_user_chips", String.valueOf(gameStateJson.getJSONObject("s4").getLong("chips")));
                    seatInfo.put("bottom_user_name", gameStateJson.getJSONObject("s4").getString("name"));
                    seatInfo.put("bottom_user_id", gameStateJson.getJSONObject("s4").getString("id"));

                    PreferenceManager.loadCircleImageWithLoader(bottomAvatar, PreferenceManager.getUserPicture(), bottomAvatarFrame);

                }
            }

            // Table, round and score info views are shown once a state is applied.
            binding.tableInfoView.setVisibility(View.VISIBLE);
            binding.roundInfoView.setVisibility(View.VISIBLE);
            binding.scoreInfoView.setVisibility(View.VISIBLE);


            Analytics.trackScreen(gameConfig.codeTwentyThree);


            // Seats of the other players, counted on from the own seat
            if (bottomSeat == 1) {
                // Going round from the own seat: left is the next seat, top two on, right three
                // on, wrapping after 4. For example, bottomSeat 3 gives left 4, top 1 and right 2.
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

            // In watch mode the own seat is bound like an opponent, with bottomSeat as both position
            // and key.
            if (watchMode) {
                bindPlayerSeat(bottomSeat, gameStateJson, "s" + bottomSeat);
            }

            // Only seats with "lock" 1 are bound; others keep the invite image and empty labels.
            // The seat objects follow the rotation: for bottomSeat 2, s3 is left, s4 top and s1
            // right. A seat object without "lock" throws and ends this stage.
            if (bottomSeat == 1) {
                if (gameStateJson.getJSONObject("s2").getInt("lock") == 1) {
                    bindPlayerSeat(leftSeat, gameStateJson, "s2");
                }
                if (gameStateJson.getJSONObject("s3").getInt("lock") == 1) {
                    bindPlayerSeat(topSeat, gameStateJson, "s3");
                }
                if (gameStateJson.getJSONObject("s4").getInt("lock") == 1) {
                    bindPlayerSeat(rightSeat, gameStateJson, "s4");
                }

            } else if (bottomSeat == 2) {
                if (gameStateJson.getJSONObject("s3").getInt("lock") == 1) {
                    bindPlayerSeat(leftSeat, gameStateJson, "s3");
                }
                if (gameStateJson.getJSONObject("s4").getInt("lock") == 1) {
                    bindPlayerSeat(topSeat, gameStateJson, "s4");
                }
                if (gameStateJson.getJSONObject("s1").getInt("lock") == 1) {
                    bindPlayerSeat(rightSeat, gameStateJson, "s1");
                }

            } else if (bottomSeat == 3) {
                if (gameStateJson.getJSONObject("s4").getInt("lock") == 1) {
                    bindPlayerSeat(leftSeat, gameStateJson, "s4");
                }
                if (gameStateJson.getJSONObject("s1").getInt("lock") == 1) {
                    bindPlayerSeat(topSeat, gameStateJson, "s1");
                }
                if (gameStateJson.getJSONObject("s2").getInt("lock") == 1) {
                    bindPlayerSeat(rightSeat, gameStateJson, "s2");
                }
            } else if (bottomSeat == 4) {
                if (gameStateJson.getJSONObject("s1").getInt("lock") == 1) {
                    bindPlayerSeat(leftSeat, gameStateJson, "s1");
                }
                if (gameStateJson.getJSONObject("s2").getInt("lock") == 1) {
                    bindPlayerSeat(topSeat, gameStateJson, "s2");
                }
                if (gameStateJson.getJSONObject("s3").getInt("lock") == 1) {
                    bindPlayerSeat(rightSeat, gameStateJson, "s3");
                }
            }


            if (gameStateJson.has("type")) {

                // Private table ("PR"): the invite popup opens with its dismiss button gone (8 is
                // View.GONE) when no join has been counted yet and status is "I"; the link and
                // code are saved and combined into inviteMessage.
                if (gameStateJson.getString("type").equals("PR")) {

                    if (retryCount == 0 && gameStateJson.getString("status").equals("I")) {
                        showBidDialog2(8);
                    }

                    if (gameStateJson.has("link")) {
                        inviteLink = gameStateJson.getString("link");
                    }

                    if (gameStateJson.has("randomNo")) {
                        bidText = gameStateJson.getString("randomNo");
                        if (!isFinishing() && bidDialog2 != null && bidDialog2.isShowing()) {
                            // An invite popup already on screen gets the new code at once.
                            bidBinding.messageText.setText(bidText);
                        }
                    }

                    inviteMessage = getApplicationContext().getResources().getString(R.string.whtsapp_link_msg_1) + " " + inviteLink + " " + getApplicationContext().getResources().getString(R.string.whtsapp_link_msg_2) + " " + bidText;
                    // canPlayCard marks the table private: empty seats show invites and the share
                    // button works.
                    canPlayCard = true;
                } else {
                    // Any other type hides the private label.
                    linkLabel.setVisibility(View.GONE);

                }


            }


            // Watchers see the watch-mode text and the hand is not reloaded.
            if (watchMode) {
                statusText.setVisibility(View.VISIBLE);
            } else {

                // All 13 slots are untinted and disabled before the hand is reloaded.
                for (int i = 0; i < cardViews.length; i++) {
                    cardViews[i].setColorFilter(clearColor);
                    cardViews[i].setEnabled(false);
                }

                if (cardList != null) {
                    cardList.clear();
                }

                if (gameStateJson.has("user_card")) {
                    JSONArray cardArray = gameStateJson.getJSONArray("user_card");

                    for (int i = 0; i < cardArray.length(); i++) {
                        String cardCode = cardArray.getString(i);

                        cardList.add(cardCode);

                    }
                }


                if (cardList != null) {
                    cardList.clear();
                }

                // The hand is filled from "card" in server order; layoutHandCards sorts it later.
                if (gameStateJson.has("card")) {
                    JSONArray jsonArray = gameStateJson.getJSONArray("card");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        String cardCode = jsonArray.getString(i);

                        cardList.add(cardCode);

                    }
                }

                double designHeight = gameConfig.designHeight;

                cardPositions = new int[13];
                int divide = handCardWidth / 4;

                int temp = 13 - cardList.size();
                // The first card's offset grows by a quarter of mScalingFactor for each card short
                // of 13. For example, with handCardWidth 100, a 10-card hand and designHeight
                // 1060: 3 * 25 + 200 = 275.
                cardPositions[0] = temp * divide + (int) (designHeight / 5.3);

                for (int i = 1; i < cardPositions.length; i++) {
                    // Each later card is handCardWidth / 1.8 further on. With the numbers above,
                    // cardPositions[1] is (int) (275 + 55.55) = 330.
                    cardPositions[i] = (int) (cardPositions[0] + (handCardWidth / 1.8) * i);
                }

                for (int j = 0; j < cardViews.length; j++) {

                    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(handCardWidth,
                            handCardHeight, Gravity.BOTTOM);

                    layoutParams1.leftMargin = cardPositions[j];
                    layoutParams1.bottomMargin = 200;

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        try {

            // Second stage: leftover flying-card animations stop and their views hide before the
            // table is drawn again.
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
            // cs becomes trumpSuit; "N" means no card is on the table yet.
            if (gameStateJson.has("cs")) {
                trumpSuit = gameStateJson.getString("cs");
            }

            // Turn markers, the turn sound and all four rings are reset; handleBidAction restarts
            // the rings still due.
            clearBidIndicators();

            soundPlayer.setActive(false);
            resetBidViews();
            // Play gates drop; handleBidAction or the delayed refresh below sets them again for
            // the user's turn.
            bidInProgress = false;
            awaitingInput = false;

            if (gameStateJson.has("turnTimer")) {
                // turnTimer overrides the turn length used for the rings started below.
                maxTimeMillis = gameStateJson.getInt("turnTimer");
            }

            int t1;
            // On reconnect "turn" is a single seat number; otherwise it is an array and its first
            // entry counts.
            if (gameStateJson.has("turn")) {
                if (gameStateJson.has("reconnect") && gameStateJson.getBoolean("reconnect")) {
                    t1 = gameStateJson.getInt("turn");
                } else {
                    t1 = gameStateJson.getJSONArray("turn").getInt(0);
                }
            } else {
                t1 = -1;
            }

            // turnSeat keeps the seat found from "bs" unless "turn" named a seat, no seat was
            // waiting to bid, or status is "I". Example: no "turn", seat 3 still to bid and
            // another status keeps turnSeat 3.
            if (t1 != -1 || turnSeat == -1 || gameStateJson.getString("status").equals("I")) {
                turnSeat = t1;
            }

            // With "cs" equal to "N" the trick view is cleared and betAmount starts at the
            // turn seat; the "cc" scan below may change it.
            if (trumpSuit.equals("N")) {
                resetTrickView();
                betAmount = turnSeat;
            }


            // Reconnect: one seat and one bid id string. Otherwise "turn" and "bid_id" are
            // parallel arrays and each listed seat gets its ring; a shorter bid_id array throws
            // and ends this stage.
            if (gameStateJson.has("reconnect") && gameStateJson.getBoolean("reconnect") && gameStateJson.has("turn")) {
                handleBidAction(gameStateJson.getInt("turn"), gameStateJson.has("bid_id") ? gameStateJson.getString("bid_id") : "", roundFlag, maxTimeMillis);
            } else if (gameStateJson.has("turn") && gameStateJson.getJSONArray("turn").length() > 0) {

                for (int i = 0; i < gameStateJson.getJSONArray("turn").length(); i++) {
                    handleBidAction(gameStateJson.getJSONArray("turn").getInt(i), gameStateJson.has("bid_id") ? gameStateJson.getJSONArray("bid_id").getString(i) : "", roundFlag, maxTimeMillis);
                }

            }


            // Only when all four seats are flagged 1 does bidPhase become 4 and confirm open. A
            // seat missing from bidCounts fails the test.
            if (bidCounts.get(bottomSeat) != null && bidCounts.containsKey(bottomSeat) && bidCounts.get(bottomSeat) == 1 &&
                    bidCounts.get(topSeat) != null && bidCounts.containsKey(topSeat) && bidCounts.get(topSeat) == 1 &&
                    bidCounts.get(leftSeat) != null && bidCounts.containsKey(leftSeat) && bidCounts.get(leftSeat) == 1 &&
                    bidCounts.get(rightSeat) != null && bidCounts.containsKey(rightSeat) && bidCounts.get(rightSeat) == 1) {

                bidPhase = 4;
                binding.bidsCompleteButton.setEnabled(true);
            } else {
                bidInProgress = false;
            }


            // For the user's turn the playable cards are marked 300 ms later; otherwise the held
            // cards are untinted and disabled now.
            if (turnSeat == bottomSeat) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        PlayingActivity.this.refreshCardStates();

                    }
                }, 300L);


            } else {
                for (int i = 0; i < cardList.size(); i++) {
                    cardViews[i].setColorFilter(clearColor);
                    cardViews[i].setEnabled(false);
                }
            }

            // cc holds one entry per seat in seat order; entries containing "U" stay out of
            // ccCards and out of the table images.
            JSONArray commJson = new JSONArray();

            if (gameStateJson.has("cc")) {
                commJson = gameStateJson.getJSONArray("cc");
            }


            // Finds the end of the first run of consecutive entries containing "U". For example,
            // if entries 0 and 1 contain "U" and entry 2 does not, ld stops at 1 and
            // betAmount becomes 3.
            for (int ld = 0; ld < commJson.length(); ld++) {

                if (commJson.get(ld).toString().contains("U")) {
                    int next = ld + 1;
                    if (next >= commJson.length() || !commJson.get(next).toString().contains("U")) {
                        betAmount = ld + 2;
                        break;
                    }
                }

            }

            try {
                for (int ld = 0; ld < commJson.length(); ld++) {

                    if (!commJson.opt(ld).toString().contains("U")) {
                        ccCards.add(commJson.opt(ld).toString());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // A run ending on the last entry wraps to seat 1: "U" on entries 2 and 3 of four gives
            // ld 3, 3 + 2 = 5, which becomes 1.
            if (betAmount >= 5) {
                betAmount = 1;
            }


            // Entry k of "cc" belongs to seat k+1. The own seat's card goes to bottomCard, then
            // cardSlotC takes leftSeat, cardSlotA takes topSeat and cardSlotB takes
            // rightSeat, the same rotation as above.
            if (bottomSeat == 1) {

                // For each of the 52 labels the cc entries are tested in the order below and the
                // first one containing it is drawn. getString(3) throws when cc has fewer than
                // four entries, ending this stage before scores and the hand are shown; an empty
                // cc skips the drawing.
                for (int ln1 = 0; ln1 < cardLabels.length; ln1++) {

                    for (int ln = 0; ln < commJson.length(); ln++) {

                        if (commJson.getString(0).contains(cardLabels[ln1])) {
                            showCardImage(bottomCard, ln1);
                            break;
                        } else if (commJson.getString(1).contains(cardLabels[ln1])) {
                            showCardImage(cardSlotC, ln1);
                            break;
                        } else if (commJson.getString(2).contains(cardLabels[ln1])) {
                            showCardImage(cardSlotA, ln1);
                            break;
                        } else if (commJson.getString(3).contains(cardLabels[ln1])) {
                            showCardImage(cardSlotB, ln1);
                            break;
                        }


                    }


                }

            } else if (bottomSeat == 2) {

                for (int ln1 = 0; ln1 < cardLabels.length; ln1++) {

                    for (int ln = 0; ln < commJson.length(); ln++) {

                        if (commJson.getString(1).contains(cardLabels[ln1])) {
                            showCardImage(bottomCard, ln1);
                            break;
                        } else if (commJson.getString(2).contains(cardLabels[ln1])) {
                            showCardImage(cardSlotC, ln1);
                            break;
                        } else if (commJson.getString(3).contains(cardLabels[ln1])) {
                            showCardImage(cardSlotA, ln1);
                            break;
                        } else if (commJson.getString(0).contains(cardLabels[ln1])) {
                            showCardImage(cardSlotB, ln1);
                            break;
                        }


                    }


                }

            } else if (bottomSeat == 3) {

                for (int ln1 = 0; ln1 < cardLabels.length; ln1++) {

                    for (int ln = 0; ln < commJson.length(); ln++) {

                        if (commJson.getString(2).contains(cardLabels[ln1])) {
                            showCardImage(bottomCard, ln1);
                            break;
                        } else if (commJson.getString(3).contains(cardLabels[ln1])) {
                            showCardImage(cardSlotC, ln1);
                            break;
                        } else if (commJson.getString(0).contains(cardLabels[ln1])) {
                            showCardImage(cardSlotA, ln1);
                            break;
                        } else if (commJson.getString(1).contains(cardLabels[ln1])) {
                            showCardImage(cardSlotB, ln1);
                            break;
                        }

                    }
                }

            } else if (bottomSeat == 4) {

                for (int ln1 = 0; ln1 < cardLabels.length; ln1++) {

                    for (int ln = 0; ln < commJson.length(); ln++) {

                        if (commJson.getString(3).contains(cardLabels[ln1])) {
                            showCardImage(bottomCard, ln1);
                            break;
                        } else if (commJson.getString(0).contains(cardLabels[ln1])) {
                            showCardImage(cardSlotC, ln1);
                            break;
                        } else if (commJson.getString(1).contains(cardLabels[ln1])) {
                            showCardImage(cardSlotA, ln1);
                            break;
                        } else if (commJson.getString(2).contains(cardLabels[ln1])) {
                            showCardImage(cardSlotB, ln1);
                            break;
                        }

                    }
                }

            }


            // score holds g1 to g4 totals for setGroupTotals.
            if (gameStateJson.has("score")) {

                setGroupTotals(gameStateJson.getJSONObject("score"));

            }

            // Stacks the table cards with the leader found above at the bottom.
            bringCardsToFront();

            // A stored play message in gameConfig.cardImage is replayed through handleCardPlayed.
            if (!gameConfig.cardImage.equals("")) {
                handleCardPlayed(gameConfig.cardImage);
            }


            // On reconnect the hand shows only if the user has bid (createGameResult); otherwise
            // players see it and watchers do not.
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

            // layoutHandCards sorts, places and draws the hand, then leaves it disabled until a
            // refresh marks playable cards.
            layoutHandCards();

            // "DLR" is the dealer's server seat number.
            if (gameStateJson.has("DLR")) {

                int dealerId = gameStateJson.getInt("DLR");

                showDealer(dealerId);

            }


        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    // Applies a pending bid (if one was buffered) and then the table state sent by the server.
    public final void applyGameState2(String gameState) {
        try {

            // At most one buffered bid message is applied per call, taken from the first non-empty
            // of bannerUrl, tableCode, referralBase and sessionId; the others wait for a later
            // call.
            if (PreferenceManager.bannerUrl.length() > 0) {
                try {
                    // bidPhase counts the bid before it is shown; reaching 4 enables
                    // bidsCompleteButton and, while pendingBidId is null, sends trackTable.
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
                    // Clearing the buffer stops the same bid being applied twice; a JSON error
                    // leaves it set.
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


        try {

            // The hand is emptied first; a state passed on to applyGameState reloads it from
            // "card".
            if (cardList != null) cardList.clear();
            JSONObject obj = new JSONObject(gameState);
            JSONObject data = obj.getJSONObject("data");

            if (data.has("round")) {
                this.roundIndex = data.getInt("round");
                pointValueText.setText(String.format("%s %s/5", getApplicationContext().getResources().getString(R.string.point_title), String.valueOf(this.roundIndex)));
            }

            // "t_id" is required here; without it the rest of this method is skipped.
            tableId = data.getString("t_id");
            if (gameId != null && !tableId.trim().equals("")) {
                gameId.setText(tableId);
            }
            if (data.has("watchMode")) {
                if (data.getBoolean("watchMode")) {
                    // watchMode is static. Once set, it affects later calls and other instances,
                    // and it makes the rejoin check below skip.
                    watchMode = true;
                    // Watch, rejoin and reconnect states go through applyGameState, which also
                    // restores the hand, turn and table cards.
                    applyGameState(gameState);
                    return;
                }
                // A watcher given a seat (the state says false) plays from here on.
                watchMode = false;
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

            // A plain join starts from an empty table; resetTable(false) also clears chat and
            // history.
            resetTable(false);

            if (data.has("mode")) {
                PreferenceManager.setBonusCode(data.getString("mode"));
            }

            // The private-table views show only for type "PR" when the bonus code is "SOLO".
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

            // This path titles the bet "Pay :" where applyGameState uses bet_title.
            bootValueTextTitle.setText("Pay :");
            betText.setTextColor(getResources().getColor(R.color.text_yellow));
            betAmountChip.setVisibility(View.VISIBLE);

            if (data.has("bv")) {
                betValue = data.getInt("bv");
            }

            if (data.has("t_id")) {
                this.currentTableId = data.getString("t_id");
            }

            // "turntime" sets the turn length here; applyGameState reads "turnTimer" instead.
            if (data.has("turntime")) {
                this.maxTimeMillis = data.getInt("turntime");
            }

            // Players see "bv" as the bet and watchers four times "bv", both through
            // formatSignedChipCount.
            if (data.has("point")) {
                if (watchMode) {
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
                    Analytics.trackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + bottomSeat, tableId, "");

                    String playerName = data.getJSONObject("s1").getString("name");
                    bottomNameView.setText(PreferenceManager.getFirstWord(playerName));
                    seatInfo.put("bottom_user_name", data.getJSONObject("s1").getString("name"));
                    seatInfo.put("bottom_user_id", data.getJSONObject("s1").getString("id"));
                    seatInfo.put("bottom_user_chips", String.valueOf(data.getJSONObject("s1").getLong("chips")));
                    PreferenceManager.loadCircleImageWithLoader(bottomAvatar, PreferenceManager.getUserPicture(), bottomAvatarFrame);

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
                    Analytics.trackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + bottomSeat, tableId, "");

                    String playerName = data.getJSONObject("s2").getString("name");
                    bottomNameView.setText(PreferenceManager.getFirstWord(playerName));
                    seatInfo.put("bottom_user_chips", String.valueOf(data.getJSONObject("s2").getLong("chips")));
                    seatInfo.put("bottom_user_name", data.getJSONObject("s2").getString("name"));
                    seatInfo.put("bottom_user_id", data.getJSONObject("s2").getString("id"));
                    PreferenceManager.loadCircleImageWithLoader(bottomAvatar, PreferenceManager.getUserPicture(), bottomAvatarFrame);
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
                    Analytics.trackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + bottomSeat, tableId, "");

                    String playerName = data.getJSONObject("s3").getString("name");
                    bottomNameView.setText(PreferenceManager.getFirstWord(playerName));
                    seatInfo.put("bottom_user_chips", String.valueOf(data.getJSONObject("s3").getLong("chips")));
                    seatInfo.put("bottom_user_name", data.getJSONObject("s3").getString("name"));
                    seatInfo.put("bottom_user_id", data.getJSONObject("s3").getString("id"));
                    PreferenceManager.loadCircleImageWithLoader(bottomAvatar, PreferenceManager.getUserPicture(), bottomAvatarFrame);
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
                    Analytics.trackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + bottomSeat, tableId, "");

                    String playerName = data.getJSONObject("s4").getString("name");
                    bottomNameView.setText(PreferenceManager.getFirstWord(playerName));
                    seatInfo.put("bottom_user_chips", String.valueOf(data.getJSONObject("s4").getLong("chips")));
                    seatInfo.put("bottom_user_name", data.getJSONObject("s4").getString("name"));
                    seatInfo.put("bottom_user_id", data.getJSONObject("s4").getString("id"));
                    PreferenceManager.loadCircleImageWithLoader(bottomAvatar, PreferenceManager.getUserPicture(), bottomAvatarFrame);
                    if (data.getJSONObject("s4").has("id") && !data.getJSONObject("s4").getString("id").contains("Bot")) {
                        bottomUserChips.setText(PreferenceManager.formatChipCount(data.getJSONObject("s4").getLong("chips")));
                    } else {
                        bottomUserChips.setText("");
                    }
                }
            }


            Analytics.trackScreen(gameConfig.codeTwentyThree);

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

            // Join messages saved in gameConfig (playerName, playerState, roomName) are replayed
            // as seat joins once the seat fields are rotated; onDestroy clears them unless
            // reloading.
            if (!gameConfig.playerName.equals(""))
                updateSeatUser(gameConfig.playerName);

            if (!gameConfig.playerState.equals(""))
                updateSeatUser(gameConfig.playerState);


            if (!gameConfig.roomName.equals(""))
                updateSeatUser(gameConfig.roomName);

            if (data.has("type")) {
                String gameType = data.getString("type");
                if (gameType.equals("PR")) {
                    // Unlike applyGameState, this path also resets the three opponents to the
                    // invite image on private tables.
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
                            if (bidDialog2 != null && bidDialog2.isShowing()) {
                                bidBinding.messageText.setText(bidText);
                            }
                        }
                    }
                    inviteMessage = getApplicationContext().getResources().getString(R.string.whtsapp_link_msg_1) + " " + inviteLink + " " + getApplicationContext().getResources().getString(R.string.whtsapp_link_msg_2) + " " + bidText;
                } else {
                    linkLabel.setVisibility(View.GONE);
                }
            }

            if (data.has("DLR")) {
                int dealerSeat = data.getInt("DLR");
                showDealer(dealerSeat);
            }

            // With fewer than four named seats the waiting text shows; unlike onSeatUpdate,
            // refreshTimer keeps running.
            gameConfig.retryCount = countSeatedPlayers();
            if (countSeatedPlayers() != 4) {
                waitingText.setText(getApplicationContext().getResources().getString(R.string.waiting_for_other_players));
                waitingText.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps a user id to its seat number through the *_user_id entries of seatInfo, checking
     * bottom, left, top then right. An id found nowhere returns 1, which can equal a real seat;
     * receiveChat calls it only after checking that the id is seated.
     */
    public final int findSeatIndex(String userId) {
        return userId.equals(seatInfo.get("bottom_user_id")) ? bottomSeat : userId.equals(seatInfo.get("left_user_id")) ? leftSeat : userId.equals(seatInfo.get("top_user_id")) ? topSeat : userId.equals(seatInfo.get("right_user_id")) ? rightSeat : 1;
    }

    /**
     * Tests whether any held card's code contains trumpSuit as a substring. With trumpSuit "S" and
     * a hand of "F-9-1" and "S-14-2" it returns true; an empty hand returns false.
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

    /**
     * Recompute which cards in the hand are playable based on trumpSuit
     * and the cards already on the table.
     */
    public final void refreshCardStates() {
        int i;
        // Lower the cards that were raised last time.
        if (hand.size() > 0) {
            for (i = 0; i < hand.size(); i++) {
                for (int j = 0; j < cardList.size(); j++) {
                    // Logs each pair compared, one line per held card and lifted card.
                    Log.e("PLAYING", "MyCardsArray:::" + cardList.get(j) + "   cardUpList:::" + hand.get(i));
                    if (cardList.get(j).equals(hand.get(i))) {
                        // Lifted cards are found by code, not by slot, because the hand may have
                        // been re-sorted since they were raised.
                        ObjectAnimator.ofFloat(cardViews[j], "translationY", new float[]{0.0f}).start();
                    }
                }
            }
            hand.clear();
        }
        // bidInProgress is true only while the user's turn is armed.
        if (bidInProgress) {
            int highestTrump = 0; // highest trumpSuit card on the table
            int highestAce = 0;   // highest "K" card on the table
            int highestOurTrump = 0;
            int highestOurAce = 0;
            if (trumpSuit.equals("N")) {
                // No suit set; everything is playable.
                for (i = 0; i < cardList.size(); i++) {
                    cardViews[i].setColorFilter(clearColor);
                    cardViews[i].setEnabled(true);
                }
            } else {
                // Find the highest trumpSuit and "K" cards on the table.
                if (ccCards.size() > 0) {
                    try {
                        for (i = 0; i < ccCards.size(); i++) {
                            int cardNumber;
                            // Ranks come from the second dash-separated part: "S-14-2" gives 14. A
                            // table card matching trumpSuit counts toward highestTrump first, so
                            // with trumpSuit "K" highestAce stays 0.
                            if (ccCards.get(i).contains(trumpSuit) || ccCards.get(i).contains("K")) {
                                cardNumber = Integer.parseInt(ccCards.get(i).split("-")[1]);
                            } else {
                                continue;
                            }
                            if (ccCards.get(i).contains(trumpSuit)) {
                                if (cardNumber > highestTrump) {
                                    highestTrump = cardNumber;
                                }
                            } else if (cardNumber > highestAce) {
                                highestAce = cardNumber;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // First trumpSuit card in hand that beats the table.
                try {
                    // When the hand has been sorted by sortAndFormatCards, the first card beating
                    // the table is the lowest winner: table high 10 and held 5, 12, 14 give
                    // highestOurTrump 12. If none beats the table it stays 0.
                    for (i = 0; i < cardList.size(); i++) {
                        if (cardList.get(i).contains(trumpSuit)) {
                            int cardNumber = Integer.parseInt(cardList.get(i).split("-")[1]);
                            if (cardNumber > 0 && highestTrump < cardNumber) {
                                highestOurTrump = cardNumber;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // First "K" card in hand that beats the table.
                try {
                    for (i = 0; i < cardList.size(); i++) {
                        if (cardList.get(i).contains("K")) {
                            int cardNumber = Integer.parseInt(cardList.get(i).split("-")[1]);
                            if (cardNumber > 0 && highestAce < cardNumber) {
                                highestOurAce = cardNumber;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean hasOurAce = false;
                try {
                    for (i = 0; i < cardList.size(); i++) {
                        if (cardList.get(i).contains("K")) {
                            hasOurAce = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // isTrumpRound means the user holds at least one card containing trumpSuit.
                boolean isTrumpRound = containsTargetCard();
                for (i = 0; i < cardList.size(); i++) {
                    if (isTrumpRound) {
                        try {
                            if (cardList.get(i).contains(trumpSuit)) {
                                // With no "K" on the table, trumpSuit cards below the lowest
                                // winner are dimmed: in the 5, 12, 14 example 5 is dimmed and 12
                                // and 14 are lifted. If no held card wins, highestOurTrump is 0
                                // and every trumpSuit card is lifted.
                                if (Integer.parseInt(cardList.get(i).split("-")[1]) < highestOurTrump
                                        && highestAce <= 0) {
                                    cardViews[i].setColorFilter(dimColor);
                                    cardViews[i].setEnabled(false);
                                } else {
                                    cardViews[i].setColorFilter(clearColor);
                                    hand.add(cardList.get(i));
                                    // Negative translationY lifts the card. The int cast truncates
                                    // toward zero: handCardHeight 200 gives -40 px.
                                    applyTranslationY(cardViews[i], (int) (handCardHeight * (-0.2f)));
                                    cardViews[i].setEnabled(true);
                                }
                            } else {
                                // Cards of other suits are dimmed while a trumpSuit card is held.
                                cardViews[i].setColorFilter(dimColor);
                                cardViews[i].setEnabled(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (hasOurAce) {
                        try {
                            if (cardList.get(i).contains("K")) {
                                if (highestOurAce == 0 || Integer.parseInt(cardList.get(i).split("-")[1]) >= highestOurAce) {
                                    cardViews[i].setColorFilter(clearColor);
                                    hand.add(cardList.get(i));
                                    applyTranslationY(cardViews[i], (int) (handCardHeight * (-0.2f)));
                                    cardViews[i].setEnabled(true);
                                } else {
                                    cardViews[i].setColorFilter(dimColor);
                                    cardViews[i].setEnabled(false);
                                }
                            } else if (highestOurAce == 0) {
                                cardViews[i].setColorFilter(clearColor);
                                hand.add(cardList.get(i));
                                applyTranslationY(cardViews[i], (int) (handCardHeight * (-0.2f)));
                                cardViews[i].setEnabled(true);
                            } else {
                                cardViews[i].setColorFilter(dimColor);
                                cardViews[i].setEnabled(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Holding neither, every card is playable but none is lifted.
                        cardViews[i].setColorFilter(clearColor);
                        cardViews[i].setEnabled(true);
                    }
                }
            }
        } else {
            // Cards stay visible but cannot be played.
            for (i = 0; i < cardList.size(); i++) {
                cardViews[i].setColorFilter(clearColor);
                cardViews[i].setEnabled(false);
            }
        }
    }

    /**
     * Restart the one-second refresh timer and close any open dialogs.
     */
    public final void restartRefreshTimer() {
        // The old timer is cancelled first so only the new one ticks.
        Timer oldTimer = refreshTimer;
        if (oldTimer != null) {
            oldTimer.cancel();
            refreshTimer = null;
        }
        // The waiting text is raised above the table views.
        waitingText.bringToFront();
        if (!isFinishing() && alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (!isFinishing() && bidDialog2 != null && bidDialog2.isShowing()) {
            bidDialog2.dismiss();
        }
        refreshTimer = new Timer();
        // CardFlipAnimator runs now and then every second on the Timer's own thread, not the UI
        // thread.
        refreshTimer.scheduleAtFixedRate(new CardFlipAnimator(this), 0L, 1000L);
    }

    /**
     * Animate a card view to the given vertical offset.
     */
    public final void applyTranslationY(View cardView, int offsetY) {
        // No setDuration is called, so ObjectAnimator's default duration applies.
        ObjectAnimator.ofFloat(cardView, "translationY", new float[]{(float) offsetY}).start();
    }

    /**
     * Lay the hand out across the bottom of the screen based on how many cards
     * are currently held.
     */
    public final void layoutHandCards() {
        try {
            // Watchers get no hand: every slot is hidden.
            if (watchMode) {
                updateCardViews(false);
                return;
            }
            double screenHeight = this.gameConfig.screenHeight;
            int baseOffset = (int) (screenHeight / 5.3d);
            // Integer division: handCardWidth 100 gives 25, handCardWidth 3 gives 0.
            int stagger = this.handCardWidth / 4;

            // How many of the 13 slots hold no card.
            int emptySlots = 13 - this.cardList.size();

            // Hide any leftover card views that are not part of the current hand.
            for (int i = 0; i < this.cardViews.length; i++) {
                // Old animations stop first so a card left mid-flight does not keep its transform.
                if (this.cardViews[i].getAnimation() != null) {
                    this.cardViews[i].clearAnimation();
                }
                if (i >= this.cardList.size()) {
                    this.cardViews[i].setVisibility(View.GONE);
                }
            }

            if (this.cardList.size() > 0) {
                this.cardPositions = new int[13];
                // The first card shifts by stagger per empty slot. Example: 10 cards, stagger 25,
                // baseOffset 203 gives 278. Each later slot adds handCardWidth/1.8, so slot 1 is (int)(55.55
                // + 278) = 333.
                this.cardPositions[0] = baseOffset + (emptySlots * stagger);
                for (int i = 1; i < this.cardPositions.length; i++) {
                    this.cardPositions[i] = (int) (this.handCardWidth / 1.8d * i + this.cardPositions[0]);
                }
            }
            for (int i = 0; i < this.cardList.size(); i++) {
                // The cast expects each slot's parent to give LinearLayout.LayoutParams.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.cardViews[i].getLayoutParams();
                params.bottomMargin = 0;
                // Duration 0 snaps any lifted card straight back down before the hand is drawn
                // again.
                ObjectAnimator resetAnimator = ObjectAnimator.ofFloat(this.cardViews[i], "translationY",
                        new float[]{0.0f});
                resetAnimator.setDuration(0L);
                resetAnimator.start();
                this.cardViews[i].setLayoutParams(params);
                this.cardViews[i].setVisibility(View.VISIBLE);
                this.cardViews[i].bringToFront();
            }
            // Sorting replaces cardList with a new list, so the faces below are drawn in sorted
            // order.
            this.cardList = sortAndFormatCards(this.cardList);
            for (int i = 0; i < this.cardList.size(); i++) {
                // The first suffix contained in the card wins, so suffix order matters where one
                // suffix contains another. cardImageIds[j] must pair with cardLabels[j]. A card
                // with no match keeps its old image.
                for (int j = 0; j < this.cardLabels.length; j++) {
                    if (this.cardList.get(i).contains(this.cardLabels[j])) {
                        this.cardViews[i].setImageResource(this.cardImageIds[j]);
                        break;
                    }
                }
                // refreshCardStates runs once per card here, but the loop below untints and
                // disables the whole hand afterwards; onRevealFinished calls it again after layout
                // when the user's turn is armed.
                refreshCardStates();
            }
            for (int i = 0; i < this.cardList.size(); i++) {
                this.cardViews[i].setColorFilter(this.clearColor);
                ObjectAnimator resetAnimator = ObjectAnimator.ofFloat(this.cardViews[i], "translationY", new float[]{0.0f});
                resetAnimator.setDuration(0L);
                resetAnimator.start();
                this.cardViews[i].setEnabled(false);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Share inviteMessage via WhatsApp, prompting for storage permission
     * when it has not been granted yet.
     */
    public final void shareToWhatsApp() {
        // 0 is PackageManager.PERMISSION_GRANTED. Without the storage permission an alert explains
        // why, its button asks for it with request code 1001, and onRequestPermissionsResult comes
        // back here.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            SocketClient.AlertDialogBuilder alertBuilder = new SocketClient.AlertDialogBuilder();
            alertBuilder.title = getApplicationContext().getResources().getString(R.string.alert);
            alertBuilder.message = getApplicationContext().getResources().getString(R.string.permission_message);
            String okLabel = getApplicationContext().getResources().getString(R.string.ok);
            ActionListener onConfirm = new ActionListener() {
                @Override
                public void onAction() {
                    ActivityCompat.requestPermissions(PlayingActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1001);
                }
            };
            alertBuilder.negativeText = okLabel;
            alertBuilder.negativeListener = onConfirm;
            alertBuilder.build(PlayingActivity.this).show();
        } else {
            // The loader is shown before the share intent starts; this method does not hide it.
            this.loader.show();
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            // The intent is pinned to one package; if that app is missing startActivity throws
            // ActivityNotFoundException and a message dialog appears instead.
            shareIntent.setPackage("com.whatsapp");
            shareIntent.putExtra("android.intent.extra.TEXT", this.inviteMessage);
            try {
                startActivity(shareIntent);
                overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            } catch (ActivityNotFoundException e) {
                SocketClient.AlertDialogBuilder alertBuilder = new SocketClient.AlertDialogBuilder();
                alertBuilder.title = "Message";
                alertBuilder.message = "Whatsapp have not been installed";
                PlayingDialogAction playingDialogAction = new PlayingDialogAction(PlayingActivity.this);
                alertBuilder.positiveText = "OK";
                alertBuilder.positiveListener = playingDialogAction;
                PlayingNoOpAction playingNoOpAction = new PlayingNoOpAction(PlayingActivity.this);
                alertBuilder.negativeText = "";
                alertBuilder.negativeListener = playingNoOpAction;
                // Kept in alertDialog so restartRefreshTimer can dismiss it.
                alertDialog = alertBuilder.build(PlayingActivity.this);
                alertDialog.show();
            }
        }
    }

    /**
     * Remove the card at the given index from the hand and lay the remaining
     * cards out again.
     */
    public final void removeCardAt(int index) {
        // The played card on the table becomes visible before the hand shrinks.
        bottomCard.setVisibility(View.VISIBLE);
        bottomCard.bringToFront();
        try {
            // A bad index is printed and the hand is laid out unchanged.
            this.cardList.remove(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            layoutHandCards();
        } catch (ArrayIndexOutOfBoundsException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Stop the bidding timers, clear their labels and hide the progress rings.
     */
    public final void resetBidViews() {
        try {
            if (this.countdownTimer != null) {
                this.countdownTimer.cancel();
                this.countdownTimer.purge();
                this.countdownTimer = null;
            }
            if (this.heartbeatTimer != null) {
                this.heartbeatTimer.cancel();
                this.heartbeatTimer.purge();
                this.heartbeatTimer = null;
            }
            if (this.bidTimer1 != null) {
                this.bidTimer1.cancel();
                this.bidTimer1.purge();
                this.bidTimer1 = null;
            }
            if (this.bidTimer2 != null) {
                this.bidTimer2.cancel();
                this.bidTimer2.purge();
                this.bidTimer2 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Labels are cleared and rings and labels hidden even when a cancel above failed.
        setTextViews("", this.bid3Text, this.bid4Text, this.bottomTimeText, this.bid2Text);
        setVisibilityAll(8, this.progressBid3, this.progressBid4, this.bottomTimerRing, this.countdownRing,
                this.bid3Text, this.bid4Text, this.bottomTimeText, this.bid2Text);
    }

    /**
     * Reset the per-hand game state and the table views.
     */
    public final void resetHandState(boolean isUserExit, boolean resetAllPlayers) {
        // onCreate runs this with (true, false) to start a screen from a clean hand.
        bidInProgress = false;
        bidPhase = 0;
        // The confirm button stays disabled until bidPhase reaches 4 again.
        binding.bidsCompleteButton.setEnabled(false);
        ArrayList<String> arrayList = this.cardList;
        if (arrayList != null) {
            arrayList.clear();
        }
        // resetAllPlayers also lays out the now empty hand, blanks opponent names and avatars, and
        // sets the round label back to 1/5.
        if (resetAllPlayers) {
            layoutHandCards();
            setTextViews("", this.leftUserName, this.topUserName, this.rightUserName);
            this.pointValueText.setText(String.format("%s 1/5",
                    getApplicationContext().getResources().getString(R.string.point_title)));
            setImageResources(0, this.leftAvatar, this.topAvatar, this.rightAvatar);
        }
        // pendingBidId null lets the next bid-complete event and trackTable be sent.
        this.pendingBidId = null;
        if (isUserExit) {
            // 4 is View.INVISIBLE; these four views are the dealer markers.
            setVisibilityAll(4, this.bottomEmptyMark, this.cardView3, this.cardView2, this.backgroundImage);
        }
        this.inGame = false;
        // roundNumber back to 0 keeps cardSelectCodes indexing in range for the new hand.
        this.roundNumber = 0;
        this.overlayImageView.setVisibility(View.INVISIBLE);
        this.overlayImageView.setBackgroundResource(0);
        resetBidViews();
        setTextViews("0/0", this.bottomScoreText, this.leftScoreText, this.rightScoreText, this.seatThreeBidView);
        setVisibilityAll(4, this.bidSelectedBottom, this.betLabel, this.betLabel, this.bidSelectedRight);
        if (this.bottomCardHide.getAnimation() != null) {
            this.bottomCardHide.clearAnimation();
        }
        if (this.chipIcon.getAnimation() != null) {
            this.chipIcon.clearAnimation();
        }
        if (this.emptySeatIcon.getAnimation() != null) {
            this.emptySeatIcon.clearAnimation();
        }
        if (this.hintImage3.getAnimation() != null) {
            this.hintImage3.clearAnimation();
        }
        // The four *_card_hide views lose their animations and are hidden.
        setVisibilityAll(4, this.bottomCardHide, this.chipIcon, this.emptySeatIcon, this.hintImage3);
        // "N" marks the table as empty for the next play.
        this.trumpSuit = "N";
        Timer timer = this.refreshTimer;
        if (timer != null) {
            timer.cancel();
            this.refreshTimer = null;
        }
    }

    /**
     * Send message 2009 to every screen whose handler is set.
     */
    public final void notifyScreensRefresh() {
        Handler handler = ProfileScreen.messageHandler;
        if (handler != null) {
            handler.sendEmptyMessage(2009);
        }
        Handler handler2 = ScoreScreenSolo.messageHandler;
        if (handler2 != null) {
            handler2.sendEmptyMessage(2009);
        }
        Handler handler3 = SettingScreen.messageHandler;
        if (handler3 != null) {
            handler3.sendEmptyMessage(2009);
        }
        Handler handler4 = MessageNotification.messageHandler;
        if (handler4 != null) {
            handler4.sendEmptyMessage(2009);
        }
        Handler handler5 = ChatScreen.messageHandler;
        if (handler5 != null) {
            handler5.sendEmptyMessage(2009);
        }
        Handler handler6 = BuddiesHub.messageHandler;
        if (handler6 != null) {
            handler6.sendEmptyMessage(2009);
        }
        Handler handler7 = LevelInfo.messageHandler;
        if (handler7 != null) {
            handler7.sendEmptyMessage(2009);
        }
    }

    /**
     * Report the chosen card and schedule refreshTask a second later.
     */
    public final void logCardPlay(int index) {
        String cardName = "";

        // A code that contains no known label is sent as an empty card name.
        int i = 0;
        while (true) {
            if (i < this.cardLabels.length) {
                if (this.cardList.get(index).contains(this.cardLabels[i])) {
                    cardName = this.cardList.get(index);
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        // cancelTimers empties handler and hides the loader, so at most one refreshTask is queued.
        cancelTimers();
        // If the echo of the play has not arrived within a second, refreshTask shows the loader;
        // handleCardPlayed cancels it through cancelTimers for the user's own play.
        this.handler.postDelayed(this.refreshTask, 1000L);
        Analytics.playCard(this.bottomSeat, tableId, cardName);
        if (this.soundPlayer.isActive())
            this.soundPlayer.setActive(true);
        this.cardList.size();
    }

    /**
     * Move the pending cards into the hand, clear any animations on the table
     * sprites and show the table views again.
     */
    public final void flushPendingCards() {
        // Cards waiting in pendingActions join the hand in their order.
        if (this.pendingActions.size() > 0) {
            this.cardList.addAll(this.pendingActions);
            this.pendingActions.clear();
        }
        if (this.boardImageC.getAnimation() != null) {
            this.boardImageC.clearAnimation();
        }
        if (this.cardImageView1.getAnimation() != null) {
            this.cardImageView1.clearAnimation();
        }
        if (this.cardImageView3.getAnimation() != null) {
            this.cardImageView3.clearAnimation();
        }
        if (this.cardImageView4.getAnimation() != null) {
            this.cardImageView4.clearAnimation();
        }
        if (this.bottomAnimCard.getAnimation() != null) {
            this.bottomAnimCard.clearAnimation();
        }
        if (this.cardImageView2.getAnimation() != null) {
            this.cardImageView2.clearAnimation();
        }
        // setAnimation(null) detaches the animations just cleared.
        this.cardImageView2.setAnimation(null);
        this.cardImageView4.setAnimation(null);
        this.bottomAnimCard.setAnimation(null);
        this.cardImageView3.setAnimation(null);
        setVisibilityAll(8, this.boardImageC, this.cardImageView1);
        setVisibilityAll(8, this.bottomAnimCard, this.cardImageView2, this.cardImageView3, this.cardImageView4);
        setVisibilityAll(0, this.binding.tableInfoView, this.binding.roundInfoView, this.binding.scoreInfoView);
        // In the foreground the hand is flipped face up one card at a time; in the background it
        // is drawn at once.
        if (isAppForeground()) {
            animateCardReveal();
        } else {
            updateCardViews(true);
        }
    }

    /**
     * Clears the current trick: canAct goes true, bidInProgress and awaitingInput false, the
     * played cards, flying cards and playCardImage lose their animations and become invisible, and
     * every hand card is untinted. During the user's turn (highlightActive) bidInProgress is
     * re-armed and cards of other suits are dimmed when a trumpSuit card is held; enabled states
     * are not changed here.
     */
    public final void resetTrickView() {
        this.canAct = true;
        this.bidInProgress = false;
        this.awaitingInput = false;
        if (this.avatarImageView.getAnimation() != null) {
            this.avatarImageView.clearAnimation();
        }
        if (this.boardImageA.getAnimation() != null) {
            this.boardImageA.clearAnimation();
        }
        if (this.backgroundImageView.getAnimation() != null) {
            this.backgroundImageView.clearAnimation();
        }
        if (this.bottomCard.getAnimation() != null) {
            this.bottomCard.clearAnimation();
        }
        if (this.cardSlotC.getAnimation() != null) {
            this.cardSlotC.clearAnimation();
        }
        if (this.cardSlotA.getAnimation() != null) {
            this.cardSlotA.clearAnimation();
        }
        if (this.cardSlotB.getAnimation() != null) {
            this.cardSlotB.clearAnimation();
        }
        if (this.binding.playCardImage.getAnimation() != null) {
            this.binding.playCardImage.clearAnimation();
        }
        setVisibilityAll(4, this.avatarImageView, this.boardImageA, this.backgroundImageView, this.binding.playCardImage, this.bottomCard, this.cardSlotC, this.cardSlotA, this.cardSlotB);
        for (ImageView imageView : this.cardViews) {
            imageView.setColorFilter(this.clearColor);
        }
        if (this.highlightActive) {
            this.bidInProgress = true;
            for (int i = 0; i < this.cardViews.length; i++) {
                if (i < this.cardList.size()) {
                    if (this.cardList.get(i).contains(this.trumpSuit)) {
                        this.cardViews[i].setColorFilter(this.clearColor);
                    } else if (containsTargetCard()) {
                        this.cardViews[i].setColorFilter(this.dimColor);
                    } else {
                        this.cardViews[i].setColorFilter(this.clearColor);
                    }
                }
            }
        }
    }

    /**
     * Shows take_turn on the given seat's label; nothing in this method hides it again.
     */
    public final void showTakeTurnText(TextView textView) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(getApplicationContext().getResources().getString(R.string.take_turn));
    }

    /**
     * i must be a valid index into cardImageIds.
     */
    public final void showCardImage(ImageView imageView, int i) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(this.cardImageIds[i]);
    }

    /**
     * Adds getLeft up the parent chain until the root view, giving a position in root coordinates:
     * a view at 20 in a parent at 100 gives 120. getLeft is the laid-out position, so translations
     * and scrolling are not included.
     */
    public final int getAbsoluteLeft(View view) {
        if (view.getParent() == view.getRootView()) {
            return view.getLeft();
        }
        return getAbsoluteLeft((View) view.getParent()) + view.getLeft();
    }

    // In offline mode the buttons can only be disabled, never enabled
    public final void setActionEnabled(boolean z) {
        if (!PreferenceManager.bonusCode.equals("OFFLINE") || !z) {
            this.actionButton.setEnabled(z);
            this.bottomAvatar.setEnabled(z);
            this.leftAvatar.setEnabled(z);
            this.topAvatar.setEnabled(z);
            this.rightAvatar.setEnabled(z);
        }
    }

    /**
     * Fills the on-screen seat seat from the object under key userId (for example "s3") in
     * seatData: bid flag and score, name, chips, picture and the seatInfo entries. Left, right and
     * top load their pictures 500 ms later; the bottom seat loads at once. A missing "name", "id"
     * or "pp" throws and is printed, leaving the seat half filled.
     */
    @SuppressLint("SetTextI18n")
    public final void bindPlayerSeat(int seat, JSONObject seatData, String userId) {
        String fullName;
        String imageUrl;
        long chips = 0;  // default if missing

        try {
            if (seat == this.leftSeat) {
                int cbid;
                try {
                    // cbid "nil" is 0; anything else that is not a number is printed and also
                    // becomes 0.
                    cbid = Integer.parseInt(seatData.getJSONObject(userId).getString("cbid").replace("nil", "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                    cbid = 0;
                }

                // bs true records the seat as bid in bidCounts and writes "cbid / bid": cbid 2
                // with bid "nil" reads "2 / 00".
                if (seatData.getJSONObject(userId).has("bs")) {
                    if (seatData.getJSONObject(userId).getBoolean("bs")) {
                        bidCounts.put(seat, 1);
                        this.leftScoreText.setText(cbid + " / " + seatData.getJSONObject(userId).getString("bid").replace("nil", "00"));
                    } else {
                        bidCounts.put(seat, 0);
                    }
                }

                // Each bound seat counts as a join, so a private table's invite popup stays closed
                // once a seat is bound.
                retryCount++;
                this.binding.leftEmptySeatView.setVisibility(View.GONE);

                fullName = seatData.getJSONObject(userId).getString("name");
                this.leftUserName.setText(PreferenceManager.getFirstWord(fullName));

                if (seatData.getJSONObject(userId).has("chips")) {
                    chips = seatData.getJSONObject(userId).getLong("chips");
                }
                // Chips default to 0 when the seat object has none.
                seatInfo.put("left_user_chips", String.valueOf(chips));
                seatInfo.put("left_user_name", seatData.getJSONObject(userId).getString("name"));
                seatInfo.put("left_user_id", seatData.getJSONObject(userId).getString("id"));

                imageUrl = seatData.getJSONObject(userId).getString("pp");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceManager.loadCircleImageWithLoader(
                                leftAvatar,
                                PreferenceManager.getFullUrl(imageUrl),
                                leftPicLoader
                        );
                    }
                }, 500);

                String id = seatData.getJSONObject(userId).getString("id");
                if (!id.contains("Bot")) {
                    this.leftChipsText.setText(PreferenceManager.formatChipCount(chips));
                } else {
                    this.leftChipsText.setText("");
                }
                return;
            }

            // Right seat
            if (seat == this.rightSeat) {
                int cbid;
                try {
                    cbid = Integer.parseInt(seatData.getJSONObject(userId).getString("cbid").replace("nil", "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                    cbid = 0;
                }

                if (seatData.getJSONObject(userId).has("bs")) {
                    if (seatData.getJSONObject(userId).getBoolean("bs")) {
                        bidCounts.put(seat, 1);
                        this.rightScoreText.setText(cbid + " / " + seatData.getJSONObject(userId).getString("bid").replace("nil", "00"));
                    } else {
                        bidCounts.put(seat, 0);
                    }
                }

                retryCount++;
                this.binding.rightEmptySeatView.setVisibility(View.GONE);

                fullName = seatData.getJSONObject(userId).getString("name");
                this.rightUserName.setText(PreferenceManager.getFirstWord(fullName));

                if (seatData.getJSONObject(userId).has("chips")) {
                    chips = seatData.getJSONObject(userId).getLong("chips");
                }
                seatInfo.put("right_user_chips", String.valueOf(chips));
                seatInfo.put("right_user_name", seatData.getJSONObject(userId).getString("name"));
                seatInfo.put("right_user_id", seatData.getJSONObject(userId).getString("id"));

                imageUrl = seatData.getJSONObject(userId).getString("pp");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceManager.loadCircleImageWithLoader(
                                rightAvatar,
                                PreferenceManager.getFullUrl(imageUrl),
                                progressBar3
                        );
                    }
                }, 500);

                String id = seatData.getJSONObject(userId).getString("id");
                if (!id.contains("Bot")) {
                    this.rightUserChips.setText(PreferenceManager.formatChipCount(chips));
                } else {
                    this.rightUserChips.setText("");
                }
                return;
            }

            // Top seat
            if (seat == this.topSeat) {
                int cbid;
                try {
                    cbid = Integer.parseInt(seatData.getJSONObject(userId).getString("cbid").replace("nil", "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                    cbid = 0;
                }

                if (seatData.getJSONObject(userId).has("bs")) {
                    if (seatData.getJSONObject(userId).getBoolean("bs")) {
                        bidCounts.put(seat, 1);
                        this.seatThreeBidView.setText(cbid + " / " + seatData.getJSONObject(userId).getString("bid").replace("nil", "00"));
                    } else {
                        bidCounts.put(seat, 0);
                    }
                }

                retryCount++;
                this.binding.topEmptySeatView.setVisibility(View.GONE);

                fullName = seatData.getJSONObject(userId).getString("name");
                this.topUserName.setText(PreferenceManager.getFirstWord(fullName));

                if (seatData.getJSONObject(userId).has("chips")) {
                    chips = seatData.getJSONObject(userId).getLong("chips");
                }
                seatInfo.put("top_user_chips", String.valueOf(chips));
                seatInfo.put("top_user_name", seatData.getJSONObject(userId).getString("name"));
                seatInfo.put("top_user_id", seatData.getJSONObject(userId).getString("id"));

                imageUrl = seatData.getJSONObject(userId).getString("pp");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceManager.loadCircleImageWithLoader(
                                topAvatar,
                                PreferenceManager.getFullUrl(imageUrl),
                                progressBar1
                        );
                    }
                }, 500);

                String id = seatData.getJSONObject(userId).getString("id");
                if (!id.contains("Bot")) {
                    this.player3Text.setText(PreferenceManager.formatChipCount(chips));
                } else {
                    this.player3Text.setText("");
                }
                return;
            }

            // Bottom seat
            if (seat == this.bottomSeat) {
                int cbid;
                try {
                    cbid = Integer.parseInt(seatData.getJSONObject(userId).getString("cbid").replace("nil", "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                    cbid = 0;
                }

                if (seatData.getJSONObject(userId).has("bs")) {
                    if (seatData.getJSONObject(userId).getBoolean("bs")) {
                        bidCounts.put(seat, 1);
                        this.bottomScoreText.setText(cbid + " / " + seatData.getJSONObject(userId).getString("bid").replace("nil", "00"));
                    } else {
                        bidCounts.put(seat, 0);
                    }
                }

                retryCount++;
                fullName = seatData.getJSONObject(userId).getString("name");
                this.bottomNameView.setText(PreferenceManager.getFirstWord(fullName));

                seatInfo.put("bottom_user_name", seatData.getJSONObject(userId).getString("name"));
                seatInfo.put("bottom_user_id", seatData.getJSONObject(userId).getString("id"));

                if (seatData.getJSONObject(userId).has("chips")) {
                    chips = seatData.getJSONObject(userId).getLong("chips");
                }
                seatInfo.put("bottom_user_chips", String.valueOf(chips));

                imageUrl = seatData.getJSONObject(userId).getString("pp");
                // The bottom seat's picture loads without the 500 ms delay.
                PreferenceManager.loadCircleImageWithLoader(
                        bottomAvatar,
                        PreferenceManager.getFullUrl(imageUrl),
                        bottomAvatarFrame
                );

                String id = seatData.getJSONObject(userId).getString("id");
                if (!id.contains("Bot")) {
                    this.bottomUserChips.setText(PreferenceManager.formatChipCount(chips));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same walk as getAbsoluteLeft, adding getTop.
     */
    public final int getAbsoluteTop(View view) {
        if (view.getParent() == view.getRootView()) {
            return view.getTop();
        }
        return getAbsoluteTop((View) view.getParent()) + view.getTop();
    }

    // Runs a countdown of durationMillis on the ring, ticking every 100 ms
    public final void startPrimaryCountdown(float durationMillis) {
        if (this.heartbeatTimer != null) {
            this.heartbeatTimer.cancel();
            this.heartbeatTimer.purge();
            this.heartbeatTimer = null;
        }
        this.primaryCountdownSeconds = 0;
        // This is the step taken off the ring on each 100 ms tick. With durationMillis = 15000 there are 150
        // ticks and a step of 1/150 ≈ 0.0067. A durationMillis below 100 gives a step above 1, and 0 gives
        // an infinite float step, so either way the ring ends on the first tick.
        this.primaryCountdownStep = 1.0f / (durationMillis / 100.0f);
        this.primaryCountdownSeconds = (int) (durationMillis / 1000.0f);
        this.primaryTickCounter = 0;
        primaryCountdownValue = 1.0f;
        // The first label shows whole seconds, 15 for 15000 ms; the counter then drops once per 10
        // ticks, one per second.
        this.bid2Text.setText(String.valueOf(this.primaryCountdownSeconds));
        this.primaryCountdownSeconds--;
        this.heartbeatTimer = new Timer();
        // Ticks every 100 ms starting now on the Timer's thread; each tick hops to the UI thread
        // before touching views.
        this.heartbeatTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                PlayingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlayingActivity.primaryCountdownValue -= PlayingActivity.this.primaryCountdownStep;
                        // At zero the timer stops and the left seat's label and ring hide;
                        // primaryCountdownValue stays at or below 0 until the next start.
                        if (PlayingActivity.primaryCountdownValue <= 0.0f && PlayingActivity.this.heartbeatTimer != null) {
                            PlayingActivity.this.heartbeatTimer.cancel();
                            PlayingActivity.this.heartbeatTimer.purge();
                            PlayingActivity.this.heartbeatTimer = null;
                            PlayingActivity.this.bid2Text.setText("");
                            PlayingActivity playingActivity = PlayingActivity.this;
                            playingActivity.setVisibilityAll(8, playingActivity.bid2Text, PlayingActivity.this.countdownRing);
                        }
                        PlayingActivity.this.primaryTickCounter++;
                        if (PlayingActivity.this.primaryTickCounter >= 10) {
                            PlayingActivity.this.bid2Text.setText(String.valueOf(PlayingActivity.this.primaryCountdownSeconds));
                            PlayingActivity.this.primaryTickCounter = 0;
                            PlayingActivity.this.primaryCountdownSeconds--;
                        }
                        // Colours and pie style are set again on every tick.
                        PlayingActivity.this.countdownRing.setForegroundColor(Color.parseColor("#9012ff00"));
                        PlayingActivity.this.countdownRing.setBackgroundColor(Color.parseColor("#00000000"));
                        PlayingActivity.this.countdownRing.setPieStyle(true);
                        PlayingActivity.this.countdownRing.setValue(PlayingActivity.primaryCountdownValue);
                    }
                });
            }
        }, 0L, 100L);
    }

    /**
     * Counts the *_user_name keys in seatInfo, 0 to 4. resetTable assigns a new map, so the count
     * drops to 0 until seats are bound again.
     */
    public final int countSeatedPlayers() {
        int i10 = this.seatInfo.containsKey("left_user_name") ? 1 : 0;
        if (this.seatInfo.containsKey("top_user_name")) {
            i10++;
        }
        if (this.seatInfo.containsKey("right_user_name")) {
            i10++;
        }
        return this.seatInfo.containsKey("bottom_user_name") ? i10 + 1 : i10;
    }

    /**
     * Right seat ring: bidTimer2 drives bid4Text and progressBid4 the way startPrimaryCountdown
     * drives the left seat.
     */
    public final void startSecondaryCountdown(float durationMillis) {
        if (this.bidTimer2 != null) {
            this.bidTimer2.cancel();
            this.bidTimer2.purge();
            this.bidTimer2 = null;
        }
        this.secondaryCountdownSeconds = 0;
        // Same step arithmetic as the primary countdown, kept in secondaryCountdownStep. Each of the three
        // countdowns has its own timer and static value, so they can run at the same time.
        this.secondaryCountdownStep = 1.0f / (durationMillis / 100.0f);
        this.secondaryCountdownSeconds = (int) (durationMillis / 1000.0f);
        this.secondaryTickCounter = 0;
        secondaryCountdownValue = 1.0f;
        this.bid4Text.setText(String.valueOf(this.secondaryCountdownSeconds));
        this.secondaryCountdownSeconds--;
        this.bidTimer2 = new Timer();
        this.bidTimer2.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                PlayingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlayingActivity.secondaryCountdownValue -= PlayingActivity.this.secondaryCountdownStep;
                        if (PlayingActivity.secondaryCountdownValue <= 0.0f && PlayingActivity.this.bidTimer2 != null) {
                            PlayingActivity.this.bidTimer2.cancel();
                            PlayingActivity.this.bidTimer2.purge();
                            PlayingActivity.this.bidTimer2 = null;
                            PlayingActivity.this.bid4Text.setText("");
                            PlayingActivity playingActivity = PlayingActivity.this;
                            playingActivity.setVisibilityAll(8, playingActivity.bid4Text, PlayingActivity.this.progressBid4);
                        }
                        PlayingActivity.this.secondaryTickCounter++;
                        if (PlayingActivity.this.secondaryTickCounter >= 10) {
                            PlayingActivity.this.bid4Text.setText(String.valueOf(PlayingActivity.this.secondaryCountdownSeconds));
                            PlayingActivity.this.secondaryTickCounter = 0;
                            PlayingActivity.this.secondaryCountdownSeconds--;
                        }
                        PlayingActivity.this.progressBid4.setForegroundColor(Color.parseColor("#9012ff00"));
                        PlayingActivity.this.progressBid4.setBackgroundColor(Color.parseColor("#00000000"));
                        PlayingActivity.this.progressBid4.setPieStyle(true);
                        PlayingActivity.this.progressBid4.setValue(PlayingActivity.secondaryCountdownValue);
                    }
                });
            }
        }, 0L, 100L);
    }

    /**
     * True while the keyguard restricts input, that is, while the screen is locked.
     */
    public final boolean isKeyguardLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * Top seat ring: bidTimer1 drives bid3Text and progressBid3 the same way.
     */
    public final void startTertiaryCountdown(float durationMillis) {
        if (this.bidTimer1 != null) {
            this.bidTimer1.cancel();
            this.bidTimer1.purge();
            this.bidTimer1 = null;
        }
        this.tertiaryCountdownSeconds = 0;
        // Same step arithmetic again, with tertiaryCountdownStep as the step.
        this.tertiaryCountdownStep = 1.0f / (durationMillis / 100.0f);
        this.tertiaryCountdownSeconds = (int) (durationMillis / 1000.0f);
        this.tertiaryTickCounter = 0;
        tertiaryCountdownValue = 1.0f;
        this.bid3Text.setText(String.valueOf(this.tertiaryCountdownSeconds));
        this.tertiaryCountdownSeconds--;
        this.bidTimer1 = new Timer();
        this.bidTimer1.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                PlayingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlayingActivity.tertiaryCountdownValue -= PlayingActivity.this.tertiaryCountdownStep;
                        if (PlayingActivity.tertiaryCountdownValue <= 0.0f && PlayingActivity.this.bidTimer1 != null) {
                            PlayingActivity.this.bidTimer1.cancel();
                            PlayingActivity.this.bidTimer1.purge();
                            PlayingActivity.this.bidTimer1 = null;
                            PlayingActivity playingActivity = PlayingActivity.this;
                            playingActivity.setVisibilityAll(8, playingActivity.bid3Text, PlayingActivity.this.progressBid3);
                        }
                        PlayingActivity.this.tertiaryTickCounter++;
                        if (PlayingActivity.this.tertiaryTickCounter >= 10) {
                            PlayingActivity.this.bid3Text.setText(String.valueOf(PlayingActivity.this.tertiaryCountdownSeconds));
                            PlayingActivity.this.tertiaryTickCounter = 0;
                            PlayingActivity.this.tertiaryCountdownSeconds--;
                        }
                        PlayingActivity.this.progressBid3.setForegroundColor(Color.parseColor("#9012ff00"));
                        PlayingActivity.this.progressBid3.setBackgroundColor(Color.parseColor("#00000000"));
                        PlayingActivity.this.progressBid3.setPieStyle(true);
                        PlayingActivity.this.progressBid3.setValue(PlayingActivity.tertiaryCountdownValue);
                    }
                });
            }
        }, 0L, 100L);
    }

    /**
     * Builds the turn notification for the running API level: 26 and up uses NotificationCompat
     * with channelId, 21 to 25 the platform builder with a large icon, older levels the legacy
     * getNotification call. Tapping sends intent.
     */
    public final Notification buildNotification(Context context, String message, PendingIntent intent, String channelId) {
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        Notification notification;

        if (Build.VERSION.SDK_INT >= 26) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(R.drawable.sillhoutte);
            builder.setContentTitle("Call Break");
            builder.setContentText(message);
            builder.setLargeIcon(largeIcon);
            // Priority 0 is PRIORITY_DEFAULT.
            builder.setPriority(0);
            builder.setContentIntent(intent);
            builder.setAutoCancel(true);
            notification = builder.build();
        } else if (Build.VERSION.SDK_INT >= 21) {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setSmallIcon(R.drawable.sillhoutte)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon))
                    .setContentTitle("Call Break")
                    .setContentText(message)
                    .setContentIntent(intent)
                    .setWhen(System.currentTimeMillis());
            notification = builder.build();
        } else {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setSmallIcon(R.drawable.app_icon)
                    .setContentTitle("Call Break")
                    .setContentText(message)
                    .setContentIntent(intent)
                    .setWhen(System.currentTimeMillis());
            notification = builder.getNotification();
        }

        // Flag 16 is FLAG_AUTO_CANCEL, so the notification goes away when tapped on every API
        // level.
        notification.flags |= 16;
        return notification;
    }

    /**
     * Stops and hides the four *_card_turn markers (4 is View.INVISIBLE).
     */
    public final void clearBidIndicators() {
        if (this.bottomCardTurn.getAnimation() != null) {
            this.bottomCardTurn.clearAnimation();
        }
        if (this.leftCardTurn.getAnimation() != null) {
            this.leftCardTurn.clearAnimation();
        }
        if (this.cardOverlayView.getAnimation() != null) {
            this.cardOverlayView.clearAnimation();
        }
        if (this.avatarView.getAnimation() != null) {
            this.avatarView.clearAnimation();
        }
        setVisibilityAll(4, this.bottomCardTurn, this.leftCardTurn, this.cardOverlayView, this.avatarView);
    }

    /**
     * The argument is ignored: every notification this app posted is cancelled.
     */
    public final void cancelNotifications(int i10) {
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Exception e10) {
            e10.printStackTrace();
        }
    }

    /**
     * Bottom seat ring: resets the fraction and the seconds label, then CountdownTask runs every
     * 100 ms on countdownTimer's thread.
     */
    public final void startCountdown(float durationMs) {
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer.purge();
            this.countdownTimer = null;
        }
        this.countdownSeconds = 0;
        // The ring ticks once every 100 ms, and countdownLeft is the share of the ring each tick
        // removes. For 20000 ms that gives 200 ticks, 0.005 per tick, and countdownSeconds
        // starting at 20.
        this.countdownLeft = 1.0f / (durationMs / 100.0f);
        this.countdownSeconds = (int) (durationMs / 1000.0f);
        this.tickCount = 0;
        countdownProgress = 1.0f;
        this.bottomTimeText.setText(String.valueOf(this.countdownSeconds));
        this.countdownSeconds--;
        this.countdownTimer = new Timer();
        this.countdownTimer.scheduleAtFixedRate(new CountdownTask(this, durationMs), 0L, 100L);
    }

    /**
     * Opens the bid dialog at bidAmount. The text runs from 1 to 13 while the bar covers 1 to 8;
     * minus and plus move both inside the bar's range and only the text beyond it. Confirm, at
     * most once a second, closes the dialog and sends the text's number with currentTableId.
     */
    public final void showBidDialog(int bidAmount) {
        if (this.bidDialog == null) {
            this.bidDialog = new Dialog(this, R.style.Theme_Transparent);
            this.bidDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialogBinding = (BidDialogBinding) DataBindingUtil.inflate(LayoutInflater.from(getApplicationContext()), R.layout.play_select_bid_dialog, null, false);
            this.bidDialog.setContentView(this.dialogBinding.getRoot());
            this.bidDialog.setCancelable(false);
        }
        final ClipDrawable levelDrawable = (ClipDrawable) this.dialogBinding.levelImage.getDrawable();
        // Before the first draw the thumb becomes bet_thumb scaled to 45*designHeight/1280, 45 px
        // for 1280; a designHeight of 0 is first set to 1280. The listener removes itself after
        // one run, though each call adds a new one.
        this.dialogBinding.seekBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int designHeight = PlayingActivity.this.gameConfig.designHeight;
                if (designHeight == 0) {
                    PlayingActivity.this.gameConfig.designHeight = 1280;
                    designHeight = PlayingActivity.this.gameConfig.designHeight;
                }
                int thumbSize = ((int) (45.0f * designHeight)) / 1280;
                SeekBar seekBar = PlayingActivity.this.dialogBinding.seekBar;
                Resources resources = PlayingActivity.this.getResources();
                Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) resources.getDrawable(R.drawable.bet_thumb)).getBitmap(), thumbSize, thumbSize, true);
                BitmapDrawable thumb = new BitmapDrawable(resources, bitmap);
                thumb.setBounds(0, 0, thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight());
                seekBar.setThumb(thumb);
                PlayingActivity.this.dialogBinding.seekBar.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        this.dialogBinding.levelText.setText(String.valueOf(bidAmount));
        // The bar covers bids 1 to 8 as progress 0 to 7. A higher bid fills the bar, and the rest
        // shows only in the text.
        this.dialogBinding.seekBar.setProgress(Math.min(bidAmount, 8) - 1);
        // ClipDrawable levels run from 0 to 10000: with a bar max of 7, progress 3 gives 3 * 10000
        // / 7 = 4285.
        levelDrawable.setLevel((this.dialogBinding.seekBar.getProgress() * 10000) / this.dialogBinding.seekBar.getMax());
        this.dialogBinding.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus works while the bar is above 0, and the bar moves only while the text is 8
                // or less: text 9 at progress 7 becomes 8 at progress 7, then 7 at progress 6.
                if (PlayingActivity.this.dialogBinding.seekBar.getProgress() >= 1) {
                    if (Integer.parseInt(PlayingActivity.this.dialogBinding.levelText.getText().toString()) <= 8) {
                        SeekBar seekBar = PlayingActivity.this.dialogBinding.seekBar;
                        seekBar.setProgress(seekBar.getProgress() - 1);
                        int level = (PlayingActivity.this.dialogBinding.seekBar.getProgress() * 10000) / PlayingActivity.this.dialogBinding.seekBar.getMax();
                        levelDrawable.setLevel(level);
                    }
                    TextView textView = PlayingActivity.this.dialogBinding.levelText;
                    textView.setText(String.valueOf(Integer.parseInt(textView.getText().toString()) - 1));
                }
            }
        });
        this.dialogBinding.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus moves bar and text while progress is below 7; at 7 the text alone rises, to
                // at most 13.
                if (PlayingActivity.this.dialogBinding.seekBar.getProgress() < 7) {
                    SeekBar seekBar = PlayingActivity.this.dialogBinding.seekBar;
                    seekBar.setProgress(seekBar.getProgress() + 1);
                    int level = (PlayingActivity.this.dialogBinding.seekBar.getProgress() * 10000) / PlayingActivity.this.dialogBinding.seekBar.getMax();
                    levelDrawable.setLevel(level);
                    TextView textView = PlayingActivity.this.dialogBinding.levelText;
                    textView.setText(String.valueOf(Integer.parseInt(textView.getText().toString()) + 1));
                } else if (Integer.parseInt(PlayingActivity.this.dialogBinding.levelText.getText().toString()) < 13) {
                    TextView textView2 = PlayingActivity.this.dialogBinding.levelText;
                    textView2.setText(String.valueOf(Integer.parseInt(textView2.getText().toString()) + 1));
                }
            }
        });
        this.dialogBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A drag sets the text to progress + 1; progress 0 empties the level.
                if (fromUser && progress <= 8) {
                    PlayingActivity.this.dialogBinding.seekBar.setProgress(progress);
                    PlayingActivity.this.dialogBinding.levelText.setText(String.valueOf(progress + 1));
                    if (progress == 0) {
                        levelDrawable.setLevel(0);
                        return;
                    }
                    int level = (progress * 10000) / PlayingActivity.this.dialogBinding.seekBar.getMax();
                    levelDrawable.setLevel(level);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.dialogBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks within 1000 ms of the last one are ignored; lastClickTime is shared with
                // onClick.
                if (SystemClock.elapsedRealtime() - PlayingActivity.this.lastClickTime < 1000) {
                    return;
                }
                PlayingActivity.this.lastClickTime = SystemClock.elapsedRealtime();
                PlayingActivity.this.soundPlayer.playClickSound();
                PreferenceManager.dismissDialogSafely(PlayingActivity.this.bidDialog);
                String bidValue = PlayingActivity.this.dialogBinding.levelText.getText().toString();
                // The bid is sent as the text shown, for example "9" even when the bar sits at 8.
                Analytics.sendBid(PlayingActivity.this.currentTableId, bidValue);
            }
        });
        PreferenceManager.showDialogSafely(this.bidDialog);
    }

    /**
     * true when not watching sorts cardList, gives held cards their faces and makes all 13 slots
     * visible, including slots past the hand; false, or watching, hides all 13.
     */
    public final void updateCardViews(boolean show) {
        if (!watchMode && show) {
            this.cardList = sortAndFormatCards(this.cardList);
            for (int i = 0; i < this.cardList.size(); i++) {
                for (int j = 0; j < this.cardLabels.length; j++) {
                    if (i <= this.cardViews.length && this.cardList.get(i).contains(this.cardLabels[j])) {
                        try {
                            this.cardViews[i].setImageResource(this.cardImageIds[j]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
            ImageView[] views = this.cardViews;
            for (ImageView iv : views) {
                iv.setVisibility(View.VISIBLE);
            }
            return;
        }
        ImageView[] views2 = this.cardViews;
        for (ImageView iv2 : views2) {
            iv2.setVisibility(View.GONE);
        }
    }

    /**
     * Writes each group's "total" to the label of the seat on screen: seatLabels 0 to 3 are
     * bottom, left, top and right. With bottomSeat 3, seatLabels[0] shows g3 and seatLabels[1]
     * shows g4. A missing "gN" throws and stops the remaining seats.
     */
    public final void setGroupTotals(JSONObject data) {
        try {
            for (int i = 0; i < this.seatEnabled.length; i++) {
                if (i + 1 == this.bottomSeat) {
                    this.seatLabels[0].setText(data.getJSONObject("g" + this.bottomSeat).getString("total"));
                } else if (i + 1 == this.leftSeat) {
                    this.seatLabels[1].setText(data.getJSONObject("g" + this.leftSeat).getString("total"));
                } else if (i + 1 == this.topSeat) {
                    this.seatLabels[2].setText(data.getJSONObject("g" + this.topSeat).getString("total"));
                } else if (i + 1 == this.rightSeat) {
                    this.seatLabels[3].setText(data.getJSONObject("g" + this.rightSeat).getString("total"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list ordered by suit letter S, F, L, then K, each suit ascending. A code's
     * digits are joined into one number for sorting and split again so the last digit follows a
     * second dash: "S-14-2" sorts as 142 and comes back as "S-14-2", "F-9-1" as 91 and "F-9-1".
     * Codes starting with another letter are dropped, and the input list itself is also sorted in
     * place.
     */
    public final ArrayList<String> sortAndFormatCards(ArrayList<String> cardCodes) {
        ArrayList<String> sortedCards = new ArrayList<>();
        try {
            Collections.sort(cardCodes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<Integer> spades = new ArrayList<>();
        for (int i = 0; i < cardCodes.size(); i++) {
            if (cardCodes.get(i).startsWith("S")) {
                // Integer.valueOf throws NumberFormatException for a code with other characters,
                // and that escapes this method.
                spades.add(Integer.valueOf(cardCodes.get(i).replace("-", "").replace("S", "")));
            }
        }
        try {
            Collections.sort(spades);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        for (int i2 = 0; i2 < spades.size(); i2++) {
            String cardCode = String.valueOf(spades.get(i2));
            // Three digits: two form the rank and one follows the second dash; two digits: one and
            // one.
            if (cardCode.length() == 3) {
                sortedCards.add("S-" + cardCode.substring(0, 2) + "-" + cardCode.charAt(2));
            } else {
                sortedCards.add("S-" + cardCode.charAt(0) + "-" + cardCode.charAt(1));
            }
        }
        ArrayList<Integer> diamonds = new ArrayList<>();
        for (int i3 = 0; i3 < cardCodes.size(); i3++) {
            if (cardCodes.get(i3).startsWith("F")) {
                diamonds.add(Integer.valueOf(cardCodes.get(i3).replace("-", "").replace("F", "")));
            }
        }
        try {
            Collections.sort(diamonds);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        for (int i4 = 0; i4 < diamonds.size(); i4++) {
            String cardCode2 = String.valueOf(diamonds.get(i4));
            if (cardCode2.length() == 3) {
                sortedCards.add("F-" + cardCode2.substring(0, 2) + "-" + cardCode2.charAt(2));
            } else {
                sortedCards.add("F-" + cardCode2.charAt(0) + "-" + cardCode2.charAt(1));
            }
        }
        ArrayList<Integer> hearts = new ArrayList<>();
        for (int i5 = 0; i5 < cardCodes.size(); i5++) {
            if (cardCodes.get(i5).startsWith("L")) {
                hearts.add(Integer.valueOf(cardCodes.get(i5).replace("-", "").replace("L", "")));
            }
        }
        try {
            Collections.sort(hearts);
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        for (int i6 = 0; i6 < hearts.size(); i6++) {
            String cardCode3 = String.valueOf(hearts.get(i6));
            if (cardCode3.length() == 3) {
                sortedCards.add("L-" + cardCode3.substring(0, 2) + "-" + cardCode3.charAt(2));
            } else {
                sortedCards.add("L-" + cardCode3.charAt(0) + "-" + cardCode3.charAt(1));
            }
        }
        ArrayList<Integer> clubs = new ArrayList<>();
        for (int i7 = 0; i7 < cardCodes.size(); i7++) {
            if (cardCodes.get(i7).startsWith("K")) {
                clubs.add(Integer.valueOf(cardCodes.get(i7).replace("-", "").replace("K", "")));
            }
        }
        Collections.sort(clubs);
        for (int i8 = 0; i8 < clubs.size(); i8++) {
            String cardCode4 = String.valueOf(clubs.get(i8));
            if (cardCode4.length() == 3) {
                sortedCards.add("K-" + cardCode4.substring(0, 2) + "-" + cardCode4.charAt(2));
            } else {
                sortedCards.add("K-" + cardCode4.charAt(0) + "-" + cardCode4.charAt(1));
            }
        }
        return sortedCards;
    }

    /**
     * Resource 0 clears the images.
     */
    public final void setImageResources(int resId, ImageView... imageViews) {
        for (ImageView iv : imageViews) {
            iv.setImageResource(resId);
        }
    }

    /**
     * Returns the table to an empty, unseated state: hand emptied, picture loaders hidden, bid
     * countdown cancelled and bid dialog closed, buttons re-enabled, opponent chips and seat
     * backgrounds cleared, seatInfo replaced, hand and played or flying cards hidden, bet group
     * hidden and the trick reset. fullReset true keeps chatMessages and groupedHistory.
     */
    public final void resetTable(boolean fullReset) {
        this.statusText.setVisibility(View.GONE);
        if (this.cardList != null) {
            this.cardList.clear();
        }
        this.leftPicLoader.setVisibility(View.GONE);
        this.progressBar3.setVisibility(View.GONE);
        this.progressBar1.setVisibility(View.GONE);
        this.bottomAvatarFrame.setVisibility(View.GONE);
        try {
            if (this.bidCountdown != null) {
                this.bidCountdown.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.bidInProgress = false;
        if (this.bidDialog != null) {
            PreferenceManager.dismissDialogSafely(this.bidDialog);
        }
        // setActionEnabled refuses re-enabling in OFFLINE mode.
        setActionEnabled(true);
        if (!fullReset) {
            this.chatMessages.clear();
            groupedHistory.clear();
        }
        this.badgeImage1.setVisibility(View.INVISIBLE);
        this.badgeImage2.setVisibility(View.INVISIBLE);
        this.badgeImage3.setVisibility(View.INVISIBLE);
        this.badgeImage4.setVisibility(View.INVISIBLE);
        this.leftChipsText.setText("");
        this.rightUserChips.setText("");
        this.player3Text.setText("");
        this.cardLayer.setBackgroundResource(0);
        this.bottomSeatLayout.setBackgroundResource(0);
        this.leftSeatLayout.setBackgroundResource(0);
        // A new map, not a clear: a reference taken through getSeatUsers keeps the old entries.
        this.seatInfo = new HashMap<>();
        updateCardViews(false);
        setVisibilityAll(8,
        this.boardImageC, this.cardImageView1, this.bottomCard,
        this.cardSlotC, this.cardSlotA, this.cardSlotB,
        this.bottomAnimCard, this.cardImageView2, this.cardImageView3,
        this.cardImageView4);

        if (this.chipIcon.getAnimation() != null) {
            this.chipIcon.clearAnimation();
        }
        if (this.emptySeatIcon.getAnimation() != null) {
            this.emptySeatIcon.clearAnimation();
        }
        if (this.hintImage3.getAnimation() != null) {
            this.hintImage3.clearAnimation();
        }
        if (this.bottomCardHide.getAnimation() != null) {
            this.bottomCardHide.clearAnimation();
        }
        setVisibilityAll(8, this.bottomCardHide, this.chipIcon, this.emptySeatIcon, this.hintImage3);

        this.betGroup.setVisibility(View.GONE);
        resetTrickView();
    }

    /**
     * Tilts view back from 0 to 35 degrees about X over duration ms and leaves it there; this
     * method never tilts it back.
     */
    public final void animateRotationX(View view, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationX", 0.0f, 35.0f);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Shows a watched bottom-seat play: cardViews[6], the middle hand slot, takes the card's face
     * and flies spinning to the played-card spot, then bottomCard shows the card. As in
     * animateCardPlay, the first recognised card of a trick sets trumpSuit to its suit letter.
     */
    public final void playCardAnimation(String cardValue) {
        this.soundEnabled = true;
        this.bottomCard.setVisibility(View.INVISIBLE);
        this.cardViews[6].setVisibility(View.VISIBLE);
        int i = 0;
        while (true) {
            if (i >= this.cardLabels.length) {
                break;
            }
            if (cardValue.contains(this.cardLabels[i])) {
                this.cardViews[6].setImageResource(this.cardImageIds[i]);
                this.bottomCard.setImageResource(this.cardImageIds[i]);
                if (this.trumpSuit.equals("N")) {
                    // split("-")[0] of "S-14" is "S".
                    this.trumpSuit = this.cardLabels[i].split("-")[0];
                    break;
                }
                break;
            }
            i++;
        }
        AnimationSet animSet = new AnimationSet(true);
        // Pivoting relative to itself, the card spins about its own center. The
        // rotation starts 50 ms in and lasts 150 ms, so it ends together with the 200 ms move.
        RotateAnimation rotate = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setStartOffset(50L);
        rotate.setDuration(150L);
        animSet.addAnimation(rotate);
        // The move ends at cardStartX and cardOffsetY, the spot animateCardPlay also uses.
        float deltaX = this.cardStartX - getAbsoluteLeft(this.cardViews[6]);
        float deltaY = this.cardOffsetY - getAbsoluteTop(this.cardViews[6]);
        TranslateAnimation translate = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
        translate.setDuration(200L);
        animSet.addAnimation(translate);
        animSet.setFillAfter(false);
        // When paused the swap happens at once; soundEnabled makes only one of this branch and the
        // listener do it.
        if (this.animationsEnabled) {
            this.cardViews[6].startAnimation(animSet);
        } else if (this.soundEnabled) {
            this.soundEnabled = false;
            this.bottomCard.setVisibility(View.VISIBLE);
            this.cardViews[6].setVisibility(View.GONE);
            this.bottomCard.bringToFront();
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 100 ms later the flying card is raised above the other slots.
                PlayingActivity.this.cardViews[6].bringToFront();
                PlayingActivity.requireActivity(PlayingActivity.this);
            }
        }, 100L);
        bringCardsToFront();
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (PlayingActivity.this.soundEnabled) {
                    PlayingActivity.this.soundEnabled = false;
                    PlayingActivity.this.bottomCard.setVisibility(View.VISIBLE);
                    PlayingActivity.this.cardViews[6].setVisibility(View.GONE);
                    PlayingActivity.this.bottomCard.bringToFront();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Starts the ring of the seat due to act. For the user's seat the cue plays, then either a
     * synthesised bid message goes to uiHandler (seat not yet bid) or the turn is armed like a
     * play turn with ring, notification and vibration.
     */
    public final void handleBidAction(int seat, String roundData, int bidValue, float countdownValue) {
        if (seat == this.leftSeat) {
            setVisibilityAll(0, this.bid2Text, this.countdownRing);
            startPrimaryCountdown(countdownValue);
            return;
        }
        if (seat == this.topSeat) {
            setVisibilityAll(0, this.bid3Text, this.progressBid3);
            startTertiaryCountdown(countdownValue);
            return;
        }
        if (seat == this.rightSeat) {
            setVisibilityAll(0, this.bid4Text, this.progressBid4);
            startSecondaryCountdown(countdownValue);
        } else if (seat == this.bottomSeat) {
            this.soundPlayer.play();
            // When bidCounts records 0 for the bottom seat, no timer is shown. A bid message goes
            // to uiHandler instead, and it is dropped if no handler is set.
            if (this.bidCounts.get(Integer.valueOf(this.bottomSeat)) != null && this.bidCounts.containsKey(Integer.valueOf(this.bottomSeat)) && this.bidCounts.get(Integer.valueOf(this.bottomSeat)).intValue() == 0) {
                Message msg = new Message();
                msg.what = 2016;
                // "t" is written from the float countdownValue, for example 20000.0, and "mode" is
                // the current bonus code.
                msg.obj = "{\"data\":{\"data\":\"" + roundData + "\",\"s_no\":\"" + this.bottomSeat + "\",\"bid\":\"" + bidValue + "\",\"t\":" + countdownValue + ",\"b\":5000,\"mode\":\"" + PreferenceManager.bonusCode + "\",\"part\":0},\"en\":\"SBT\"}";
                Handler handler = PlayingActivity.uiHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            } else {
                // The seat has already bid, so this is a play turn and card play is armed.
                this.highlightActive = true;
                this.bidInProgress = true;
                setVisibilityAll(0, this.bottomTimeText, this.bottomTimerRing);
                startCountdown(countdownValue);
                if (!isAppForeground() || isKeyguardLocked()) {
                    showNotification("Take your turn...");
                }
                if (PreferenceManager.isVibrateEnabled()) {
                    vibrateIfAllowed();
                }
            }
        }
    }

    /**
     * Flies the bottom seat's card at this index from its hand slot to the played-card spot. It
     * then reveals bottomCard and calls removeCardAt(index) exactly once. index must be valid for
     * both cardViews and cardList.
     */
    public final void animateCardPlay(final int index) {
        this.soundEnabled = true;
        ImageView sourceCardView = this.cardViews[index];
        sourceCardView.setDrawingCacheEnabled(true);
        String cardCode = this.cardList.get(index);
        int suitIndex = 0;

        // Takes the first entry of cardLabels that the card code contains, so a code containing two
        // entries resolves to the earlier one. cardLabels and cardImageIds are indexed in parallel.
        while (suitIndex < this.cardLabels.length && !cardCode.contains(this.cardLabels[suitIndex])) {
            ++suitIndex;
        }

        // An unknown card code falls back to the first drawable.
        if (suitIndex >= this.cardLabels.length) {
            suitIndex = 0;
        } else if (this.trumpSuit.equals("N")) {
            this.trumpSuit = this.cardLabels[suitIndex].split("-")[0];
        }

        // The landed card stays hidden until the flying copy arrives.
        this.bottomCard.setVisibility(View.INVISIBLE);
        // playCardImage is the flying copy; bottomCard gets the same face to show on landing.
        this.binding.playCardImage.setImageResource(this.cardImageIds[suitIndex]);
        this.bottomCard.setImageResource(this.cardImageIds[suitIndex]);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new LinearInterpolator());
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setStartOffset(50L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(this.animationDuration - 50L);

        int cardViewLeft = this.getAbsoluteLeft(sourceCardView);
        int cardViewTop = this.getAbsoluteTop(sourceCardView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.binding.playCardImage.getLayoutParams();
        layoutParams.leftMargin = cardViewLeft;
        layoutParams.topMargin = cardViewTop;
        this.binding.playCardImage.setLayoutParams(layoutParams);

        float deltaX = this.cardStartX - cardViewLeft;
        float deltaY = this.cardOffsetY - cardViewTop;
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, deltaX, 0.0F, deltaY);
        translateAnimation.setDuration(this.animationDuration);
        translateAnimation.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(false);

        this.binding.bottomSeatFrame.bringToFront();
        this.binding.playCardImage.setVisibility(View.VISIBLE);
        sourceCardView.setVisibility(View.INVISIBLE);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                PlayingActivity.this.binding.playCardImage.setVisibility(View.GONE);
                PlayingActivity.this.bottomCard.setVisibility(View.VISIBLE);
                PlayingActivity.this.bottomCard.bringToFront();
                // soundEnabled was set true on entry and is cleared here, so removeCardAt runs once
                // per call even if the callback is delivered more than once.
                if (PlayingActivity.this.soundEnabled) {
                    PlayingActivity.this.soundEnabled = false;
                    PlayingActivity.this.removeCardAt(index);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // With animations off, no listener fires, so removeCardAt is called directly, and it shows
        // bottomCard.
        if (this.animationsEnabled) {
            this.binding.playCardImage.startAnimation(animationSet);
            this.animateRotationX(this.binding.bottomSeatFrame, this.animationDuration);
        } else if (this.soundEnabled) {
            this.binding.playCardImage.setVisibility(View.GONE);
            this.soundEnabled = false;
            this.removeCardAt(index);
        }

        this.bringCardsToFront();
    }

    public final void setTextViews(String text, TextView... views) {
        for (TextView view : views) {
            view.setText(text);
        }
    }

    /**
     * Shows a card played from the left seat. It flies avatarImageView to cardSlotC and flips
     * leftSeatFrame. The card code is matched against cardLabels the same way as in
     * animateCardPlay.
     */
    public final void animateSeatTwoCard(String cardCode) {
        this.cardSlotC.setVisibility(View.INVISIBLE);
        if (this.cardSlotC.getAnimation() != null) {
            this.cardSlotC.clearAnimation();
        }

        int cardIndex = 0;
        while (cardIndex < this.cardLabels.length && !cardCode.contains(this.cardLabels[cardIndex])) {
            cardIndex++;
        }

        if (cardIndex < this.cardLabels.length) {
            this.avatarImageView.setBackgroundResource(this.cardImageIds[cardIndex]);
            this.cardSlotC.setImageResource(this.cardImageIds[cardIndex]);
        }

        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setStartOffset(50L);
        rotateAnimation.setDuration(this.animationDuration - 50L);

        float deltaX = this.seatFourStartXOffset - this.seatTwoStartX;
        float deltaY = this.leftSeatState - this.lastBidIndex;
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, deltaX, 0.0F, deltaY);
        translateAnimation.setDuration(this.animationDuration);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(false);

        this.mainFrameCons.invalidate();
        this.avatarImageView.bringToFront();
        this.avatarImageView.setVisibility(View.VISIBLE);

        if (this.animationsEnabled) {
            this.avatarImageView.startAnimation(animationSet);
            this.animateRotationX(this.binding.leftSeatFrame, this.animationDuration);
        } else {
            this.avatarImageView.setVisibility(View.GONE);
            this.cardSlotC.setVisibility(View.VISIBLE);
            this.bringCardsToFront();
        }

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                PlayingActivity.this.avatarImageView.setVisibility(View.GONE);
                PlayingActivity.this.cardSlotC.setVisibility(View.VISIBLE);
                PlayingActivity.this.cardSlotC.bringToFront();
                PlayingActivity.this.bringCardsToFront();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public final void setVisibilityAll(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    public final void animateSeatFourCard(String cardCode) {
        if (this.cardSlotB.getAnimation() != null) {
            this.cardSlotB.clearAnimation();
        }

        this.cardSlotB.setVisibility(View.INVISIBLE);

        int cardIndex = 0;
        while (cardIndex < this.cardLabels.length && !cardCode.contains(this.cardLabels[cardIndex])) {
            cardIndex++;
        }

        if (cardIndex < this.cardLabels.length) {
            this.backgroundImageView.setBackgroundResource(this.cardImageIds[cardIndex]);
            this.cardSlotB.setImageResource(this.cardImageIds[cardIndex]);
        }

        AnimationSet animationSet = new AnimationSet(true);

        float deltaX = this.countdownSeconds2 - this.seatFourStartX;
        float deltaY = this.rightSeatState - this.seatFourStartY;
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, deltaX, 0.0F, deltaY);
        translateAnimation.setDuration(this.animationDuration);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(false);

        this.mainFrameCons.invalidate();
        this.backgroundImageView.bringToFront();
        this.backgroundImageView.setVisibility(View.VISIBLE);

        if (this.animationsEnabled) {
            this.backgroundImageView.startAnimation(animationSet);
            this.animateRotationX(this.binding.rightSeatFrame, this.animationDuration);
        } else {
            this.backgroundImageView.setVisibility(View.GONE);
            this.cardSlotB.setVisibility(View.VISIBLE);
            this.cardSlotB.bringToFront();
            this.bringCardsToFront();
        }

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                PlayingActivity.this.backgroundImageView.setVisibility(View.GONE);
                PlayingActivity.this.cardSlotB.setVisibility(View.VISIBLE);
                PlayingActivity.this.cardSlotB.bringToFront();
                PlayingActivity.this.bringCardsToFront();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public final void showBidDialog2(final int dismissVisibility) {
        if (this.bidDialog2 != null) {
            if (!this.isFinishing() && this.bidDialog2.isShowing()) {
                PreferenceManager.dismissDialogSafely(this.bidDialog2);
            }
            this.bidDialog2 = null;
        }

        this.bidDialog2 = new Dialog(this, R.style.Theme_Transparent);
        this.bidDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.bidBinding = (DialogBuilder) DataBindingUtil.inflate(LayoutInflater.from(this.getApplicationContext()),
            R.layout.share_invite_popup,
            null,
            false);
        this.bidDialog2.setContentView(this.bidBinding.getRoot());
        this.bidDialog2.setCancelable(false);

        this.bidBinding.dismissButton.setVisibility(dismissVisibility);
        this.bidBinding.confirmButton.setEnabled(false);
        this.bidBinding.confirmButton.setBackgroundResource(R.drawable.dialog_btn_yes);
        this.bidBinding.messageText.setText(this.bidText);

        this.bidBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PlayingActivity.this.canPlayCard) {
                    PlayingActivity.this.shareToWhatsApp();
                }
            }
        });

        this.bidBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PlayingActivity.this.countdownTimer != null) {
                    PlayingActivity.this.countdownTimer.cancel();
                    PlayingActivity.this.countdownTimer.purge();
                    PlayingActivity.this.countdownTimer = null;
                }
                PlayingActivity.this.showExitDialog(false);
            }
        });

        this.bidBinding.dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayingActivity.this.bidDialog2.dismiss();
            }
        });

        this.bidBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceManager.dismissDialogSafely(PlayingActivity.this.bidDialog2);
            }
        });

        PreferenceManager.showDialogSafely(this.bidDialog2);
    }

    public final void animateSeatThreeCard(String cardCode) {
        if (this.cardSlotA.getAnimation() != null) {
            this.cardSlotA.clearAnimation();
        }

        this.cardSlotA.setVisibility(View.INVISIBLE);

        int cardIndex = 0;
        while (cardIndex < this.cardLabels.length && !cardCode.contains(this.cardLabels[cardIndex])) {
            cardIndex++;
        }

        if (cardIndex < this.cardLabels.length) {
            this.boardImageA.setBackgroundResource(this.cardImageIds[cardIndex]);
            this.cardSlotA.setImageResource(this.cardImageIds[cardIndex]);
        }

        AnimationSet animationSet = new AnimationSet(true);

        float deltaX = this.pendingJoinSeat - this.seatThreeStartX;
        float deltaY = this.bottomSeatState - this.seatThreeStartY;
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, deltaX, 0.0F, deltaY);
        translateAnimation.setDuration(this.animationDuration);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(false);

        this.mainFrameCons.invalidate();
        this.boardImageA.bringToFront();
        this.boardImageA.setVisibility(View.VISIBLE);

        if (this.animationsEnabled) {
            this.boardImageA.startAnimation(animationSet);
            this.animateRotationX(this.binding.topSeatFrame, this.animationDuration);
        } else {
            this.boardImageA.setVisibility(View.GONE);
            this.cardSlotA.setVisibility(View.VISIBLE);
            this.cardSlotA.bringToFront();
            this.bringCardsToFront();
        }

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                PlayingActivity.this.boardImageA.setVisibility(View.GONE);
                PlayingActivity.this.cardSlotA.setVisibility(View.VISIBLE);
                PlayingActivity.this.cardSlotA.bringToFront();
                PlayingActivity.this.bringCardsToFront();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public final void showBidResult(final int seat, final String bidValue) {
        TextView targetLabel = this.bidSelectedBottom;
        TextView targetScoreLabel = this.bottomScoreText;
        String actionKey = this.gameConfig.bidsSelectedLabel;

        if (seat == this.leftSeat) {
            Analytics.trackEvent(this.gameConfig.playingLabel, actionKey + this.leftUserName.getText().toString().trim() + " " + bidValue, tableId, "");
            targetLabel = this.bidSelectedLeft;
            targetScoreLabel = this.leftScoreText;
        } else if (seat == this.topSeat) {
            Analytics.trackEvent(this.gameConfig.playingLabel, actionKey + this.topUserName.getText().toString().trim() + " " + bidValue, tableId, "");
            targetLabel = this.betLabel;
            targetScoreLabel = this.seatThreeBidView;
        } else if (seat == this.rightSeat) {
            Analytics.trackEvent(this.gameConfig.playingLabel, actionKey + this.rightUserName.getText().toString().trim() + " " + bidValue, tableId, "");
            targetLabel = this.bidSelectedRight;
            targetScoreLabel = this.rightScoreText;
        } else if (seat == this.bottomSeat) {
            this.cancelNotifications(8);
            Analytics.trackEvent(this.gameConfig.playingLabel, actionKey + this.bottomNameView.getText().toString().trim() + " " + bidValue, tableId, "");
            this.updateCardViews(true);
            targetLabel = this.bidSelectedBottom;
            targetScoreLabel = this.bottomScoreText;
        }

        targetLabel.setText(this.getResources().getString(R.string.i_bid).replace("##", bidValue.replace("nil", "00")));
        targetScoreLabel.setText(this.getApplicationContext().getResources().getString(R.string.set_score).replace("%", "0").replace("#", bidValue.replace("nil", "00")));
        targetLabel.setVisibility(View.VISIBLE);

        final TextView finalTargetLabel = targetLabel;
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finalTargetLabel.getVisibility() == 0) {
                    PlayingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finalTargetLabel.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        }, 1500L);
    }

    public final void handleCardPlayed(String message) {
        try {
            if (this.trumpSuit.equals("N")) {
                this.resetTrickView();
            }

            this.soundPlayer.setActive(false);

            JSONObject json = new JSONObject(message);
            JSONObject data = json.getJSONObject("data");
            int seat = data.getInt("seat");
            String card = data.getString("card");
            this.trumpSuit = data.getString("cs");

            this.setVisibilityAll(4, this.bidSelectedBottom, this.bidSelectedLeft, this.betLabel, this.bidSelectedRight);
            this.chatBox.setVisibility(View.GONE);

            int cardPosition;
            if (seat == this.bottomSeat) {
                Analytics.trackEvent(this.gameConfig.playingLabel, this.gameConfig.cardDiscardedLabel + this.bottomNameView.getText().toString().trim() + " card-" + card, tableId, "");
                if (!this.awaitingInput) {
                    this.cancelTimers();
                    cardPosition = 0;

                    int cardIndex;
                    for (cardIndex = 0; cardIndex < this.cardList.size(); ++cardIndex) {
                        if (card.equals(this.cardList.get(cardIndex))) {
                            cardPosition = cardIndex;
                        }
                    }

                    this.awaitingInput = true;
                    this.soundEnabled = true;
                    this.canAct = false;

                    if (watchMode) {
                        this.playCardAnimation(card);
                    } else {
                        this.animateCardPlay(cardPosition);
                    }

                    if (data.has("time_out") && data.getInt("time_out") == 1) {
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PlayingActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PlayingActivity.this.overlayImageView.bringToFront();
                                        PlayingActivity.this.overlayImageView.setVisibility(View.VISIBLE);
                                        PlayingActivity.this.overlayImageView.startAnimation(seatFourTimeOutAnim);
                                        PlayingActivity.requireActivity(PlayingActivity.this);
                                    }
                                });
                            }
                        }, 500L);
                    }

                    this.ccCards.add(card);
                }
            } else if (seat == this.leftSeat) {
                Analytics.trackEvent(this.gameConfig.playingLabel, this.gameConfig.cardDiscardedLabel + this.leftUserName.getText().toString().trim() + " card-" + card, tableId, "");
                this.animateSeatTwoCard(card);
                if (data.has("time_out") && data.getInt("time_out") == 1) {
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlayingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PlayingActivity.this.overlayImageView.bringToFront();
                                    PlayingActivity.this.overlayImageView.setVisibility(View.VISIBLE);
                                    PlayingActivity.this.overlayImageView.startAnimation(seatTwoTimeOutAnim);
                                    PlayingActivity.requireActivity(PlayingActivity.this);
                                }
                            });
                        }
                    }, 500L);
                }

                this.ccCards.add(card);
            } else if (seat == this.rightSeat) {
                Analytics.trackEvent(this.gameConfig.playingLabel, this.gameConfig.cardDiscardedLabel + this.rightUserName.getText().toString().trim() + " card-" + card, tableId, "");
                this.animateSeatFourCard(card);
                if (data.has("time_out") && data.getInt("time_out") == 1) {
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlayingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PlayingActivity.this.overlayImageView.bringToFront();
                                    PlayingActivity.this.overlayImageView.setVisibility(View.VISIBLE);
                                    PlayingActivity.this.overlayImageView.startAnimation(seatFourPlayAnim);
                                    PlayingActivity.requireActivity(PlayingActivity.this);
                                }
                            });
                        }
                    }, 500L);
                }

                this.ccCards.add(card);
            } else if (seat == this.topSeat) {
                Analytics.trackEvent(this.gameConfig.playingLabel, this.gameConfig.cardDiscardedLabel + this.topUserName.getText().toString().trim() + " card-" + card, tableId, "");
                this.animateSeatThreeCard(card);
                if (data.has("time_out") && data.getInt("time_out") == 1) {
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlayingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PlayingActivity.this.overlayImageView.bringToFront();
                                    PlayingActivity.this.overlayImageView.setVisibility(View.VISIBLE);
                                    PlayingActivity.this.overlayImageView.startAnimation(seatThreeTimeOutAnim);
                                    PlayingActivity.requireActivity(PlayingActivity.this);
                                }
                            });
                        }
                    }, 500L);
                }

                this.ccCards.add(card);
            }

            SoundPlayer player = this.soundPlayer;
            try {
                player.prepare();
                if (player.isSoundOn()) {
                    SoundPlayer.soundPool.play(SoundPlayer.soundId, 100.0F, 100.0F, 1, 0, 1.0F);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

	@Override
	public void finish() {
		cancelNotifications(6);
	    super.finish();
	}

	public final void exitTable(boolean backPressed){
		if(finishRequested || backPressed){
			finishRequested = false;
			if(!gameConfig.soundEnabled){
				if(animationsEnabled){
					Message msg = new Message();
					msg.what = 2009;
					msg.arg1 = 4;
					if(DashBoard.messageHandler != null) DashBoard.messageHandler.sendMessage(msg);
					
					if(animationsEnabled){
						Intent intent =new Intent(this, DashBoard.class);						
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						
						startActivity(intent);
						overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
						PlayingActivity.this.finish();				
					}
					else exitRequested = true;
				}
				else{
					Message msg = new Message();
					msg.what = 2009;
					msg.arg1 = 4;
					if(DashBoard.messageHandler != null) DashBoard.messageHandler.sendMessage(msg);		
					
					if(animationsEnabled){
						Intent intent =new Intent(this, DashBoard.class);						
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						
						startActivity(intent);
						overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
						PlayingActivity.this.finish();				
					}
					else exitRequested = true;
				}
			}
			if(ScoreScreenSolo.messageHandler != null){
				Message msg = new Message();
				msg.what = 2009;
				ScoreScreenSolo.messageHandler.sendMessage(msg);
			}
			
			if(ProfileScreen.messageHandler != null){
				Message msg = new Message();
				msg.what = 2009;
				ProfileScreen.messageHandler.sendMessage(msg);
			}
			
			if(SettingScreen.messageHandler != null){
				Message msg = new Message();
				msg.what = 2009;
				SettingScreen.messageHandler.sendMessage(msg);
			}
		}
	}

	public final void showDealer(final int dealerSeat){
		
		int seats = countSeatedPlayers();
		if(seats < 4) return;
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				
				cardView3.setBackgroundResource(R.drawable.ic_dealer);
				cardView2.setBackgroundResource(R.drawable.ic_dealer);
				backgroundImage.setBackgroundResource(R.drawable.ic_dealer);
				bottomEmptyMark.setBackgroundResource(R.drawable.ic_dealer);
				
				if(dealerSeat == leftSeat){
					Analytics.trackEvent(gameConfig.playingLabel, gameConfig.dealerSelectedLabel + leftUserName.getText().toString().trim(), tableId, "");
					cardView3.setVisibility(View.VISIBLE);
					cardView3.bringToFront();
					cardView2.setVisibility(View.INVISIBLE);
					backgroundImage.setVisibility(View.INVISIBLE);
					bottomEmptyMark.setVisibility(View.INVISIBLE);
					
				}
				else if(dealerSeat == topSeat){
					Analytics.trackEvent(gameConfig.playingLabel, gameConfig.dealerSelectedLabel + topUserName.getText().toString().trim(), tableId, "");
					cardView3.setVisibility(View.INVISIBLE);
					cardView2.setVisibility(View.VISIBLE);
					cardView2.bringToFront();
					backgroundImage.setVisibility(View.INVISIBLE);
					bottomEmptyMark.setVisibility(View.INVISIBLE);
				}
				else if(dealerSeat == rightSeat){
					Analytics.trackEvent(gameConfig.playingLabel, gameConfig.dealerSelectedLabel + rightUserName.getText().toString().trim(), tableId, "");
					cardView3.setVisibility(View.INVISIBLE);	
					cardView2.setVisibility(View.INVISIBLE);
					backgroundImage.setVisibility(View.VISIBLE);
					backgroundImage.bringToFront();
					bottomEmptyMark.setVisibility(View.INVISIBLE);
				}
				else if(dealerSeat == bottomSeat){
					Analytics.trackEvent(gameConfig.playingLabel, gameConfig.dealerSelectedLabel + bottomNameView.getText().toString().trim(), tableId, "");
					cardView3.setVisibility(View.INVISIBLE);	
					cardView2.setVisibility(View.INVISIBLE);
					backgroundImage.setVisibility(View.INVISIBLE);
					bottomEmptyMark.setVisibility(View.VISIBLE);
					bottomEmptyMark.bringToFront();
				}
				
			}
		});
	}

	/****************************** notification show ******************************/
	
	public final void showNotification(String msgText) {

		try{


			boolean show = PreferenceManager.isPushNotificationEnabled();
			if(show){

				String CHANNEL_ID 				= getResources().getString(R.string.default_notification_channel_id);
				CharSequence CHANNEL_NAME 		= getResources().getString(R.string.default_notification_channel_name);

				Intent  intent = new  Intent(this,PlayingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				intent.putExtra("ReloadData", true);
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

				Notification notification = buildNotification(this, msgText, pendingIntent, CHANNEL_ID);

				NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					NotificationChannel
					notificationChannel =
					new NotificationChannel(
					CHANNEL_ID,
					CHANNEL_NAME,
					NotificationManager.IMPORTANCE_HIGH);

					if(notificationManager != null) notificationManager.createNotificationChannel(notificationChannel);
				}

				AudioManager audioServiece = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				if(audioServiece != null &&  audioServiece.getRingerMode() != AudioManager.RINGER_MODE_SILENT && 
						audioServiece.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE){
					notification.defaults |= Notification.DEFAULT_SOUND;
					notification.defaults |= Notification.DEFAULT_VIBRATE;
				}

				if(notificationManager != null) notificationManager.notify(0, notification);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public final void cancelTimers(){		
		try{
			if(handler != null){
				handler.removeCallbacks(refreshTask);
				handler.removeCallbacksAndMessages(null);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		loader.hide();
	}

	public final void vibrateIfAllowed(){
		if(isAppForeground()){
			if(!isKeyguardLocked()){
				if(watchMode) return;
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				if(v != null) v.vibrate(500L);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {	
		super.onActivityResult(requestCode, resultCode, returnedIntent);
	}

	@Override
	public void onClick(View view) {
		
		// ignore clicks coming within a second of the last one
		long elapseTime = SystemClock.elapsedRealtime();
		long watchTime = SessionHelper.lastActionTime + 1000;	
		if (elapseTime - lastClickTime < 1000) return;
		if (elapseTime < watchTime ) return;		
		lastClickTime = SystemClock.elapsedRealtime();
		
		if(view == actionButton){
			soundPlayer.playClickSound();
		}
		else if(view == bottomAvatar){
			soundPlayer.playClickSound();
			if(seatInfo.containsKey("bottom_user_name")){
				if(seatInfo.containsKey("bottom_user_id")){
					if(seatInfo.get("bottom_user_name").contains("Bot")){
						return;
					}					
				}
				else{			
					return;
				}
				if(watchMode){					
					Intent intent = new Intent(this, ProfileScreen.class);
					intent.putExtra("watchMode", watchMode);
					intent.putExtra("MyProfile", false);
					intent.putExtra("ID", seatInfo.get("bottom_user_id"));
					intent.putExtra("user", 0);
					startActivity(intent);
					overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
				}
				else{					
					Intent intent = new Intent(this, ProfileScreen.class);
					intent.putExtra("watchMode", watchMode);
					intent.putExtra("MyProfile", true); 
					intent.putExtra("FromWhere", true);
					intent.putExtra("user", 0);
					startActivity(intent);
					overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
				}
			}
			else{
				if(watchMode){
					loader.show();
					watchMode = false;
					Analytics.trackTableEvent(tableId, "", "", 100);
				}
			}
		}
		else if(view == betLabel){			
			view.setVisibility(View.INVISIBLE);
		}		
		else if(view == bidSelectedLeft){			
			view.setVisibility(View.INVISIBLE);
		}
		else if(view == bidSelectedRight){			
			view.setVisibility(View.INVISIBLE);
		}
		else if(view == bidSelectedBottom){			
			view.setVisibility(View.INVISIBLE);
		}
		else if(view == binding.chatButton){
			// The table's chat control opens the chat screen over the table.
			soundPlayer.playClickSound();
			startActivity(new Intent(this, ChatScreen.class));
			overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
		}
		else if(view == binding.topSeatView){
			Analytics.selectSeat(currentTableId, topSeat);			
		}
		else if(view == binding.leftSeatView){
			Analytics.selectSeat(currentTableId, leftSeat);			
		}
		else if(view == binding.rightSeatView){
			Analytics.selectSeat(currentTableId, rightSeat);			
		}
	}

	@Override
	public void onClickAction(View view) {
		switch (view.getId()) {
			case R.id.back_btn: {
				showExitDialog(false);
				Analytics.trackClick("Back To Lobby");
				break;
			}
			case R.id.play_btn_scoreboard: {
				if(pendingBidId == null || pendingBidId.length() <= 0) {
					Analytics.requestScoreboard(tableId);
					return;
				}
				final String data = pendingBidId;
				if(animationsEnabled){
					try{
						Intent intent = new Intent(this, ScoreScreenSolo.class);
						intent.putExtra("data", data);
						intent.putExtra("showAds", false);
						intent.putExtra("clicked", true);
						intent.putExtra("showClose", true);
						startActivity(intent);
						overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				break;
			}
			case R.id.play_btn_setting: {
				soundPlayer.playClickSound();
				Intent intent = new Intent(this, SettingScreen.class);
				intent.putExtra("isFromPlaying", true);
				intent.putExtra("seatIndex", bottomSeat);
				intent.putExtra("tableId", tableId);
				startActivity(intent);
				overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
				break;
			}
		}	
	}

    @Override
    public void onCreate(Bundle bundle) {
        isActivityAlive = true;
        super.onCreate(bundle);
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        if (DashBoard.messageHandler != null) {
            DashBoard.messageHandler.sendEmptyMessage(2077);
        }
        if (DialogHelper.instance == null) {
            DialogHelper.instance = new DialogHelper();
        }
        this.dialogHelper = DialogHelper.instance;
        this.binding = (LayoutBindingBase) DataBindingUtil.setContentView(this, R.layout.playing_screen);
        binding.setViewModel(this);
        if (!PreferenceManager.isAppInForeground) {
            moveTaskToBack(true);
        }
        if (!(this.gameConfig.userId.equals("") || this.gameConfig.userName.equals(""))) {
            SessionHelper.currentActivity = this;
            LayoutScaler LayoutScaler = this.gameConfig;
            SessionHelper.sendRequest(1116, LayoutScaler.userName, LayoutScaler.userId);
            LayoutScaler = this.gameConfig;
            LayoutScaler.userName = "";
            LayoutScaler.userId = "";
        }
        // keep the screen on while playing
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.loader = new LoaderDialog(this, this.loader);
        this.soundPlayer = SoundPlayer.getInstance(getApplicationContext());
        if (GotChallenged.messageHandler != null) {
            GotChallenged.messageHandler.sendEmptyMessage(2009);
        }
        this.addedChips = (TextView) findViewById(R.id.added_chips);
        this.addedChips.setVisibility(View.GONE);
        this.mainFrameCons = (ConstraintLayout) findViewById(R.id.main_frame_cons);
        this.boardFrame = (FrameLayout) findViewById(R.id.playing_frame);
        this.cardSlotA = (ImageView) findViewById(R.id.top_card);
        this.cardSlotB = (ImageView) findViewById(R.id.right_card);
        this.cardSlotC = (ImageView) findViewById(R.id.left_card);
        this.bottomCard = (ImageView) findViewById(R.id.bottom_card);
        this.boardImageC = (ImageView) findViewById(R.id.middle_card);
        this.cardImageView1 = (ImageView) findViewById(R.id.middle_card2);
        this.cardImageView2 = (ImageView) findViewById(R.id.left_anim_card);
        this.cardImageView3 = (ImageView) findViewById(R.id.top_anim_card);
        this.cardImageView4 = (ImageView) findViewById(R.id.right_anim_card);
        this.bottomAnimCard = (ImageView) findViewById(R.id.bottom_anim_card);
        this.boardImageA = (ImageView) findViewById(R.id.top_card_top);
        this.backgroundImageView = (ImageView) findViewById(R.id.right_card_right);
        this.avatarImageView = (ImageView) findViewById(R.id.left_card_left);
        this.cardOverlayView = (ImageView) findViewById(R.id.top_card_turn);
        this.leftCardTurn = (ImageView) findViewById(R.id.left_card_turn);
        this.avatarView = (ImageView) findViewById(R.id.right_card_turn);
        this.bottomCardTurn = (ImageView) findViewById(R.id.bottom_card_turn);
        this.emptySeatIcon = (ImageView) findViewById(R.id.top_card_hide);
        this.chipIcon = (ImageView) findViewById(R.id.left_card_hide);
        this.hintImage3 = (ImageView) findViewById(R.id.right_card_hide);
        this.bottomCardHide = (ImageView) findViewById(R.id.bottom_card_hide);
        this.bottomTimeText = (MagicTextView) findViewById(R.id.txt_bottom_time);
        this.bid3Text = (MagicTextView) findViewById(R.id.txt_top_time);
        this.bid2Text = (MagicTextView) findViewById(R.id.txt_left_time);
        this.bid4Text = (MagicTextView) findViewById(R.id.txt_right_time);
        this.betGroup = (Group) findViewById(R.id.boot_value_frame);
        this.betText = (TextView) findViewById(R.id.boot_value_text);
        this.bootValueTextTitle = (TextView) findViewById(R.id.boot_value_text_title);
        this.betAmountChip = (ImageView) findViewById(R.id.bet_amount_chip);
        this.pointValueText = (TextView) findViewById(R.id.point_value_text);
        this.cardView2 = (ImageView) findViewById(R.id.top_user_dealer);
        this.cardView3 = (ImageView) findViewById(R.id.left_user_dealer);
        this.backgroundImage = (ImageView) findViewById(R.id.right_user_dealer);
        this.bottomEmptyMark = (ImageView) findViewById(R.id.bottom_user_dealer);
        this.cardView2.setVisibility(View.INVISIBLE);
        this.cardView3.setVisibility(View.INVISIBLE);
        this.backgroundImage.setVisibility(View.INVISIBLE);
        this.bottomEmptyMark.setVisibility(View.INVISIBLE);
        this.betGroup.setVisibility(View.INVISIBLE);
        this.emptySeatIcon.setBackgroundResource(R.drawable.back_card);
        this.chipIcon.setBackgroundResource(R.drawable.back_card);
        this.hintImage3.setBackgroundResource(R.drawable.back_card);
        this.bottomCardHide.setBackgroundResource(R.drawable.back_card);
        this.gameId = (TextView) findViewById(R.id.game_id);
        setVisibilityAll(View.GONE, this.boardImageC, this.cardImageView1, this.bottomAnimCard, this.cardImageView2, this.cardImageView3, this.cardImageView4, this.bottomCardHide, this.chipIcon, this.emptySeatIcon, this.hintImage3);
        this.clearBidIndicators();
        int index = 0;
        while (true) {
            if (index >= this.cardViews.length) {
                break;
            }
            Resources resources = this.getResources();
            StringBuilder builder = new StringBuilder("my_card_");
            this.cardViews[index] = (ImageView) findViewById(resources.getIdentifier(builder.append(index + 1).toString(), "id", this.getPackageName()));
            index++;
        }

        for (int i = 0; i < this.seatEnabled.length; i++) {
            Resources resources = this.getResources();
            StringBuilder builder = new StringBuilder("user_points_");
            this.seatLabels[i] = (TextView) findViewById(resources.getIdentifier(builder.append(i + 1).toString(), "id", this.getPackageName()));
        }
        this.bottomPanel = (RelativeLayout) findViewById(R.id.bottom_user_frame);
        this.bottomAvatar = (ImageView) findViewById(R.id.bottom_user_image);
        this.bottomAvatarFrame = (ProgressBar) findViewById(R.id.bottom_pic_loader);
        this.bottomNameView = (TextView) findViewById(R.id.bottom_user_name);
        this.bottomTimerRing = (CircularProgress) findViewById(R.id.bottom_user_progress);
        this.badgeImage1 = (ImageView) findViewById(R.id.bottom_user_boot_amount);
        this.bottomUserChips = (TextView) findViewById(R.id.bottom_user_chips);
        this.bottomScoreText = (TextView) findViewById(R.id.bottom_user_bids);
        this.leftSeatLayout = (RelativeLayout) findViewById(R.id.top_user_frame);
        this.topAvatar = (ImageView) findViewById(R.id.top_user_image);
        this.progressBar1 = (ProgressBar) findViewById(R.id.top_pic_loader);
        this.topUserName = (TextView) findViewById(R.id.top_user_name);
        this.progressBid3 = (CircularProgress) findViewById(R.id.top_user_progress);
        this.badgeImage2 = (ImageView) findViewById(R.id.top_user_boot_amount);
        this.player3Text = (TextView) findViewById(R.id.top_user_chips);
        this.seatThreeBidView = (TextView) findViewById(R.id.top_user_bids);
        this.cardLayer = (RelativeLayout) findViewById(R.id.left_user_frame);
        this.leftAvatar = (ImageView) findViewById(R.id.left_user_image);
        this.leftPicLoader = (ProgressBar) findViewById(R.id.left_pic_loader);
        this.leftUserName = (TextView) findViewById(R.id.left_user_name);
        this.countdownRing = (CircularProgress) findViewById(R.id.left_user_progress);
        this.badgeImage3 = (ImageView) findViewById(R.id.left_user_boot_amount);
        this.leftChipsText = (TextView) findViewById(R.id.left_user_chips);
        this.leftScoreText = (TextView) findViewById(R.id.left_user_bids);
        this.bottomSeatLayout = (RelativeLayout) findViewById(R.id.right_user_frame);
        this.rightAvatar = (ImageView) findViewById(R.id.right_user_image);
        this.progressBar3 = (ProgressBar) findViewById(R.id.right_pic_loader);
        this.rightUserName = (TextView) findViewById(R.id.right_user_name);
        this.progressBid4 = (CircularProgress) findViewById(R.id.right_user_progress);
        this.badgeImage4 = (ImageView) findViewById(R.id.right_user_boot_amount);
        this.rightUserChips = (TextView) findViewById(R.id.right_user_chips);
        this.rightScoreText = (TextView) findViewById(R.id.right_user_bids);
        this.setTextViews("", this.bottomNameView, this.leftUserName, this.topUserName, this.rightUserName);
        this.setTextViews("", this.bottomUserChips, this.leftChipsText, this.player3Text, this.rightUserChips);
        this.setTextViews("0/0", this.bottomScoreText, this.leftScoreText, this.rightScoreText, this.seatThreeBidView);
        this.setVisibilityAll(View.GONE, this.binding.overlayPanel, this.binding.popupPanel, this.binding.infoPanel);
        this.bottomPanel.setVisibility(View.VISIBLE);
        this.leftSeatLayout.setVisibility(View.VISIBLE);
        this.cardLayer.setVisibility(View.VISIBLE);
        this.bottomSeatLayout.setVisibility(View.VISIBLE);
        this.maintenanceText = (TextView) findViewById(R.id.maintenance_text);
        this.maintenanceText.setVisibility(View.GONE);
        this.chatBox = (TextView) findViewById(R.id.chat_box);
        this.chatBox.setMaxWidth((this.gameConfig.designWidth * 90) / 720);
        this.chatBox.setVisibility(View.INVISIBLE);
        this.overlayImageView = (ImageView) findViewById(R.id.timeout_image);
        this.overlayImageView.setVisibility(View.GONE);
        this.actionButton = (Button) findViewById(R.id.chip_btn);
        this.linkLabel = (TextView) findViewById(R.id.private_lable);
        this.waitingText = (TextView) findViewById(R.id.message_text);
        this.statusText = (TextView) findViewById(R.id.watch_mode_text);
        this.statusText.setVisibility(View.GONE);
        this.waitingText.setVisibility(View.GONE);
        this.betLabel = (TextView) findViewById(R.id.txtBidSelectedTop);
        this.bidSelectedBottom = (TextView) findViewById(R.id.txtBidSelectedBottom);
        this.bidSelectedLeft = (TextView) findViewById(R.id.txtBidSelectedLeft);
        this.bidSelectedRight = (TextView) findViewById(R.id.txtBidSelectedRight);
        FrameLayout bootCollectFrame = (FrameLayout) findViewById(R.id.boot_collect_frame);
        bootCollectFrame.setVisibility(View.VISIBLE);

        for (int bootChipIndex = 0; bootChipIndex < this.bootChipImages.length; bootChipIndex++) {
            this.bootChipImages[bootChipIndex] = new ImageView(getApplicationContext());
            this.bootChipImages[bootChipIndex].setImageResource(R.drawable.icon_chips);
            bootCollectFrame.addView(this.bootChipImages[bootChipIndex]);
            this.bootChipImages[bootChipIndex].setVisibility(View.GONE);
        }

        this.resetTrickView();
        this.badgeImage1.setVisibility(View.INVISIBLE);
        this.badgeImage2.setVisibility(View.INVISIBLE);
        this.badgeImage3.setVisibility(View.INVISIBLE);
        this.badgeImage4.setVisibility(View.INVISIBLE);
        this.boardFrame.setVisibility(View.GONE);
        this.resetBidViews();
        this.betLabel.setVisibility(View.INVISIBLE);
        this.bidSelectedBottom.setVisibility(View.INVISIBLE);
        this.bidSelectedLeft.setVisibility(View.INVISIBLE);
        this.bidSelectedRight.setVisibility(View.INVISIBLE);
        this.actionButton.setOnClickListener(this);
        this.bottomAvatar.setOnClickListener(this);
        this.leftAvatar.setOnClickListener(this);
        this.topAvatar.setOnClickListener(this);
        this.rightAvatar.setOnClickListener(this);
        this.betLabel.setOnClickListener(this);
        this.bidSelectedLeft.setOnClickListener(this);
        this.bidSelectedBottom.setOnClickListener(this);
        this.bidSelectedRight.setOnClickListener(this);
        this.binding.menuButton.setOnClickListener(this);
        this.binding.chatButton.setOnClickListener(this);
        this.binding.infoButton.setOnClickListener(this);

        for (ImageView cardView : this.cardViews) {
            cardView.setOnTouchListener(this.cardTouchListener);
        }
        this.leftSeatLayout.setBackgroundResource(0);
        this.bottomSeatLayout.setBackgroundResource(0);
        this.cardLayer.setBackgroundResource(0);
        PreferenceManager.loadImageWithLoader(this.bottomAvatar, PreferenceManager.getUserPicture(), this.bottomAvatarFrame);
        this.actionButton.setText(PreferenceManager.formatChipCount(PreferenceManager.getChips()));
        this.resetHandState(true, false);
        this.chatMessages.clear();
        groupedHistory.clear();
        if (uiHandler == null) {
            uiHandler = new Handler(new app.game.core.ActionListener(this));
        }
        this.cancelNotifications(1);
        this.bottomCard.post(new PlayerStateListener(this));
        this.cardSlotC.post(new ScoreUpdater(this));
        this.cardSlotA.post(new BidSelector(this));
        this.cardSlotB.post(new TableRefresher(this));
        this.avatarImageView.post(new LeftCardSetup(this));
        this.boardImageA.post(new PassHandler(this));
        this.backgroundImageView.post(new DealAnimator(this));
        this.bottomAvatar.post(new ResultHelper(this));
        this.leftAvatar.post(new ChipAnimator(this));
        this.rightAvatar.post(new TrumpSelector(this));
        this.topAvatar.post(new RoundEndHandler(this));
        this.rightAvatar.post(new CardSlotListener(this));
        Bundle extras = this.getIntent().getExtras();
        if (extras != null && extras.containsKey("isWatchingMode") && extras.getBoolean("isWatchingMode")) {
            watchMode = true;
        }
        if (extras != null && extras.containsKey("Rejoin") && extras.getBoolean("Rejoin")) {
            extras.getString("DATA");
            extras.getInt("TUT");
        }
        if (extras != null && extras.containsKey("DATA") && extras.containsKey("TUT")) {
            String data = extras.getString("DATA");
            extras.getInt("TUT");
            try {
                JSONObject jsonObject = new JSONObject(data);
                String bv = jsonObject.getJSONObject("data").getString("bv");
                String mode = jsonObject.getJSONObject("data").getString("mode");
                String tid = jsonObject.getJSONObject("data").getString("t_id");
                if (this.gameId != null && !tid.trim().equals("")) {
                    this.gameId.setText(tid);
                }
                if (mode.equals("OFFLINE")) {
                    this.gameMode = jsonObject.getJSONObject("data").getString("mode");
                    this.betGroup.setVisibility(View.GONE);
                } else {
                    this.gameMode = jsonObject.getJSONObject("data").getString("mode");
                    this.betGroup.setVisibility(View.VISIBLE);
                }
                GameText.logGameJoined(this, mode, bv, tid);
                LayoutScaler LayoutScaler = this.gameConfig;
                Bundle bundle2 = null;
                try {
                    bundle2 = new Bundle();
                    bundle2.putString("Game_Type", mode);
                    bundle2.putString("developer_identity", PreferenceManager.getStoredDeviceId());
                    bundle2.putString("Entry_Fee", bv);
                    bundle2.putString("Game_Id", tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LayoutScaler.logEvent("Gamejoined", bundle2);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                JSONObject jsonObject2 = new JSONObject(data);
                if (jsonObject2.getJSONObject("data").has("group")) {
                    int group = new JSONObject(data).getJSONObject("data").getInt("group");
                    if (PreferenceManager.preferences != null) {
                        PreferenceManager.preferences.edit().putInt("LOST_GROUP", group).commit();
                    }
                    PreferenceManager.syncLostGroup();
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }
        int cardWidth = getResources().getDimensionPixelSize(R.dimen._90mk);
        int cardHeight = getResources().getDimensionPixelSize(R.dimen._120mk);

        for (int i2 = 0; i2 < this.backCardImages.length; i2++) {
            this.backCardImages[i2] = new ImageView(this);
            this.backCardImages[i2].setImageResource(R.drawable.back_card);
            this.backCardImages[i2].setVisibility(View.VISIBLE);
            this.binding.deckFrame.addView(this.backCardImages[i2]);
            this.backCardImages[i2].setLayoutParams(new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.CENTER));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        cancelNotifications(2);
        if (!gameConfig.userId.equals("") && !gameConfig.userName.equals("")) {
            SessionHelper.currentActivity = this;

            SessionHelper.sendRequest(1116, gameConfig.userName, gameConfig.userId);

            gameConfig.userName = "";
            gameConfig.userId = "";
        }
        if (exitRequested) {
            exitRequested = false;
            Intent home = new Intent(this, DashBoard.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes the screens above an existing
            // DashBoard instead of stacking a new one.
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_left);
            finish();
        }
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

        gameConfig.handler = uiHandler;
        SessionHelper.setCurrentActivity(this);
        actionButton.setText(PreferenceManager.formatChipCount(PreferenceManager.getChips()));
        if (bottomScoreText != null && !watchMode) {
            if (seatInfo.containsKey("bottom_user_id") && !seatInfo.get("bottom_user_id").contains("Bot"))
                bottomUserChips.setText(PreferenceManager.formatChipCount(PreferenceManager.getChips()));
            else
                bottomUserChips.setText("");
        }

        gameConfig = LayoutScaler.getInstance();
        if (!hasHandledIntent && getIntent().getExtras() != null) {
            hasHandledIntent = true;
            // Marking the reload lets onDestroy keep the shared table state, the handler and the
            // countdown timer for the screen that replaces this one.
            if (getIntent().hasExtra("ReloadData")) {
                isReloadRequested = true;
                finish();
                overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            } else {

                updateCardViews(false);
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
        if (uiHandler != null) {
            String pending = SessionHelper.pendingMessage;
            if (pending != null && pending.length() > 0) {
                Message msg = new Message();
                msg.what = 1016;
                msg.obj = SessionHelper.pendingMessage;
                uiHandler.sendMessage(msg);
            }
        }
    }

    public final void onBidResponse(String data, int duration, int amount) {
        try {
            JSONObject json = new JSONObject(data).getJSONObject("data");
            int seatId = json.getInt("s_no");
            if (seatId == leftSeat) {
                Analytics.trackEvent(gameConfig.playingLabel, gameConfig.defaultBidsLabel + leftUserName.getText().toString().trim() + " " + amount, tableId, "");
                setVisibilityAll(0, bid2Text, countdownRing);
                startPrimaryCountdown(duration);
            } else if (seatId == topSeat) {
                Analytics.trackEvent(gameConfig.playingLabel, gameConfig.defaultBidsLabel + topUserName.getText().toString().trim() + " " + amount, tableId, "");
                setVisibilityAll(0, bid3Text, progressBid3);
                startTertiaryCountdown(duration);
            } else if (seatId == rightSeat) {
                Analytics.trackEvent(gameConfig.playingLabel, gameConfig.defaultBidsLabel + rightUserName.getText().toString().trim() + " " + amount, tableId, "");
                setVisibilityAll(0, bid4Text, progressBid4);
                startSecondaryCountdown(duration);
            } else if (seatId == bottomSeat) {
                Analytics.trackEvent(gameConfig.playingLabel, gameConfig.defaultBidsLabel + bottomNameView.getText().toString().trim() + " " + amount, tableId, "");
                currentDealer = json.getString("data");
                soundPlayer.play();
                setVisibilityAll(0, bottomTimeText, bottomTimerRing);
                startCountdown(duration);
                if (!isAppForeground() || isKeyguardLocked()) {
                    updateCardViews(true);
                    showNotification("Select your bid...");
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
        // The share is tried again whatever the user answered to the permission request.
        shareToWhatsApp();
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
        // Pivoting relative to itself, the card narrows to nothing about its own centre.
        // Reversing with one repeat widens it back again, 150 ms each way.
        ScaleAnimation flip = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flip.setDuration(150);
        flip.setRepeatCount(1);
        flip.setRepeatMode(Animation.REVERSE);
        flip.setFillAfter(false);
        if (revealIndex != 0) {
            cardViews[revealIndex].startAnimation(flip);
            cardViews[revealIndex].setEnabled(false);
        }
        if (revealHandler == null) revealHandler = new Handler();
        cardList = sortAndFormatCards(cardList);
        revealHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first name contained in the card string wins, so the order of cardLabels
                    // decides matches where one name is a substring of another.
                    if (cardViews.length > revealIndex && revealIndex < cardList.size()) {
                        for (int i = 0; i < cardLabels.length; i++) {
                            if (cardList.get(revealIndex).contains(cardLabels[i])) {
                                try {
                                    cardViews[revealIndex].setImageResource(cardImageIds[i]);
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
     * The hand is face up: it is laid out, and when the user's turn to play came during the deal
     * the cards that may be played are marked.
     */
    public final void onRevealFinished() {
        layoutHandCards();
        if (bidInProgress) {
            refreshCardStates();
        }
    }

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
        betAmount = 0;
        if (seat == bottomSeat) {
            AnimationSet a1 = new AnimationSet(true);
            RotateAnimation r1 = new RotateAnimation(0, 180, 1, 0.5f, 1, 0.5f);
            r1.setStartOffset(50);
            r1.setDuration(animationDuration - 50);
            a1.addAnimation(r1);
            TranslateAnimation t1 = new TranslateAnimation(0, seatOneStartX - bottomCard.getLeft(), 0, seatOneStartY - bottomCard.getTop());
            t1.setDuration(animationDuration);
            a1.addAnimation(t1);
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
            loader.hide();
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

        // On a reload the shared table state and the countdown timer stay alive for the replacing
        // screen. Otherwise they are torn down here.
        if (!isReloadRequested) {
            gameConfig.playerName = "";
            gameConfig.playerState = "";
            gameConfig.roomName = "";
            gameConfig.roomToken = "";
            gameConfig.tableRows.clear();
            uiHandler = null;
            isReloadRequested = false;
            if (countdownTimer != null) {
                // cancel stops future ticks and purge drops the cancelled tasks from the
                // timer queue.
                countdownTimer.cancel();
                countdownTimer.purge();
                countdownTimer = null;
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
