/*
 * Routes replies for the table selection screen. 1018 opens the playing screen with the reply and
 * closes this one. 1042 shows a server error, and 1041 rebuilds the horizontal list of tables from
 * prize and boot pairs. Three more codes need no other work. JSON failures are printed and
 * otherwise ignored.
 */
package app.game.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.game.core.model.PrizeItem;

import com.beldavia.cbs.DashBoard;
import com.beldavia.cbs.PlayOnTable;
import com.beldavia.cbs.PlayingActivity;
import com.beldavia.cbs.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callback for the table screen. Every handled code first hides the loader.
 */
public class PlayOnTableHandler implements Handler.Callback {
    public final PlayOnTable table;

    public PlayOnTableHandler(PlayOnTable table) {
        this.table = table;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1018) {
            table.loader.hide();
            Intent intent = new Intent(table, PlayingActivity.class);
            // PlayingActivity receives TUT 0 and the raw reply text in DATA. Finishing afterwards
            // removes this screen from the back stack.
            intent.putExtra("TUT", 0);
            intent.putExtra("DATA", msg.obj.toString());
            table.startActivity(intent);
            table.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);

            table.finish();
        } else if (msg.what == 1042) {
            table.loader.hide();
            try {
                String data = msg.obj.toString();
                JSONObject json = new JSONObject(data);
                boolean isErr = json.getBoolean("err");
                // errcode is read before err is checked, so a reply missing errcode throws into
                // the catch and no alert is shown.
                int errCode = json.getInt("errcode");
                if (isErr) {
                    String message = json.getString("msg");
                    String exit = json.getString("title");
                    // The alert takes the reply's title and msg, with OK as its button text.
                    PlayOnTable.showAlertDialog(table, exit, message, "OK");
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else if (msg.what == 1060) {
            table.loader.hide();
        } else if (msg.what == 2010) {
            table.loader.hide();
        } else if (msg.what == 2005) {
            table.loader.hide();
        } else if (msg.what == 1041) {
            table.loader.hide();
            String message = msg.obj.toString();
            try {
                JSONObject json = new JSONObject(message);
                if (!json.getBoolean("err")) {
                    JSONArray tables = json.getJSONArray("data");
                    // Clearing first makes each reply replace the list rather than append to it. A
                    // reply with err set leaves the list untouched.
                    table.items.clear();
                    if (tables.length() > 0) {
                        for (int i = 0; i < tables.length(); i++) {
                            JSONObject item = tables.getJSONObject(i);
                            new HashMap<>();
                            item.has("prize");
                            // Each entry must hold prize and boot strings. One missing key throws,
                            // which leaves items partly filled and the earlier adapter in place.
                            PrizeItem prizeItem = new PrizeItem(item.getString("prize"), item.getString("boot"));
                            table.items.add(prizeItem);
                        }
                        // Orientation 0 is horizontal and false keeps the normal order, so tables
                        // scroll left to right.
                        LinearLayoutManager manager = new LinearLayoutManager(table, 0, false);
                        table.binding.recyclerView.setLayoutManager(manager);
                        // A new adapter is built on every reply and kept in tableAdapter, with
                        // clicks going to a TableClickListener on this screen.
                        PlayOnTable.TableAdapter adapter = table.tableAdapter =
                                table.new TableAdapter(table.items, new TableClickListener(table));
                        table.binding.recyclerView.setAdapter(adapter);
                    } else {
                        // no tables left: let the dashboard refresh and close this screen
                        if (DashBoard.messageHandler != null) {
                            DashBoard.messageHandler.sendEmptyMessage(7771);
                        }
                        table.finish();
                        table.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
