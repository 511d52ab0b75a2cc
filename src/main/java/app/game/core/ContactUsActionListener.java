package app.game.core;

import android.view.View;

import com.beldavia.cbs.SettingScreen;
import com.utils.PreferenceManager;

/**
 * The contact dialog's action: the dialog closes and the screen's mail link is followed (a mail
 * to support). The tap that opened the dialog does not count as a repeat of this one.
 */
public class ContactUsActionListener implements View.OnClickListener {
    public final SettingScreen screen;

    public ContactUsActionListener(SettingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        PreferenceManager.dismissDialogSafely(screen.contactUsDialog);
        screen.lastClickTime = 0;
        screen.onClickAction(screen.settingBinding.txtContactusLink);
    }
}
