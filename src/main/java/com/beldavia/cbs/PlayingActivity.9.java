package com.beldavia.cbs;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.game.core.BaseActivity;
import app.binding.gamerules.DialogBuilder;
import app.binding.gamerules.LayoutBindingBase;
import app.game.core.listeners.CheckedListener;
import app.session.Analytics;
import app.ui.HistoryExporter;
import app.ui.LayoutScaler;

import com.utils.CircularProgress;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.Timer;
import org.json.JSONObject;

/**
 * Table screen for a four-seat card game. Seats are numbered bottom, left, top and right, and the
 * bottom seat is the one whose cards are in cardList and cardViews. handleCardPlayed routes plays
 * to the per-seat animations: left to animateSeatTwoCard (cardSlotC), right to animateSeatFourCard
 * (cardSlotB), and top to animateSeatThreeCard (cardSlotA).
 */
public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        CheckedListener {
    /**
     * Static, so every instance shares it. It is sent with every analytics event from this screen.
     */
    public static String tableId = "";
    /**
     * Static and shared. When set, the bottom seat's plays are animated by card code through
     * playCardAnimation instead of by position in cardList.
     */
    public static boolean watchMode = false;
    public TextView rightUserName;
    public CircularProgress turnProgress;
    public int seatTwoStartX;
    public boolean stateFlag;
    public int seatFourStartX;
    public int seatThreeStartX;
    public int lastBidIndex;
    public TextView rightScoreText;
    public int seatFourStartY;
    public ConstraintLayout mainFrameCons;
    public int seatThreeStartY;
    public TextView leftScoreText;
    public int handOffset;
    public Button actionButton;
    public TextView seatThreeBidView;
    public HistoryExporter soundPlayer;
    public MagicTextView bidSelfText;
    public TextView bottomScoreText;
    public int handStartX;
    public MagicTextView bid2Text;
    public int handStartY;
    public ImageView cardSlotA;
    public ImageView cardSlotB;
    public TranslateAnimation seatFourTimeOutAnim;
    public ImageView cardSlotC;
    public TranslateAnimation seatThreeTimeOutAnim;
    public Timer countdownTimer;
    public ImageView bottomCard;
    public TranslateAnimation seatFourPlayAnim;
    public Timer secondaryTimer;
    public ImageView boardImageA;
    public TranslateAnimation seatTwoTimeOutAnim;
    public ImageView avatarImageView;
    public ImageView overlayImageView;
    public ImageView backgroundImageView;
    public TextView chatBox;
    public ImageView bottomCardHide;
    public ImageView bottomCardTurn;
    public ImageView bottomAnimCard;
    public ImageView chipIcon;
    public ImageView cardOverlayView;
    public ImageView cardView2;
    public Dialog bidDialog2;
    public LayoutBindingBase binding;
    public ImageView cardView3;
    public ImageView backgroundImage;
    public int dealIndex;
    public ImageView expandImage;
    public TextView betLabel;
    public DialogBuilder bidBinding;
    public TextView bidSelectedBottom;
    public TextView bidSelectedLeft;
    public RelativeLayout cardLayer;
    public TextView bidSelectedRight;
    public ImageView trumpImage;
    public int seatFourStartXOffset;
    public int countdownSeconds2;
    public int pendingJoinSeat;
    public ImageView cardImage;
    public int cardStartX;
    public ImageView dealerCardImage;
    public int leftSeatState;
    public ImageView jokerImage;
    public TextView bottomNameView;
    public int rightSeatState;
    public ImageView helpIcon;
    public TextView topUserName;
    public int bottomSeatState;
    public TextView leftUserName;
    public int cardOffsetY;
    public boolean canPlayCard = false;
    public String bidText = "";
    public String inviteMessage = "";
    public ArrayList<String> hand = new ArrayList<>();
    public boolean animationsEnabled = true;
    /**
     * Holds 13 slots. animateCardPlay reads cardViews[i] and cardList.get(i) together, so both
     * must stay in the same order.
     */
    public ImageView[] cardViews = new ImageView[13];
    public int countdownSeconds = 0;
    public int tertiaryCountdownSeconds = 0;
    public int bidCount2 = 0;
    public float countdownLeft = 0;
    public float maxBet = 0;
    public float cardSpacing = 0;
    public boolean soundEnabled = true;
    public ArrayList<String> cardList = new ArrayList<>();
    public ArrayList<String> pendingActions = new ArrayList<>();
    public boolean canAct = true;
    public boolean awaitingInput = false;
    /**
     * Seat numbers as received in the "seat" field of play messages. A message for any other
     * number matches no branch below.
     */
    public int bottomSeat = 1;
    public int leftSeat = 2;
    public int topSeat = 3;
    public int rightSeat = 4;
    public ArrayList<String> ccCards = new ArrayList<>();
    /**
     * Each flight lasts this many milliseconds. The flip rotation starts 50 ms in and runs 50 ms
     * shorter, so with 400 the rotation covers 50 to 400 ms and ends with the translation.
     */
    public long animationDuration = 400L;
    /**
     * "N" means no suit is set yet. animateCardPlay fills it from the first recognised card, and
     * handleCardPlayed overwrites it from the "cs" field.
     */
    public String trumpSuit = "N";
    public int clearColor = Color.argb(0, 0, 0, 0);
    public LayoutScaler gameConfig = LayoutScaler.getInstance();
    public int animationCycle = 0;

    /**
     * Flies the bottom seat's card at this index from its hand slot to the played-card spot. It
     * then reveals bottomCard and calls playCardAt(index) exactly once. index must be valid for
     * both cardViews and cardList.
     */
    public final void animateCardPlay(final int index) {
        this.soundEnabled = true;
        ImageView sourceCardView = this.cardViews[index];
        sourceCardView.setDrawingCacheEnabled(true);
        String cardCode = this.cardList.get(index);
        int suitIndex = 0;

        // Takes the first entry of cardCodes that the card code contains, so a code containing two
        // entries resolves to the earlier one. cardCodes and resourceIds are indexed in parallel.
        while (suitIndex < this.cardCodes.length && !cardCode.contains(this.cardCodes[suitIndex])) {
            ++suitIndex;
        }

        // An unknown card code falls back to the first drawable.
        if (suitIndex >= this.cardCodes.length) {
            suitIndex = 0;
        } else if (this.trumpSuit.equals("N")) {
            // Keeps only the part before the first "-". A matched entry "S-x" would set trumpSuit
            // to "S".
            this.trumpSuit = this.cardCodes[suitIndex].split("-")[0];
        }

        // Android visibility values: 0 is VISIBLE, 4 is INVISIBLE and 8 is GONE. The landed card
        // stays hidden until the flying copy arrives.
        this.bottomCard.setVisibility(4);
        this.binding.playCardImage.setImageResource(this.resourceIds[suitIndex]);
        this.bottomCard.setImageResource(this.resourceIds[suitIndex]);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new LinearInterpolator());
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setStartOffset(50L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(this.animationDuration - 50L);

        int cardViewLeft = this.getAbsoluteLeft(sourceCardView);
        int cardViewTop = this.getAbsoluteTop(sourceCardView);
        // The cast requires playCardImage's parent to be a FrameLayout. The margins place the
        // flying copy exactly over the source card before it moves.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.binding.playCardImage.getLayoutParams();
        layoutParams.leftMargin = cardViewLeft;
        layoutParams.topMargin = cardViewTop;
        this.binding.playCardImage.setLayoutParams(layoutParams);

        // The translation is relative to the start position. A card at left 300 and top 900 flying
        // to cardStartX 500 and cardOffsetY 600 gives deltaX 200 and deltaY -300.
        float deltaX = this.cardStartX - cardViewLeft;
        float deltaY = this.cardOffsetY - cardViewTop;
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, deltaX, 0.0F, deltaY);
        translateAnimation.setDuration(this.animationDuration);
        translateAnimation.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(translateAnimation);
        // Without fill-after the copy snaps back when the animation ends, which is why the end
        // callback hides it and shows bottomCard instead.
        animationSet.setFillAfter(false);

        this.binding.bottomSeatFrame.bringToFront();
        this.binding.playCardImage.setVisibility(0);
        // The source slot is hidden so the card does not appear twice during the flight.
        sourceCardView.setVisibility(4);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                PlayingActivity.this.binding.playCardImage.setVisibility(8);
                PlayingActivity.this.bottomCard.setVisibility(0);
                PlayingActivity.this.bottomCard.bringToFront();
                // soundEnabled was set true on entry and is cleared here, so playCardAt runs once
                // per call even if the callback is delivered more than once.
                if (PlayingActivity.this.soundEnabled) {
                    PlayingActivity.this.soundEnabled = false;
                    PlayingActivity.this.playCardAt(index);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // With animations off, no listener fires, so playCardAt is called directly. bottomCard is
        // left in the state set above.
        if (this.animationsEnabled) {
            this.binding.playCardImage.startAnimation(animationSet);
            this.animateRotationX(this.binding.bottomSeatFrame, this.animationDuration);
        } else if (this.soundEnabled) {
            this.binding.playCardImage.setVisibility(8);
            this.soundEnabled = false;
            this.playCardAt(index);
        }

        // This runs immediately, not after the flight, so z-order is restored again in the end
        // callback.
        this.bringCardsToFront();
    }

    public final void setTextViews(String text, TextView... views) {
        for (TextView view : views) {
            view.setText(text);
        }
    }

    /**
     * Shows a card played from the left seat. It flies avatarImageView to cardSlotC and flips
     * leftSeatFrame. The card code is matched against cardCodes the same way as in
     * animateCardPlay.
     */
    public final void animateSeatTwoCard(String cardCode) {
        this.cardSlotC.setVisibility(4);
        // Stops a flight still running from a previous play, so its end callback does not reveal
        // the slot at the wrong time.
        if (this.cardSlotC.getAnimation() != null) {
            this.cardSlotC.clearAnimation();
        }

        int cardIndex = 0;
        while (cardIndex < this.cardCodes.length && !cardCode.contains(this.cardCodes[cardIndex])) {
            cardIndex++;
        }

        // An unrecognised code keeps whatever images the views already had. animateCardPlay falls
        // back to the first drawable instead.
        if (cardIndex < this.cardCodes.length) {
            this.avatarImageView.setBackgroundResource(this.resourceIds[cardIndex]);
            this.cardSlotC.setImageResource(this.resourceIds[cardIndex]);
        }

        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setStartOffset(50L);
        rotateAnimation.setDuration(this.animationDuration - 50L);

        // The offset runs from the start fields to the target fields. Changing any of these four
        // fields moves the card's path.
        float deltaX = this.seatFourStartXOffset - this.seatTwoStartX;
        float deltaY = this.leftSeatState - this.lastBidIndex;
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, deltaX, 0.0F, deltaY);
        translateAnimation.setDuration(this.animationDuration);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(false);

        this.mainFrameCons.invalidate();
        this.avatarImageView.bringToFront();
        this.avatarImageView.setVisibility(0);

        if (this.animationsEnabled) {
            this.avatarImageView.startAnimation(animationSet);
            this.animateRotationX(this.binding.leftSeatFrame, this.animationDuration);
        } else {
            this.avatarImageView.setVisibility(8);
            this.cardSlotC.setVisibility(0);
            this.bringCardsToFront();
        }

        // This listener is attached after startAnimation, and it only fires when animations are
        // enabled. The else branch above repeats its end steps inline.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                PlayingActivity.this.avatarImageView.setVisibility(8);
                PlayingActivity.this.cardSlotC.setVisibility(0);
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

    /**
     * Shows a card played from the right seat. It flies backgroundImageView to cardSlotB and flips
     * rightSeatFrame.
     */
    public final void animateSeatFourCard(String cardCode) {
        if (this.cardSlotB.getAnimation() != null) {
            this.cardSlotB.clearAnimation();
        }

        this.cardSlotB.setVisibility(4);

        int cardIndex = 0;
        while (cardIndex < this.cardCodes.length && !cardCode.contains(this.cardCodes[cardIndex])) {
            cardIndex++;
        }

        if (cardIndex < this.cardCodes.length) {
            this.backgroundImageView.setBackgroundResource(this.resourceIds[cardIndex]);
            this.cardSlotB.setImageResource(this.resourceIds[cardIndex]);
        }

        AnimationSet animationSet = new AnimationSet(true);

        // The offset is measured from the start point to the target point, both in the same
        // coordinate space.
        float deltaX = this.countdownSeconds2 - this.seatFourStartX;
        float deltaY = this.rightSeatState - this.seatFourStartY;
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, deltaX, 0.0F, deltaY);
        translateAnimation.setDuration(this.animationDuration);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(false);

        this.mainFrameCons.invalidate();
        this.backgroundImageView.bringToFront();
        this.backgroundImageView.setVisibility(0);

        if (this.animationsEnabled) {
            this.backgroundImageView.startAnimation(animationSet);
            this.animateRotationX(this.binding.rightSeatFrame, this.animationDuration);
        } else {
            this.backgroundImageView.setVisibility(8);
            this.cardSlotB.setVisibility(0);
            this.cardSlotB.bringToFront();
            this.bringCardsToFront();
        }

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                PlayingActivity.this.backgroundImageView.setVisibility(8);
                PlayingActivity.this.cardSlotB.setVisibility(0);
                PlayingActivity.this.cardSlotB.bringToFront();
                PlayingActivity.this.bringCardsToFront();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Shows the share/invite dialog, replacing any earlier one, so at most one bidDialog2 exists.
     * dismissVisibility is a View visibility value applied to the dismiss button.
     */
    public final void showBidDialog2(final int dismissVisibility) {
        if (this.bidDialog2 != null) {
            // Dismissing while the activity is finishing is skipped. The reference is dropped
            // either way.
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
        // Back and outside touches do not close it. Only the dialog's buttons do.
        this.bidDialog2.setCancelable(false);

        this.bidBinding.dismissButton.setVisibility(dismissVisibility);
        // The confirm button starts disabled, so nothing reaches its listener until it is enabled.
        this.bidBinding.confirmButton.setEnabled(false);
        this.bidBinding.confirmButton.setBackgroundResource(R.drawable.dialog_btn_yes);
        this.bidBinding.messageText.setText(this.bidText);

        this.bidBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while canPlayCard is false.
                if (PlayingActivity.this.canPlayCard) {
                    PlayingActivity.this.submitAction();
                }
            }
        });

        this.bidBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the Timer stops its pending tasks, so the countdown cannot fire while
                // the exit prompt is shown. Clearing the field lets later null checks see that no
                // timer is running.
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

        this.cardSlotA.setVisibility(4);

        int cardIndex = 0;
        while (cardIndex < this.cardCodes.length && !cardCode.contains(this.cardCodes[cardIndex])) {
            cardIndex++;
        }

        if (cardIndex < this.cardCodes.length) {
            this.boardImageA.setBackgroundResource(this.resourceIds[cardIndex]);
            this.cardSlotA.setImageResource(this.resourceIds[cardIndex]);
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
        this.boardImageA.setVisibility(0);

        if (this.animationsEnabled) {
            this.boardImageA.startAnimation(animationSet);
            this.animateRotationX(this.binding.topSeatFrame, this.animationDuration);
        } else {
            this.boardImageA.setVisibility(8);
            this.cardSlotA.setVisibility(0);
            this.cardSlotA.bringToFront();
            this.bringCardsToFront();
        }

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                PlayingActivity.this.boardImageA.setVisibility(8);
                PlayingActivity.this.cardSlotA.setVisibility(0);
                PlayingActivity.this.cardSlotA.bringToFront();
                PlayingActivity.this.bringCardsToFront();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Shows a seat's bid in that seat's label and score text, logs it, and hides the label after
     * 1.5 s. A seat number matching none of the four falls back to the bottom labels and is not
     * logged.
     */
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

        // "nil" is displayed as "00". In i_bid "##" becomes the bid, and in set_score "%" becomes
        // "0" and "#" becomes the bid, so a bid of "nil" gives "00" and "4" stays "4".
        targetLabel.setText(this.getResources().getString(R.string.i_bid).replace("##", bidValue.replace("nil", "00")));
        targetScoreLabel.setText(this.getApplicationContext().getResources().getString(R.string.set_score).replace("%", "0").replace("#", bidValue.replace("nil", "00")));
        targetLabel.setVisibility(0);

        final TextView finalTargetLabel = targetLabel;
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The label is only hidden if nothing has hidden it already. A newer bid on the
                // same seat within 1.5 s is still hidden by the older timer.
                if (finalTargetLabel.getVisibility() == 0) {
                    PlayingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finalTargetLabel.setVisibility(4);
                        }
                    });
                }
            }
        }, 1500L);
    }

    /**
     * Handles one card-played message of the form
     * {"data":{"seat":int,"card":string,"cs":string,"time_out":int optional}}. A missing key or
     * bad JSON throws, and the exception is logged. Steps before the failing line still take
     * effect.
     */
    public final void handleCardPlayed(String message) {
        try {
            // This checks trumpSuit before "cs" overwrites it below.
            if (this.trumpSuit.equals("N")) {
                this.resetTrickView();
            }

            this.soundPlayer.setBusy(false);

            JSONObject json = new JSONObject(message);
            JSONObject data = json.getJSONObject("data");
            int seat = data.getInt("seat");
            String card = data.getString("card");
            this.trumpSuit = data.getString("cs");

            // Clears the bid labels once play starts.
            this.setVisibilityAll(4, this.binding.bidStatusView, this.bidSelectedLeft, this.betLabel, this.bidSelectedRight);
            this.chatBox.setVisibility(8);

            int cardPosition;
            if (seat == this.bottomSeat) {
                Analytics.trackEvent(this.gameConfig.playingLabel, this.gameConfig.cardDiscardedLabel + this.bottomNameView.getText().toString().trim() + " card-" + card, tableId, "");
                // awaitingInput blocks a second message for the bottom seat's card. A repeated
                // play message neither animates again nor adds to ccCards.
                if (!this.awaitingInput) {
                    this.cancelTimers();
                    cardPosition = 0;

                    int cardIndex;
                    // The last matching position wins. If the card is not in cardList, position 0
                    // is animated.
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

                    // time_out equal to 1 marks an automatic play. The overlay animation starts
                    // 500 ms later on the UI thread.
                    if (data.has("time_out") && data.getInt("time_out") == 1) {
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PlayingActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PlayingActivity.this.overlayImageView.bringToFront();
                                        PlayingActivity.this.overlayImageView.setVisibility(0);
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
                                    PlayingActivity.this.overlayImageView.setVisibility(0);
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
                                    PlayingActivity.this.overlayImageView.setVisibility(0);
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
                                    PlayingActivity.this.overlayImageView.setVisibility(0);
                                    PlayingActivity.this.overlayImageView.startAnimation(seatThreeTimeOutAnim);
                                    PlayingActivity.requireActivity(PlayingActivity.this);
                                }
                            });
                        }
                    }, 500L);
                }

                this.ccCards.add(card);
            }

            // A failure while loading or playing the sound is logged without affecting the play
            // already shown.
            HistoryExporter loader = this.soundPlayer;
            try {
                loader.load();
                if (loader.isEnabled()) {
                    // SoundPool arguments are left volume, right volume, priority 1, loop 0 (play
                    // once) and rate 1.0.
                    HistoryExporter.soundPool.play(HistoryExporter.soundId, 100.0F, 100.0F, 1, 0, 1.0F);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
