/*
 * Close button of the settings contact dialog: it only dismisses screen.contactUsDialog and,
 * unlike ContactUsActionListener, follows no link.
 */
package app.game.core;

import android.view.View;

import com.beldavia.cbs.SettingScreen;
import com.utils.PreferenceManager;

public class ContactUsCloseListener implements View.OnClickListener {
    /**
     * Owner of the contactUsDialog that a tap closes.
     */
    public final SettingScreen screen;

    public ContactUsCloseListener(SettingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Closes the contact dialog.
        PreferenceManager.dismissDialogSafely(screen.contactUsDialog);
    }
}
