package com.beldavia.cbs.start;

import android.content.Intent;

import com.beldavia.cbs.LoginActivity;
import com.beldavia.cbs.ScreenDriver;
import com.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import standin.billing.StoreBillingService;
import standin.server.GameServer;

/**
 * One user session beside the stand-in game server, which it starts on this machine and points
 * the app's SERVER_ADDRESS setting at (the server prints each OTP it sends, as an SMS would carry
 * it). The Application is created, the launcher opens and what it shows is printed.
 * Then each line read from standard input is a user action, and the screen is printed again:
 * "tap ID|TEXT", "type ID TEXT", "wait SECONDS", "back", "quit". A tap also takes the image name a
 * button shows, and "tap NAME N" taps the Nth of several views of that name (e.g. "tap Play 2").
 * "server ..." lines go to the stand-in server's operator console (Operator).
 */
@RunWith(RobolectricTestRunner.class)
public class AppSession {

    @Test
    public void run() throws Exception {
        GameServer server = GameServer.start(0, 0);
        PreferenceManager.preferences.edit().putString("SERVER_ADDRESS", "127.0.0.1:" + server.port()).commit();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                StoreBillingService.bindIntent(), StoreBillingService.COMPONENT,
                StoreBillingService.start(RuntimeEnvironment.getApplication()));
        ScreenDriver driver = new ScreenDriver();
        driver.start(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
        System.out.println(driver.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "tap":
                        driver.tap(line.trim().substring(4).trim());
                        break;
                    case "type":
                        driver.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "wait":
                        long end = System.currentTimeMillis() + (long) (Double.parseDouble(words[1]) * 1000);
                        while (System.currentTimeMillis() < end) {
                            driver.settle();
                            Thread.sleep(50);
                            // the app's clock moves on with the time waited (timers, animations)
                            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
                                    .idleFor(java.time.Duration.ofMillis(50));
                        }
                        break;
                    case "back":
                        driver.current().onBackPressed();
                        driver.settle();
                        break;
                    case "server": // the stand-in server's operator console
                        System.out.println(standin.server.Operator.run(server, line.trim().substring(6)));
                        Thread.sleep(300);
                        driver.settle();
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println("actions: tap ID|TEXT|IMAGE [N], type ID TEXT, wait SECONDS, back, server ..., quit");
                        continue;
                }
            } catch (AssertionError e) {
                System.out.println(e.getMessage());
            }
            System.out.println(driver.screen());
        }
    }
}
