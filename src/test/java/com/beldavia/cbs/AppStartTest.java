/*
 * Checks, under Robolectric, that the application is the PreferenceManager, that its preferences
 * and the image loader are ready, that chip counts are stored and formatted, and that the launcher
 * opens the login screen with both ways in.
 */
package com.beldavia.cbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndLauncherOpens() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PreferenceManager);
        assertNotNull(PreferenceManager.preferences);
        PreferenceManager.setChips(1234567);
        // setChips writes a long under "CHIPS" in the "MindiPreference" file.
        assertEquals(1234567, RuntimeEnvironment.getApplication()
                .getSharedPreferences("MindiPreference", 0).getLong("CHIPS", 0));
        assertTrue(ImageLoader.getInstance().isInited());
        // Digits are grouped by threes with commas.
        assertEquals("1,234,567", PreferenceManager.formatNumber("1234567"));

        ScreenDriver driver = new ScreenDriver();
        // Started with a plain MAIN intent, as the launcher would start it.
        driver.start(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("Login with Mobile"));
        assertTrue(screen, screen.contains("Play as Guest"));
    }
}
