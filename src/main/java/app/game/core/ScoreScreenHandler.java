/*
 * Message callback for the solo score screen that acts only on 2009. It drops the static handler's
 * pending messages, nulls that handler and finishes the screen with the usual transition; other
 * codes are ignored.
 */
package app.game.core;

import android.os.Handler;
import android.os.Message;

import com.beldavia.cbs.R;
import com.beldavia.cbs.ScoreScreenSolo;

public class ScoreScreenHandler implements Handler.Callback {
    public final ScoreScreenSolo solo;

    public ScoreScreenHandler(ScoreScreenSolo solo) {
        this.solo = solo;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 2009) {
            if (ScoreScreenSolo.messageHandler != null) {
                ScoreScreenSolo.messageHandler.removeCallbacksAndMessages(null);
            }
            ScoreScreenSolo.messageHandler = null;
            solo.finish();
            solo.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        }
        return false;
    }
}
