package com.beldavia.cbs.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.beldavia.cbs.LoginActivity;
import com.beldavia.cbs.ScreenDriver;
import com.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.billing.StoreBillingService;
import standin.server.GameServer;

/**
 * One user session beside the stand-in game server, which it starts on this machine and points
 * the app's SERVER_ADDRESS setting at (the server prints each OTP it sends, as an SMS would carry
 * it). The Application is created, the launcher opens and what it shows is printed.
 * Then each line read from standard input is a user action, and the screen is printed again:
 * "tap ID|TEXT", "type ID TEXT", "wait SECONDS", "back", "quit". A tap also takes the image name a
 * button shows, and "tap NAME N" taps the Nth of several views of that name (e.g. "tap Play 2").
 * "server ..." lines go to the stand-in server's operator console (Operator). "pick FILE" stands
 * in for the camera and gallery apps: it answers the latest picture request of the screen in front.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSession {

    /** The camera and gallery requests that no app has answered yet, with the screen that made each. */
    private final Map<Intent, Activity> pictureRequests = new LinkedHashMap<>();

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
        BlockingQueue<String> lines = readLines();
        String line;
        while ((line = nextLine(driver, lines)) != EOF) {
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
                            Thread.sleep(50);
                            runFor50Millis(driver);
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
                    case "pick": // the camera or gallery app hands a picture back
                        System.out.println(pick(driver, line.trim().substring(4).trim()));
                        driver.settle();
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println("actions: tap ID|TEXT|IMAGE [N], type ID TEXT, wait SECONDS, back, pick FILE, server ..., quit");
                        continue;
                }
            } catch (AssertionError e) {
                System.out.println(e.getMessage());
            }
            notePictureRequests(driver);
            System.out.println(driver.screen());
        }
    }

    /** The end of standard input, as a line of its own. */
    private static final String EOF = new String("EOF");

    /**
     * Standard input's lines, read on a thread of their own, so that the app goes on running while
     * the user types (replies from the server are handled as they come, as on a device).
     */
    private BlockingQueue<String> readLines() {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                String line;
                while ((line = in.readLine()) != null) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add(EOF);
        });
        reader.setDaemon(true);
        reader.start();
        return lines;
    }

    /** The next line the user types; until it comes, the app runs on. */
    private static String nextLine(ScreenDriver driver, BlockingQueue<String> lines) throws InterruptedException {
        String line;
        while ((line = lines.poll(50, TimeUnit.MILLISECONDS)) == null) {
            runFor50Millis(driver);
        }
        return line;
    }

    /** Runs what is due on the main thread, whose clock moves on with the 50 ms waited (timers, animations). */
    private static void runFor50Millis(ScreenDriver driver) {
        driver.settle();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** Keeps the picture requests (camera, gallery) that the screen in front has started. */
    private void notePictureRequests(ScreenDriver driver) {
        ShadowActivity.IntentForResult request;
        while (driver.current() != null && (request = Shadows.shadowOf(driver.current()).getNextStartedActivityForResult()) != null) {
            String action = request.intent.getAction();
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || Intent.ACTION_PICK.equals(action)) {
                pictureRequests.put(request.intent, driver.current());
            }
        }
    }

    /**
     * Answers the latest picture request of the screen in front with the file's picture, as the
     * camera and gallery apps would, with RESULT_OK: the camera by writing the file's bytes to the
     * request's "output" target or, with none, handing the picture back as "data"; the gallery with
     * the file's Uri as the result's data.
     */
    private String pick(ScreenDriver driver, String name) throws IOException {
        File file = new File(name).getAbsoluteFile();
        if (name.isEmpty() || !file.isFile() || !file.canRead()) {
            return "pick: no readable file " + name;
        }
        Intent request = null;
        for (Map.Entry<Intent, Activity> entry : pictureRequests.entrySet()) {
            if (entry.getValue() == driver.current()) {
                request = entry.getKey();
            }
        }
        if (request == null) {
            return "pick: no camera or gallery request is waiting on this screen";
        }
        pictureRequests.remove(request);
        Intent result = new Intent();
        Uri output = request.getParcelableExtra("output");
        if (Intent.ACTION_PICK.equals(request.getAction())) {
            result.setData(Uri.fromFile(file));
        } else if (output != null) {
            Files.copy(file.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else { // no file to write to (the storage is not mounted here): the picture itself
            result.putExtra("data", BitmapFactory.decodeFile(file.getPath()));
        }
        Shadows.shadowOf(driver.current()).receiveResult(request, Activity.RESULT_OK, result);
        return "(" + (result.getData() != null ? "gallery" : "camera") + ": " + file.getName() + ")";
    }
}
