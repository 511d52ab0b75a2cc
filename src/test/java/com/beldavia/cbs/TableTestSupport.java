package com.beldavia.cbs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import standin.server.game.GameModule;

/** What the table tests share: quick server timers, waits on the app's clock, joining a table. */
public abstract class TableTestSupport extends ServerTest {
    private final long[] timers = {GameModule.turnMillis, GameModule.botDelayMillis, GameModule.pauseMillis,
            GameModule.startDelayMillis, GameModule.roundPauseMillis};
    private long realClock;

    @Before
    public void quickGame() {
        GameModule.turnMillis = 20000;
        GameModule.botDelayMillis = 100;
        GameModule.pauseMillis = 400;
        GameModule.startDelayMillis = 600;
        GameModule.roundPauseMillis = 1500;
        realClock = System.currentTimeMillis();
    }

    @After
    public void restoreTimers() {
        // The screens go as on leaving the app: the table's static handler must not outlive its test.
        while (!driver.stack.isEmpty()) {
            driver.stack.remove(driver.stack.size() - 1).pause().stop().destroy();
        }
        GameModule.turnMillis = timers[0];
        GameModule.botDelayMillis = timers[1];
        GameModule.pauseMillis = timers[2];
        GameModule.startDelayMillis = timers[3];
        GameModule.roundPauseMillis = timers[4];
    }

    /** Waits, the app's clock keeping up with the real one (the server's timers are real). */
    protected void waitFor(String what, BooleanSupplier condition) {
        driver.waitFor(what, () -> {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - realClock)));
            realClock = now;
            return condition.getAsBoolean();
        });
    }

    /** Signs in as guest and opens the solo table list, as the dashboard does. */
    protected PlayOnTable openTableList() {
        signInAsGuest();
        driver.start(PlayOnTable.class, new Intent());
        waitFor("table list", () -> driver.current(PlayOnTable.class) == null || !driver.current(PlayOnTable.class).items.isEmpty());
        return driver.current(PlayOnTable.class);
    }

    /** The list item of the table with this boot (as shown). */
    protected View tableWithBoot(String boot) {
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) driver.find("recycler_view")).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.txt_table_boot)).getText().toString().equals(boot)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no table with boot " + boot + "\n" + driver.screen());
    }

    /** Joins the 100 table from the list and waits for the table screen. */
    protected PlayingActivity joinTable() {
        openTableList();
        tableWithBoot("100").performClick();
        return driver.waitForScreen(PlayingActivity.class);
    }

    /** Waits for the user's turn to play, once the hand is face up and its playable cards are marked. */
    protected PlayingActivity waitForOwnTurn() {
        waitFor("own turn", () -> {
            PlayingActivity t = driver.current(PlayingActivity.class);
            return t != null && t.bidInProgress && t.canAct && !t.awaitingInput && !t.cardList.isEmpty()
                    && t.pendingActions.isEmpty() && t.revealIndex == 0;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return driver.current(PlayingActivity.class);
    }
}
