/*
 * Shows the current table's chat from the shared PlayingActivity.groupedHistory map and sends new
 * lines through Analytics.sendChat. The screen keeps no history of its own: messages is a copy
 * that showMessages rebuilds, and onResume calls it each time the screen comes to the front. A
 * sent line is not added here locally and appears only once the table's history is shown again.
 */
package com.beldavia.cbs;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import app.game.core.BaseActivity;
import app.game.core.ChatScreenHandler;
import app.game.core.ChatScrollRunnable;
import app.session.Analytics;
import app.session.SessionHelper;
import app.ui.LoaderDialog;
import app.ui.SoundPlayer;
import app.ui.LayoutScaler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The table's chat, opened from the table's chat control: the table's messages (kept by the
 * table in PlayingActivity.groupedHistory under the table id), scrolled to the last, and a line
 * to send one. Its handler passes the table's messages (1018) on to the table, which files them
 * and shows them here; 2009 closes it.
 */
public class ChatScreen extends BaseActivity implements View.OnClickListener {

    public static Handler messageHandler;
    public LoaderDialog loader;
    public ListView messageList;
    public SimpleAdapter chatAdapter;
    /**
     * Backs the SimpleAdapter, whose keys name and msg fill the two row views; an entry without
     * those keys shows empty fields.
     */
    public final ArrayList<HashMap<String, String>> messages = new ArrayList<>();
    public EditText messageInput;
    public SoundPlayer sound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_screen);
        loader = new LoaderDialog(this, loader);
        sound = SoundPlayer.getInstance(getApplicationContext());
        messageList = findViewById(R.id.chat_list);
        messageInput = findViewById(R.id.chat_input);
        chatAdapter = new SimpleAdapter(this, messages, R.layout.chat_item,
                new String[]{"name", "msg"}, new int[]{R.id.chat_item_name, R.id.chat_item_message});
        messageList.setAdapter(chatAdapter);
        findViewById(R.id.btn_chat_send).setOnClickListener(this);
        findViewById(R.id.btn_chat_close).setOnClickListener(this);
        // Built last, so it exists by the time onResume hands it to LayoutScaler.
        messageHandler = new Handler(new ChatScreenHandler(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        LayoutScaler.getInstance().handler = messageHandler;
        SessionHelper.setCurrentActivity(this);
        showMessages();
    }

    /** The table's messages as they are now, scrolled to the last. */
    public void showMessages() {
        // Hides the loader that a send shows, so refreshing the list ends that wait.
        loader.hide();
        messages.clear();
        // A table with no messages has no entry yet, which leaves the list empty.
        List<HashMap<String, String>> table = PlayingActivity.groupedHistory.get(PlayingActivity.tableId);
        if (table != null) {
            messages.addAll(table);
        }
        chatAdapter.notifyDataSetChanged();
        // Posted so the scroll runs after the list has laid out the new rows.
        messageList.post(new ChatScrollRunnable(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_chat_send) {
            String text = messageInput.getText().toString().trim();
            // Input that is blank or only whitespace is ignored, with no sound and no request.
            if (text.length() > 0) {
                sound.playClickSound();
                loader.show();
                Analytics.sendChat(PlayingActivity.tableId, text);
                // The box clears at once, but the line shows up only after the history is
                // refreshed.
                messageInput.setText("");
            }
        } else if (view.getId() == R.id.btn_chat_close) {
            sound.playClickSound();
            finish();
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loader.hide();
        if (messageHandler != null) {
            // Drops anything still queued on the handler before the reference is released.
            messageHandler.removeCallbacksAndMessages(null);
        }
        messageHandler = null;
    }
}
