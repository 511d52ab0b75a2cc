package com.beldavia.cbs;

import android.app.Dialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import b.f.b.c_2;

import app.game.core.BaseActivity;
import app.game.core.DelayedTurnStart;
import app.game.core.PlayingTimerResetRunnable;
import app.game.core.TurnCountdown;
import app.binding.gamerules.AlertDialogBinding;
import app.binding.gamerules.DialogBuilder;
import app.binding.gamerules.LayoutBindingBase;
import app.binding.gamerules.SoundPlayer;
import app.game.core.dialog.DialogHelper;
import app.game.core.listeners.CheckedListener;
import app.game.core.net.SocketClient;
import app.session.Analytics;
import app.ui.AudioManager2;
import app.ui.HistoryExporter;
import app.ui.LayoutScaler;

import com.utils.CircularProgress;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import org.json.JSONObject;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        CheckedListener {
    /**
     * Static fields are shared by every instance of this activity and outlive any one of them.
     */
    public static Handler uiHandler;
    public static String eventLabel = "";
    public static HashMap<String, ArrayList<HashMap<String, String>>> groupedHistory = new HashMap<>();
    public static boolean hasPendingRefresh = false;
    public static boolean watchMode = false;
    public static boolean isActivityAlive = false;
    public static float primaryCountdownValue = 0.0F;
    public static float secondaryCountdownValue = 0.0F;
    public static float tertiaryCountdownValue = 0.0F;
    public static float countdownProgress = 0.0F;
    public TextView rightUserName;
    public int bottomSlotX;
    public Timer countdownTimer;
    public CircularProgress progressBid3;
    public int bottomSlotY;
    public CircularProgress progressBid4;
    public int leftSlotX;
    public boolean hasHandledIntent;
    public CircularProgress bottomTimerRing;
    public int leftSlotY;
    public TextView statusText;
    public CircularProgress countdownRing;
    public int topSlotX;
    public TextView bottomUserChips;
    public int topSlotY;
    public FrameLayout boardFrame;
    public TextView leftChipsText;
    public int rightSlotX;
    public ConstraintLayout mainFrameCons;
    public TextView topChipsText;
    public int rightSlotY;
    public c_2 layoutConstraints;
    public TextView rightChipsText;
    public int bottomOriginX;
    public Button actionButton;
    public TextView bottomScoreText;
    public int bottomOriginY;
    public TextView waitingText;
    public TextView leftScoreText;
    public int leftOriginX;
    public MagicTextView bottomTimeText;
    public TextView topScoreText;
    public int leftOriginY;
    public HistoryExporter soundPlayer;
    public MagicTextView bid2Text;
    public TextView rightScoreText;
    public int topOriginX;
    public MagicTextView bid4Text;
    public ImageView badgeImage1;
    public int topOriginY;
    public MagicTextView bid3Text;
    public ImageView badgeImage2;
    public int rightOriginX;
    public CountDownTimer bidCountdown;
    public ImageView badgeImage3;
    public int rightOriginY;
    public ImageView bottomAvatar;
    public ImageView badgeImage4;
    public int screenWidth;
    public String pendingBidId;
    public ImageView leftAvatar;
    public TranslateAnimation seatOnePlayAnim;
    public int screenHeight;
    public ImageView topAvatar;
    public TranslateAnimation seatTwoPlayAnim;
    public Timer bidTimer;
    public ImageView rightAvatar;
    public TranslateAnimation seatThreePlayAnim;
    public Timer leftTurnTimer;
    public ImageView bottomSeatIcon;
    public TranslateAnimation seatFourPlayAnim;
    public Timer topTurnTimer;
    public ImageView leftSeatIcon;
    public ImageView hintImage;
    public Timer rightTurnTimer;
    public ImageView topSeatIcon;
    public TextView betText;
    public ImageView boardImageC;
    public Group betGroup;
    public ImageView cardImageView1;
    public TextView bottomBetBox;
    public ImageView cardImageView2;
    public TextView leftBetBox;
    public ImageView cardImageView3;
    public ImageView cardImageView4;
    public TextView topBetBox;
    public Dialog bidDialog;
    public ImageView cardImageView5;
    public TextView rightBetBox;
    public Dialog errorDialog;
    public ImageView dealerIconBottom;
    public ImageView emptySeatIcon;
    public Dialog exitDialog;
    public ImageView dealerIconLeft;
    public TextView gameIdText;
    public LayoutBindingBase binding;
    public ImageView dealerIconTop;
    public TextView pointValueText;
    public DialogHelper dialogHelper;
    public ImageView dealerIconRight;
    public TextView bootValueText;
    public AudioManager2 audioManager;
    public ImageView rightSeatIcon;
    public ImageView bottomCardTurn;
    public int touchStartY;
    public ImageView leftCardTurn;
    public SoundPlayer effectPlayer;
    public ImageView rightCardTurn;
    public AlertDialogBinding alertBinding;
    public RelativeLayout bottomPanel;
    public TextView bottomBidText;
    public DialogBuilder bidBinding;
    public RelativeLayout leftPanel;
    public TextView leftBidText;
    public RelativeLayout topPanel;
    public TextView topBidText;
    public RelativeLayout rightPanel;
    public TextView rightBidText;
    public Handler revealHandler;
    public ImageView playedCardView1;
    public ImageView playedCardView2;
    public ImageView playedCardView3;
    public Timer heartbeatTimer;
    public ImageView playedCardView4;
    public int cardWidth;
    public Timer bottomTurnTimer;
    public ProgressBar bottomPicLoader;
    public int cardHeight;
    public SocketClient socketClient;
    public ProgressBar leftPicLoader;
    public int cardGap;
    public ImageView backgroundImage;
    public ProgressBar topPicLoader;
    public int cardStartX;
    public ImageView titleImage;
    public ProgressBar rightPicLoader;
    public int cardStartY;
    public boolean actionLocked;
    public ImageView chatIcon;
    public TextView bottomUserName;
    public int cardOffsetX;
    public ImageView settingsIcon;
    public TextView leftUserName;
    public int cardOffsetY;
    public TextView topUserName;
    public int cardAreaWidth;
    public ArrayList<HashMap<String, String>> chatMessages = new ArrayList<>();
    public boolean isWinner = false;
    public String currentTableId = "";
    public String inviteLink = "";
    public String inviteMessage = "";
    public ArrayList<String> pendingActions = new ArrayList<>();
    /**
     * Parallel to cardImageIds: the same index gives a card's label and its drawable. Both hold 52
     * entries in four runs of 13.
     */
    public final String[] cardLabels = {"S-14", "S-2", "S-3", "S-4", "S-5", "S-6", "S-7", "S-8", "S-9", "S-10", "S-11", "S-12",
            "S-13", "F-14", "F-2", "F-3", "F-4", "F-5", "F-6", "F-7", "F-8", "F-9", "F-10", "F-11", "F-12", "F-13",
            "K-14", "K-2", "K-3", "K-4", "K-5", "K-6", "K-7", "K-8", "K-9", "K-10", "K-11", "K-12", "K-13", "L-14",
            "L-2", "L-3", "L-4", "L-5", "L-6", "L-7", "L-8", "L-9", "L-10", "L-11", "L-12", "L-13"};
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
    public boolean soundOn = true;
    public boolean inGame = false;
    public int currentSeatIndex = 0;
    public ImageView[] cardViews = new ImageView[13];
    public ImageView[] bootChipImages = new ImageView[10];
    public ImageView[] leftCardBacks = new ImageView[13];
    public ImageView[] topCardBacks = new ImageView[13];
    public ImageView[] rightCardBacks = new ImageView[13];
    public TextView[] seatLabels = new TextView[4];
    public String currentDealer = "";
    public String lastPlayedCard = "";
    public int[] cardPositions = new int[13];
    /**
     * Turn length in milliseconds, 20000 being 20 s until a turn message supplies "time".
     */
    public float maxTimeMillis = 20000.0F;
    public int bottomPoints = 0;
    public int leftPoints = 0;
    public int topPoints = 0;
    public int rightPoints = 0;
    public float bottomTimeLeft = 0.0F;
    public float leftTimeLeft = 0.0F;
    public float topTimeLeft = 0.0F;
    public float rightTimeLeft = 0.0F;
    public boolean soundEnabled = true;
    public ArrayList<String> cardList = new ArrayList<>();
    public ArrayList<String> tableCards = new ArrayList<>();
    public boolean canAct = true;
    public boolean bidInProgress = false;
    public boolean awaitingInput = false;
    public boolean highlightActive = false;
    // Seat numbers as laid out on this device.
    public int bottomSeat = 1;
    public int leftSeat = 2;
    public int topSeat = 3;
    public int rightSeat = 4;
    public ArrayList<String> playedCards = new ArrayList<>();
    public int tickCount = 0;
    public long animationDuration = 400L;
    public String trumpSuit = "N";
    public HashMap<String, String> playerInfo = new HashMap<>();
    /**
     * Grey at alpha 150 of 255, about 59% opaque, used to dim cards. clearColor below is fully
     * transparent.
     */
    public int dimColor = Color.argb(150, 77, 77, 77);
    public int clearColor = Color.argb(0, 0, 0, 0);
    public int cardSelectIndex = 0;
    public boolean exitRequested = false;
    public boolean finishRequested = false;
    public String lastMessage = "";
    public int pendingCode = 0;
    public int betValue = 100;
    public boolean isPaused = false;
    public boolean isReloadRequested = false;
    /**
     * Thirteen codes, one per cardSelectIndex value 0..12.
     */
    public int[] cardSelectCodes = {27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39};
    public LayoutScaler gameConfig = LayoutScaler.getInstance();
    public int betAmount = 0;
    public boolean autoPlayEnabled = false;
    public int trickCount = 0;
    public int roundIndex = 1;
    public boolean scoreShown = false;
    public boolean resultShown = false;
    public int bidCount = 0;
    public HashMap<Integer, Integer> bidCounts = new HashMap<>();
    public boolean isResumed = false;
    public long lastClickTime = 0L;
    public long lastTapTime = 0L;
    /**
     * Created during field initialisation, so it binds to the Looper of the thread that constructs
     * the activity.
     */
    public Handler handler = new Handler();
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // run() may be executed off the UI thread, so the audio update is handed to the UI
            // thread.
            PlayingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PlayingActivity.this.audioManager.update();
                }
            });
        }
    };
    public String gameModeLabel = "";
    public boolean hasDragged = false;
    /**
     * Consumes every event by returning true, so the card views do not also receive ordinary click
     * callbacks. Action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE.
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
                // On ACTION_UP the card is tapped whether or not the 50 px upward drag threshold
                // was crossed. Only ACTION_MOVE sets hasDragged, and ACTION_DOWN resets it.
                if (action != 1) {
                    if (action == 2) {
                        // Upward drag distance since the touch started.
                        int distance = PlayingActivity.this.touchStartY - rawY;
                        // Screen Y grows downward, so a start at 900 and a current 840 gives 60
                        // and marks the gesture as a drag.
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
     * The array is final but its four entries, one per seat, can still be changed.
     */
    public final boolean[] seatActive = {true, true, true, true};
    /**
     * One view per card of the 52-card deck, while each hand array holds 13.
     */
    public final ImageView[] deckCardViews = new ImageView[52];
    public int dealIndex = 0;
    public int bottomTricks = 0;
    public int leftTricks = 0;
    public int topTricks = 0;
    public int rightTricks = 0;

    public static void callShowDealer(PlayingActivity activity, int i2) {
        activity.showDealer(i2);
    }

    /**
     * Returns the assigned value so a caller can use the assignment as an expression.
     */
    public static String setLastMessage(PlayingActivity activity, String s2) {
        activity.lastMessage = s2;
        return s2;
    }

    public static void callSetGroupTotals(PlayingActivity activity, JSONObject object) {
        activity.setGroupTotals(object);
    }

    public static void callClearBidIndicators(PlayingActivity activity) {
        activity.clearBidIndicators();
    }

    public static int setPendingCode(PlayingActivity activity, int i2) {
        activity.pendingCode = i2;
        return i2;
    }

    public static int getTickCount(PlayingActivity activity) {
        return activity.tickCount;
    }

    public static void callShowExitDialog(PlayingActivity activity, boolean z2) {
        activity.showExitDialog(z2);
    }

    public static int setTickCount(PlayingActivity activity, int tickCount) {
        activity.tickCount = tickCount;
        return tickCount;
    }

    public static HistoryExporter getSoundPlayer(PlayingActivity activity) {
        return activity.soundPlayer;
    }

    public static ImageView getPlayedCardView4(PlayingActivity activity) {
        return activity.playedCardView4;
    }

    public static void callRefreshGameState(PlayingActivity activity) {
        activity.refreshGameState();
    }

    public static ImageView getPlayedCardView1(PlayingActivity activity) {
        return activity.playedCardView1;
    }

    public static ImageView getPlayedCardView2(PlayingActivity activity) {
        return activity.playedCardView2;
    }

    public static ImageView getPlayedCardView3(PlayingActivity activity) {
        return activity.playedCardView3;
    }

    /**
     * Handles a bid message whose "data" object carries "s_no", "t", "bid" and "data". The board
     * and first card images are hidden (8 is View.GONE) and cleared before parsing.
     */
    public static void handleBidMessage(PlayingActivity activity, Message message) {
        try {
            activity.setVisibilityAll(8, activity.boardImageC, activity.cardImageView1);
            activity.setImageResources(0, activity.boardImageC, activity.cardImageView1);
            activity.boardImageC.setBackgroundResource(0);
            activity.cardImageView1.setBackgroundResource(0);
            JSONObject jsonObject = new JSONObject(message.obj.toString()).getJSONObject("data");
            int seatNo = jsonObject.getInt("s_no");
            int time = jsonObject.getInt("t");
            int bid = jsonObject.getInt("bid");
            // The bid dialog and TurnCountdown, ticking every 1000 ms for "t", start only for this
            // device's own seat and never in watch mode. onBidResponse below runs for every seat.
            if (activity.bottomSeat == seatNo && !watchMode) {
                activity.currentDealer = jsonObject.getString("data");
                activity.prepareOwnTurn();
                activity.updateCardViews(true);
                activity.showBidDialog(bid);
                activity.setActionEnabled(false);
                activity.updateCardViews(true);
                (activity.bidCountdown = new TurnCountdown(activity, time, 1000L)).start();
            }
            // Called with the raw message even when the seat is not ours, so it must handle other
            // seats' bids itself.
            activity.onBidResponse(message.obj.toString(), time, bid);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static int getTrickCount(PlayingActivity activity) {
        return activity.trickCount;
    }

    /**
     * Post-increment: returns the count before adding one, so 3 is returned and trickCount becomes
     * 4.
     */
    public static int incrementTrickCount(PlayingActivity activity) {
        return activity.trickCount++;
    }

    public static Timer getBidTimer(PlayingActivity activity) {
        return activity.bidTimer;
    }

    public static String getPendingBidId(PlayingActivity activity) {
        return activity.pendingBidId;
    }

    public static String setPendingBidId(PlayingActivity activity, String s2) {
        activity.pendingBidId = s2;
        return s2;
    }

    /**
     * The timer argument is ignored; bidTimer is always set to null and null is returned.
     */
    public static Timer clearBidTimer(PlayingActivity activity, Timer timer) {
        activity.bidTimer = null;
        return null;
    }

    public static void callShowBidResult(PlayingActivity activity, int i2, String s2) {
        activity.showBidResult(i2, s2);
    }

    public static ImageView[] getCardViews(PlayingActivity activity) {
        return activity.cardViews;
    }

    public static int getClearColor(PlayingActivity activity) {
        return activity.clearColor;
    }

    public static ArrayList getCardList(PlayingActivity activity) {
        return activity.cardList;
    }

    public static ArrayList getTableCards(PlayingActivity activity) {
        return activity.tableCards;
    }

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

    public static void callToggleControls(PlayingActivity activity, boolean z2) {
        activity.toggleControls(z2);
    }

    public static ImageView getCardImageView4(PlayingActivity activity) {
        return activity.cardImageView4;
    }

    public static ImageView getCardImageView5(PlayingActivity activity) {
        return activity.cardImageView5;
    }

    public static ImageView getCardImageView1(PlayingActivity activity) {
        return activity.cardImageView1;
    }

    public static void callSetVisibilityAll(PlayingActivity activity, int i2, View[] views) {
        activity.setVisibilityAll(i2, views);
    }

    /**
     * Plays the tapped hand card only when every gate holds: at least 100 ms since the last
     * accepted tap, canAct and bidInProgress both true, the view enabled, and awaitingInput false.
     * canAct and bidInProgress are cleared before playCard, so repeated taps cannot play a second
     * card until something sets them true again.
     */
    public static void handleCardTap(PlayingActivity activity, View view) {
        try {
            // Ignore taps that come within 100 ms of the previous one.
            if (SystemClock.elapsedRealtime() - activity.lastTapTime >= 100L) {
                activity.lastTapTime = SystemClock.elapsedRealtime();
                for (int i2 = 0; i2 < activity.cardViews.length; i2++) {
                    if (view == activity.cardViews[i2] && activity.canAct && activity.bidInProgress
                            && activity.cardViews[i2].isEnabled() && !activity.awaitingInput) {
                        activity.soundEnabled = true;
                        activity.canAct = false;
                        activity.bidInProgress = false;
                        // cardSelectIndex indexes the 13-entry cardSelectCodes, so it must stay
                        // within 0..12 or the exception is caught and the card is not played.
                        Analytics.trackCardSelect(activity.cardSelectCodes[activity.cardSelectIndex]);
                        activity.playCard(i2);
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

    public static AudioManager2 getAudioManager(PlayingActivity activity) {
        return activity.audioManager;
    }

    /**
     * Handles a turn message whose "data" object carries "seat", "time" and optionally
     * "isFirstturn". It starts the countdown for the seat whose turn it is and enables the hand
     * only for this device's own seat.
     */
    public static void applyTurnUpdate(PlayingActivity activity, String message) {
        try {
            activity.clearBidIndicators();
            activity.soundPlayer.setPlaying(false);
            JSONObject jsonObject = new JSONObject(message).getJSONObject("data");
            int seat = jsonObject.getInt("seat");
            int firstTurn;
            if (jsonObject.has("isFirstturn")) {
                // The analytics label reports "Yes" when isFirstturn equals bottomSeat, while the
                // on-screen take-turn label below depends only on isFirstturn being 1.
                Analytics.logEvent(activity.gameConfig.playingLabel,
                        new StringBuilder().append(activity.gameConfig.firstTurnLabel)
                        .append(jsonObject.getInt("isFirstturn") == activity.bottomSeat ? "Yes" : "No").toString(), eventLabel, "");
                if (jsonObject.getInt("isFirstturn") == 1) {
                    firstTurn = 1;
                } else {
                    firstTurn = 0;
                }
            } else {
                firstTurn = 0;
            }
            // Replaces the 20000 default with the server's "time" for every countdown started by
            // this turn.
            activity.maxTimeMillis = jsonObject.getInt("time");
            // While trumpSuit is still "N", each turn clears the trick view and stores the turn's
            // seat number in betAmount.
            if (activity.trumpSuit.equals("N")) {
                activity.resetTrickView();
                activity.betAmount = seat;
            }
            activity.bidInProgress = false;
            activity.highlightActive = false;
            // Each remote seat has its own timer: left uses the primary countdown, top the
            // tertiary and right the secondary.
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
                activity.prepareOwnTurn();
                activity.setVisibilityAll(0, activity.bottomTimeText, activity.bottomTimerRing);
                activity.startCountdown(activity.maxTimeMillis);
                // In watch mode this returns before auto-play, the turn sound and the delayed turn
                // start, so the watcher's hand is never enabled.
                if (watchMode) {
                    return;
                }
                // With a single card left it is played right away.
                if (activity.cardList.size() == 1) {
                    // With size 1 this plays index 0. The return skips the turn sound,
                    // notification and the 300 ms delayed start.
                    activity.playCard(activity.cardList.size() - 1);
                    return;
                }
                activity.soundPlayer.play();
                activity.highlightActive = true;
                activity.bidInProgress = true;
                // The notification is shown only when the app is in the background or the keyguard
                // is locked.
                if (!watchMode && (!activity.isAppForeground() || activity.isKeyguardLocked())) {
                    activity.showNotification("Take your turn...");
                }
                if (!watchMode && PreferenceManager.isVibrateEnabled()) {
                    activity.vibrateIfAllowed();
                }
            }
            if (seat == activity.bottomSeat) {
                // new Handler() binds to the calling thread's Looper, so this method must run on a
                // thread that has one. Otherwise the constructor throws and the catch below
                // swallows it.
                new Handler().postDelayed(new DelayedTurnStart(activity), 300L);
            } else {
                // Indexes cardViews by cardList position, so cardList must never exceed the 13
                // slots of cardViews. clearColor is fully transparent, so this removes any dim
                // tint while disabling the card.
                for (int i4 = 0; i4 < activity.cardList.size(); i4++) {
                    activity.cardViews[i4].setColorFilter(activity.clearColor);
                    activity.cardViews[i4].setEnabled(false);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Posts the reset to the UI thread, so it may be called from any thread.
     */
    public static void resetTimerOnUi(PlayingActivity activity) {
        activity.runOnUiThread(new PlayingTimerResetRunnable(activity));
    }
}
