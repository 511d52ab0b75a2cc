package com.beldavia.cbs;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;

import app.game.core.BaseActivity;
import app.game.core.databinding.BidDialogBinding;
import app.game.core.listeners.CheckedListener;
import app.session.Analytics;
import app.ui.GameConfig;
import app.binding.gamerules.SoundPlayer;

import com.utils.CircularProgress;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * messageHandler, groupedHistory, watchMode and countdownProgress are static, so they are shared
 * by every instance and outlive a single screen.
 */
public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CheckedListener {
    public static Handler messageHandler;
    public static HashMap<String, ArrayList<HashMap<String, String>>> groupedHistory = new HashMap<>();
    public static boolean watchMode = false;
    public static float countdownProgress = 0.0F;
    public CircularProgress topTimerRing;
    public CircularProgress rightTimerRing;
    public boolean gameStarted;
    public CircularProgress bottomTimerRing;
    public TextView titleText;
    public CircularProgress countdownRing;
    public TextView bid2Text;
    public TextView bid4Text;
    public TextView bid3Text;
    public MagicTextView bottomTimeText;
    public SoundPlayer soundPlayer;
    public MagicTextView leftTimeText;
    public MagicTextView rightTimeText;
    public ImageView badgeImage1;
    public int cardWidth;
    public MagicTextView topTimeText;
    public ImageView badgeImage2;
    public CountDownTimer bidCountdown;
    public ImageView badgeImage3;
    public int cardHeight;
    public ImageView cardSlotA;
    public ImageView badgeImage4;
    public ImageView cardSlotB;
    public int cardSpacing;
    public ImageView cardSlotC;
    public Timer countdownTimer;
    public ImageView bottomCard;
    public ImageView cardImageView5;
    public Timer bidTimer;
    public ImageView cardImageView6;
    public Timer animationTimer;
    public ImageView cardImageView7;
    public ImageView boardImageC;
    public Group betGroup;
    public ImageView cardImageView1;
    public ImageView cardImageView2;
    public ImageView cardImageView3;
    public ImageView cardImageView4;
    public ImageView bottomAnimCard;
    public Dialog bidDialog;
    public TextView statusText;
    public ImageView emptySeatIcon;
    public ImageView chipIcon;
    public int currentRound;
    public ImageView hintImage3;
    public BidDialogBinding dialogBinding;
    public ImageView bottomCardHide;
    public RelativeLayout bottomSeatLayout;
    public TextView scoreText;
    public RelativeLayout cardLayer;
    public RelativeLayout leftSeatLayout;
    public ImageView infoIcon;
    public Timer refreshTimer;
    public ProgressBar progressBar1;
    public ProgressBar progressBid4;
    public ProgressBar progressBid3;
    public int cardStartX;
    public ProgressBar bottomAvatarFrame;
    public ImageView backgroundImage;
    public int cardOffsetY;
    public ArrayList<HashMap<String, String>> chatMessages = new ArrayList<>();
    public ArrayList<String> playerIds = new ArrayList<>();
    public boolean animationsEnabled = true;
    public ImageView[] cardViews = new ImageView[13];
    public TextView[] seatLabels = new TextView[4];
    public String tableId = "";
    public float turnDuration = 20000.0F;
    public int countdownSeconds = 0;
    public int elapsedSeconds = 0;
    public int dealtCount = 0;
    public float tickStep = 0.0F;
    public float progressValue = 0.0F;
    public boolean soundEnabled = true;
    public ArrayList<String> cardList = new ArrayList<>();
    public ArrayList<String> playedCards = new ArrayList<>();
    public boolean bidInProgress = false;
    public boolean highlightActive = false;
    /**
     * Seat numbers run from 1 to 4. JSON keys and bidCounts use these numbers.
     */
    public int bottomSeat = 1;
    public int leftSeat = 2;
    public int topSeat = 3;
    public int rightSeat = 4;
    /**
     * "N" means no suit has been taken yet. The first card played while it is "N" sets it.
     */
    public String trumpSuit = "N";
    public HashMap<String, String> seatInfo = new HashMap<>();
    /**
     * Alpha 150 out of 255.
     */
    public int dimColor = Color.argb(150, 77, 77, 77);
    public int clearColor = Color.argb(0, 0, 0, 0);
    public GameConfig gameConfig = GameConfig.getInstance();
    public HashMap<Integer, Integer> bidCounts = new HashMap<>();
    public long lastClickTime = 0L;
    /**
     * There is one entry per seat, and its length sets how many seats setGroupTotals walks.
     */
    public final boolean[] seatEnabled = {true, true, true, true};
    public int turnIndex = 0;
    public int tickCount = 0;

    public final void startCountdown(float durationMs) {
        // The previous timer is stopped and dropped first so that two tasks never tick the same
        // ring.
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer.purge();
            this.countdownTimer = null;
        }
        this.countdownSeconds = 0;
        // The ring ticks once every 100 ms, and tickStep is the share of the ring each tick
        // removes. For 20000 ms that gives 200 ticks, 0.005 per tick, and countdownSeconds
        // starting at 20.
        this.tickStep = 1.0f / (durationMs / 100.0f);
        this.countdownSeconds = (int) (durationMs / 1000.0f);
        this.tickCount = 0;
        countdownProgress = 1.0f;
        this.bottomTimeText.setText(String.valueOf(this.countdownSeconds));
        // The starting number is already on screen, so the task carries on from one below it.
        this.countdownSeconds--;
        this.countdownTimer = new Timer();
        this.countdownTimer.scheduleAtFixedRate(new CountdownTask(this, durationMs), 0L, 100L);
    }

    public final void showBidDialog(int bidAmount) {
        // The dialog and its binding are built once and reused for later bids. The listeners below
        // are set again on every call.
        if (this.bidDialog == null) {
            this.bidDialog = new Dialog(this, R.style.Theme_Transparent);
            this.bidDialog.requestWindowFeature(1);
            this.dialogBinding = (BidDialogBinding) DataBindingUtil.inflate(LayoutInflater.from(getApplicationContext()), R.layout.play_select_bid_dialog, null, false);
            this.bidDialog.setContentView(this.dialogBinding.getRoot());
            this.bidDialog.setCancelable(false);
        }
        final ClipDrawable levelDrawable = (ClipDrawable) this.dialogBinding.levelImage.getDrawable();
        this.dialogBinding.seekBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int designHeight = PlayingActivity.this.gameConfig.designHeight;
                if (designHeight == 0) {
                    PlayingActivity.this.gameConfig.designHeight = 1280;
                    designHeight = PlayingActivity.this.gameConfig.designHeight;
                }
                // The thumb is 45 px at a design height of 1280 and scales with it. At 1920 it is
                // (45*1920)/1280 = 67 px after integer division. A height of zero is replaced with
                // 1280 in the shared config.
                int thumbSize = ((int) (45.0f * designHeight)) / 1280;
                SeekBar seekBar = PlayingActivity.this.dialogBinding.seekBar;
                Resources resources = PlayingActivity.this.getResources();
                Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) resources.getDrawable(R.drawable.bet_thumb)).getBitmap(), thumbSize, thumbSize, true);
                BitmapDrawable thumb = new BitmapDrawable(resources, bitmap);
                thumb.setBounds(0, 0, thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight());
                seekBar.setThumb(thumb);
                // The listener removes itself after the first pre-draw pass, so the thumb is built
                // once per call.
                PlayingActivity.this.dialogBinding.seekBar.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        this.dialogBinding.levelText.setText(String.valueOf(bidAmount));
        // The bar covers bids 1 to 8 as progress 0 to 7. Higher bids show only in the text.
        if (bidAmount <= 8) {
            this.dialogBinding.seekBar.setProgress(bidAmount - 1);
            // ClipDrawable levels run from 0 to 10000, so the fill is progress as a share of the
            // bar's max.
            levelDrawable.setLevel((this.dialogBinding.seekBar.getProgress() * 10000) / this.dialogBinding.seekBar.getMax());
        }
        this.dialogBinding.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the text is above 8 the bar stays put and only the number drops. From 8
                // down, both move. Progress 0 means bid 1, which is the floor.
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
                // Up to progress 7 the bar and the text move together. Past that only the text
                // grows, and it stops at 13.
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
                // Only user drags are copied into the text, so the buttons' own setProgress calls
                // do not overwrite it.
                if (fromUser && progress <= 8) {
                    PlayingActivity.this.dialogBinding.seekBar.setProgress(progress);
                    PlayingActivity.this.dialogBinding.levelText.setText(String.valueOf(progress + 1));
                    // Level 0 leaves the clip fully empty.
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
                // Taps within 1000 ms of lastClickTime are ignored.
                if (SystemClock.elapsedRealtime() - PlayingActivity.this.lastClickTime < 1000) {
                    return;
                }
                PlayingActivity.this.soundPlayer.export();
                PreferenceManager.dismissDialogSafely(PlayingActivity.this.bidDialog);
                // The bid is read from the text rather than the bar, because the text can go past
                // 8.
                String bidValue = PlayingActivity.this.dialogBinding.levelText.getText().toString();
                Analytics.track(PlayingActivity.this.tableId, bidValue);
            }
        });
        PreferenceManager.showDialogSafely(this.bidDialog);
    }

    public final void updateCardViews(boolean show) {
        // In watch mode the hand is always hidden, whatever show says.
        if (!watchMode && show) {
            this.cardList = sortAndFormatCards(this.cardList);
            for (int i = 0; i < this.cardList.size(); i++) {
                for (int j = 0; j < this.cardCodes.length; j++) {
                    // Each card gets the image of the first code it contains, and the search stops
                    // there.
                    if (i <= this.cardViews.length && this.cardList.get(i).contains(this.cardCodes[j])) {
                        try {
                            this.cardViews[i].setImageResource(this.cardResources[j]);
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

    public final void setGroupTotals(JSONObject data) {
        try {
            // Seats are numbered 1 to 4 and mapped to the labels bottom, left, top and right. Each
            // total is read from "total" under the key "g" plus the seat number. A missing key
            // ends the loop, so the later labels keep their old text.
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
     * Groups cards by suit letter in the fixed order S, F, L, K and sorts each group by number.
     * Cards that start with any other letter are left out. Each code has the form
     * "suit-middle-last" with a one-character last part: "S-12-3" becomes 123, and after sorting
     * 123 is split back into "12" and "3".
     */
    public final ArrayList<String> sortAndFormatCards(ArrayList<String> cardCodes) {
        ArrayList<String> sortedCards = new ArrayList<>();
        try {
            // This sorts the caller's list in place. The order of the output comes only from the
            // per-suit sorts below.
            Collections.sort(cardCodes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<Integer> spades = new ArrayList<>();
        for (int i = 0; i < cardCodes.size(); i++) {
            if (cardCodes.get(i).startsWith("S")) {
                // Sorting by number puts "S-9-1" (91) before "S-12-3" (123), which plain string
                // order would not. Integer.valueOf throws NumberFormatException if anything other
                // than digits is left after removing the dashes and the suit letter, and that
                // exception is not caught here.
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
            // Three digits mean a two-digit middle part. Any other length is split into one digit
            // plus one.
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

    public final void setImageResources(int resId, ImageView... imageViews) {
        for (ImageView iv : imageViews) {
            iv.setImageResource(resId);
        }
    }

    public final void resetTable(boolean fullReset) {
        this.statusText.setVisibility(View.GONE);
        if (this.cardList != null) {
            this.cardList.clear();
        }
        this.progressBid4.setVisibility(View.GONE);
        this.progressBid3.setVisibility(View.GONE);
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
        setActionEnabled(true);
        // Chat and history are cleared only when fullReset is false.
        if (!fullReset) {
            this.chatMessages.clear();
            groupedHistory.clear();
        }
        this.badgeImage1.setVisibility(View.INVISIBLE);
        this.badgeImage2.setVisibility(View.INVISIBLE);
        this.badgeImage3.setVisibility(View.INVISIBLE);
        this.badgeImage4.setVisibility(View.INVISIBLE);
        this.bid2Text.setText("");
        this.bid4Text.setText("");
        this.bid3Text.setText("");
        this.cardLayer.setBackgroundResource(0);
        this.bottomSeatLayout.setBackgroundResource(0);
        this.leftSeatLayout.setBackgroundResource(0);
        // seatInfo is replaced with a new map, so anything still holding the old map keeps its
        // contents.
        this.seatInfo = new HashMap<>();
        updateCardViews(false);
        // 8 is View.GONE.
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

    public final void animateRotationX(View view, long duration) {
        // Tilts the view from flat to 35 degrees about its horizontal axis.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationX", 0.0f, 35.0f);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * cardViews[6] is the flying copy and bottomCard is the resting one. The copy animates toward
     * (cardStartX, cardOffsetY), and then the two trade visibility.
     */
    public final void playCardAnimation(String cardValue) {
        // soundEnabled works as a once-only flag for the swap. Whichever runs first, the
        // no-animation branch or onAnimationEnd, clears it, so the copy and the resting card swap
        // only once.
        this.soundEnabled = true;
        this.bottomCard.setVisibility(View.INVISIBLE);
        this.cardViews[6].setVisibility(View.VISIBLE);
        int i = 0;
        while (true) {
            if (i >= this.cardCodes.length) {
                break;
            }
            if (cardValue.contains(this.cardCodes[i])) {
                this.cardViews[6].setImageResource(this.cardResources[i]);
                this.bottomCard.setImageResource(this.cardResources[i]);
                // trumpSuit is set only while it is still "N". It takes the part of the matched
                // code before the first dash.
                if (this.trumpSuit.equals("N")) {
                    this.trumpSuit = this.cardCodes[i].split("-")[0];
                    break;
                }
                break;
            }
            i++;
        }
        AnimationSet animSet = new AnimationSet(true);
        // Type 1 is Animation.RELATIVE_TO_SELF, so the card spins about its own center. The
        // rotation starts 50 ms in and lasts 150 ms, so it ends together with the 200 ms move.
        RotateAnimation rotate = new RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f);
        rotate.setStartOffset(50L);
        rotate.setDuration(150L);
        animSet.addAnimation(rotate);
        float deltaX = this.cardStartX - getAbsoluteLeft(this.cardViews[6]);
        float deltaY = this.cardOffsetY - getAbsoluteTop(this.cardViews[6]);
        TranslateAnimation translate = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
        translate.setDuration(200L);
        animSet.addAnimation(translate);
        // Without fill-after the copy snaps back when the animation ends, which is why the end
        // listener hides it and shows bottomCard.
        animSet.setFillAfter(false);
        if (this.animationsEnabled) {
            this.cardViews[6].startAnimation(animSet);
        } else if (this.soundEnabled) {
            this.soundEnabled = false;
            this.bottomCard.setVisibility(View.VISIBLE);
            this.cardViews[6].setVisibility(View.GONE);
            this.bottomCard.bringToFront();
        }
        // new Handler() binds to the looper of the calling thread, so this must run on a thread
        // that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayingActivity.this.cardViews[6].bringToFront();
                PlayingActivity.requireActivity(PlayingActivity.this);
            }
        }, 100L);
        bringCardsToFront();
        // Setting the listener after startAnimation still works because the animation begins on a
        // later frame.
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
     * countdownValue is in milliseconds, as startCountdown expects. The left, top and right seats
     * only show their own timer and ring.
     */
    public final void handleBidAction(int seat, String roundData, int bidValue, float countdownValue) {
        if (seat == this.leftSeat) {
            setVisibilityAll(0, this.leftTimeText, this.countdownRing);
            startPrimaryCountdown(countdownValue);
            return;
        }
        if (seat == this.topSeat) {
            setVisibilityAll(0, this.topTimeText, this.topTimerRing);
            startTertiaryCountdown(countdownValue);
            return;
        }
        if (seat == this.rightSeat) {
            setVisibilityAll(0, this.rightTimeText, this.rightTimerRing);
            startSecondaryCountdown(countdownValue);
        } else if (seat == this.bottomSeat) {
            this.soundPlayer.refresh();
            // When bidCounts records 0 for the bottom seat, no timer is shown. A bid message goes
            // to messageHandler instead, and it is dropped if no handler is set.
            if (this.bidCounts.get(Integer.valueOf(this.bottomSeat)) != null && this.bidCounts.containsKey(Integer.valueOf(this.bottomSeat)) && this.bidCounts.get(Integer.valueOf(this.bottomSeat)).intValue() == 0) {
                Message msg = new Message();
                msg.what = 2016;
                // roundData is inserted without escaping, so it must not contain a quote or a
                // backslash.
                msg.obj = "{\"data\":{\"data\":\"" + roundData + "\",\"s_no\":\"" + this.bottomSeat + "\",\"bid\":\"" + bidValue + "\",\"t\":" + countdownValue + ",\"b\":5000,\"mode\":\"" + PreferenceManager.bonusCode + "\",\"part\":0},\"en\":\"SBT\"}";
                Handler handler = PlayingActivity.messageHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            } else {
                this.highlightActive = true;
                this.bidInProgress = true;
                setVisibilityAll(0, this.bottomTimeText, this.bottomTimerRing);
                startCountdown(countdownValue);
                // A notification is shown only when the app is in the background or the screen is
                // locked.
                if (!isAppForeground() || isKeyguardLocked()) {
                    showNotification("Take your turn...");
                }
                if (PreferenceManager.isVibrateEnabled()) {
                    vibrateIfAllowed();
                }
            }
        }
    }
}
