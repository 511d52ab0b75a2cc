package com.beldavia.cbs;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.game.core.BaseActivity;
import app.game.core.ScoreCountdownTimer;
import app.game.core.ScoreScreenHandler;
import app.ui.SoundPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The table's scores: one row a seat with its bid, its tricks this round, each finished round's
 * points and the total. After a round ("time") it counts down to the next round and stays until
 * the table closes it (2009, ScoreScreenHandler); after the last round ("time2") the countdown
 * leads to WinnerScreenSolo. Opened from the score button ("showClose") it has a close button.
 */
public class ScoreScreenSolo extends BaseActivity implements View.OnClickListener {

    public static Handler messageHandler;
    public TextView countdownText;
    public ScoreCountdownTimer countdown;
    public SoundPlayer sound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_screen);
        sound = SoundPlayer.getInstance(getApplicationContext());
        countdownText = findViewById(R.id.txt_score_countdown);
        View close = findViewById(R.id.btn_score_close);
        close.setOnClickListener(this);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        close.setVisibility(extras.getBoolean("showClose") ? View.VISIBLE : View.GONE);
        messageHandler = new Handler(new ScoreScreenHandler(this));
        showScores(extras.getString("data"));
        if (extras.getInt("time") > 0) {
            countdown = new ScoreCountdownTimer(this, extras.getInt("time"), 1000L,
                    extras.containsKey("time2") ? "game" : "round", extras);
            countdown.start();
        } else {
            countdownText.setVisibility(View.GONE);
        }
    }

    /** The rows of the scores in the message (its "data": round, rounds, rows). */
    public void showScores(String message) {
        LinearLayout table = findViewById(R.id.score_rows);
        try {
            JSONObject data = new JSONObject(message).getJSONObject("data");
            ((TextView) findViewById(R.id.txt_score_round)).setText(getString(R.string.point_title) + " "
                    + data.getInt("round") + "/" + data.getInt("rounds"));
            JSONArray rows = data.getJSONArray("rows");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                StringBuilder rounds = new StringBuilder();
                JSONArray scores = row.getJSONArray("scores");
                for (int r = 0; r < scores.length(); r++) {
                    rounds.append(r == 0 ? "" : "  ").append(scores.getString(r));
                }
                View line = getLayoutInflater().inflate(R.layout.score_row, table, false);
                ((TextView) line.findViewById(R.id.txt_row_name)).setText(row.getString("name"));
                ((TextView) line.findViewById(R.id.txt_row_bid)).setText(row.getString("tricks") + "/" + row.getString("bid"));
                ((TextView) line.findViewById(R.id.txt_row_rounds)).setText(rounds);
                ((TextView) line.findViewById(R.id.txt_row_total)).setText(row.getString("total"));
                table.addView(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        sound.playClickSound();
        finish();
        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdown != null) {
            countdown.cancel();
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        messageHandler = null;
    }
}
