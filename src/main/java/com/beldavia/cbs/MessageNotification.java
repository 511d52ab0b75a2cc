package com.beldavia.cbs;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.game.core.MessageNotificationHandler;
import app.game.core.BaseActivity;
import app.session.Analytics;
import app.session.SessionHelper;
import app.ui.LoaderDialog;
import app.ui.LayoutScaler;

import c.j.a.adapters.InboxAdapter;

import com.beldavia.cbs.models.InboxModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The inbox: asks the server for the messages (2029) and lists them through InboxAdapter, grouped
 * under one heading per type. A tap on a message opens Inbox; 2037 is the reply to a message
 * sent from there; 2009 closes the screen; 1018 goes on to the table (MessageNotificationHandler).
 */
public class MessageNotification extends BaseActivity implements View.OnClickListener {

    public static Handler messageHandler;
    public LayoutScaler appData = LayoutScaler.getInstance();
    public LoaderDialog loader;
    /** Which replies have come ("CSM": the messages). */
    public Map<String, Boolean> responseFlags = new HashMap<>();
    /** The last messages reply (2029), kept whole. */
    public JSONObject messageData;
    public boolean firstLoad = true;
    public String selectedTab = "inbox";
    public RecyclerView messageList;
    public TextView emptyText;
    public InboxAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_notification);
        messageList = findViewById(R.id.inbox_list);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        emptyText = findViewById(R.id.txt_empty);
        findViewById(R.id.close).setOnClickListener(this);
        loader = new LoaderDialog(this, null);
        messageHandler = new Handler(new MessageNotificationHandler(this));
        loader.show();
        Analytics.requestInbox();
    }

    /** Draws the messages of a 2029 reply, in the order the server sorted them (by type). */
    public void displayMessages(JSONObject reply) {
        JSONObject data = reply.optJSONObject("data");
        String rows = data == null || data.optJSONArray("inbox") == null ? "[]" : data.optJSONArray("inbox").toString();
        ArrayList<InboxModel> items = new Gson().fromJson(rows, new TypeToken<ArrayList<InboxModel>>() {
        }.getType());
        adapter = new InboxAdapter(this, items);
        messageList.setAdapter(adapter);
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The reply (2037) to a message sent from Inbox: tells the user whom it went to, or the
     * server's message when it could not be sent.
     */
    public static void processMessageReply(MessageNotification screen, String reply) {
        screen.loader.hide();
        try {
            JSONObject json = new JSONObject(reply);
            String text;
            if (json.optBoolean("err")) {
                text = json.optString("msg");
            } else {
                JSONObject data = json.optJSONObject("data");
                String username = data == null ? "" : data.optString("to");
                text = screen.getString(R.string.reply_sent_to, username);
            }
            Toast.makeText(screen, text, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            messageHandler.sendEmptyMessage(2009);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        appData.handler = messageHandler;
        SessionHelper.setCurrentActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loader.hide();
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        messageHandler = null;
    }
}
