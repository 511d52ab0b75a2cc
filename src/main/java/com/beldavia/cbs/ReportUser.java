/*
 * Lets the user report another player. A reason must be chosen, and with "other" a non-empty text
 * is also needed, before Analytics.reportUser gets the player id, the reason's tag and the text
 * while a loader shows. The static handler passes each message to onMessage, which acts only on
 * 1060: it hides the loader, toasts the reply and closes the screen unless the reply has an error.
 * onResume gives the handler to the shared LayoutScaler and the session helper; onDestroy clears
 * it.
 */
package com.beldavia.cbs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.game.core.BaseActivity;
import app.game.core.ReportUserCheckListener;
import app.session.Analytics;
import app.session.SessionHelper;
import app.ui.LoaderDialog;
import app.ui.SoundPlayer;
import app.ui.LayoutScaler;

import org.json.JSONObject;

/**
 * Reports another player (extras "ID" and "name"): the reasons are radio buttons whose tags are
 * what the server gets; ReportUserCheckListener keeps the chosen one and shows the free-text field
 * only for "other". The server's reply (1060) is shown and the screen closes.
 */
public class ReportUser extends BaseActivity implements View.OnClickListener {

    /**
     * Static and replaced in each onCreate; set to null in onDestroy.
     */
    public static Handler handler;
    public LayoutScaler appData = LayoutScaler.getInstance();
    public LoaderDialog loader;
    /**
     * The id of the player being reported, taken from the "ID" extra; it may be null if the extra
     * is absent.
     */
    public String playerId;
    /** The tag of the chosen reason; null until one is chosen. */
    public String selectedReason;
    public RadioButton otherOption;
    public EditText otherReasonInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_user);
        playerId = getIntent().getStringExtra("ID");
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.txt_report_title)).setText(getString(R.string.report_title, name == null ? "" : name));
        otherOption = findViewById(R.id.reason_other);
        otherReasonInput = findViewById(R.id.et_other_reason);
        ((RadioGroup) findViewById(R.id.report_reasons)).setOnCheckedChangeListener(new ReportUserCheckListener(this));
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_send_report).setOnClickListener(this);
        // Every message goes to onMessage, which reports whether it used it.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return onMessage(msg);
            }
        });
        loader = new LoaderDialog(this, null);
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.getInstance(this).playClickSound();
        if (view.getId() == R.id.btn_close) {
            finish();
        } else if (view.getId() == R.id.btn_send_report) {
            // Nothing is sent until a reason is chosen.
            if (selectedReason == null) {
                Toast.makeText(this, R.string.choose_reason, Toast.LENGTH_SHORT).show();
                return;
            }
            // The text is read only for "other"; any other reason sends an empty string.
            String text = otherOption.isChecked() ? otherReasonInput.getText().toString().trim() : "";
            if (otherOption.isChecked() && text.isEmpty()) {
                otherReasonInput.requestFocus();
                otherReasonInput.setError(getString(R.string.other_reason_hint));
                return;
            }
            loader.show();
            Analytics.reportUser(playerId, selectedReason, text);
        }
    }

    /**
     * Returns false for any code but 1060, leaving other messages unhandled by this callback.
     */
    public boolean onMessage(Message msg) {
        if (msg.what != 1060) {
            return false;
        }
        // Hidden before parsing, so it goes even when the reply cannot be read.
        loader.hide();
        try {
            // msg.obj must be a JSON string; any other object or bad JSON throws, and the catch
            // below only logs it.
            JSONObject reply = new JSONObject((String) msg.obj);
            Toast.makeText(this, reply.optString("msg"), Toast.LENGTH_LONG).show();
            // optBoolean gives false when "err" is missing, so such a reply closes the screen; a
            // missing "msg" shows an empty toast.
            if (!reply.optBoolean("err")) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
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
        // Hidden here as well, so the loader does not stay on screen after the activity is gone.
        loader.hide();
        handler = null;
    }
}
