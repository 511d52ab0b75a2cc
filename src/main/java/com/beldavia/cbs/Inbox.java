/*
 * Shows one inbox message from the intent extras and, when it has a sender, lets the user type a
 * reply that is handed to Analytics.replyToMessage. The screen keeps no loader or result handling
 * of its own: after handing the text off it only clears the input.
 */
package com.beldavia.cbs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.game.core.BaseActivity;
import app.session.Analytics;
import app.session.SessionHelper;

/**
 * One inbox message, from the extras InboxItemClickListener puts (bid, title, shortMessage, time,
 * from). A reply goes to the sender; its answer (2037) reaches the inbox's handler
 * (MessageNotification.messageHandler), which this screen leaves in LayoutScaler.handler.
 */
public class Inbox extends BaseActivity implements View.OnClickListener {

    public String messageId;
    public String from;
    public EditText replyInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inbox_message);
        messageId = getIntent().getStringExtra("bid");
        // The sender may be null; the "from" label then shows an empty name instead, and the reply
        // row below is hidden.
        from = getIntent().getStringExtra("from");
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.txt_message)).setText(getIntent().getStringExtra("shortMessage"));
        ((TextView) findViewById(R.id.txt_time)).setText(getIntent().getStringExtra("time"));
        ((TextView) findViewById(R.id.txt_from)).setText(getString(R.string.inbox_from, from == null ? "" : from));
        replyInput = findViewById(R.id.et_reply);
        // With a null or empty sender the reply row is GONE, so btn_reply cannot be tapped and no
        // reply is sent without an addressee.
        findViewById(R.id.reply_layout).setVisibility(TextUtils.isEmpty(from) ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_reply).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            finish();
            overridePendingTransition(R.anim.dialogue_scale_anim_open2, R.anim.dialogue_scale_anim_exit1);
        } else if (view.getId() == R.id.btn_reply) {
            // Trimming means input of only spaces becomes "" and is rejected like an empty field.
            String text = replyInput.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                replyInput.setError(getString(R.string.reply_hint));
                return;
            }
            // The text is cleared right after handing it off, without waiting for the 2037 answer,
            // so a failed send leaves nothing in the field to retry with.
            Analytics.replyToMessage(from, text);
            replyInput.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionHelper.setCurrentActivity(this);
    }
}
