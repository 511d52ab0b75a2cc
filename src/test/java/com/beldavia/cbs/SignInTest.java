/*
 * Drives the sign-in screens against the game server: guest play, checks on the mobile number, OTP
 * entry and resend, and registration with its terms dialog. Each test starts at LoginActivity,
 * moves on by tapping views by id name and waits for the next screen. It then checks the app's
 * saved preferences and the server's records, such as pending OTPs and accounts. The ServerTest
 * base starts a fresh server for every test, so accounts registered in one test are not seen in
 * another.
 */
package com.beldavia.cbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.Account;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTest {

    @Test
    public void guestPlayReachesTheDashboard() {
        signInAsGuest();
        assertEquals("guest", PreferenceManager.getLoginType());
        assertTrue(PreferenceManager.isGuestUser());
        // The id saved on the device must belong to an account the server holds, and the chips
        // start at the server's default for new accounts.
        assertNotNull(server.findAccount(PreferenceManager.getId()));
        assertEquals(Account.START_CHIPS, PreferenceManager.getChips());
    }

    @Test
    public void mobileNumberIsCheckedBeforeTheOtpIsSent() {
        // The number is registered first, so that only the app's own checks can stop the OTP in
        // the steps below.
        registered("9876543210", "Asha");
        launch();
        driver.tap("btn_mobile_login");
        driver.waitForScreen(UserLoginScreen.class);
        EditText number = (EditText) driver.find("et_mobile_number");

        // Tapping login with an empty field shows the fill-up message as the field's error.
        driver.tap("btn_login");
        assertEquals(driver.current().getString(R.string.fillup_number), number.getError().toString());

        driver.type("et_mobile_number", "12345");
        driver.tap("btn_login");
        // The short number gets the invalid-number error, and the server has no pending OTP for
        // it, so the app refused it before sending anything.
        assertEquals(driver.current().getString(R.string.invalidmobile), number.getError().toString());
        assertNull(server.pendingOtp("12345"));

        driver.type("et_mobile_number", "9876543210");
        driver.tap("btn_login");
        assertEquals("9876543210", PreferenceManager.getUserMobile());
        OTPScreen otp = driver.waitForScreen(OTPScreen.class);
        assertNotNull(server.pendingOtp("9876543210"));
        // The prefix "00:2" matches any time from 00:20 to 00:29, which allows for some of the
        // countdown passing before the label is read.
        assertTrue(driver.text("txt_timer").startsWith("Resend OTP in 00:2"));
        assertNotNull(otp.countDownTimer);
    }

    @Test
    public void unknownNumberShowsTheServersMessage() {
        launch();
        driver.tap("btn_mobile_login");
        driver.type("et_mobile_number", "9000000001");
        driver.tap("btn_login");
        // A number the server does not know brings up an alert with the server's text, and the
        // number screen stays in front.
        driver.waitFor("alert", () -> driver.dialog() != null && driver.screen().contains("Number not registered"));
        assertNotNull(driver.current(UserLoginScreen.class));
    }

    @Test
    public void rightOtpSignsInByNumberAndWrongOneIsRefused() {
        Account account = registered("9876543210", "Asha");
        launch();
        driver.tap("btn_mobile_login");
        driver.type("et_mobile_number", "9876543210");
        driver.tap("btn_login");
        driver.waitForScreen(OTPScreen.class);

        String right = server.pendingOtp("9876543210");
        // Types a code sure to differ from the right one: "1111" when the right one is "0000",
        // otherwise "0000".
        driver.type("otp_input", right.equals("0000") ? "1111" : "0000");
        driver.tap("btn_verify");
        driver.waitFor("wrong otp alert", () -> driver.dialog() != null && driver.screen().contains("Invalid OTP"));
        driver.tap("button1");
        // Closing the wrong-OTP alert also empties the OTP field, ready for the next try.
        assertEquals("", driver.text("otp_input"));

        driver.type("otp_input", right);
        driver.tap("btn_verify");
        atLobby();
        assertEquals("number", PreferenceManager.getLoginType());
        assertEquals(account.id, PreferenceManager.getId());
        assertEquals("Asha", PreferenceManager.getUserName());
        // The dashboard is left alone on the stack, so no sign-in screen stays under it after a
        // successful sign-in.
        assertEquals(1, driver.stack.size());
    }

    @Test
    public void resendIsOfferedWhenTheCountdownEnds() {
        registered("9876543210", "Asha");
        launch();
        driver.tap("btn_mobile_login");
        driver.type("et_mobile_number", "9876543210");
        driver.tap("btn_login");
        driver.waitForScreen(OTPScreen.class);
        String first = server.pendingOtp("9876543210");
        // Moves the main thread's clock 30 seconds ahead, past the countdown, so that the resend
        // control is offered.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        driver.tap("btn_resend");
        // The resend counts as done either when the server's pending OTP changes or when the timer
        // shows again; the next wait then requires the timer in any case.
        driver.waitFor("new otp", () -> !first.equals(server.pendingOtp("9876543210"))
                || driver.find("txt_timer").getVisibility() == android.view.View.VISIBLE);
        driver.waitFor("countdown again", () -> driver.find("txt_timer").getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void registrationSendsAnOtpAndRefusesATakenNumber() {
        registered("9876543210", "Asha");
        launch();
        driver.tap("btn_mobile_login");
        driver.tap("register_now");
        driver.waitForScreen(RegistrationScreen.class);

        driver.tap("txt_terms");
        RegistrationScreen screen = driver.current(RegistrationScreen.class);
        // Tapping the terms text opens a dialog whose web view loads the bundled terms page, and
        // tapping the dialog's image closes it.
        assertTrue(screen.webDialog.isShowing());
        assertEquals("file:///android_asset/terms.html", Shadows.shadowOf(screen.webBinding.webView).getLastLoadedUrl());
        screen.webBinding.imageView.performClick();
        assertFalse(screen.webDialog.isShowing());

        driver.type("et_name", "Ravi");
        driver.type("et_mobile_number", "9876543210");
        driver.tap("btn_register");
        // Registering with a number that an account already holds is refused by the server, and
        // the app shows this in an alert.
        driver.waitFor("refusal", () -> driver.dialog() != null && driver.screen().contains("Registration Failed"));
        driver.tap("button1");

        driver.type("et_mobile_number", "9123456780");
        driver.tap("btn_register");
        OTPScreen otp = driver.waitForScreen(OTPScreen.class);
        // A successful registration saves IS_NUMBER as "1" and opens the OTP screen with its
        // countdown already asked to start.
        assertEquals("1", PreferenceManager.preferences.getString("IS_NUMBER", ""));
        assertTrue(otp.getIntent().getBooleanExtra("isTimerStart", false));
        driver.type("otp_input", server.pendingOtp("9123456780"));
        driver.tap("btn_verify");
        atLobby();
        assertEquals("Ravi", PreferenceManager.getUserName());
    }
}
