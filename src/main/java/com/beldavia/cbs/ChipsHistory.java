/*
 * Asks for the chip history once in onCreate with the loader showing. onMessage receives the reply
 * through the static handler that onResume registers with LayoutScaler, hides the loader and
 * passes the data array to showHistory. showHistory rebuilds every row view from scratch. An err
 * reply shows as a toast and leaves the list unchanged.
 */
package com.beldavia.cbs;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.game.core.BaseActivity;
import app.game.core.ChipsHistoryCloseListener;
import app.session.Analytics;
import app.session.SessionHelper;
import app.ui.LoaderDialog;
import app.ui.LayoutScaler;

import com.utils.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's chip transactions from the server (2033), newest first: time, reason, amount and the
 * balance after it. ChipsHistoryCloseListener closes it.
 */
public class ChipsHistory extends BaseActivity {

    /**
     * Static and set in onCreate, then nulled in onDestroy.
     */
    public static Handler handler;
    public LayoutScaler appData = LayoutScaler.getInstance();
    public LoaderDialog loader;
    public LinearLayout historyList;
    public TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chips_history);
        historyList = findViewById(R.id.history_list);
        emptyText = findViewById(R.id.txt_empty);
        findViewById(R.id.btn_close).setOnClickListener(new ChipsHistoryCloseListener(this));
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return onMessage(msg);
            }
        });
        loader = new LoaderDialog(this, null);
        loader.show();
        Analytics.getChipsHistory();
    }

    public boolean onMessage(Message msg) {
        // Returning false for other codes lets the Handler fall back to its own handleMessage, and
        // the loader stays up.
        if (msg.what != 2033) {
            return false;
        }
        // The loader is hidden before parsing, so a malformed reply still ends the wait.
        loader.hide();
        try {
            // msg.obj is cast to String, and any other type throws here and is caught and logged
            // below.
            JSONObject reply = new JSONObject((String) msg.obj);
            if (reply.optBoolean("err")) {
                Toast.makeText(this, reply.optString("msg"), Toast.LENGTH_LONG).show();
                return true;
            }
            showHistory(reply.getJSONArray("data"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /** One row per transaction {_id, time, amount, reason, balance}. */
    public void showHistory(JSONArray transactions) {
        historyList.removeAllViews();
        // An empty array shows only the empty text, because the earlier rows were already removed.
        emptyText.setVisibility(transactions.length() == 0 ? View.VISIBLE : View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < transactions.length(); i++) {
            JSONObject transaction = transactions.optJSONObject(i);
            // Inflated with the parent's layout params but not attached; the addView below
            // attaches it.
            View row = inflater.inflate(R.layout.chips_history_item, historyList, false);
            long amount = transaction.optLong("amount");
            TextView amountText = row.findViewById(R.id.txt_amount);
            // A plus is added only for gains: 500 shows a plus before the formatted 500, -200
            // shows as formatted, and 0 gets no sign.
            amountText.setText((amount > 0 ? "+" : "") + PreferenceManager.formatSignedChipCount(String.valueOf(amount)));
            // Losses are red, and gains and zero are green.
            amountText.setTextColor(amount < 0 ? Color.rgb(0xEF, 0x53, 0x50) : Color.rgb(0x66, 0xBB, 0x6A));
            ((TextView) row.findViewById(R.id.txt_time)).setText(transaction.optString("time"));
            ((TextView) row.findViewById(R.id.txt_reason)).setText(transaction.optString("reason"));
            ((TextView) row.findViewById(R.id.txt_balance)).setText(PreferenceManager.formatChipCount(transaction.optLong("balance")));
            // Rows are added in array order, so the server's order is the order on screen.
            historyList.addView(row);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        appData.handler = handler;
        SessionHelper.setCurrentActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loader.hide();
        handler = null;
    }
}
