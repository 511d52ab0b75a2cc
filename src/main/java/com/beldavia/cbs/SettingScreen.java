/*
 * Runs the settings screen: it toggles stored sound, vibration, push-notification and challenge
 * preferences, opens game-rules and contact dialogs, shows the privacy page in an in-screen
 * WebView, and handles logout or the switch to login. onCreate binds the layout to the
 * SettingModel instance and registers this activity as click handler, so every bound tap reaches
 * onClickAction. onClickAction drops taps less than 1000 ms apart and then dispatches on the view
 * id. The static messageHandler is installed as the shared LayoutScaler handler on each resume and
 * removed on destroy only if it is still the installed one.
 */
package com.beldavia.cbs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.game.core.BaseActivity;
import app.game.core.ContactUsActionListener;
import app.game.core.ContactUsCloseListener;
import app.game.core.GameRulesCloseListener;
import app.game.core.GameRulesWebViewClient;
import app.game.core.SettingHandlerCallback;
import app.game.core.databinding.ContactUsBinding;
import app.binding.gamerules.ScreenBindingBase;
import app.game.core.databinding.SettingBinding;
import app.game.core.dialog.ActionListener;
import app.game.core.dialog.SocketClient;
import app.game.core.listener.CheckedListener;
import app.session.Analytics;
import app.session.SessionHelper;
import app.ui.SoundPlayer;
import app.ui.LayoutScaler;

import com.beldavia.cbs.models.SettingModel;
import com.utils.PreferenceManager;

import tracking.core.event.builder.EventTracker;

/**
 * Implements CheckedListener so the bound layout can deliver its clicks to onClickAction.
 */
public class SettingScreen extends BaseActivity implements CheckedListener {

    public SettingBinding settingBinding;
    /**
     * Taken from SettingModel.getInstance() when the activity is constructed; each toggle pushes
     * the freshly stored preference into it so the bound views follow storage.
     */
    public SettingModel settingModel = SettingModel.getInstance();

    /**
     * Both dialogs are created on the first tap of their link and reused on later taps; their
     * bindings are kept in the next two fields.
     */
    public Dialog gameRulesDialog, contactUsDialog;
    public ScreenBindingBase gameRulesBinding;
    public ContactUsBinding contactUsBinding;
    public ImageView[] imageViews = new ImageView[14];
    public LayoutScaler sessionData;
    public SoundPlayer soundPlayer;

    /**
     * These three are filled together only when the launching intent carries "isFromPlaying";
     * otherwise they stay false, 0 and null. The logout confirmation uses seatIndex and tableId to
     * leave the table.
     */
    public boolean fromPlaying = false;
    public int seatIndex;
    public String tableId;


    /**
     * Elapsed-realtime timestamp of the last accepted tap; starting at 0 lets the first tap
     * through unless the device has been up for less than a second.
     */
    public long lastClickTime = 0;
    /**
     * Static so code outside this instance can post to it; onCreate replaces it and onDestroy sets
     * it back to null.
     */
    public static Handler messageHandler;

    /**
     * Clears the stored login identity (login type, access token, id, name, email, FB id, picture,
     * mobile), zeroes three layout values, sets session state 14, signals the dashboard handler
     * and closes the screen.
     */
    public final void logout() {

        // Sent before the try block, so the logout event goes out even if clearing the preferences
        // fails.
        Analytics.sendLogout(sessionData.logoutLabel, "", "", "");

        // Any exception is printed and swallowed, so a failure partway through leaves the later
        // fields uncleared and the screen open.
        try {
            PreferenceManager.setLoginType("");
            // The three keys written through preferences directly are skipped silently when it is
            // null; commit writes each one synchronously.
            if (PreferenceManager.preferences != null)
                PreferenceManager.preferences.edit().putString("ACCESS_TOKEN", "").commit();
            PreferenceManager.setId("");
            PreferenceManager.setUserName("");
            if (PreferenceManager.preferences != null)
                PreferenceManager.preferences.edit().putString("USER_EMAIL", "").commit();
            if (PreferenceManager.preferences != null)
                PreferenceManager.preferences.edit().putString("FB_ID", "").commit();
            PreferenceManager.setUserPicture("");
            PreferenceManager.setUserMobile("");


            sessionData.marginRight = 0;
            sessionData.spacing = 0;
            sessionData.marginLeft = 0;
            // The session state is set before the dashboard is messaged, so the dashboard sees the
            // new state when it handles the message.
            SessionHelper.setState(14);
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);

            if (DashBoard.messageHandler != null) {
                DashBoard.messageHandler.sendEmptyMessage(7789);
            }

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DataBindingUtil inflates and installs the layout and returns the binding; the model and
        // click handler are attached right away, before any tap can arrive.
        settingBinding = DataBindingUtil.setContentView(SettingScreen.this, R.layout.setting);

        settingBinding.setModel(settingModel);
        settingBinding.setClickHandler(this);

        // Keeps the display awake while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        PreferenceManager.isSoundEnabled();
        PreferenceManager.isVibrateEnabled();
        PreferenceManager.isPushNotificationEnabled();

        sessionData = LayoutScaler.getInstance();

        soundPlayer = SoundPlayer.getInstance(getApplicationContext());

        // A new handler each time the activity is created, replacing any earlier static one.
        messageHandler = new Handler(new SettingHandlerCallback(this));


        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("isFromPlaying")) {
            fromPlaying = extras.getBoolean("isFromPlaying");
            seatIndex = extras.getInt("seatIndex");
            tableId = extras.getString("tableId");
        }
        // Only the stored login type "number" counts as logged in; any other value, including the
        // empty string logout leaves behind, shows a login button, which is hidden when the screen
        // was opened from a game.
        if (PreferenceManager.getLoginType().equals("number")) {
            settingBinding.btnLogout.setText(R.string.log_out);
            settingBinding.btnLogout.setBackgroundResource(R.drawable.dialog_btn_yes);
        } else {
            settingBinding.btnLogout.setText(R.string.log_in);
            settingBinding.btnLogout.setBackgroundResource(R.drawable.dialog_btn_no);
            if (fromPlaying) {
                settingBinding.btnLogout.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    public void onClickAction(View view) {

        // Debounce: with the last accepted tap at 5000 ms, a tap at 5800 gives 800 < 1000 and is
        // ignored, while one at 6000 passes. Ignored taps do not update lastClickTime, so a burst
        // does not extend the window.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        boolean estSound = PreferenceManager.isSoundEnabled();
        boolean estVibraton = PreferenceManager.isVibrateEnabled();
        boolean pushNofication = PreferenceManager.isPushNotificationEnabled();

        lastClickTime = SystemClock.elapsedRealtime();
        // Every accepted tap sends message 2082 to the dashboard handler, if there is one, before
        // the tap is dispatched.
        if (DashBoard.messageHandler != null) {
            DashBoard.messageHandler.sendEmptyMessage(2082);
        }
        if (soundPlayer != null) {
            soundPlayer.playClickSound();
        }

        switch (view.getId()) {

            case R.id.sound_view:

                // Each toggle reads the stored value rather than the model, flips it, then copies
                // the re-read stored value into the model, so model and storage cannot drift
                // apart.
                if (PreferenceManager.isSoundEnabled()) {
                    PreferenceManager.setSoundEnabled(false);
                } else {
                    PreferenceManager.setSoundEnabled(true);
                }

                settingModel.setSound(PreferenceManager.isSoundEnabled());
                Analytics.updateSettings();
                break;
            case R.id.vibration_view:

                if (PreferenceManager.isVibrateEnabled()) {
                    PreferenceManager.setVibrateEnabled(false);
                } else {
                    PreferenceManager.setVibrateEnabled(true);
                }

                settingModel.setVibrate(PreferenceManager.isVibrateEnabled());
                Analytics.updateSettings();
                break;
            case R.id.notification_view:
                if (PreferenceManager.isPushNotificationEnabled()) {
                    PreferenceManager.setPushNotification(false);
                } else {
                    PreferenceManager.setPushNotification(true);
                }

                settingModel.setNotification(PreferenceManager.isPushNotificationEnabled());
                Analytics.updateSettings();
                break;
            case R.id.chk_challenge:
                if (PreferenceManager.isChallengeEnabled()) {
                    PreferenceManager.setChallengeEnabled(false);
                } else {
                    PreferenceManager.setChallengeEnabled(true);
                }

                settingModel.setChallenge(PreferenceManager.isChallengeEnabled());
                Analytics.updateSettings();
                break;
            // overridePendingTransition after finish sets the exit animation; back presses use the
            // same pair.
            case R.id.close:
                finish();
                overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
                break;
            // Hides only the overlay and its loader; the WebView keeps the loaded page and
            // webContainer stays visible.
            case R.id.close_webview:
                settingBinding.webLayout.setVisibility(View.GONE);
                settingBinding.webLoader.setVisibility(View.GONE);
                break;
            case R.id.txt_gamerules: {

                // Inflated with the application context and made non-cancelable, so back presses
                // and outside taps do not dismiss it.
                if (gameRulesDialog == null) {

                    gameRulesDialog = new Dialog(SettingScreen.this, R.style.Theme_Transparent);
                    gameRulesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    gameRulesBinding = DataBindingUtil.inflate(LayoutInflater.from(getApplicationContext()), R.layout.game_rules, null, false);
                    gameRulesDialog.setContentView(gameRulesBinding.getRoot());
                    gameRulesDialog.setCancelable(false);
                }
                // On every opening the WebView client is replaced and the rules HTML is reloaded
                // from sessionData.gameRules with no base URL, so changes to that string appear
                // the next time the dialog opens.
                gameRulesBinding.webView.setVisibility(View.VISIBLE);
                gameRulesBinding.webView.setBackgroundColor(getResources().getColor(R.color.transparent));
                gameRulesBinding.webView.setWebViewClient(new GameRulesWebViewClient(this));

                gameRulesBinding.webView.loadDataWithBaseURL(null, sessionData.gameRules, "text/html", "UTF-8", null);

                // A fresh close listener replaces the previous one on each opening.
                gameRulesBinding.btnClose.setOnClickListener(new GameRulesCloseListener(this));
                PreferenceManager.showDialogSafely(gameRulesDialog);
                break;
            }
            case R.id.txt_contactus: {

                if (contactUsDialog == null) {

                    contactUsDialog = new Dialog(SettingScreen.this, R.style.Theme_Transparent);
                    contactUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    contactUsBinding = DataBindingUtil.inflate(LayoutInflater.from(getApplicationContext()), R.layout.contact_us, null, false);
                    contactUsDialog.setContentView(contactUsBinding.getRoot());
                    contactUsDialog.setCancelable(false);
                }


                // Listeners are rebuilt on each opening, so they always point at the current
                // activity instance.
                contactUsBinding.btnClose.setOnClickListener(new ContactUsCloseListener(this));
                contactUsBinding.btnContact.setOnClickListener(new ContactUsActionListener(this));
                PreferenceManager.showDialogSafely(contactUsDialog);
                break;
            }
            case R.id.txt_contactus_link:
                String emailId = "support@app.example";
                String username = "Call Break Stars Android V-";
                // Builds a mailto URI with an empty cc and an empty body. The subject is fixed
                // text plus the lobby name and " (UID: <id>)", and Uri.encode percent-encodes the
                // spaces and parentheses so the URI parses.
                String emailUri = "mailto:" + emailId + "?cc=" + "&subject=" + Uri.encode(username + sessionData.lobbyName + " (UID: " + PreferenceManager.getId() +
                        ")") + "&body=" + Uri.encode("");
                // ACTION_SENDTO with a mailto URI offers only apps that handle that scheme.
                Intent i = new Intent(Intent.ACTION_SENDTO);
                i.setData(Uri.parse(emailUri));
                // Without a mail app the link does nothing.
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_logout: {
                // The tracking event and the logged event below are sent before the branch, so
                // they fire for both logout and login taps.
                EventTracker tracker = new EventTracker("Logout");
                tracker.addParam("User Name", PreferenceManager.getUserName());
                tracker.addParam("User ID", PreferenceManager.getId());
                tracker.addParam("developer_identity", PreferenceManager.getId());
                tracker.addParam("Platform", "Android");
                tracker.setName("Logout");
                tracker.send(this);

                // If filling the bundle throws, logEvent still runs, possibly with a null or
                // partly filled bundle.
                Bundle bundle = null;
                try {
                    bundle = new Bundle();
                    bundle.putString("User_Name", PreferenceManager.getUserName());
                    bundle.putString("User_ID", PreferenceManager.getId());
                    bundle.putString("developer_identity", PreferenceManager.getId());
                    bundle.putString("Platform", "Android");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sessionData.logEvent("Logout", bundle);
                // When logged in by number and opened from a game, a Yes/No confirmation appears:
                // Yes leaves the table with the stored seatIndex and tableId and then logs out,
                // and No does nothing. Outside a game the logout happens at once. When not logged
                // in by number, the tap opens the login screen and closes this one.
                if (PreferenceManager.getLoginType().equals("number")) {
                    if (fromPlaying) {
                        SocketClient.AlertDialogBuilder builder = new SocketClient.AlertDialogBuilder();
                        builder.title = getApplicationContext().getResources().getString(R.string.confirmation_title);
                        builder.message = getApplicationContext().getResources().getString(R.string.confirmation_logout);
                        String yes = getApplicationContext().getResources().getString(R.string.yes);
                        ActionListener yesListener = new ActionListener() {
                            @Override
                            public void onAction() {

                                Analytics.leaveTable(seatIndex, tableId);
                                logout();
                            }
                        };
                        builder.positiveText = yes;
                        builder.positiveListener = yesListener;
                        String no = getApplicationContext().getResources().getString(R.string.no);
                        ActionListener noListener = new ActionListener() {
                            @Override
                            public void onAction() {
                            }
                        };
                        builder.negativeText = no;
                        builder.negativeListener = noListener;
                        builder.context = this;
                        SocketClient alertDialog = new SocketClient(builder, null);
                        alertDialog.show();
                    } else {
                        logout();
                    }
                } else {
                    Intent intent = new Intent(SettingScreen.this, UserLoginScreen.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                    finish();
                }
                break;
            }

            case R.id.txt_Tutorial: {
                Analytics.openTutorial();
                break;
            }
            case R.id.txt_privacypolicy:
                // Only a non-empty privacyUrl opens the overlay; with an empty one the tap does
                // nothing.
                if (!sessionData.privacyUrl.equals("")) {

                    settingBinding.webLayout.setVisibility(View.VISIBLE);
                    settingBinding.webLoader.setVisibility(View.VISIBLE);
                    settingBinding.webContainer.setVisibility(View.VISIBLE);

                    // The loader shows until onPageFinished hides it, and load errors are reported
                    // with a short toast.
                    settingBinding.webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            settingBinding.webLoader.setVisibility(View.GONE);
                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            Toast.makeText(SettingScreen.this, "Error:" + description, Toast.LENGTH_SHORT).show();
                        }

                        // Loading every link in the same WebView and returning true keeps
                        // navigation inside the overlay instead of handing it to another app.
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });

                    settingBinding.webView.loadUrl(sessionData.privacyUrl);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reinstalled on every resume, so messages sent through the shared session go to whichever
        // screen resumed last.
        sessionData.handler = messageHandler;
        SessionHelper.setCurrentActivity(this);
    }

    @Override
    public void onDestroy() {
        boolean estSound = PreferenceManager.isSoundEnabled();
        boolean estVibraton = PreferenceManager.isVibrateEnabled();
        boolean pushNofication = PreferenceManager.isPushNotificationEnabled();
        // A screen opened since keeps the session's handler it set.
        if (sessionData.handler == messageHandler) {
            sessionData.handler = null;
        }
        // Cleared unconditionally, even when another screen has since taken over the session
        // handler.
        messageHandler = null;
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
    }
}
