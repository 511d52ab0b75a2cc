package app.game.core;

import android.view.View;

import app.game.core.dialog.SocketClient;

import com.beldavia.cbs.PrivateTable;
import com.beldavia.cbs.R;

/**
 * The private table screen's message line: a tap tells, in an alert, how the table's friends
 * join it.
 */
public class MessageClickListener implements View.OnClickListener {
    public final PrivateTable table;

    public MessageClickListener(PrivateTable table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        table.tableSound.playClickSound();
        SocketClient.AlertDialogBuilder builder = new SocketClient.AlertDialogBuilder();
        builder.title = table.getString(R.string.private_table_title);
        builder.message = table.getString(R.string.private_table_help);
        builder.positiveText = table.getString(R.string.ok);
        builder.build(table).show();
    }
}
