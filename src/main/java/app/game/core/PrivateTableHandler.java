package app.game.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.game.core.dialog.SocketClient;

import com.beldavia.cbs.PlayingActivity;
import com.beldavia.cbs.PrivateTable;
import com.beldavia.cbs.R;

import org.json.JSONObject;

/**
 * Callback for the private table screen (PrivateTable.handler). The created table's first
 * message (1018) opens the table screen with it, as for the solo tables, and this screen closes;
 * a refusal (1042) shows the server's title and message. Every handled code hides the loader.
 */
public class PrivateTableHandler implements Handler.Callback {
    public final PrivateTable table;

    public PrivateTableHandler(PrivateTable table) {
        this.table = table;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1018) {
            table.loader.hide();
            Intent intent = new Intent(table, PlayingActivity.class);
            intent.putExtra("TUT", 0);
            intent.putExtra("DATA", msg.obj.toString());
            table.startActivity(intent);
            table.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            table.finish();
        } else if (msg.what == 1042) {
            table.loader.hide();
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                if (json.getBoolean("err")) {
                    SocketClient.AlertDialogBuilder builder = new SocketClient.AlertDialogBuilder();
                    builder.title = json.getString("title");
                    builder.message = json.getString("msg");
                    builder.positiveText = table.getString(R.string.ok);
                    builder.build(table).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1060 || msg.what == 2010 || msg.what == 2005) {
            table.loader.hide();
        }
        return false;
    }
}
