package com.beldavia.cbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.session.SessionHelper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Session;
import tracking.core.Tracker;

@RunWith(RobolectricTestRunner.class)
public class SessionEventsTest extends ServerTest {

    @Test
    public void referralRewardShowsTheDialogAndIsTracked() {
        signInAsGuest();
        JsonObject reward = new JsonObject();
        reward.addProperty("title", "Referral Reward");
        reward.addProperty("msg", "You got 500 chips for inviting a friend");
        reward.addProperty("uid", "U7");
        reward.addProperty("rid", PreferenceManager.getId());
        server.broadcast(3001, "RAF", reward);
        driver.waitFor("reward dialog", () -> driver.screen().contains("You got 500 chips"));
        assertTrue(driver.screen().contains("Referral Reward"));
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(Tracker.getAutoInstance(app).sent.stream().anyMatch(e -> e.startsWith("RAF") && e.contains("U7")));
        assertTrue(FirebaseAnalytics.getInstance(app).events.stream()
                .anyMatch(e -> e.name.equals("RAF") && "U7".equals(e.params.getString("Referee_ID"))));
    }

    @Test
    public void sessionEndedByTheServerLogsOut() {
        signInAsGuest();
        JsonObject end = new JsonObject();
        end.addProperty("title", "Signed out");
        end.addProperty("msg", "Your account was opened on another device");
        server.broadcast(3002, "SESSION_END", end);
        driver.waitFor("alert", () -> driver.screen().contains("another device"));
        driver.tap("button1");
        driver.waitForScreen(LoginActivity.class);
        assertEquals(1, driver.stack.size());
        assertEquals("", PreferenceManager.getId());
        assertEquals("", PreferenceManager.getLoginType());
    }

    @Test
    public void lostConnectionShowsReconnectingUntilTheSessionIsBack() {
        signInAsGuest();
        String id = PreferenceManager.getId();
        server.dropConnections();
        driver.waitFor("reconnecting loader", () -> SessionHelper.audioManager != null
                && SessionHelper.audioManager.isShowing()
                && "Reconnecting...".equals(SessionHelper.audioManager.messageView.getText().toString()));
        driver.waitFor("reconnected", () -> !SessionHelper.audioManager.isShowing());
        driver.waitFor("session resumed", () -> server.sessions().stream()
                .anyMatch((Session s) -> s.account != null && s.account.id.equals(id)));
    }
}
