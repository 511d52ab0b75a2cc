/*
 * Offers two ways to sign in. The mobile button opens UserLoginScreen; the guest button makes sure
 * a device id is stored, shows the loader and asks the server for a guest login. Replies reach the
 * static handler, which onResume puts into LayoutScaler so they come here while this screen is in
 * front. A guest reply (1000) and 7775 both lead to openDashboard, which also finishes this
 * screen.
 */
package com.beldavia.cbs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import app.game.core.BaseActivity;
import app.session.Analytics;
import app.session.SessionHelper;
import app.ui.LoaderDialog;
import app.ui.LayoutScaler;

import com.utils.PreferenceManager;

import java.util.UUID;

/**
 * The launcher: sign-in with a mobile number (UserLoginScreen, then OTPScreen) or play as guest.
 * Once signed in, the dashboard opens.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The guest sign-in reply (1000) while this screen is in front; from the screens in front of
     * it, 7775 (number verified: go on) and 7776 (mobile screen closed).
     */
    public static Handler messageHandler;
    public LayoutScaler sessionData = LayoutScaler.getInstance();
    public LoaderDialog loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.btn_mobile_login).setOnClickListener(this);
        findViewById(R.id.btn_guest).setOnClickListener(this);
        loader = new LoaderDialog(this, null);
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A guest sign-in is recorded as login type "guest", state 0 and step 1 before the
                // dashboard opens.
                if (msg.what == 1000) {
                    loader.hide();
                    PreferenceManager.setLoginType("guest");
                    PreferenceManager.loginState = 0;
                    PreferenceManager.loginStep = 1;
                    openDashboard();
                } else if (msg.what == 7775) {
                    openDashboard();
                } else if (msg.what == 7776 || msg.what == 2005) {
                    loader.hide();
                }
                // Returning false lets the Handler's own handleMessage run as well, which for a
                // plain Handler does nothing.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_mobile_login) {
            startActivity(new Intent(this, UserLoginScreen.class));
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        } else if (view.getId() == R.id.btn_guest) {
            // A stored id is reused; otherwise ANDROID_ID is taken, or a random UUID when the
            // platform gives none, so the guest request never goes out with an empty id.
            if (TextUtils.isEmpty(PreferenceManager.getAndroidId())) {
                String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                PreferenceManager.setAndroidId(TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId);
            }
            loader.show();
            Analytics.guestLogin(PreferenceManager.getAndroidId());
        }
    }

    public void openDashboard() {
        Intent intent = new Intent(this, DashBoard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish() takes this screen off the back stack, so Back from the dashboard does not come
        // back to sign-in.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, because the screens opened in front of this one put their own
        // handler into the shared LayoutScaler.
        sessionData.handler = messageHandler;
        SessionHelper.setCurrentActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        messageHandler = null;
    }
}
