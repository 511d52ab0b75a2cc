/*
 * Dialog action for the registration screen; onAction is empty, so choosing it changes nothing on
 * the screen.
 */
package app.game.core;

import com.beldavia.cbs.RegistrationScreen;

import app.game.core.dialog.ActionListener;

public class RegistrationActionListener implements ActionListener {
    public final RegistrationScreen screen;

    public RegistrationActionListener(RegistrationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAction() {

    }
}
