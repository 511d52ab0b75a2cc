/*
 * Checks what a signed-in guest sees and what is recorded when the server pushes an event, here a
 * referral reward or a forced logout. Each test signs in, has the server send the event by running
 * an operator command, then waits through the driver for the app's alert before checking the
 * dashboard, the analytics records and the saved preferences.
 */
package com.beldavia.cbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Operator;
import tracking.core.Tracker;

@RunWith(RobolectricTestRunner.class)
public class SessionEventsTest extends ServerTest {

    @Test
    public void referralRewardShowsTheDialogAndIsTracked() {
        DashBoard dashBoard = signInAsGuest();
        // The command names the referee; the account with that name is looked up below for the id
        // that both analytics records must carry.
        Operator.run(server, "referral Ravi");
        driver.waitFor("reward dialog", () -> driver.screen().contains("You got 500 chips for inviting Ravi: you have 5500"));
        assertTrue(driver.screen().contains("Referral Reward"));
        // The chip label may update after the dialog appears, so it gets its own wait; "5,500" is
        // the dialog's total written with a thousands separator.
        driver.waitFor("chips", () -> dashBoard.userChipsText.getText().toString().equals("5,500"));
        String ravi = server.accounts().stream().filter(a -> a.name.equals("Ravi")).findFirst().get().id;
        Context app = RuntimeEnvironment.getApplication();
        // The app's tracker and Firebase Analytics must each hold an RAF event that names the
        // referee's id.
        assertTrue(Tracker.getAutoInstance(app).sent.stream().anyMatch(e -> e.startsWith("RAF") && e.contains(ravi)));
        assertTrue(FirebaseAnalytics.getInstance(app).events.stream()
                .anyMatch(e -> e.name.equals("RAF") && ravi.equals(e.params.getString("Referee_ID"))));
    }

    @Test
    public void sessionEndedByTheServerLogsOut() {
        signInAsGuest();
        Operator.run(server, "logout");
        driver.waitFor("alert", () -> driver.screen().contains("the server has ended your session"));
        driver.tap("button1");
        driver.waitForScreen(LoginActivity.class);
        // Only the login screen is left on the stack, so logging out finished or cleared every
        // screen above it.
        assertEquals(1, driver.stack.size());
        // Logging out empties the saved id and login type rather than leaving the guest's values.
        assertEquals("", PreferenceManager.getId());
        assertEquals("", PreferenceManager.getLoginType());
    }
}
