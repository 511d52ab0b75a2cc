package com.beldavia.cbs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.game.core.BaseActivity;
import app.session.SessionHelper;
import app.ui.LayoutScaler;

/**
 * The lobby that sign-in leads to.
 */
public class DashBoard extends BaseActivity {

    public static Handler messageHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LayoutScaler.getInstance().handler = messageHandler;
        SessionHelper.setCurrentActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        messageHandler = null;
    }
}
