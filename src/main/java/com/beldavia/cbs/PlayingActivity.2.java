package com.beldavia.cbs;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.game.core.BaseActivity;
import app.game.core.CardAnimationListener;
import app.binding.gamerules.LayoutBindingBase;
import app.game.core.listeners.CheckedListener;
import app.session.Analytics;
import app.ui.LayoutScaler;
import app.ui.AudioManager2;
import app.ui.HistoryExporter;

import com.utils.CircularProgress;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import org.json.JSONObject;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CheckedListener {

    /**
     * Static, so shared across instances; it is cleared and set to null when a game-over exit
     * runs.
     */
    public static Handler tableHandler;
    public static String tabTile = "";
    /**
     * Static flag; it changes how empty seats are labelled and stops the automatic exits.
     */
    public static boolean watchMode = false;

    public Timer bidTimer1, bidTimer2, bidTimer3;
    public TextView rightUserChips, bottomUserChips, player3Text;
    public CircularProgress progressBid3, progressBid4, bottomTimerRing, countdownRing;
    public TextView bottomNameView;
    public ImageView bottomCard;
    public ProgressBar progressBar1,  progressBar3, bottomAvatarFrame;
    public LayoutBindingBase binding;
    public ImageView bottomCardHide;
    public ImageView topAvatar, leftAvatar, rightAvatar, bottomAvatar;
    public ImageView backgroundImage, cardView2, cardView3, bottomEmptyMark;
    public ImageView topCard, leftCard, rightCard, trumpImage, dealerImage, menuImage, chatImage;
    public RelativeLayout topPanel, leftPanel, rightPanel;
    public TextView titleText, tableInfoText, bottomSeatText, leftSeatText, topSeatText, rightSeatText;
    public int cardStartY, cardWidth, cardHeight, screenWidth, screenHeight, dealerSeat;
    public ArrayList<String> handCards = new ArrayList<>();
    public AudioManager2 audioManager;
    public int[] cardValues = new int[13];
    public int currentSeat = 0;
    public boolean canAct = true, bidInProgress = false, awaitingInput = false;
    /**
     * Seats are numbered 1 to 4; seat logic elsewhere assumes exactly four seats.
     */
    public int bottomSeat = 1, leftSeat = 2, topSeat = 3, rightSeat = 4;
    public ArrayList<String> ccCards = new ArrayList<String>();
    public String trumpSuit = "N", pendingAction = "";
    public boolean highlightActive = false, isGameOver = false, hasPendingExit = false;
    public TextView waitingText;
    public int pendingCount = 0;
    public HashMap<String, String> seatInfo = new HashMap<String, String>();
    public LayoutScaler gameConfig = LayoutScaler.getInstance();
    public TextView bottomScoreText, statusText, topUserName, leftUserName, rightUserName, leftScoreText, rightScoreText;
    public TextView seatThreeBidView;
    public Button actionButton;
    public boolean finishRequested = false;
    public Timer heartbeatTimer;

    /**
     * Each seat has its own timer: bottom uses countdownTimer, left heartbeatTimer, top bidTimer1,
     * right bidTimer2. The null checks make repeat calls no-ops, and the label and ring are hidden
     * only when a timer was running.
     */
    public static void clearSeatTimer(PlayingActivity activity, int i) {
        // Seat numbers are compared against the seat fields, so changing those fields changes
        // which timer a number clears.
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

    public Timer countdownTimer;
    public int bidCount2 = 0;
    public ImageView[] cardImages = new ImageView[13];
    public ImageView[] cardOverlays = new ImageView[13];
    public ImageView[] cardBacks = new ImageView[13];
    public TextView[] seatLabels = new TextView[4];
    public MagicTextView bid2Text, bid3Text, bid4Text;

    public static void handleSeatAction(PlayingActivity activity, int i) {
        activity.cancelNotifications(i);
    }

    public MagicTextView bottomTimeText;
    public String currentDealer = "", currentTableId = "", inviteLink = "";
    public ProgressBar leftPicLoader;
    public int roundNumber = 0, betValue = 100, betAmount = 0;
    public HistoryExporter soundPlayer;
    public boolean canPlayCard = false, animationsEnabled = true, exitRequested = false;
    public int retryCount = 0;
    public TextView leftChipsText;

    public static void forwardMessage(PlayingActivity activity, String str) {
        activity.handleCardPlayed(str);
    }

    /**
     * Returns currentSeat before incrementing it: a value of 2 returns 2 and leaves 3.
     */
    public static int nextRequestId(PlayingActivity activity) {
        return activity.currentSeat++;
    }

    public static void onRoundResult(PlayingActivity activity, String str) {
        // Per-round state is reset before the JSON is parsed, so a malformed message still clears
        // the round; only the trick animation, sound and score update are lost.
        activity.roundNumber++;
        activity.betAmount = 0;
        activity.ccCards.clear();
        activity.canAct = true;
        activity.bidInProgress = false;
        activity.awaitingInput = false;
        activity.trumpSuit = "N";
        activity.highlightActive = false;
        activity.soundPlayer.setPlaying(false);
        try {
            JSONObject optJSONObject = new JSONObject(str).getJSONObject("data");
            int optInt = optJSONObject.getInt("w");
            int optInt2 = optJSONObject.getInt("hc");
            // With animations off the trick view is reset at once instead of animating cards
            // toward the winning seat.
            if (activity.animationsEnabled) {
                activity.animateCardsToSeat(optInt);
            } else {
                activity.resetTrickView();
            }
            // Play the hand-won sound when sound is switched on
            HistoryExporter player = activity.soundPlayer;
            // Sound errors are caught separately so they cannot stop the score update.
            try {
                player.resetSound();
                if (player.isSoundOn()) {
                    HistoryExporter.soundPool.play(HistoryExporter.handWonSoundId, 100.0F, 100.0F, 1, 0, 1.0F);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (optInt == activity.bottomSeat) {
                Analytics.logEvent(activity.gameConfig.playingLabel, activity.bottomNameView.getText().toString().trim() + activity.gameConfig.wonHandLabel, PlayingActivity.tabTile, "");
                TextView textView = activity.bottomScoreText;
                Resources resources = activity.getApplicationContext().getResources();
                String replace = resources.getString(R.string.set_score).replace("%", String.valueOf(optInt2));
                // If the current text holds no "/", split[1] throws and the outer catch leaves the
                // score unchanged. % becomes hc and # the part after "/" with "nil" shown as "00":
                // current text "1/ nil" with hc 2 fills % with 2 and # with 00.
                String[] split = activity.bottomScoreText.getText().toString().split("/");
                textView.setText(replace.replace("#", split[1].replace("nil", "00").trim()));
            } else if (optInt == activity.leftSeat) {
                Analytics.logEvent(activity.gameConfig.playingLabel, activity.leftUserName.getText().toString().trim() + activity.gameConfig.wonHandLabel, PlayingActivity.tabTile, "");
                TextView textView2 = activity.leftScoreText;
                Resources resources2 = activity.getApplicationContext().getResources();
                String replace2 = resources2.getString(R.string.set_score).replace("%", String.valueOf(optInt2));
                String[] split2 = activity.leftScoreText.getText().toString().split("/");
                textView2.setText(replace2.replace("#", split2[1].replace("nil", "00").trim()));
            } else if (optInt == activity.rightSeat) {
                Analytics.logEvent(activity.gameConfig.playingLabel, activity.rightUserName.getText().toString().trim() + activity.gameConfig.wonHandLabel, PlayingActivity.tabTile, "");
                TextView textView3 = activity.rightScoreText;
                Resources resources3 = activity.getApplicationContext().getResources();
                String replace3 = resources3.getString(R.string.set_score).replace("%", String.valueOf(optInt2));
                String[] split3 = activity.rightScoreText.getText().toString().split("/");
                textView3.setText(replace3.replace("#", split3[1].replace("nil", "00").trim()));
            } else if (optInt == activity.topSeat) {
                Analytics.logEvent(activity.gameConfig.playingLabel, activity.topUserName.getText().toString().trim() + activity.gameConfig.wonHandLabel, PlayingActivity.tabTile, "");
                // The top seat's score lives in seatThreeBidView, not in a field named for the top
                // seat.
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

    public int cardOffsetX, playerCount;
    public RelativeLayout bottomPanel;

    public static void animateSeatCard(PlayingActivity activity, View view, ImageView imageView, int i, int i2, int i3) {
        // Horizontal offset centres the moving view on the target: target left 300 and width 100
        // give centre 350; a view 60 wide at left 100 moves 350 - 30 - 100 = 220.
        int absoluteLeft = activity.getAbsoluteLeft(imageView) + (imageView.getWidth() / 2);
        int width = (absoluteLeft - (view.getWidth() / 2)) - activity.getAbsoluteLeft(view);
        int absoluteTop = activity.getAbsoluteTop(imageView);
        int i4;
        // With i2 == 0 the top edges line up; otherwise the view's top ends half a target height
        // above the target's top.
        if (i2 == 0) {
            i4 = absoluteTop - activity.getAbsoluteTop(view);
        } else {
            i4 = (absoluteTop - (imageView.getHeight() / 2)) - activity.getAbsoluteTop(view);
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, (float) width, 0.0f, (float) i4);
        // Without fill-after the view returns to its layout position when the animation ends, so
        // the final placement has to come from the listener.
        translateAnimation.setFillAfter(false);
        translateAnimation.setDuration((long) i);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(translateAnimation);
        view.bringToFront();
        // The listener is attached right after startAnimation; this still works because the
        // animation only begins on the next drawn frame.
        translateAnimation.setAnimationListener(new CardAnimationListener(activity, view, i2, i3));
    }

    public float cardSpacing = 0.0f;
    public ImageView hintImage3;
    public int cardStartX;

    public static Timer getCountdownTimer(PlayingActivity activity) {
        return activity.bidTimer3;
    }

    /**
     * Setters return the value they store so they can sit inside an assignment expression.
     */
    public static String setSessionId(PlayingActivity activity, String str) {
        activity.currentTableId = str;
        return str;
    }

    /**
     * Only clears bidTimer3 and returns null; the timer argument is never read.
     */
    public static Timer clearCountdownTimer(PlayingActivity activity, Timer timer) {
        activity.bidTimer3 = null;
        return null;
    }

    public static void refreshBoard(PlayingActivity activity) {
        activity.resetTrickView();
    }

    /**
     * Fails fast with NullPointerException on a null activity.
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

    public static void updateControls(PlayingActivity activity, boolean z, boolean z2) {
        activity.updateControls(z, z2);
    }

    public static TextView getBottomChipsText(PlayingActivity activity) {
        return activity.bottomUserChips;
    }

    public static void showMessage(PlayingActivity activity, String str) {
        activity.applyGameState2(str);
    }

    public static HashMap getSeatUsers(PlayingActivity activity) {
        return activity.seatInfo;
    }

    public static void applyWaitState(PlayingActivity activity, boolean z) {
        activity.exitTable(z);
    }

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

    public static boolean setExitPending(PlayingActivity activity, boolean z) {
        activity.hasPendingExit = z;
        return z;
    }

    public static TextView getLeftChipsText(PlayingActivity activity) {
        return activity.leftChipsText;
    }

    public static void showChatMessage(PlayingActivity activity, String str) {
        activity.updateSeatUser(str);
    }

    public static TextView getRightChipsText(PlayingActivity activity) {
        return activity.rightUserChips;
    }

    public static int getRoundCounter(PlayingActivity activity) {
        return activity.countSeatedPlayers();
    }

    public static LayoutScaler getGameInfo(PlayingActivity activity) {
        return activity.gameConfig;
    }

    public static TextView getWaitingText(PlayingActivity activity) {
        return activity.waitingText;
    }

    public static TextView getTopChipsText(PlayingActivity activity) {
        return activity.player3Text;
    }

    public static void onSeatUpdate(PlayingActivity activity, String paramString) {
        if (activity == null)
            throw new NullPointerException();
        try {
            Analytics.trackScreen(PlayingActivity.tabTile);
            JSONObject localJSONObject1 = new JSONObject(paramString).getJSONObject("data");
            int i = localJSONObject1.getInt("seat");
            int j = localJSONObject1.getInt("cflag");
            String str1 = "http://media.example/uploads/default_avatar.jpg";
            String str2 = "comp";
            // Missing "pp" or "name" fall back to the default avatar and the name "comp".
            if (localJSONObject1.has("pp"))
                str1 = localJSONObject1.getString("pp");
            if (localJSONObject1.has("name"))
                str2 = localJSONObject1.getString("name");
            if (localJSONObject1.has("msg"))
                activity.gameConfig.gameTitle = localJSONObject1.getString("msg");
            String str3 = localJSONObject1.has("id") ? localJSONObject1.getString("id") : "";
            // i2 is 1 only when eflag is present and equal to 1; a missing key gives 0 rather than
            // throwing.
            int i2 = localJSONObject1.has("eflag") && localJSONObject1.getInt("eflag") == 1 ? 1 : 0;
            if (localJSONObject1.has("tc"))
                activity.gameConfig.lastUpdateTime = localJSONObject1.getLong("tc");
            if (i == activity.leftSeat) {
                // Chips are blanked and the user id dropped on every update for the seat, whether
                // cflag is 0 or 1.
                activity.seatInfo.put("left_user_chips", "");
                activity.seatInfo.remove("left_user_id");
                // cflag 1 fills the seat with name and avatar; cflag 0 empties it; any other value
                // changes only the chips and id entries.
                if (j == 1) {
                    activity.leftChipsText.setText("");
                    activity.leftAvatar.setImageResource(0);
                    activity.leftUserName.setText(str2);
                    activity.seatInfo.put("left_user_name", str2);
                    PreferenceManager.loadCircleImageWithLoader(activity.leftAvatar, PreferenceManager.resolveUrl(str1), activity.leftPicLoader);
                } else if (j == 0) {
                    activity.leftChipsText.setText("");
                    activity.leftUserName.setText("");
                    activity.seatInfo.remove("left_user_name");
                    // In watch mode an empty seat shows the "seat here" label; canPlayCard then
                    // overrides it with the invite image and a blank name.
                    if (watchMode) {
                        activity.leftUserName.setText(activity.getApplicationContext().getResources().getString(R.string.seat_here));
                    }
                    if (activity.canPlayCard) {
                        activity.leftAvatar.setImageResource(R.drawable.invite_play);
                        activity.leftUserName.setText("");
                        activity.binding.leftInviteView.setVisibility(View.VISIBLE);
                    }
                    activity.leftScoreText.setText("0/0");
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
                    PreferenceManager.loadCircleImageWithLoader(activity.topAvatar, PreferenceManager.resolveUrl(str1), activity.progressBar1);
                } else if (j == 0) {
                    activity.topUserName.setText("");
                    activity.player3Text.setText("");
                    activity.seatInfo.remove("top_user_name");
                    if (watchMode) {
                        activity.topUserName.setText(activity.getApplicationContext().getResources().getString(R.string.seat_here));
                    }
                    activity.cardView2.setVisibility(View.INVISIBLE);
                    if (activity.canPlayCard) {
                        activity.topAvatar.setImageResource(R.drawable.invite_play);
                        activity.topUserName.setText("");
                        activity.binding.topInviteView.setVisibility(View.VISIBLE);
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
                    PreferenceManager.loadCircleImageWithLoader(activity.rightAvatar, PreferenceManager.resolveUrl(str1), activity.progressBar3);
                } else if (j == 0) {
                    activity.rightUserChips.setText("");
                    activity.rightUserName.setText("");
                    activity.seatInfo.remove("right_user_name");
                    activity.rightUserName.setText("");
                    if (watchMode) {
                        activity.rightUserName.setText(activity.getApplicationContext().getResources().getString(R.string.seat_here));
                    }
                    activity.backgroundImage.setVisibility(View.INVISIBLE);
                    if (activity.canPlayCard) {
                        activity.rightAvatar.setImageResource(R.drawable.invite_play);
                        activity.rightUserName.setText("");
                        activity.binding.rightInviteView.setVisibility(View.VISIBLE);
                    }
                    activity.rightScoreText.setText("0/0");
                }
            } else if (i == activity.bottomSeat) {
                Analytics.logEvent(activity.gameConfig.playingLabel, activity.gameConfig.playerLeftLabel, PlayingActivity.tabTile, "");
                activity.seatInfo.put("bottom_user_chips", "");
                activity.seatInfo.remove("bottom_user_id");
                if (j == 1) {
                    activity.bottomUserChips.setText("");
                    activity.bottomNameView.setText(str2);
                    activity.seatInfo.put("bottom_user_name", str2);
                    PreferenceManager.loadCircleImageWithLoader(activity.bottomAvatar, PreferenceManager.resolveUrl(str1), activity.bottomAvatarFrame);
                } else if (j == 0) {
                    activity.bottomUserChips.setText("");
                    activity.seatInfo.remove("bottom_user_name");
                    if (watchMode) {
                        activity.bottomNameView.setText(activity.getApplicationContext().getResources().getString(R.string.seat_here));
                    }
                    activity.bottomEmptyMark.setVisibility(View.INVISIBLE);
                    activity.bottomPanel.setBackgroundResource(0);
                    activity.bottomScoreText.setText("0/0");
                }
                // lcflag and time_out are read only for the bottom seat and with getInt, so a
                // bottom-seat update lacking either key throws here; the outer catch then skips
                // the exit handling, the seated-player count and the waiting text below.
                int l = localJSONObject1.getInt("lcflag");
                int timeOut = localJSONObject1.getInt("time_out");
                // Outside game-over: lcflag 1 leaves for DashBoard unless watching or stayAtTable
                // is set; otherwise a timeout or a matching own id may close the table.
                if (!activity.isGameOver) {
                    if (l == 1) {
                        if (!watchMode && !activity.gameConfig.stayAtTable) {
                            Message message = new Message();
                            message.what = 2009;
                            message.arg1 = 7770;
                            if (DashBoard.messageHandler != null) {
                                DashBoard.messageHandler.sendMessage(message);
                            }
                            if (activity.animationsEnabled) {
                                Intent intent = new Intent(activity, DashBoard.class);
                                // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing
                                // DashBoard is brought forward and activities above it are
                                // cleared.
                                intent.addFlags(67108864);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                                activity.finish();
                            } else {
                                activity.cancelNotifications(3);
                                activity.exitRequested = true;
                            }
                        }
                    } else {
                        if (localJSONObject1.has("fb_popup") && localJSONObject1.getInt("fb_popup") == 1) {
                            PreferenceManager.loginStep = localJSONObject1.getInt("fb_popup");
                            PreferenceManager.loginState++;
                        }
                        if (!watchMode && timeOut == 1 && !Maintenance.isActive) {
                            // Exit immediately only while the app is in the foreground; otherwise
                            // finishRequested defers it.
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
                    // Sent on every non-game-over bottom-seat update, even after finish() above
                    // has run.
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
                        intent.addFlags(67108864);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                        activity.finish();
                    } else {
                        activity.cancelNotifications(4);
                        activity.exitRequested = true;
                    }
                    if (tableHandler != null) {
                        tableHandler.removeCallbacksAndMessages(null);
                        tableHandler = null;
                    }
                    // These flags are cleared here so the check further down does not send the
                    // pending event a second time.
                    activity.hasPendingExit = false;
                    activity.isGameOver = false;
                    activity.pendingAction = "";
                    activity.pendingCount = 0;
                }
            }
            // The seated count is stored before the four-seat check, so it is current even when
            // waiting text is shown.
            activity.gameConfig.retryCount = activity.countSeatedPlayers();
            // With fewer than four seated, the running bid timer is stopped and the table shows it
            // is waiting.
            if (activity.countSeatedPlayers() != 4) {
                if (activity.bidTimer3 != null) {
                    activity.bidTimer3.cancel();
                    activity.bidTimer3 = null;
                }
                activity.waitingText.setText(activity.getApplicationContext().getResources().getString(R.string.waiting_for_other_players));
                activity.waitingText.setVisibility(View.VISIBLE);
            }
            // A pending exit not consumed by the game-over branch is reported once here and then
            // cleared.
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
}
