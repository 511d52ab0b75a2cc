/*
 * Runs a mobile-number login screen whose bound taps reach onClickAction, where taps less than
 * 1000 ms apart are dropped. Login trims the input, requires exactly ten digits, stores the
 * number, shows the loader and hands the number to Analytics.loginWithMobile. Replies are handled
 * by the static loginHandler, which becomes the shared session handler on each resume. Back does
 * nothing, close notifies the login activity and finishes, and register opens the registration
 * screen.
 */
package com.beldavia.cbs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.game.core.BaseActivity;
import app.game.core.UserLoginHandlerCallback;
import app.binding.gamerules.InputDialogBinding;
import app.game.core.listener.CheckedListener;
import app.session.Analytics;
import app.session.SessionHelper;
import app.ui.LoaderDialog;
import app.ui.SoundPlayer;
import app.ui.LayoutScaler;

import com.utils.PreferenceManager;

import java.util.regex.Pattern;

public class UserLoginScreen extends BaseActivity implements CheckedListener {

    public LayoutScaler sessionData = LayoutScaler.getInstance();
    public SoundPlayer soundPlayer;
    /**
     * matches() needs the whole input to be ten digits: "0123456789" passes, while "012345678",
     * "+10123456789" and "01234 56789" fail.
     */
    public Pattern phonePattern = Pattern.compile("[0-9]{10}");
    public static Handler loginHandler;
    public long lastClickTime = 0;
    public InputDialogBinding loginBinding;
    public LoaderDialog loader;

    /**
     * Left empty, so only the close or register buttons leave this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginBinding = DataBindingUtil.setContentView(UserLoginScreen.this, R.layout.user_login);
        loginBinding.setClickHandler(this);

        loader = new LoaderDialog(UserLoginScreen.this, loader);
        soundPlayer = SoundPlayer.getInstance(getApplicationContext());
        // Static so code outside this instance can post to it; onResume installs it into the
        // shared session.
        loginHandler = new Handler(new UserLoginHandlerCallback(this));
    }

    @Override
    public void onClickAction(View view) {

        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }

        // Updated only for accepted taps, so a stream of taps cannot keep the button locked.
        lastClickTime = SystemClock.elapsedRealtime();
        soundPlayer.playClickSound();

        switch (view.getId()) {
            case R.id.btn_login:
                // The flag is reset on every login tap, before validation, whether or not a
                // request is sent.
                sessionData.isLoggedIn = false;
                String phoneNumber = loginBinding.etMobileNumber.getText().toString().trim();
                // An empty input (after trimming) and a malformed one show different error texts;
                // both put focus back on the field.
                if (TextUtils.isEmpty(phoneNumber)) {
                    loginBinding.etMobileNumber.requestFocus();
                    loginBinding.etMobileNumber.setError(Html.fromHtml(getString(R.string.fillup_number)));
                } else if ((!TextUtils.isEmpty(phoneNumber) && phonePattern.matcher(phoneNumber).matches())) {

                    // The number is stored before the request goes out, so it stays saved even if
                    // that login fails.
                    PreferenceManager.setUserMobile(phoneNumber);
                    loader.show();
                    Analytics.loginWithMobile(phoneNumber);
                } else {
                    loginBinding.etMobileNumber.requestFocus();
                    loginBinding.etMobileNumber.setError(Html.fromHtml(getString(R.string.invalidmobile)));
                }
                break;
            case R.id.btn_close:
                // The login activity is notified only if its handler is still set; the screen
                // closes either way.
                if (LoginActivity.messageHandler != null)
                    LoginActivity.messageHandler.sendEmptyMessage(7776);
                finish();
                break;
            case R.id.register_now:
                Intent intent = new Intent(UserLoginScreen.this, RegistrationScreen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                finish();
                break;

            default:
                break;
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Installed on every resume, so session messages reach this screen while it is in the
        // foreground.
        sessionData.handler = loginHandler;
        SessionHelper.setCurrentActivity(UserLoginScreen.this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen opened since keeps the session's handler it set.
        if (sessionData.handler == loginHandler) {
            sessionData.handler = null;
        }
        loginHandler = null;
    }
}
