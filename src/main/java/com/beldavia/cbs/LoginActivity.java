package com.beldavia.cbs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.game.core.BaseActivity;

/**
 * The launcher: sign-in with a mobile number or play as guest. Once signed in, the dashboard
 * opens.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /** Told by the screens in front of it: 7775 verified (go on), 7776 mobile screen closed. */
    public static Handler messageHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.btn_mobile_login).setOnClickListener(this);
        findViewById(R.id.btn_guest).setOnClickListener(this);
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        messageHandler = null;
    }
}
