package com.beldavia.cbs;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;

import app.game.core.AnimationEndListener;
import app.game.core.BaseActivity;
import app.game.core.ChipAnimationListener;
import app.game.core.PlayingActivityUpdater;
import app.binding.gamerules.AlertDialogBinding;
import app.binding.gamerules.LayoutBindingBase;
import app.game.core.dialog.DialogHelper;
import app.game.core.listener.CheckedListener;
import app.session.Analytics;
import app.ui.AudioManager2;
import app.ui.HistoryExporter;
import app.ui.LayoutScaler;

import com.utils.CircularProgress;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import org.json.JSONObject;

/**
 * Table screen for one game: seats, avatars, chat bubbles, chip animations and the exit
 * confirmation. The static helpers below give outside listener and updater classes access to its
 * fields.
 */
public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CheckedListener {
    /**
     * Static, so one table id and one watch flag are shared by every instance of this screen.
     */
    public static String tableId = "";
    public static boolean watchMode = false;
    public TextView rightUserName;
    public Timer chatTimer;
    public TextView waitingText;
    public CircularProgress countdownRing;
    public TextView bidSelectedLeft;
    public int bidRoundCount;
    public int cardOffsetX;
    public HistoryExporter soundPlayer;
    public ImageView badgeImage1;
    public int cardOffsetY;
    public MagicTextView bid3Text;
    public ImageView badgeImage2;
    public ImageView badgeImage3;
    public int cardStartX;
    public ImageView badgeImage4;
    public int cardStartY;
    public ImageView avatarImageView;
    public Timer countdownTimer;
    public ImageView boardImageA;
    public ImageView boardImageB;
    public TextView chatBox;
    public ImageView boardImageC;
    public Group betGroup;
    public TextView maintenanceText;
    public ImageView cardImageView3;
    public Dialog errorDialog;
    public ImageView betAmountChip;
    public Dialog bidDialog2;
    public TextView pointValueText;
    public LayoutBindingBase binding;
    public TextView rightScoreText;
    public DialogHelper dialogHelper;
    public AudioManager2 audioManager;
    public int playerCount;
    public AlertDialogBinding alertBinding;
    public TextView addedChips;
    public RelativeLayout cardLayer;
    public ImageView topAvatar;
    public ImageView leftAvatar;
    public ImageView rightAvatar;
    public ImageView bottomAvatar;
    public ProgressBar progressBar1;
    public ProgressBar leftPicLoader;
    public ProgressBar progressBar3;
    public int pendingCode;
    public ProgressBar bottomAvatarFrame;
    public int elapsedTicks;
    public TextView bottomNameView;
    public TextView topUserName;
    public int bidCount1;
    public int bidCount2;
    public TextView leftUserName;
    public int seatCount;
    public ArrayList<HashMap<String, String>> chatMessages = new ArrayList<>();
    public boolean canPlayCard = false;
    public String inviteLink = "";
    public boolean animationsEnabled = true;
    public boolean exitRequested = false;
    public int retryCount = 0;
    /**
     * Ten chip views; layoutChips loops over exactly 10, so this length must stay 10.
     */
    public ImageView[] bootChipImages = new ImageView[10];
    public int turnIndex = 0;
    public float cardSpacing = 0.0F;
    public boolean soundEnabled = true;
    public ArrayList<String> pendingActions = new ArrayList<>();
    /**
     * Seat numbers 1 to 4 as sent in "s_no". updateSeatUser and receiveChat compare against these
     * fields, so changing one moves which view a player lands in.
     */
    public int bottomSeat = 1;
    public int leftSeat = 2;
    public int topSeat = 3;
    public int rightSeat = 4;
    public HashMap<String, String> seatInfo = new HashMap<>();
    public boolean isGameOver = false;
    public boolean hasPendingExit = false;
    public String pendingAction = "";
    public int pendingCount = 0;
    public boolean inGame = false;
    public LayoutScaler gameConfig = LayoutScaler.getInstance();
    public String gameMode = "";
    public final boolean[] seatEnabled = {true, true, true, true};
    public int currentSeat = 0;

    /**
     * Watchers leave at once with no prompt. Seated players get a reused confirmation dialog. The
     * z flag only affects the Yes path, where it resets the card views.
     */
    public final void showExitDialog(final boolean z) {
        refreshTableState();
        if (watchMode) {
            // Cancel and drop the countdown before leaving, so no tick fires against a finishing
            // screen.
            if (this.countdownTimer != null) {
                this.countdownTimer.cancel();
                this.countdownTimer.purge();
                this.countdownTimer = null;
            }
            Analytics.playSound(this.gameConfig.codeEighteen);
            if (this.hasPendingExit) {
                this.audioManager.stop();
            }
            Analytics.leaveTable("W", tableId);
            // With no exit pending, close this screen and notify the dashboard. The message is
            // skipped if its handler is not set.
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
        // The dialog is built once and reused. Only its texts and listeners are reset on each
        // call.
        if (this.errorDialog == null) {
            this.errorDialog = new Dialog(this, R.style.Theme_Transparent);
            // 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView.
            this.errorDialog.requestWindowFeature(1);
            this.alertBinding = (AlertDialogBinding) b.j.f_2.c(LayoutInflater.from(getApplicationContext()), R.layout.alert_dialog, null, false);
            this.errorDialog.setContentView(this.alertBinding.e);
            // Not cancelable, so only the two buttons can close it.
            this.errorDialog.setCancelable(false);
        }
        TextView textView = (TextView) this.errorDialog.findViewById(R.id.title);
        TextView textView2 = (TextView) this.errorDialog.findViewById(R.id.message);
        TextView textView3 = (MagicTextView) this.errorDialog.findViewById(R.id.button1);
        TextView textView4 = (MagicTextView) this.errorDialog.findViewById(R.id.button2);
        textView.setText(getApplicationContext().getResources().getString(R.string.confirmation_title));
        textView4.setVisibility(0);
        textView3.setText(getApplicationContext().getResources().getString(R.string.yes));
        textView4.setText(getApplicationContext().getResources().getString(R.string.no));
        // watchMode has already returned above, so in effect this checks inGame alone.
        if (this.inGame && !watchMode) {
            textView2.setText(getResources().getString(R.string.exit_message_2));
        } else {
            textView2.setText(getResources().getString(R.string.exit_message_1));
        }
        // Listeners are replaced on every call, so Yes uses the z from the latest call.
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayingActivity.this.soundPlayer.playClick();
                PlayingActivity playingActivity = PlayingActivity.this;
                playingActivity.gameConfig.logEvent("ExitToLobby", c.i.a.b.a_2.q(playingActivity.gameMode, "Playing ExitToLobby"));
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
                    PlayingActivity.this.audioManager.stop();
                }
                PreferenceManager.dismissDialogSafely(PlayingActivity.this.errorDialog);
                // Seated players give up their seat by number; watchers leave the table with "W".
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
                PlayingActivity.this.soundPlayer.playClick();
                PreferenceManager.dismissDialogSafely(PlayingActivity.this.errorDialog);
                // No clears all pending-exit state, so a later exit request starts fresh.
                PlayingActivity.this.hasPendingExit = false;
                PlayingActivity.this.isGameOver = false;
                PlayingActivity.this.pendingAction = "";
                PlayingActivity.this.pendingCount = 0;
            }
        });
        // Guard against showing the reused dialog twice.
        if (this.errorDialog != null && !this.errorDialog.isShowing()) {
            PreferenceManager.showDialogSafely(this.errorDialog);
        }
    }

    /**
     * True only when the first running task's top activity is in this app's package; the name
     * compare ignores case. False when the activity service is unavailable.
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
     * Applies a player-joined payload to the seat whose number matches "s_no". Payloads for this
     * user's own id are ignored, and a number that matches no seat changes no view. Missing keys
     * or bad JSON are logged and the whole update is skipped.
     */
    public final void updateSeatUser(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str).getJSONObject("data");
            final String string = jSONObject.getString("id");
            if (string.equals(PreferenceManager.getId())) {
                return;
            }
            // A stock image URL is used when the payload has no "pp".
            final String url = jSONObject.has("pp") ? jSONObject.getString("pp") : "http://www.media.example/wp-content/uploads/2013/06/shutterstock_43165888.jpg";
            final String string2 = jSONObject.getString("name");
            int i = jSONObject.getInt("s_no");
            if (i == this.leftSeat) {
                this.retryCount++;
                this.binding.leftSeatPlaceholder.setVisibility(View.GONE);
                this.leftUserName.setText(PreferenceManager.getFirstWord(string2));
                this.seatInfo.put("left_user_name", string2);
                this.seatInfo.put("left_user_id", string);
                // The avatar load runs 500 ms later, after the name and placeholder changes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceManager.loadCircleImageWithLoader(PlayingActivity.this.leftAvatar, PreferenceManager.resolveUrl(url), PlayingActivity.this.leftPicLoader);
                    }
                }, 500);
            } else if (i == this.rightSeat) {
                this.retryCount++;
                this.binding.rightSeatPlaceholder.setVisibility(View.GONE);
                this.rightUserName.setText(PreferenceManager.getFirstWord(string2));
                this.seatInfo.put("right_user_name", string2);
                this.seatInfo.put("right_user_id", string);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceManager.loadCircleImageWithLoader(PlayingActivity.this.rightAvatar, PreferenceManager.resolveUrl(url), PlayingActivity.this.progressBar3);
                    }
                }, 500);
            } else if (i == this.topSeat) {
                this.retryCount++;
                this.binding.topSeatPlaceholder.setVisibility(View.GONE);
                this.topUserName.setText(PreferenceManager.getFirstWord(string2));
                this.seatInfo.put("top_user_name", string2);
                this.seatInfo.put("top_user_id", string);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceManager.loadCircleImageWithLoader(PlayingActivity.this.topAvatar, PreferenceManager.resolveUrl(url), PlayingActivity.this.progressBar1);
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
                        PreferenceManager.loadCircleImageWithLoader(PlayingActivity.this.bottomAvatar, PreferenceManager.resolveUrl(url), PlayingActivity.this.bottomAvatarFrame);
                    }
                }, 500);
            }
            // Recomputed from scratch rather than taken from retryCount, so repeated joins for a
            // seat do not inflate it.
            this.gameConfig.retryCount = countSeatedPlayers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides all four badges toward one centre point over 500 ms, then runs PlayingActivityUpdater
     * once they finish.
     */
    public static void animateChipsToCenter(PlayingActivity playingActivity) {
        playingActivity.badgeImage1.setVisibility(View.VISIBLE);
        playingActivity.badgeImage3.setVisibility(View.VISIBLE);
        playingActivity.badgeImage2.setVisibility(View.VISIBLE);
        playingActivity.badgeImage4.setVisibility(View.VISIBLE);
        Analytics.playSound(playingActivity.gameConfig.codeTwentyFour);
        // The x target comes from screenHeight and the y target from screenWidth. With a height of
        // 1280 and a width of 720, x = 640 - 30 = 610 and y = 360.
        int i = (playingActivity.gameConfig.screenHeight / 2) - ((playingActivity.gameConfig.screenHeight * 30) / 1280);
        int i2 = playingActivity.gameConfig.screenWidth / 2;
        // TranslateAnimation deltas are relative to the view's own place, so target minus absolute
        // position gives the travel.
        TranslateAnimation translateAnimation = new TranslateAnimation((float) 0, (float) (i - playingActivity.getAbsoluteLeft(playingActivity.badgeImage1)), (float) 0, (float) (i2 - playingActivity.getAbsoluteTop(playingActivity.badgeImage1)));
        translateAnimation.setDuration(500);
        // fillAfter false: each badge snaps back when its animation ends.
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
        new Handler().postDelayed(new PlayingActivityUpdater(playingActivity), 500);
    }

    public static Group getPlayersGroup(PlayingActivity playingActivity) {
        return playingActivity.betGroup;
    }

    public static void refreshTable(PlayingActivity playingActivity) {
        playingActivity.refreshTableState();
    }

    /**
     * Plays the chip sound, then either resizes the chips (yes) or flies ten of them from the
     * centre to the bet chip.
     */
    public static void layoutChips(PlayingActivity playingActivity, boolean yes) {
        HistoryExporter player = playingActivity.soundPlayer;
        try {
            player.prepare();
            if (player.isEnabled()) {
                HistoryExporter.soundPool.play(HistoryExporter.chipSoundId, 100.0F, 100.0F, 1, 0, 1.0F);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (yes) {
            TranslateAnimation[] translateAnimationArr = new TranslateAnimation[playingActivity.bootChipImages.length];
            // Square chips scaled from a 1280 design height; a designHeight of 1280 gives 48 px.
            int i = (playingActivity.gameConfig.designHeight * 48) / 1280;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(i, i);
            // All chips share one LayoutParams instance.
            for (ImageView imageView : playingActivity.bootChipImages) {
                imageView.setLayoutParams(layoutParams);
            }
            // The resize path ends here with no animation.
            return;
        }
        TranslateAnimation[] translateAnimationArr2 = new TranslateAnimation[10];
        // Width scales from a 1280 reference and height from 720. Screen 1280x720 gives 30x30,
        // with leftMargin 640 - 30 = 610 and topMargin 360.
        int i2 = (playingActivity.gameConfig.screenHeight * 30) / 1280;
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(i2, (playingActivity.gameConfig.screenWidth * 30) / 720);
        layoutParams2.leftMargin = (playingActivity.gameConfig.screenHeight / 2) - i2;
        layoutParams2.topMargin = playingActivity.gameConfig.screenWidth / 2;
        for (int i3 = 0; i3 < 10; i3++) {
            playingActivity.bootChipImages[i3].setLayoutParams(layoutParams2);
        }
        float screenHeight = (float) ((playingActivity.gameConfig.screenHeight / 2) - i2);
        float g = (float) playingActivity.getAbsoluteLeft(playingActivity.betAmountChip);
        float f = (float) (playingActivity.gameConfig.screenWidth / 2);
        float h = (float) playingActivity.getAbsoluteTop(playingActivity.betAmountChip);
        // Stagger start offsets: chip 0 starts at 400 ms and each next chip 40 ms later, up to 760
        // ms for chip 9. Each runs 500 ms, so the last one ends at 1260 ms.
        int i4 = 400;
        for (int i5 = 0; i5 < 10; i5++) {
            translateAnimationArr2[i5] = new TranslateAnimation((float) 0, g - screenHeight, (float) 0, h - f);
            translateAnimationArr2[i5].setFillAfter(false);
            translateAnimationArr2[i5].setDuration(500);
            translateAnimationArr2[i5].setStartOffset((long) i4);
            i4 += 40;
        }
        for (int i6 = 0; i6 < 10; i6++) {
            playingActivity.bootChipImages[i6].setVisibility(View.VISIBLE);
            playingActivity.bootChipImages[i6].startAnimation(translateAnimationArr2[i6]);
            // Each listener gets the chip index, so it can act on that one chip.
            translateAnimationArr2[i6].setAnimationListener(new ChipAnimationListener(playingActivity, i6));
        }
    }

    public static String getGameMode(PlayingActivity playingActivity) {
        return playingActivity.gameMode;
    }

    /**
     * Every message is stored in chatMessages. A bubble is shown only to seated users, and only
     * when the sender id matches a stored seat user id. A missing "s_id" becomes the empty string.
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
            if (!watchMode && (((playingActivity.seatInfo.containsKey("bottom_user_id") && playingActivity.seatInfo.get("bottom_user_id").equals(str2)) || ((playingActivity.seatInfo.containsKey("top_user_id") && playingActivity.seatInfo.get("top_user_id").equals(str2)) || ((playingActivity.seatInfo.containsKey("left_user_id") && playingActivity.seatInfo.get("left_user_id").equals(str2)) || (playingActivity.seatInfo.containsKey("right_user_id") && playingActivity.seatInfo.get("right_user_id").equals(str2))))))) {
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
                    // Top and right seats use the i_bet_mirror background; bottom and left use
                    // play_chat_box.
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
                // Only one chat timer runs at a time: the old one is cancelled before the new one
                // is made.
                if (playingActivity.chatTimer != null) {
                    playingActivity.chatTimer.cancel();
                    playingActivity.chatTimer = null;
                }
                playingActivity.chatTimer = new Timer();
                // First run after 2000 ms, then every 2000 ms until cancelled.
                playingActivity.chatTimer.scheduleAtFixedRate(new AnimationEndListener(playingActivity), 2000, 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static TextView getTimeView(PlayingActivity playingActivity) {
        return playingActivity.pointValueText;
    }

    public static TextView getStatusView(PlayingActivity playingActivity) {
        return playingActivity.maintenanceText;
    }

    /**
     * Returns the value it was given, so it can be used inline.
     */
    public static boolean setInGame(PlayingActivity playingActivity, boolean yes) {
        playingActivity.inGame = yes;
        return yes;
    }
}
