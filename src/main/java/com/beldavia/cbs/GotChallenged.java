package com.beldavia.cbs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.game.core.BaseActivity;

/**
 * The challenge a player receives to join another's table. The table screen closes it (2009) when a game begins.
 */
public class GotChallenged extends BaseActivity {

    /** Set while the screen is open; 2009 closes it. */
    public static Handler messageHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 2009) {
                    finish();
                    overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        messageHandler = null;
    }
}
