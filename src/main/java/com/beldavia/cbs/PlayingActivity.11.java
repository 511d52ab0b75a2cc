package com.beldavia.cbs;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;

import b.f.b.c_2;

import app.analytics.GameText;
import app.game.core.ActionListener;
import app.game.core.BaseActivity;
import app.game.core.BidSelector;
import app.game.core.CardSlotListener;
import app.game.core.ChipAnimator;
import app.game.core.DealAnimator;
import app.game.core.LeftCardSetup;
import app.game.core.PassHandler;
import app.game.core.PlayerStateListener;
import app.game.core.ResultHelper;
import app.game.core.RoundEndHandler;
import app.game.core.ScoreUpdater;
import app.game.core.TableRefresher;
import app.game.core.TrumpSelector;
import app.binding.gamerules.LayoutBindingBase;
import app.game.core.dialog.DialogHelper;
import app.game.core.listener.CheckedListener;
import app.session.SessionHelper;
import app.ui.AudioManager2;
import app.ui.HistoryExporter;
import app.ui.LayoutScaler;
import app.util.StringBuilders;

import com.utils.CircularProgress;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        CheckedListener {
    public static Handler gameHandler;
    public static HashMap<String, ArrayList<HashMap<String, String>>> groupedHistory = new HashMap<>();
    public static boolean isWatchingMode = false;
    public static boolean isActivityAlive = false;
    public TextView rightUserName;
    public CircularProgress progressBid3;
    public CircularProgress progressBid4;
    public CircularProgress bottomTimerRing;
    public TextView addedChips;
    public CircularProgress countdownRing;
    public TextView rightUserChips;
    public FrameLayout boardFrame;
    public TextView rightScoreText;
    public ConstraintLayout mainFrameCons;
    public TextView leftChipsText;
    public c_2 frameConstraints;
    public TextView leftScoreText;
    public Button actionButton;
    public TextView player3Text;
    public int bidRoundCount;
    public TextView gameId;
    public TextView seatThreeBidView;
    public MagicTextView bottomTimeText;
    public TextView bottomUserChips;
    public HistoryExporter soundPlayer;
    public MagicTextView bid2Text;
    public TextView bottomScoreText;
    public MagicTextView bid4Text;
    public ImageView badgeImage1;
    public MagicTextView bid3Text;
    public ImageView badgeImage2;
    public ImageView badgeImage3;
    public ImageView cardSlotA;
    public ImageView badgeImage4;
    public ImageView cardSlotB;
    public ImageView cardSlotC;
    public ImageView bottomCard;
    public Timer gameTimer;
    public ImageView boardImageA;
    public ImageView avatarImageView;
    public ImageView overlayImageView;
    public ImageView backgroundImageView;
    public TextView chatBox;
    public ImageView boardImageC;
    public Group betGroup;
    public ImageView cardImageView1;
    public TextView linkLabel;
    public ImageView cardImageView2;
    public TextView maintenanceText;
    public ImageView cardImageView3;
    public ImageView cardImageView4;
    public TextView betText;
    public ImageView bottomAnimCard;
    public TextView bootValueTextTitle;
    public ImageView cardOverlayView;
    public ImageView betAmountChip;
    public ImageView leftCardTurn;
    public TextView pointValueText;
    public LayoutBindingBase binding;
    public ImageView avatarView;
    public TextView waitingText;
    public DialogHelper dialogHelper;
    public ImageView bottomCardTurn;
    public TextView statusText;
    public AudioManager2 audioManager;
    public ImageView emptySeatIcon;
    public ImageView chipIcon;
    public int currentSeat;
    public ImageView hintImage3;
    public ImageView bottomCardHide;
    public RelativeLayout bottomSeatLayout;
    public TextView betLabel;
    public RelativeLayout bottomPanel;
    public TextView bidSelectedBottom;
    public RelativeLayout leftSeatLayout;
    public TextView bidSelectedLeft;
    public RelativeLayout cardLayer;
    public TextView bidSelectedRight;
    public ImageView topAvatar;
    public ImageView leftAvatar;
    public ImageView rightAvatar;
    public ImageView bottomAvatar;
    public int selectedIndex;
    public ProgressBar progressBar1;
    public ProgressBar leftPicLoader;
    public ImageView backgroundImage;
    public ProgressBar progressBar3;
    public ImageView cardView2;
    public ProgressBar bottomAvatarFrame;
    public ImageView cardView3;
    public TextView bottomNameView;
    public ImageView bottomEmptyMark;
    public TextView topUserName;
    public TextView leftUserName;
    public ArrayList<HashMap<String, String>> chatMessages = new ArrayList<>();
    public ImageView[] cardViews = new ImageView[13];
    public ImageView[] bootChipImages = new ImageView[10];
    public ImageView[] cardImages = new ImageView[13];
    public ImageView[] cardFrontImages = new ImageView[13];
    public ImageView[] cardShadowImages = new ImageView[13];
    public TextView[] seatLabels = new TextView[4];
    public String currentTableId = "";
    public String currentDealer = "";
    public int[] cardPositions = new int[13];
    public int auctionTimerCount = 0;
    public int auctionTimerEnabled = 0;
    public float cardSpacing = 0.0f;
    public LayoutScaler gameConfig = LayoutScaler.getInstance();
    public String gameMode = "";
    public final boolean[] seatEnabled = new boolean[]{true, true, true, true};
    public final ImageView[] backCardImages = new ImageView[52];
    public int handDealIndex = 0;

    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate so the flag is already true while the rest of setup runs. This
        // method never sets it back to false.
        isActivityAlive = true;
        super.onCreate(bundle);
        // This is a process-wide system property, so it affects every later sort in the app and
        // not only this screen.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // The message is sent only when the handler exists. A null handler is skipped without
        // error.
        if (DashBoard.messageHandler != null) {
            DashBoard.messageHandler.sendEmptyMessage(2077);
        }
        // DialogHelper is a lazily created singleton, so this activity shares one instance with
        // every other user of DialogHelper.instance.
        if (DialogHelper.instance == null) {
            DialogHelper.instance = new DialogHelper();
        }
        this.dialogHelper = DialogHelper.instance;
        // The binding must be set up before any binding.* panel or button is used below.
        // setContentView also has to run before the findViewById calls, or they all return null.
        this.binding = (LayoutBindingBase) DataBindingUtil.setContentView(this, R.layout.playing_screen);
        binding.setViewModel(this);
        // Setup carries on even when the task is sent to the back, so the table is still fully
        // built.
        if (!PreferenceManager.isAppInForeground) {
            moveTaskToBack(true);
        }
        // The request is sent only when both userId and userName are non-empty. Both are cleared
        // right after sending, so a recreated activity will not send request 1116 again unless
        // they are set anew.
        if (!(this.gameConfig.userId.equals("") || this.gameConfig.userName.equals(""))) {
            // Assigned before sendRequest so the request is made with this activity as the current
            // one.
            SessionHelper.currentActivity = this;
            LayoutScaler LayoutScaler = this.gameConfig;
            SessionHelper.sendRequest(1116, LayoutScaler.userName, LayoutScaler.userId);
            LayoutScaler = this.gameConfig;
            LayoutScaler.userName = "";
            LayoutScaler.userId = "";
        }
        // keep the screen on while playing
        getWindow().addFlags(128);
        this.audioManager = new AudioManager2(this, this.audioManager);
        this.soundPlayer = HistoryExporter.getInstance(getApplicationContext());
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
        // The animation and hidden-card views start out GONE and take no layout space until a deal
        // or play shows them.
        setVisibilityAll(View.GONE, this.boardImageC, this.cardImageView1, this.bottomAnimCard, this.cardImageView2, this.cardImageView3, this.cardImageView4, this.bottomCardHide, this.chipIcon, this.emptySeatIcon, this.hintImage3);
        this.clearBidIndicators();
        int index = 0;
        // This resolves ids my_card_1 to my_card_13 by name into cardViews[0..12]. getIdentifier
        // returns 0 for a missing name, which leaves a null slot. That slot then fails in the
        // setOnTouchListener loop further down, so the layout must define all 13 ids.
        while (true) {
            if (index >= this.cardViews.length) {
                break;
            }
            Resources resources = this.getResources();
            StringBuilder builder = StringBuilders.create("my_card_");
            this.cardViews[index] = (ImageView) findViewById(resources.getIdentifier(builder.append(index + 1).toString(), "id", this.getPackageName()));
            index++;
        }

        // The bound comes from seatEnabled but the loop writes into seatLabels. Both arrays have 4
        // entries and must keep the same length. The loop fills user_points_1 to user_points_4.
        for (int i = 0; i < this.seatEnabled.length; i++) {
            Resources resources = this.getResources();
            StringBuilder builder = StringBuilders.create("user_points_");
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
        // Every seat starts with the score text "0/0".
        this.setTextViews("0/0", this.bottomScoreText, this.leftScoreText, this.rightScoreText, this.seatThreeBidView);
        this.setVisibilityAll(View.GONE, this.binding.overlayPanel, this.binding.popupPanel, this.binding.infoPanel);
        this.bottomPanel.setVisibility(View.VISIBLE);
        this.leftSeatLayout.setVisibility(View.VISIBLE);
        this.cardLayer.setVisibility(View.VISIBLE);
        this.bottomSeatLayout.setVisibility(View.VISIBLE);
        this.maintenanceText = (TextView) findViewById(R.id.maintenance_text);
        this.maintenanceText.setVisibility(View.GONE);
        this.chatBox = (TextView) findViewById(R.id.chat_box);
        // The chat bubble width is 90/720 of designWidth, with the multiply done before the
        // integer divide. For example, a designWidth of 1280 gives 1280*90/720 = 160 px.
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

        // This creates 10 chip images up front. They are added hidden to the boot collect frame so
        // animations can reuse them instead of creating views on the fly.
        for (int bootChipIndex = 0; bootChipIndex < this.bootChipImages.length; bootChipIndex++) {
            this.bootChipImages[bootChipIndex] = new ImageView(getApplicationContext());
            this.bootChipImages[bootChipIndex].setImageResource(R.drawable.icon_chips);
            bootCollectFrame.addView(this.bootChipImages[bootChipIndex]);
            this.bootChipImages[bootChipIndex].setVisibility(View.GONE);
        }

        this.resetBoardViews();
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

        // Every slot must be non-null at this point; see the my_card_ lookup above.
        for (ImageView cardView : this.cardViews) {
            cardView.setOnTouchListener(this.cardTouchListener);
        }
        // Passing 0 removes any background these seat frames had from the layout.
        this.leftSeatLayout.setBackgroundResource(0);
        this.bottomSeatLayout.setBackgroundResource(0);
        this.cardLayer.setBackgroundResource(0);
        PreferenceManager.loadImage(this.bottomAvatar, PreferenceManager.getProfileImage(), this.bottomAvatarFrame);
        this.actionButton.setText(PreferenceManager.formatChips(PreferenceManager.getChips()));
        this.setTableState(true, false);
        this.chatMessages.clear();
        // groupedHistory is static and outlives this activity, so it is emptied here to start each
        // table with no history.
        groupedHistory.clear();
        // The handler is static and is created only when none exists yet. A later instance keeps
        // using the handler that is already set.
        if (gameHandler == null) {
            gameHandler = new Handler(new ActionListener(this));
        }
        this.cancelNotifications(1);
        // View.post defers each runnable to the UI thread until the view is attached. Work that
        // depends on measured view sizes can therefore run once layout has happened.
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
        // The watching mode flag is static and only ever set to true here. A missing or false
        // extra leaves its previous value unchanged.
        if (extras != null && extras.containsKey("isWatchingMode") && extras.getBoolean("isWatchingMode")) {
            isWatchingMode = true;
        }
        if (extras != null && extras.containsKey("Rejoin") && extras.getBoolean("Rejoin")) {
            extras.getString("DATA");
            extras.getInt("TUT");
        }
        // The game data is applied only when both DATA and TUT are present.
        if (extras != null && extras.containsKey("DATA") && extras.containsKey("TUT")) {
            String data = extras.getString("DATA");
            extras.getInt("TUT");
            // A missing "data", "bv", "mode" or "t_id" key throws inside this block. The game id,
            // mode, boot value group and join analytics are then all skipped, and the exception is
            // only printed.
            try {
                JSONObject jsonObject = new JSONObject(data);
                String bv = jsonObject.getJSONObject("data").getString("bv");
                String mode = jsonObject.getJSONObject("data").getString("mode");
                String tid = jsonObject.getJSONObject("data").getString("t_id");
                // A blank table id keeps whatever text the game id view already shows.
                if (this.gameId != null && !tid.trim().equals("")) {
                    this.gameId.setText(tid);
                }
                // Only the exact string "OFFLINE" hides the boot value group. Any other mode shows
                // it.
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
                    bundle2.putString("developer_identity", PreferenceManager.getDeviceId());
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
                // "group" is optional. When it is absent, nothing is written and syncLostGroup is
                // not called.
                if (jsonObject2.getJSONObject("data").has("group")) {
                    int group = new JSONObject(data).getJSONObject("data").getInt("group");
                    if (PreferenceManager.preferences != null) {
                        // commit() writes synchronously, so LOST_GROUP is stored before
                        // syncLostGroup runs. The write is skipped when preferences is null, but
                        // syncLostGroup still runs.
                        PreferenceManager.preferences.edit().putInt("LOST_GROUP", group).commit();
                    }
                    PreferenceManager.syncLostGroup();
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }
        // Back card sizes come from dimension resources, so they follow the screen density of the
        // resource set.
        int cardWidth = getResources().getDimensionPixelSize(R.dimen._90mk);
        int cardHeight = getResources().getDimensionPixelSize(R.dimen._120mk);

        // One back-card image is made per backCardImages slot (52). Each is visible and stacked
        // centred in deckFrame.
        for (int i2 = 0; i2 < this.backCardImages.length; i2++) {
            this.backCardImages[i2] = new ImageView(this);
            this.backCardImages[i2].setImageResource(R.drawable.back_card);
            this.backCardImages[i2].setVisibility(View.VISIBLE);
            this.binding.deckFrame.addView(this.backCardImages[i2]);
            // Layout params are set after addView and replace the default params the frame
            // assigned when the view was added.
            this.backCardImages[i2].setLayoutParams(new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.CENTER));
        }
    }
}
