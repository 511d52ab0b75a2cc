package com.beldavia.cbs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.game.core.BaseActivity;
import app.game.core.dialog.ActionListener;
import app.game.core.dialog.SocketClient;
import app.session.Analytics;
import app.session.SessionHelper;
import app.ui.SoundPlayer;
import app.ui.LayoutScaler;

import c.j.a.adapters.LeaderboardAdapter;

import com.beldavia.cbs.models.Leader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.utils.PreferenceManager;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The lobby that sign-in leads to and the other screens return to: the user's name, chips, level
 * and picture, a button for each screen opened from here, and the leaderboard (the chips board or
 * the games-played board, LEADERBOARD reply 2070). The one static handler, messageHandler, takes
 * the server's replies while this screen is in front and the other screens' notes:
 * 7771 no table fits the chips (an alert offers the store); 7789 logged out (back to
 * LoginActivity); 2080 a new level (LevelUp's title, message and image shown); 2077, 2042 and
 * 2100 a table is in front (this screen's dialogs are closed); 2012 the user's seat changed
 * (chips shown again); 2099, 2111 and 2009 (arg1 the reason: 7770, 2, 2053, 4) the table
 * closed, and 3001 a referral reward (chips and leaderboard shown again); 2082 a settings tap
 * (the user's values shown again).
 */
public class DashBoard extends BaseActivity implements View.OnClickListener {

    public static Handler messageHandler;

    public LayoutScaler sessionData = LayoutScaler.getInstance();
    public SoundPlayer soundPlayer;
    public TextView userNameText, userChipsText, userLevelText, myRankText, chipsTab, playedTab;
    public ImageView userImage;
    public RecyclerView leaderList;
    public LeaderboardAdapter leaderboardAdapter;
    /** The board shown: "chips" or "total_played". */
    public String leaderboardType = "chips";
    public Dialog levelDialog;
    public SocketClient noTableAlert;
    public long lastClickTime = 0;
    /** This screen's messageHandler. */
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        PreferenceManager.dashboardVisible = true;
        soundPlayer = SoundPlayer.getInstance(getApplicationContext());
        userImage = findViewById(R.id.user_image);
        userNameText = findViewById(R.id.txt_user_name);
        userChipsText = findViewById(R.id.txt_user_chips);
        userLevelText = findViewById(R.id.txt_user_level);
        myRankText = findViewById(R.id.txt_my_rank);
        chipsTab = findViewById(R.id.btn_leader_chips);
        playedTab = findViewById(R.id.btn_leader_played);
        leaderList = findViewById(R.id.leader_list);
        leaderList.setLayoutManager(new LinearLayoutManager(this));
        int[] buttons = {R.id.user_image, R.id.btn_play, R.id.btn_private_table, R.id.btn_store,
                R.id.btn_daily_bonus, R.id.btn_inbox, R.id.btn_chips_history, R.id.btn_profile,
                R.id.btn_settings, R.id.btn_leader_chips, R.id.btn_leader_played};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        messageHandler = handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                onMessage(msg);
                return false;
            }
        });
        showUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        sessionData.handler = messageHandler;
        SessionHelper.setCurrentActivity(this);
        showUser();
        showLeaderboard(leaderboardType);
        // A sign-in reply said a daily bonus is due: it opens once, whoever signed in.
        if (sessionData.dailyBonusDue) {
            sessionData.dailyBonusDue = false;
            openScreen(NewDailyBonus.class);
        }
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (soundPlayer != null) {
            soundPlayer.playClickSound();
        }
        int id = view.getId();
        if (id == R.id.btn_play) {
            openScreen(PlayOnTable.class);
        } else if (id == R.id.btn_private_table) {
            openScreen(PrivateTable.class);
        } else if (id == R.id.btn_store) {
            openScreen(BuyChips.class);
        } else if (id == R.id.btn_daily_bonus) {
            openScreen(NewDailyBonus.class);
        } else if (id == R.id.btn_inbox) {
            openScreen(MessageNotification.class);
        } else if (id == R.id.btn_chips_history) {
            openScreen(ChipsHistory.class);
        } else if (id == R.id.btn_profile || id == R.id.user_image) {
            openScreen(ProfileScreen.class);
        } else if (id == R.id.btn_settings) {
            startActivity(new Intent(this, SettingScreen.class));
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        } else if (id == R.id.btn_leader_chips) {
            showLeaderboard("chips");
        } else if (id == R.id.btn_leader_played) {
            showLeaderboard("total_played");
        }
    }

    /** Opens one of the lobby's screens. */
    public void openScreen(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        startActivity(intent);
        overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
    }

    /** The stored name, chips, level and picture. */
    public void showUser() {
        userNameText.setText(PreferenceManager.getUserName());
        userChipsText.setText(PreferenceManager.formatChipCount(PreferenceManager.getChips()));
        userLevelText.setText(getString(R.string.dash_level, PreferenceManager.getLevel()));
        if (!PreferenceManager.getUserPicture().isEmpty()) {
            PreferenceManager.loadImage(userImage, PreferenceManager.getFullUrl(PreferenceManager.getUserPicture()));
        }
    }

    /** Asks for a board ("chips" or "total_played"); its tab is marked at once. */
    public void showLeaderboard(String type) {
        leaderboardType = type;
        chipsTab.setSelected(type.equals("chips"));
        playedTab.setSelected(type.equals("total_played"));
        Analytics.requestLeaderboard(type);
    }

    public void onMessage(Message msg) {
        switch (msg.what) {
            case 2070:
                onLeaderboard(String.valueOf(msg.obj));
                break;
            case 7771:
                showUser();
                showNoTableAlert();
                break;
            case 7789:
                Intent login = new Intent(this, LoginActivity.class);
                login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(login);
                overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                finish();
                break;
            case 2080:
                showUser();
                showLevel((JSONObject) msg.obj);
                break;
            case 2077:
            case 2042:
            case 2100:
                dismissDialogs();
                break;
            case 2012:
            case 2082:
                showUser();
                break;
            case 2099:
            case 2111:
            case 2009:
            case 3001:
                showUser();
                showLeaderboard(leaderboardType);
                break;
            default:
                break;
        }
    }

    /**
     * The board's rows; the user's own row is shown as "your rank" above the list, the others in
     * it. A reply for a board no longer chosen is dropped.
     */
    public void onLeaderboard(String reply) {
        try {
            JSONObject json = new JSONObject(reply);
            if (json.optBoolean("err")) {
                return;
            }
            ArrayList<Leader> rows = new Gson().fromJson(json.getJSONArray("data").toString(),
                    new TypeToken<ArrayList<Leader>>() {
                    }.getType());
            ArrayList<Leader> others = new ArrayList<>();
            Leader own = null;
            for (Leader leader : rows) {
                if (!leader.getType().equals(leaderboardType)) {
                    return;
                }
                if (leader.get_id().equals(PreferenceManager.getId())) {
                    own = leader;
                } else {
                    others.add(leader);
                }
            }
            if (own != null) {
                String score = own.getType().equals("total_played")
                        ? PreferenceManager.formatNumber(String.valueOf(own.getGp()))
                        : PreferenceManager.formatChipCount(own.getChips());
                myRankText.setText(getString(R.string.dash_my_rank, own.getRank(), score));
                myRankText.setVisibility(View.VISIBLE);
            } else {
                myRankText.setVisibility(View.GONE);
            }
            leaderboardAdapter = new LeaderboardAdapter(others);
            leaderList.setAdapter(leaderboardAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** No table fits the chips: an alert whose button opens the store. */
    public void showNoTableAlert() {
        SocketClient.AlertDialogBuilder builder = new SocketClient.AlertDialogBuilder();
        builder.title = getString(R.string.dash_no_table_title);
        builder.message = getString(R.string.dash_no_table_message);
        builder.positiveText = getString(R.string.dash_store);
        builder.positiveListener = new ActionListener() {
            @Override
            public void onAction() {
                openScreen(BuyChips.class);
            }
        };
        builder.negativeText = getString(R.string.close);
        builder.negativeListener = new ActionListener() {
            @Override
            public void onAction() {
            }
        };
        noTableAlert = builder.build(this);
        noTableAlert.show();
    }

    /** LevelUp's title, message and image (2080). */
    public void showLevel(JSONObject level) {
        if (level == null) {
            return;
        }
        if (levelDialog == null) {
            levelDialog = new Dialog(this, R.style.Theme_Transparent);
            levelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            levelDialog.setContentView(R.layout.level_info);
            levelDialog.findViewById(R.id.level_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceManager.dismissDialogSafely(levelDialog);
                }
            });
        }
        ((TextView) levelDialog.findViewById(R.id.level_title)).setText(level.optString("title"));
        ((TextView) levelDialog.findViewById(R.id.level_message)).setText(level.optString("message"));
        String image = level.optString("image");
        if (!image.isEmpty()) {
            PreferenceManager.loadImage(levelDialog.findViewById(R.id.level_image), image);
        }
        PreferenceManager.showDialogSafely(levelDialog);
    }

    public void dismissDialogs() {
        if (levelDialog != null) {
            PreferenceManager.dismissDialogSafely(levelDialog);
        }
        if (noTableAlert != null) {
            PreferenceManager.dismissDialogSafely(noTableAlert);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
        // A dashboard started since (CLEAR_TOP, a new sign-in) keeps its own handler.
        if (messageHandler == handler) {
            if (sessionData.handler == handler) {
                sessionData.handler = null;
            }
            messageHandler = null;
        }
    }
}
