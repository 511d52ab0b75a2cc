/*
 * Message callback for the daily bonus screen: codes 1060, 2010 and 2005 hide its loader, any
 * other code is ignored, and false lets the Handler process it too.
 */
package app.game.core;

import android.os.Handler;
import android.os.Message;

import com.beldavia.cbs.NewDailyBonus;

public class NewDailyBonusHandler implements Handler.Callback {
    public final NewDailyBonus bonus;

    public NewDailyBonusHandler(NewDailyBonus bonus) {
        this.bonus = bonus;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1060) {
            bonus.loader.hide();
        } else if (msg.what == 2010) {
            bonus.loader.hide();
        } else if (msg.what == 2005) {
            bonus.loader.hide();
        }
        return false;
    }
}
