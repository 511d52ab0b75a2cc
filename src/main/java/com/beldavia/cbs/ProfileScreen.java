/*
 * Shows a player's profile and keeps the user's own stored details in step with the server.
 * onCreate reads the extras, shows the buttons that fit whose profile it is, fills the user's own
 * fields from preferences, then shows the loader and requests the profile. Messages reach
 * onMessage through the static handler, which LayoutScaler holds while the screen is resumed. A
 * 2031 reply goes to showProfile, which for the user's own profile also saves name, chips, level
 * and picture. A 1070 saves the new picture URL. The report button passes on the id and name from
 * the last profile reply.
 */
package com.beldavia.cbs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.game.core.BaseActivity;
import app.session.Analytics;
import app.session.SessionHelper;
import app.ui.LoaderDialog;
import app.ui.SoundPlayer;
import app.ui.LayoutScaler;

import com.utils.PreferenceManager;

import org.json.JSONObject;

/**
 * A player's profile: the user's own (name, chips, level, picture, with the avatar screen and the
 * chips history) or, given an "ID", another player's (with reporting). Opened from the dashboard
 * and from a table (extras watchMode, MyProfile, FromWhere, ID, user). Its static handler also
 * takes 1070 (the user's picture changed, from AvatarScreen and AvatarUploadTask) and 2009 (close).
 */
public class ProfileScreen extends BaseActivity implements View.OnClickListener {

    public static Handler messageHandler;
    public LayoutScaler appData = LayoutScaler.getInstance();
    public LoaderDialog loader;
    /** The table was being watched, not played, when this opened. */
    public boolean watchMode;
    /** The user's own profile (true) or the player given by playerId. */
    public boolean myProfile;
    /** Opened from a table. */
    public boolean fromTable;
    public String playerId;
    public String playerName = "";
    /** The seat of the player at the table (0 is the bottom seat). */
    public int seat;

    public ImageView profileImage;
    public ProgressBar profileLoader;
    public TextView nameText, chipsText, levelText, playedText, wonText;
    public View changeAvatarButton, chipsHistoryButton, reportButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_screen);
        Intent intent = getIntent();
        watchMode = intent.getBooleanExtra("watchMode", false);
        playerId = intent.getStringExtra("ID");
        // With no "ID" extra the default is the user's own profile; an explicit MyProfile extra
        // overrides this either way.
        myProfile = intent.getBooleanExtra("MyProfile", playerId == null);
        fromTable = intent.getBooleanExtra("FromWhere", false);
        // Defaults to seat 0 when the extra is absent.
        seat = intent.getIntExtra("user", 0);

        profileImage = findViewById(R.id.profile_image);
        profileLoader = findViewById(R.id.profile_loader);
        nameText = findViewById(R.id.txt_name);
        chipsText = findViewById(R.id.txt_chips);
        levelText = findViewById(R.id.txt_level);
        playedText = findViewById(R.id.txt_played);
        wonText = findViewById(R.id.txt_won);
        changeAvatarButton = findViewById(R.id.btn_change_avatar);
        chipsHistoryButton = findViewById(R.id.btn_chips_history);
        reportButton = findViewById(R.id.btn_report);
        findViewById(R.id.btn_close).setOnClickListener(this);
        changeAvatarButton.setOnClickListener(this);
        chipsHistoryButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);

        ((TextView) findViewById(R.id.txt_title)).setText(myProfile ? R.string.my_profile : R.string.profile);
        // The user's own profile gets the avatar and chips-history buttons; another player's gets
        // only report.
        changeAvatarButton.setVisibility(myProfile ? View.VISIBLE : View.GONE);
        chipsHistoryButton.setVisibility(myProfile ? View.VISIBLE : View.GONE);
        reportButton.setVisibility(myProfile ? View.GONE : View.VISIBLE);
        if (myProfile) {
            // What is stored shows at once; the server's reply brings it up to date.
            nameText.setText(PreferenceManager.getUserName());
            chipsText.setText(getString(R.string.profile_chips, PreferenceManager.formatChipCount(PreferenceManager.getChips())));
            levelText.setText(getString(R.string.profile_level, PreferenceManager.getLevel()));
            showPicture(PreferenceManager.getUserPicture());
        }

        // onMessage's boolean is the callback's result, so true stops the Handler's own
        // handleMessage from running as well.
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return onMessage(msg);
            }
        });
        loader = new LoaderDialog(this, null);
        loader.show();
        // For the user's own profile an empty id is sent in place of playerId.
        Analytics.getProfile(myProfile ? "" : playerId);
    }

    public boolean onMessage(Message msg) {
        try {
            switch (msg.what) {
                case 2031:
                    loader.hide();
                    // A non-String obj throws ClassCastException, which the catch below logs
                    // before onMessage returns false.
                    JSONObject reply = new JSONObject((String) msg.obj);
                    // On an error only a toast shows; the own-profile fields keep the stored
                    // values put there by onCreate.
                    if (reply.optBoolean("err")) {
                        Toast.makeText(this, reply.optString("msg"), Toast.LENGTH_LONG).show();
                        return true;
                    }
                    // getJSONObject throws when "data" is missing; the catch logs it and the
                    // loader is already hidden.
                    showProfile(reply.getJSONObject("data"));
                    return true;
                case 1070:
                    // The user's picture changed: a chosen avatar (the server's reply) or an
                    // uploaded one (the upload's reply); both carry data.url.
                    JSONObject result = new JSONObject((String) msg.obj);
                    // The picture changes only when err is false and a data object is present; a
                    // missing "url" makes getString throw into the catch.
                    if (!result.optBoolean("err") && result.optJSONObject("data") != null) {
                        String url = result.getJSONObject("data").getString("url");
                        // Stored even while another player's profile is open, but shown only on
                        // the user's own.
                        PreferenceManager.setUserPicture(url);
                        if (myProfile) {
                            showPicture(url);
                        }
                    }
                    return true;
                case 2009:
                    finish();
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** The server's profile {id, name, chips, level, pp, gp, gw}. */
    public void showProfile(JSONObject data) {
        // The server's id and name replace what came with the intent; the report button uses these
        // later.
        playerId = data.optString("id");
        playerName = data.optString("name");
        long chips = data.optLong("chips");
        int level = data.optInt("level");
        String picture = data.optString("pp");
        // Only the user's own profile writes to preferences, so viewing another player never
        // changes the stored details.
        if (myProfile) {
            PreferenceManager.setUserName(playerName);
            PreferenceManager.setChips(chips);
            PreferenceManager.setLevel(level);
            PreferenceManager.setUserPicture(picture);
        }
        nameText.setText(playerName);
        chipsText.setText(getString(R.string.profile_chips, PreferenceManager.formatChipCount(chips)));
        levelText.setText(getString(R.string.profile_level, level));
        playedText.setText(getString(R.string.profile_played, data.optInt("gp")));
        wonText.setText(getString(R.string.profile_won, data.optInt("gw")));
        showPicture(picture);
    }

    public void showPicture(String picture) {
        // A null or empty picture leaves the current image: an empty "pp" keeps the stored picture
        // shown by onCreate.
        if (picture != null && !picture.isEmpty()) {
            profileImage.setTag(picture);
            PreferenceManager.loadCircleImageWithLoader(profileImage, PreferenceManager.getFullUrl(picture), profileLoader);
        }
    }

    @Override
    public void onClick(View view) {
        // The click sound plays for every tap, close included.
        SoundPlayer.getInstance(this).playClickSound();
        if (view.getId() == R.id.btn_close) {
            finish();
        } else if (view == changeAvatarButton) {
            startActivity(new Intent(this, AvatarScreen.class));
        } else if (view == chipsHistoryButton) {
            startActivity(new Intent(this, ChipsHistory.class));
        } else if (view == reportButton) {
            // Uses the id and name from the latest reply; tapped before one arrives, the id is the
            // intent's and the name is "".
            Intent intent = new Intent(this, ReportUser.class);
            intent.putExtra("ID", playerId);
            intent.putExtra("name", playerName);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume, so 2031, 1070 and 2009 reach this screen again after AvatarScreen or
        // ChipsHistory has been in front.
        appData.handler = messageHandler;
        SessionHelper.setCurrentActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader is hidden so it does not outlive the screen when it closes before the profile
        // reply arrives.
        loader.hide();
        messageHandler = null;
    }
}
