/*
 * Scrolls the chat list to its newest entry, the adapter's last position; an empty adapter gives
 * -1.
 */
package app.game.core;

import com.beldavia.cbs.ChatScreen;

public class ChatScrollRunnable implements Runnable {
    public final ChatScreen screen;

    public ChatScrollRunnable(ChatScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.messageList.setSelection(screen.chatAdapter.getCount() - 1);
    }
}
