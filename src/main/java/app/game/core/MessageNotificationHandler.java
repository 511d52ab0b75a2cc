/*
 * Message callback for the message notification screen. 2009 tears the screen down, 2029 takes the
 * message list reply, 1018 is passed on to the playing screen's handler, and 2037 hands a username
 * to processMessageReply. Other codes are ignored, and returning false lets the Handler handle the
 * message too.
 */
package app.game.core;

import android.os.Handler;
import android.os.Message;

import com.beldavia.cbs.MessageNotification;
import com.beldavia.cbs.PlayingActivity;
import com.beldavia.cbs.R;

import org.json.JSONObject;

public class MessageNotificationHandler implements Handler.Callback {
    public final MessageNotification notification;

    public MessageNotificationHandler(MessageNotification notification) {
        this.notification = notification;
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 2009: {
                // Clearing and nulling the static handler first means senders that test it for
                // null stop posting to a finishing screen.
                if (MessageNotification.messageHandler != null) {
                    MessageNotification.messageHandler.removeCallbacksAndMessages(null);
                }
                MessageNotification.messageHandler = null;
                notification.loader.hide();
                notification.finish();
                notification.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                break;
            }
            case 2029: {
                // msg.obj must be non-null here and in 2037, since toString runs outside any try.
                String data = msg.obj.toString();
                notification.loader.hide();
                // The CSM flag is set before parsing, so it is recorded even when the reply is
                // malformed or reports an error.
                notification.responseFlags.put("CSM", true);
                try {
                    JSONObject json = new JSONObject(data);
                    boolean isErr = json.getBoolean("err");

                    if (!isErr) {
                        notification.messageData = new JSONObject(data);

                        // The list is redrawn on the first good reply, and after that only while
                        // the inbox tab is selected. Other replies just refresh messageData.
                        if (notification.firstLoad || notification.selectedTab.equals("inbox")) {
                            notification.displayMessages(notification.messageData);
                            notification.firstLoad = false;
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            }
            case 1018: {
                if (PlayingActivity.uiHandler != null) {
                    // A copy is sent because the message being dispatched is still in use and
                    // cannot be queued again.
                    Message mmsg = new Message();
                    mmsg.what = msg.what;
                    mmsg.obj = msg.obj;
                    mmsg.arg1 = msg.arg1;
                    mmsg.arg2 = msg.arg2;
                    PlayingActivity.uiHandler.sendMessage(mmsg);
                }
                break;
            }
            case 2037: {
                String username = msg.obj.toString();
                MessageNotification.processMessageReply(notification, username);
                break;
            }
        }

        return false;
    }
}
