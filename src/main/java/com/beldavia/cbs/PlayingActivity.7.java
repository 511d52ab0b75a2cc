package com.beldavia.cbs;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import b.g.e.i_2;

import app.game.core.BaseActivity;
import app.binding.gamerules.TableBinding;
import app.game.core.listeners.CheckedListener;

import com.utils.CircularProgress;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CheckedListener {
    public TableBinding binding;
    public FrameLayout boardFrame;
    public Button actionButton;
    public String inviteLink = "";
    public int retryCount = 0;
    public MagicTextView bid2Text, bid3Text, bid4Text;
    public ImageView cardSlotA;
    public ImageView cardSlotB;
    public ImageView cardSlotC;
    public ImageView bottomCard;
    public ImageView boardImageA;
    public ImageView avatarImageView;
    public ImageView backgroundImageView;
    public ImageView cardImageView3;
    public ImageView cardOverlayView;
    public ImageView leftCardTurn;
    public ImageView avatarView;
    public ImageView bottomCardTurn;

    public ImageView leftAvatar, topAvatar, bottomAvatar, rightAvatar, backgroundImage;
    public ProgressBar progressBar1, progressBar3, bottomAvatarFrame, leftPicLoader;
    public TextView bidSelectedLeft, leftUserName, topUserName,
            leftChipsText, rightUserName, player3Text, leftScoreText, rightScoreText, rightUserChips, bottomUserChips, seatThreeBidView, bottomScoreText, bottomNameView;
    public CircularProgress progressBid3, progressBid4, countdownRing;
    public int cardOffsetX;
    public int pendingCode;
    public int playerCount;
    public int bet;
    public int cardOffsetY;
    public int roundCount;

    // Fractions (1.0 down to 0.0) shown by the three countdown rings
    public static float primaryCountdownValue = 0.0f;
    public static float tertiaryCountdownValue = 0.0f;
    public static float secondaryCountdownValue = 0.0f;
    /**
     * All 13 entries must be set before resetTrickView runs, since it calls setColorFilter on
     * every one.
     */
    public ImageView[] cardViews = new ImageView[13];
    public boolean canAct = true;
    public boolean bidInProgress = false;
    public int bidCount = 0;
    public int tertiaryCountdownSeconds = 0;
    public int bidCount2 = 0;
    public float maxBet = 0.0f, blindLevel = 0.0f, cardSpacing = 0.0f;
    public ArrayList<String> cardList = new ArrayList<>();

    // Flags and seat indices
    public boolean awaitingInput = false;
    public boolean highlightActive = false;
    public int bottomSeat = 1, leftSeat = 2, topSeat = 3, rightSeat = 4;
    public String trumpSuit = "N";

    // Seat info
    public HashMap<String, String> seatInfo = new HashMap<>();
    /**
     * A grey tint at 150 of 255 alpha for dimmed cards. clearColor has zero alpha, so applying it
     * shows a card unchanged.
     */
    public int dimColor = Color.argb(150, 77, 77, 77);
    public int clearColor = Color.argb(0, 0, 0, 0);
    public HashMap<Integer, Integer> bidCounts = new HashMap<>();
    public int currentSeat = 0;

    public int primaryTickCounter = 0, tertiaryTickCounter = 0, secondaryTickCounter = 0;
    public Timer countdownTimer;
    public Timer heartbeatTimer;
    public Timer bidTimer1;
    public Timer bidTimer2;

    /**
     * Returns the board to its between-tricks state: flags are reset, played-card views are
     * hidden, and all hand cards are untinted before any highlighting is applied again.
     */
    public final void resetTrickView() {
        this.canAct = true;
        this.bidInProgress = false;
        this.awaitingInput = false;
        // A view with an attached animation keeps being drawn while it animates, even when set
        // invisible. So each animation is cleared before the hide below.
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
        if (this.binding.trickCardView.getAnimation() != null) {
            this.binding.trickCardView.clearAnimation();
        }
        // 4 is View.INVISIBLE, so these views keep their layout space while hidden.
        setVisibilityAll(4, this.avatarImageView, this.boardImageA, this.backgroundImageView, this.binding.trickCardView, this.bottomCard, this.cardSlotC, this.cardSlotA, this.cardSlotB);
        // Every tint is cleared first. Views past the current hand therefore stay untinted, even
        // though the loop below only visits the first cardList.size() entries.
        for (ImageView imageView : this.cardViews) {
            imageView.setColorFilter(this.clearColor);
        }
        // With highlighting on, a card whose string contains trumpSuit (a substring match) stays
        // bright. Any other card is dimmed only when containsTargetCard() returns true.
        if (this.highlightActive) {
            // This is set after the reset at the top, so a highlighted hand leaves bidInProgress
            // true.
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



    public final void showTakeTurnText(TextView textView) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(getApplicationContext().getResources().getString(R.string.take_turn));
    }

    /**
     * i must be a valid index into cardImageResources.
     */
    public final void showCardImage(ImageView imageView, int i) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(this.cardImageResources[i]);
    }

    /**
     * Sums getLeft() up the parent chain and stops at the child of the root, so the root's own
     * offset is not added. For example, a view at left 20 inside a container at left 100 gives
     * 120. Every ancestor below the root must be a View, or the cast fails.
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



    @SuppressLint("SetTextI18n")
    public final void bindPlayerSeat(int seat, JSONObject seatData, String userId) {
        String fullName;
        String imageUrl;
        long chips = 0;  // default if missing

        try {
            if (seat == this.leftSeat) {
                int cbid;
                // A "nil" current bid counts as 0, and any other unparseable value also falls back
                // to 0.
                try {
                    cbid = Integer.parseInt(seatData.getJSONObject(userId).getString("cbid").replace("nil", "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                    cbid = 0;
                }

                // With no "bs" key, bidCounts keeps its previous entry for this seat. When "bs" is
                // true, 1 marks a placed bid and the label reads cbid over bid, e.g. "2 / 4", with
                // a nil bid shown as "00".
                if (seatData.getJSONObject(userId).has("bs")) {
                    if (seatData.getJSONObject(userId).getBoolean("bs")) {
                        bidCounts.put(seat, 1);
                        this.leftScoreText.setText(cbid + " / " + seatData.getJSONObject(userId).getString("bid").replace("nil", "00"));
                    } else {
                        bidCounts.put(seat, 0);
                    }
                }

                // Incremented on every bind, including repeat binds of the same seat.
                retryCount++;
                this.binding.leftEmptySeatView.setVisibility(View.GONE);

                fullName = seatData.getJSONObject(userId).getString("name");
                this.leftUserName.setText(PreferenceManager.getFirstWord(fullName));

                // Chips default to 0 when the key is absent.
                if (seatData.getJSONObject(userId).has("chips")) {
                    chips = seatData.getJSONObject(userId).getLong("chips");
                }
                // The "_name" keys stored in seatInfo are what countSeatedPlayers counts.
                seatInfo.put("left_user_chips", String.valueOf(chips));
                seatInfo.put("left_user_name", seatData.getJSONObject(userId).getString("name"));
                seatInfo.put("left_user_id", seatData.getJSONObject(userId).getString("id"));

                imageUrl = seatData.getJSONObject(userId).getString("pp");
                // The no-argument Handler binds to the calling thread's Looper, so this must run
                // on a thread that has one. The left, right and top avatars load 500 ms later; the
                // bottom avatar loads at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceManager.loadCircleImageWithLoader(
                                leftAvatar,
                                PreferenceManager.resolveUrl(imageUrl),
                                leftPicLoader
                        );
                    }
                }, 500);

                String id = seatData.getJSONObject(userId).getString("id");
                // An id containing "Bot" gets a blank chip label, but its chip count is still
                // stored in seatInfo.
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
                                PreferenceManager.resolveUrl(imageUrl),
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
                                PreferenceManager.resolveUrl(imageUrl),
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
                // Unlike the other seats, no empty-seat view is hidden here, and a bot's chip
                // label is left as it was.
                fullName = seatData.getJSONObject(userId).getString("name");
                this.bottomNameView.setText(PreferenceManager.getFirstWord(fullName));

                seatInfo.put("bottom_user_name", seatData.getJSONObject(userId).getString("name"));
                seatInfo.put("bottom_user_id", seatData.getJSONObject(userId).getString("id"));

                if (seatData.getJSONObject(userId).has("chips")) {
                    chips = seatData.getJSONObject(userId).getLong("chips");
                }
                seatInfo.put("bottom_user_chips", String.valueOf(chips));

                imageUrl = seatData.getJSONObject(userId).getString("pp");
                PreferenceManager.loadCircleImageWithLoader(
                        bottomAvatar,
                        PreferenceManager.resolveUrl(imageUrl),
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
     * Same walk as getAbsoluteLeft, summing getTop() instead.
     */
    public final int getAbsoluteTop(View view) {
        if (view.getParent() == view.getRootView()) {
            return view.getTop();
        }
        return getAbsoluteTop((View) view.getParent()) + view.getTop();
    }



    // Runs a countdown of f10 milliseconds on the ring, ticking every 100 ms
    public final void startPrimaryCountdown(float f10) {
        // Any running countdown is cancelled first. Two timers would both subtract from the shared
        // static value, and the ring would run down twice as fast.
        if (this.heartbeatTimer != null) {
            this.heartbeatTimer.cancel();
            this.heartbeatTimer.purge();
            this.heartbeatTimer = null;
        }
        this.bidCount = 0;
        // This is the step taken off the ring on each 100 ms tick. With f10 = 15000 there are 150
        // ticks and a step of 1/150 ≈ 0.0067. An f10 below 100 gives a step above 1, and 0 gives
        // an infinite float step, so either way the ring ends on the first tick.
        this.maxBet = 1.0f / (f10 / 100.0f);
        // Whole seconds for the label, truncated: 15000 shows 15 and 1500 shows 1.
        this.bidCount = (int) (f10 / 1000.0f);
        this.primaryTickCounter = 0;
        primaryCountdownValue = 1.0f;
        this.bid2Text.setText(String.valueOf(this.bidCount));
        // The label already shows the starting second, so the next value to show is one less. It
        // changes every 10 ticks, that is once a second.
        this.bidCount--;
        this.heartbeatTimer = new Timer();
        this.heartbeatTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's own thread, so every view update is posted to
                // the UI thread.
                PlayingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlayingActivity.primaryCountdownValue -= PlayingActivity.this.maxBet;
                        // Runnables already queued through runOnUiThread can still run after the
                        // timer is cancelled. The null check keeps the cancel from running twice,
                        // and on those extra ticks the ring value can dip below zero.
                        if (PlayingActivity.primaryCountdownValue <= 0.0f && PlayingActivity.this.heartbeatTimer != null) {
                            PlayingActivity.this.heartbeatTimer.cancel();
                            PlayingActivity.this.heartbeatTimer.purge();
                            PlayingActivity.this.heartbeatTimer = null;
                            PlayingActivity.this.bid2Text.setText("");
                            PlayingActivity playingActivity = PlayingActivity.this;
                            // 8 is View.GONE, so the label and ring stop taking layout space once
                            // the countdown ends.
                            playingActivity.setVisibilityAll(8, playingActivity.bid2Text, PlayingActivity.this.countdownRing);
                        }
                        PlayingActivity.this.primaryTickCounter++;
                        if (PlayingActivity.this.primaryTickCounter >= 10) {
                            PlayingActivity.this.bid2Text.setText(String.valueOf(PlayingActivity.this.bidCount));
                            PlayingActivity.this.primaryTickCounter = 0;
                            PlayingActivity.this.bidCount--;
                        }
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
     * Counts the seats that have a stored name, from 0 to 4.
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

    public final void startSecondaryCountdown(float f10) {
        if (this.bidTimer2 != null) {
            this.bidTimer2.cancel();
            this.bidTimer2.purge();
            this.bidTimer2 = null;
        }
        this.bidCount2 = 0;
        // Same step arithmetic as the primary countdown, kept in cardSpacing. Each of the three
        // countdowns has its own timer and static value, so they can run at the same time.
        this.cardSpacing = 1.0f / (f10 / 100.0f);
        this.bidCount2 = (int) (f10 / 1000.0f);
        this.secondaryTickCounter = 0;
        secondaryCountdownValue = 1.0f;
        this.bid4Text.setText(String.valueOf(this.bidCount2));
        this.bidCount2--;
        this.bidTimer2 = new Timer();
        this.bidTimer2.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                PlayingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlayingActivity.secondaryCountdownValue -= PlayingActivity.this.cardSpacing;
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
                            PlayingActivity.this.bid4Text.setText(String.valueOf(PlayingActivity.this.bidCount2));
                            PlayingActivity.this.secondaryTickCounter = 0;
                            PlayingActivity.this.bidCount2--;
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
     * True while the lock screen is showing or input is restricted, and false when the service is
     * unavailable.
     */
    public final boolean isKeyguardLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
    }



    public final void startTertiaryCountdown(float f10) {
        if (this.bidTimer1 != null) {
            this.bidTimer1.cancel();
            this.bidTimer1.purge();
            this.bidTimer1 = null;
        }
        this.tertiaryCountdownSeconds = 0;
        // Same step arithmetic again, with blindLevel as the step.
        this.blindLevel = 1.0f / (f10 / 100.0f);
        this.tertiaryCountdownSeconds = (int) (f10 / 1000.0f);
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
                        PlayingActivity.tertiaryCountdownValue -= PlayingActivity.this.blindLevel;
                        if (PlayingActivity.tertiaryCountdownValue <= 0.0f && PlayingActivity.this.bidTimer1 != null) {
                            PlayingActivity.this.bidTimer1.cancel();
                            PlayingActivity.this.bidTimer1.purge();
                            PlayingActivity.this.bidTimer1 = null;
                            PlayingActivity playingActivity = PlayingActivity.this;
                            // This only hides the seconds label; its last number stays set, unlike
                            // in the other two countdowns.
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
     * channelId is used only on API 26 and up, where every notification must belong to a channel.
     */
    public final Notification buildNotification(Context context, String message, PendingIntent intent, String channelId) {
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        Notification notification;

        if (Build.VERSION.SDK_INT >= 26) {
            i_2 builder = new i_2(context, channelId);
            builder.t.icon = R.drawable.sillhoutte;
            builder.e("Call Break");
            builder.d(message);
            builder.f(largeIcon);
            builder.i = 0;
            builder.f = intent;
            builder.c(true);
            notification = builder.a();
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
            // Below API 21 no large icon is set, and the older getNotification() builds the
            // result.
            Notification.Builder builder = new Notification.Builder(context);
            builder.setSmallIcon(R.drawable.app_icon)
                    .setContentTitle("Call Break")
                    .setContentText(message)
                    .setContentIntent(intent)
                    .setWhen(System.currentTimeMillis());
            notification = builder.getNotification();
        }

        // 16 is Notification.FLAG_AUTO_CANCEL, so the notification is dismissed when tapped.
        notification.flags |= 16;
        return notification;
    }



    /**
     * Hides the four turn indicators. Animations are cleared first so that a running animation
     * does not keep them drawn.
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
     * Removes every notification this app has posted, whatever i10 holds; any failure is only
     * logged.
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


}
