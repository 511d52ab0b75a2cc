package app.game.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.beldavia.cbs.R;
import com.beldavia.cbs.SettingScreen;
import com.beldavia.cbs.TutorialActivity;

/**
 * Callback for the settings screen's replies: the tutorial pages (2090) open the tutorial with
 * them as "data"; 2009 closes the screen.
 */
public class SettingHandlerCallback implements Handler.Callback {
    public final SettingScreen screen;

    public SettingHandlerCallback(SettingScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 2090) {
            Intent intent = new Intent(screen, TutorialActivity.class);
            intent.putExtra("data", msg.obj.toString());
            screen.startActivity(intent);
            screen.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        } else if (msg.what == 2009) {
            screen.finish();
        }
        return false;
    }
}
