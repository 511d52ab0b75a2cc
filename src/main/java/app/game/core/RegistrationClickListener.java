/*
 * Click listener for the registration screen that closes its web dialog through
 * PreferenceManager.dismissDialogSafely, whichever view was clicked.
 */
package app.game.core;

import android.view.View;

import com.beldavia.cbs.RegistrationScreen;
import com.utils.PreferenceManager;

public class RegistrationClickListener implements View.OnClickListener {
    public final RegistrationScreen screen;

    public RegistrationClickListener(RegistrationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        PreferenceManager.dismissDialogSafely(screen.webDialog);
    }
}
