package com.beldavia.cbs;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import b.f.b.c_2;

import app.game.core.BaseActivity;
import app.game.core.CardFlipAnimator;
import app.game.core.PlayingDialogAction;
import app.game.core.PlayingNoOpAction;
import app.binding.gamerules.DialogBuilder;
import app.binding.gamerules.LayoutBindingBase;
import app.game.core.dialog.ActionListener;
import app.game.core.dialog.SocketClient;
import app.game.core.listener.CheckedListener;
import app.session.Analytics;
import app.ui.AudioManager2;
import app.ui.HistoryExporter;
import app.ui.LayoutScaler;

import com.utils.CircularProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CheckedListener {
    /**
     * Static, so these outlive any one activity. tableId goes with every card-play report.
     */
    public static String tableId = "";
    public static boolean watchMode = false;
    public TextView rightUserName;
    public CircularProgress progressBid3;
    public CircularProgress progressBid4;
    public CircularProgress bottomTimerRing;
    public CircularProgress countdownRing;
    public FrameLayout boardFrame;
    public TextView rightScoreText;
    public int seatThreeStartY;
    public int seatFourStartY;
    public ConstraintLayout mainFrameCons;
    public c_2 bidSession;
    public TextView leftScoreText;
    public int topSeat;
    public Button actionButton;
    public int bottomSeatState;
    public TextView gameId;
    public TextView seatThreeBidView;
    public int rightSeatState;
    public MagicTextView bottomTimeText;
    public int seatCount;
    public HistoryExporter soundPlayer;
    public MagicTextView bid2Text;
    public TextView bottomScoreText;
    public MagicTextView bid4Text;
    public MagicTextView bid3Text;
    public int playerCount;
    public String pendingBidId;
    public ImageView bottomAvatar;
    public int bet;
    public Timer countdownTimer;
    public ImageView bottomCard;
    public Timer heartbeatTimer;
    public Timer bidTimer1;
    public ImageView backgroundImageView;
    public ImageView overlayImageView;
    public Timer bidTimer2;
    public ImageView avatarImageView;
    public ImageView boardImageC;
    public ImageView cardImageView1;
    public ImageView cardImageView2;
    public ImageView cardImageView3;
    public ImageView cardImageView4;
    public ImageView bottomAnimCard;
    public Dialog bidDialog2;
    public TextView pointValueText;
    public LayoutBindingBase binding;
    public TextView waitingText;
    public AudioManager2 audioManager;
    public ImageView emptySeatIcon;
    public ImageView chipIcon;
    public int pendingCode;
    public ImageView hintImage3;
    public ImageView bottomCardHide;
    public TextView betLabel;
    public DialogBuilder bidBinding;
    public TextView bidSelectedBottom;
    public TextView bidSelectedRight;
    public ImageView topAvatar;
    public ImageView leftAvatar;
    public ImageView rightAvatar;
    public ImageView seatAvatar;
    public Timer refreshTimer;
    public int currentSeat;
    public SocketClient alertDialog;
    public ImageView backgroundImage;
    public ImageView cardView2;
    public ImageView cardView3;
    public int dealIndex;
    public ImageView bottomEmptyMark;
    public TextView topUserName;
    public int bidRoundIndex;
    public TextView leftUserName;
    public String inviteMessage = "";
    public ArrayList<String> hand = new ArrayList<>();
    public boolean animationsEnabled = true;
    /**
     * Index i of cardList is drawn on cardViews[i], so the hand can hold at most 13 cards.
     */
    public ImageView[] cardViews = new ImageView[13];
    public int[] cardPositions = new int[13];
    /**
     * 20000 ms is 20 seconds.
     */
    public float maxTimeMillis = 20000.0F;
    public int bidRoundCount = 0;
    public int bidCount = 0;
    public float cardSpacing = 0.0F;
    public ArrayList<String> cardList = new ArrayList<>();
    public ArrayList<String> pendingActions = new ArrayList<>();
    public boolean bidInProgress = false;
    public boolean awaitingInput = false;
    public int bottomSeat = 1;
    public int tertiaryCountdownSeconds = 3;
    public ArrayList<String> ccCards = new ArrayList<>();
    /**
     * "N" means no suit is set: refreshCardStates then enables every card, and resetHandState
     * restores it.
     */
    public String trumpSuit = "N";
    public HashMap<String, String> stateMap = new HashMap<>();
    /**
     * Alpha 150 of 255 grey tints unplayable cards; clearColor is fully transparent and removes
     * the tint.
     */
    public int dimColor = Color.argb(150, 77, 77, 77);
    public int clearColor = Color.argb(0, 0, 0, 0);
    public int roundNumber = 0;
    public boolean inGame = false;
    public LayoutScaler gameConfig = LayoutScaler.getInstance();
    public int bidPhase = 0;
    /**
     * The no-argument Handler binds to the thread building the activity, which is the main thread.
     */
    public Handler handler = new Handler();
    /**
     * Posted by logCardPlay one second after a play. runOnUiThread keeps play() on the UI thread
     * whichever thread runs the task.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            PlayingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PlayingActivity.this.audioManager.play();
                }
            });
        }
    };
    public int bid = 0;

    /**
     * Recompute which cards in the hand are playable based on trumpSuit
     * and the cards already on the table.
     */
    public final void refreshCardStates() {
        int i;
        // Lower the cards that were raised last time.
        if (hand.size() > 0) {
            // Lowering finds a raised card by its current index in cardList, so cardViews[j] must
            // still show cardList.get(j) when this runs.
            for (i = 0; i < hand.size(); i++) {
                for (int j = 0; j < cardList.size(); j++) {
                    Log.e("PLAYING", "MyCardsArray:::" + cardList.get(j) + "   cardUpList:::" + hand.get(i));
                    if (cardList.get(j).equals(hand.get(i))) {
                        ObjectAnimator.ofFloat(cardViews[j], "translationY", new float[]{0.0f}).start();
                    }
                }
            }
            // After this clear, hand holds only the cards raised by this call.
            hand.clear();
        }
        if (bidInProgress) {
            // Zero means no card found, since only numbers above zero are taken from the hand.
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
                            // Cards are read as "<text>-<number>", taking the number after the
                            // first '-'. Cards matching neither trumpSuit nor "K" are skipped. The
                            // try wraps the whole loop, so one unparsable card ends the scan and
                            // keeps only the maxima found before it.
                            if (ccCards.get(i).contains(trumpSuit) || ccCards.get(i).contains("K")) {
                                cardNumber = Integer.parseInt(ccCards.get(i).split("-")[1]);
                            } else {
                                continue;
                            }
                            // A card containing both trumpSuit and "K" counts only toward
                            // highestTrump, never toward highestAce.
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
                    // Takes the first beating trump card in cardList order, not the smallest.
                    // Example: table highest 7, hand trumps 3, 12, 9 in that order gives
                    // highestOurTrump 12.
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

                // True for any "K" card in the hand, whatever its number.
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

                // Evaluated once, so every card in the loop takes the same branch.
                boolean isTrumpRound = containsTargetCard();
                for (i = 0; i < cardList.size(); i++) {
                    if (isTrumpRound) {
                        try {
                            if (cardList.get(i).contains(trumpSuit)) {
                                // A trump card is dimmed only when it is below highestOurTrump and
                                // no "K" card is on the table. With highestOurTrump 0, no positive
                                // card is below it, so every trump card is raised.
                                if (Integer.parseInt(cardList.get(i).split("-")[1]) < highestOurTrump
                                        && highestAce <= 0) {
                                    cardViews[i].setColorFilter(dimColor);
                                    cardViews[i].setEnabled(false);
                                } else {
                                    cardViews[i].setColorFilter(clearColor);
                                    hand.add(cardList.get(i));
                                    // Negative translationY lifts the card. The int cast truncates
                                    // toward zero: playerCount 200 gives -40 px.
                                    applyTranslationY(cardViews[i], (int) (playerCount * (-0.2f)));
                                    cardViews[i].setEnabled(true);
                                }
                            } else {
                                cardViews[i].setColorFilter(dimColor);
                                cardViews[i].setEnabled(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (hasOurAce) {
                        try {
                            if (cardList.get(i).contains("K")) {
                                // highestOurAce 0 means no "K" card beats the table, so all "K"
                                // cards open; otherwise only those at or above it. Below, non-"K"
                                // cards open only in the 0 case.
                                if (highestOurAce == 0 || Integer.parseInt(cardList.get(i).split("-")[1]) >= highestOurAce) {
                                    cardViews[i].setColorFilter(clearColor);
                                    hand.add(cardList.get(i));
                                    applyTranslationY(cardViews[i], (int) (playerCount * (-0.2f)));
                                    cardViews[i].setEnabled(true);
                                } else {
                                    cardViews[i].setColorFilter(dimColor);
                                    cardViews[i].setEnabled(false);
                                }
                            } else if (highestOurAce == 0) {
                                cardViews[i].setColorFilter(clearColor);
                                hand.add(cardList.get(i));
                                applyTranslationY(cardViews[i], (int) (playerCount * (-0.2f)));
                                cardViews[i].setEnabled(true);
                            } else {
                                cardViews[i].setColorFilter(dimColor);
                                cardViews[i].setEnabled(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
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
        // Cancelling first keeps only one refresh timer ticking. A cancelled Timer cannot be
        // rescheduled, so a new one is made.
        Timer oldTimer = refreshTimer;
        if (oldTimer != null) {
            oldTimer.cancel();
            refreshTimer = null;
        }
        waitingText.bringToFront();
        // Skipped while the activity is finishing, so no dismiss happens during teardown.
        if (!isFinishing() && alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (!isFinishing() && bidDialog2 != null && bidDialog2.isShowing()) {
            bidDialog2.dismiss();
        }
        refreshTimer = new Timer();
        // CardFlipAnimator runs on the Timer's own thread, not the UI thread: immediately, then
        // every 1000 ms.
        refreshTimer.scheduleAtFixedRate(new CardFlipAnimator(this), 0L, 1000L);
    }

    /**
     * Animate a card view to the given vertical offset.
     */
    public final void applyTranslationY(View cardView, int offsetY) {
        ObjectAnimator.ofFloat(cardView, "translationY", new float[]{(float) offsetY}).start();
    }

    /**
     * Lay the hand out across the bottom of the screen based on how many cards
     * are currently held.
     */
    public final void layoutHandCards() {
        try {
            // Watch mode skips all position and image work.
            if (watchMode) {
                updateCardViews(false);
                return;
            }
            double screenHeight = this.gameConfig.screenHeight;
            // Example: screenHeight 1080 gives (int)203.77 = 203.
            int baseOffset = (int) (screenHeight / 5.3d);
            // Integer division: bet 100 gives 25, bet 3 gives 0.
            int stagger = this.bet / 4;

            // How many of the 13 slots hold no card.
            int emptySlots = 13 - this.cardList.size();

            // Hide any leftover card views that are not part of the current hand.
            for (int i = 0; i < this.cardViews.length; i++) {
                if (this.cardViews[i].getAnimation() != null) {
                    this.cardViews[i].clearAnimation();
                }
                if (i >= this.cardList.size()) {
                    this.cardViews[i].setVisibility(View.GONE);
                }
            }

            // With an empty hand, cardPositions keeps its previous values.
            if (this.cardList.size() > 0) {
                this.cardPositions = new int[13];
                // The first card shifts by stagger per empty slot. Example: 10 cards, stagger 25,
                // baseOffset 203 gives 278. Each later slot adds bet/1.8, so slot 1 is (int)(55.55
                // + 278) = 333.
                this.cardPositions[0] = baseOffset + (emptySlots * stagger);
                for (int i = 1; i < this.cardPositions.length; i++) {
                    this.cardPositions[i] = (int) (this.bet / 1.8d * i + this.cardPositions[0]);
                }
            }
            for (int i = 0; i < this.cardList.size(); i++) {
                // The card views must sit in a LinearLayout. Any other parent throws
                // ClassCastException, which the catch below does not handle.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.cardViews[i].getLayoutParams();
                params.bottomMargin = 0;
                ObjectAnimator resetAnimator = ObjectAnimator.ofFloat(this.cardViews[i], "translationY",
                        new float[]{0.0f});
                // Zero duration snaps the card back at once instead of animating.
                resetAnimator.setDuration(0L);
                resetAnimator.start();
                this.cardViews[i].setLayoutParams(params);
                this.cardViews[i].setVisibility(View.VISIBLE);
                this.cardViews[i].bringToFront();
            }
            // Sorting happens after the views are shown, and images are assigned by the new order.
            this.cardList = sortAndFormatCards(this.cardList);
            for (int i = 0; i < this.cardList.size(); i++) {
                // The first suffix contained in the card wins, so suffix order matters where one
                // suffix contains another. cardResources[j] must pair with cardSuffixes[j]. A card
                // with no match keeps its old image.
                for (int j = 0; j < this.cardSuffixes.length; j++) {
                    if (this.cardList.get(i).contains(this.cardSuffixes[j])) {
                        this.cardViews[i].setImageResource(this.cardResources[j]);
                        break;
                    }
                }
                refreshCardStates();
            }
            // This pass leaves every card untinted, lowered and disabled, so the hand cannot be
            // played until another refreshCardStates call.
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
        // 0 is PackageManager.PERMISSION_GRANTED; anything else shows the prompt first.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            SocketClient.AlertDialogBuilder alertBuilder = new SocketClient.AlertDialogBuilder();
            alertBuilder.title = getApplicationContext().getResources().getString(R.string.alert);
            alertBuilder.message = getApplicationContext().getResources().getString(R.string.permission_message);
            String okLabel = getApplicationContext().getResources().getString(R.string.ok);
            ActionListener onConfirm = new ActionListener() {
                @Override
                public void onAction() {
                    // The result comes back to onRequestPermissionsResult with code 1001. The
                    // share is not retried here.
                    ActivityCompat.requestPermissions(PlayingActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1001);
                }
            };
            alertBuilder.secondButtonText = okLabel;
            alertBuilder.secondButtonListener = onConfirm;
            alertBuilder.activity = PlayingActivity.this;
            new SocketClient(alertBuilder, null).show();
        } else {
            this.audioManager.play();
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            // The intent is limited to WhatsApp. Without it, startActivity throws
            // ActivityNotFoundException, handled below.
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
                alertBuilder.firstButtonText = "OK";
                alertBuilder.firstButtonListener = playingDialogAction;
                PlayingNoOpAction playingNoOpAction = new PlayingNoOpAction(PlayingActivity.this);
                alertBuilder.secondButtonText = "";
                alertBuilder.secondButtonListener = playingNoOpAction;
                alertBuilder.activity = PlayingActivity.this;
                // Kept in alertDialog so restartRefreshTimer can dismiss it; the permission prompt
                // above is not kept.
                alertDialog = new SocketClient(alertBuilder, null);
                alertDialog.show();
            }
        }
    }

    /**
     * Remove the card at the given index from the hand and lay the remaining
     * cards out again.
     */
    public final void removeCardAt(int index) {
        bottomCard.setVisibility(View.VISIBLE);
        bottomCard.bringToFront();
        try {
            // A bad index is logged, and the layout below still runs on the unchanged hand.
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
            // Each timer is cancelled, purged and nulled, so a null field always means that timer
            // is stopped.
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
        setTextViews("", this.bid2Text, this.bid4Text, this.bottomTimeText, this.bid2Text);
        // 8 is View.GONE, which frees the layout space.
        setVisibilityAll(8, this.progressBid3, this.progressBid4, this.bottomTimerRing, this.countdownRing,
                this.bid3Text, this.bid4Text, this.bottomTimeText, this.bid2Text);
    }

    /**
     * Reset the per-hand game state and the table views.
     */
    public final void resetHandState(boolean isUserExit, boolean resetAllPlayers) {
        bidInProgress = false;
        bidPhase = 0;
        binding.iconC1.setEnabled(false);
        ArrayList<String> arrayList = this.cardList;
        if (arrayList != null) {
            arrayList.clear();
        }
        // cardList is already empty here, so the layout hides all 13 card views.
        if (resetAllPlayers) {
            layoutHandCards();
            setTextViews("", this.leftUserName, this.topUserName, this.rightUserName);
            this.pointValueText.setText(String.format("%s 1/5",
                    getApplicationContext().getResources().getString(R.string.point_title)));
            // Resource 0 clears the avatar images.
            setImageResources(0, this.leftAvatar, this.topAvatar, this.rightAvatar);
        }
        this.pendingBidId = null;
        if (isUserExit) {
            // 4 is View.INVISIBLE, which keeps the layout space.
            setVisibilityAll(4, this.bottomEmptyMark, this.cardView3, this.cardView2, this.backgroundImage);
        }
        this.inGame = false;
        this.roundNumber = 0;
        this.overlayImageView.setVisibility(4);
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
        setVisibilityAll(4, this.bottomCardHide, this.chipIcon, this.emptySeatIcon, this.hintImage3);
        // "N" makes refreshCardStates treat every card as playable.
        this.trumpSuit = "N";
        // Same cancel-and-null as restartRefreshTimer, so a later restart begins clean.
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
        // Each screen's handler is static and skipped when null. Only the receiver gives 2009 its
        // meaning.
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

        int i = 0;
        // cardName stays "" when no suffix matches, and is reported that way. An index out of
        // range throws here uncaught.
        while (true) {
            if (i < this.cardSuffixes.length) {
                if (this.cardList.get(index).contains(this.cardSuffixes[i])) {
                    cardName = this.cardList.get(index);
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        cancelTimers();
        // Each call queues another run; earlier posts are not removed here.
        this.handler.postDelayed(this.refreshTask, 1000L);
        Analytics.logCardPlayed(this.bottomSeat, tableId, cardName);
        if (this.soundPlayer.isRecording())
            this.soundPlayer.setRecording(true);
        this.cardList.size();
    }

    /**
     * Move the pending cards into the hand, clear any animations on the table
     * sprites and show the table views again.
     */
    public final void flushPendingCards() {
        // Pending cards are appended after the hand; only the sort in layoutHandCards reorders
        // them.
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
        this.cardImageView2.setAnimation(null);
        this.cardImageView4.setAnimation(null);
        this.bottomAnimCard.setAnimation(null);
        this.cardImageView3.setAnimation(null);
        setVisibilityAll(8, this.boardImageC, this.cardImageView1);
        setVisibilityAll(8, this.bottomAnimCard, this.cardImageView2, this.cardImageView3, this.cardImageView4);
        // 0 is View.VISIBLE.
        setVisibilityAll(0, this.binding.iconX0, this.binding.iconM2, this.binding.iconQ2);
        // In the foreground the cards animate in; otherwise the views are updated directly without
        // animation.
        if (isAppForeground()) {
            animateCardReveal();
        } else {
            updateCardViews(true);
        }
    }
}
