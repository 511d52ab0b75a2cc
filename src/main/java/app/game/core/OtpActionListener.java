/*
 * Dialog action for the OTP screen that hides the loader and empties the OTP input so a new code
 * can be typed.
 */
package app.game.core;

import com.beldavia.cbs.OTPScreen;

import app.game.core.dialog.ActionListener;

public class OtpActionListener implements ActionListener {
    public final OTPScreen screen;

    public OtpActionListener(OTPScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAction() {
        screen.loader.hide();
        screen.binding.otpInput.setText("");
    }
}
