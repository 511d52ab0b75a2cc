package com.beldavia.cbs;

import android.content.Intent;

import app.session.SessionHelper;

import com.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.billing.StoreBillingService;
import standin.server.Account;
import standin.server.GameServer;

/**
 * Base of the tests that drive the app against the stand-in game server on this machine: the
 * app's SERVER_ADDRESS setting points at it.
 */
public abstract class ServerTest {
    protected GameServer server;
    protected ScreenDriver driver;

    @Before
    public void startServer() throws Exception {
        server = GameServer.start(0, 0);
        server.setVerbose(false);
        PreferenceManager.preferences.edit().putString("SERVER_ADDRESS", "127.0.0.1:" + server.port()).commit();
        driver = new ScreenDriver();
        // The store's billing service (stand-in) is what bindService reaches for its intent.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                StoreBillingService.bindIntent(), StoreBillingService.COMPONENT,
                StoreBillingService.start(RuntimeEnvironment.getApplication()));
    }

    @After
    public void stopServer() {
        SessionHelper.clearSession();
        server.stop();
    }

    protected LoginActivity launch() {
        return driver.start(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /** An account registered by number on the server, as if registered earlier. */
    protected Account registered(String mobile, String name) {
        Account account = server.newAccount(name, "number");
        account.mobile = mobile;
        return account;
    }

    /** Signs in as guest from the launcher and waits for the dashboard. */
    protected DashBoard signInAsGuest() {
        launch();
        driver.tap("btn_guest");
        return atLobby();
    }

    /**
     * Waits for the dashboard and closes the screens in front of it (the daily bonus it opens
     * when one is due, a screen a test opened from it), so that the dashboard is in front.
     */
    protected DashBoard atLobby() {
        driver.waitFor("DashBoard", () -> driver.stack.stream()
                .anyMatch(c -> c.get() instanceof DashBoard && !c.get().isFinishing()));
        while (!(driver.current() instanceof DashBoard)) {
            driver.current().finish();
            driver.settle();
        }
        return (DashBoard) driver.current();
    }
}
