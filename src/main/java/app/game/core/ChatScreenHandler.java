/*
 * Message callback for the chat screen. Codes 1060, 2010 and 2005 only hide the loader, 2009 tears
 * the screen down, and 1018 is forwarded to the playing screen's handler when one exists. Other
 * codes are ignored, and returning false lets the Handler's own handleMessage run too.
 */
package app.game.core;

import android.os.Handler;
import android.os.Message;

import com.beldavia.cbs.ChatScreen;
import com.beldavia.cbs.PlayingActivity;
import com.beldavia.cbs.R;

public class ChatScreenHandler implements Handler.Callback {
    public final ChatScreen screen;

    public ChatScreenHandler(ChatScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1060) {
            screen.loader.hide();
        } else if (msg.what == 2010) {
            screen.loader.hide();
        } else if (msg.what == 2005) {
            screen.loader.hide();
        } else if (msg.what == 2009) {
            // Pending messages are dropped and the static handler is nulled before finishing, so
            // senders that check it for null stop reaching a closing screen.
            if (ChatScreen.messageHandler != null) {
                ChatScreen.messageHandler.removeCallbacksAndMessages(null);
            }
            ChatScreen.messageHandler = null;

            screen.loader.hide();
            screen.finish();
            screen.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        } else if (msg.what == 1018) {
            if (PlayingActivity.uiHandler != null) {
                // A new Message is built because the one being dispatched is still in use and
                // cannot be enqueued again.
                Message mmsg = new Message();
                mmsg.what = msg.what;
                mmsg.obj = msg.obj;
                mmsg.arg1 = msg.arg1;
                mmsg.arg2 = msg.arg2;
                PlayingActivity.uiHandler.sendMessage(mmsg);
            }
        }
        return false;
    }
}
