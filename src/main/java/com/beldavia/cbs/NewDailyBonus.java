/*
 * Shows the daily bonus days in a horizontal list and lets the user collect today's reward. On
 * create it shows the loader and requests the days. Replies reach messageHandler, whose
 * NewDailyBonusHandler callback sees each message first; what it passes on goes to onReply. A 2050
 * reply fills the list and shows "collect" only when the server marks the bonus due. Tapping it
 * hides the button and sends the request; a successful 1060 stores the chips, shows a toast with
 * the reward and closes. Error replies show the server's title and message in an alert.
 */
package com.beldavia.cbs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.game.core.BaseActivity;
import app.game.core.NewDailyBonusHandler;
import app.game.core.dialog.SocketClient;
import app.session.Analytics;
import app.session.SessionHelper;
import app.ui.LoaderDialog;
import app.ui.LayoutScaler;

import c.j.a.adapters.DailyBonusAdapter;

import com.utils.PreferenceManager;

import org.json.JSONObject;

/**
 * The daily bonus, opened when the server says one is due: the days' rewards (2050) with today
 * marked, and "collect", whose reply (1060) adds the chips. NewDailyBonusHandler hides the loader
 * on 1060, 2010 and 2005 and lets the rest through to this screen's handler.
 */
public class NewDailyBonus extends BaseActivity implements View.OnClickListener {

    public static Handler messageHandler;
    public LayoutScaler appData = LayoutScaler.getInstance();
    public LoaderDialog loader;
    public RecyclerView bonusList;
    public View collectButton;
    public DailyBonusAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_daily_bonus);
        bonusList = findViewById(R.id.bonus_list);
        bonusList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        collectButton = findViewById(R.id.btn_collect);
        collectButton.setOnClickListener(this);
        // Hidden until a 2050 reply says the bonus is due, so collect cannot be tapped before the
        // days have loaded.
        collectButton.setVisibility(View.INVISIBLE);
        findViewById(R.id.close).setOnClickListener(this);
        loader = new LoaderDialog(this, null);
        // With both a callback and an overridden handleMessage, Handler runs the callback first
        // and calls handleMessage only when the callback returns false.
        messageHandler = new Handler(new NewDailyBonusHandler(this)) {
            @Override
            public void handleMessage(Message msg) {
                // String.valueOf turns a null obj into the text "null", which fails to parse in
                // onReply, so such a message is dropped unless its code is 2009.
                onReply(msg.what, String.valueOf(msg.obj));
            }
        };
        loader.show();
        Analytics.requestDailyBonus();
    }

    /** What NewDailyBonusHandler lets through: the days (2050), the collect reply (1060), 2009. */
    public void onReply(int code, String reply) {
        // Checked before parsing, since a close request carries no JSON.
        if (code == 2009) {
            close();
            return;
        }
        JSONObject json;
        // An unparsable reply is dropped without touching the loader, the list or the button.
        try {
            json = new JSONObject(reply);
        } catch (Exception e) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        if (code == 2050) {
            loader.hide();
            // On an error or a reply with no data the list stays empty and collect stays hidden.
            if (json.optBoolean("err") || data == null) {
                showError(json);
                return;
            }
            // The adapter is given today's index ("current") and the rewards array; optJSONArray
            // yields null when "rewards" is missing.
            adapter = new DailyBonusAdapter(this, data.optInt("current"), data.optJSONArray("rewards"));
            bonusList.setAdapter(adapter);
            // A missing "due" reads as false, so the button stays INVISIBLE.
            collectButton.setVisibility(data.optBoolean("due") ? View.VISIBLE : View.INVISIBLE);
        } else if (code == 1060 && "COLLECT_BONUS".equals(json.optString("en"))) { // not a logout's 1060
            // The button was hidden on tap and stays hidden after a failed collect, so the screen
            // offers no second try.
            if (json.optBoolean("err") || data == null) {
                showError(json);
                return;
            }
            // The server's "chips" value replaces the stored count; "reward" is only formatted for
            // the toast.
            PreferenceManager.setChips(data.optLong("chips"));
            Toast.makeText(this, getString(R.string.bonus_collected,
                    PreferenceManager.formatChipCount(data.optLong("reward"))), Toast.LENGTH_SHORT).show();
            close();
        }
    }

    public void showError(JSONObject reply) {
        SocketClient.AlertDialogBuilder builder = new SocketClient.AlertDialogBuilder();
        builder.title = reply.optString("title");
        builder.message = reply.optString("msg");
        builder.positiveText = getString(R.string.ok);
        builder.build(this).show();
    }

    @Override
    public void onClick(View view) {
        if (view == collectButton) {
            // Hidden before the request goes out, so a second tap cannot send a second collect.
            collectButton.setVisibility(View.INVISIBLE);
            loader.show();
            Analytics.collectDailyBonus();
        } else if (view.getId() == R.id.close) {
            close();
        }
    }

    public void close() {
        // The loader is hidden before finishing, so no dialog is left over the closing activity.
        loader.hide();
        finish();
        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume so server replies reach this screen while it is in front.
        appData.handler = messageHandler;
        SessionHelper.setCurrentActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loader.hide();
        messageHandler = null;
    }
}
