/*
 * Exercises the profile screens against the ServerTest server: the player's own profile, the
 * avatar picker, camera and gallery uploads, chips history, and reporting another player.
 * openOwnProfile and openAvatars wait until each screen has its data. The avatar grid is read
 * through the data bindings of its cells, found by walking the view tree. A camera or gallery
 * result is fed back through Robolectric's ShadowActivity, and the test then reads the stored
 * picture from the server by URL to compare its bytes.
 */
package com.beldavia.cbs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.binding.gamerules.AvatarItemBinding;
import app.binding.gamerules.ButtonItemBinding;

import com.utils.PreferenceManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Account;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTest {

    private ProfileScreen openOwnProfile() {
        signInAsGuest();
        driver.tap("btn_profile");
        ProfileScreen profile = driver.waitForScreen(ProfileScreen.class);
        // The profile is ready only when the loading dialog is gone and the games-played text is
        // filled from the server's reply.
        driver.waitFor("profile", () -> driver.dialog() == null && !profile.playedText.getText().toString().isEmpty());
        return profile;
    }

    private AvatarScreen openAvatars() {
        driver.tap("btn_change_avatar");
        AvatarScreen screen = driver.waitForScreen(AvatarScreen.class);
        driver.waitFor("avatars", () -> screen.adapter != null);
        return screen;
    }

    /** The bindings of the grid's cells, in order (camera, gallery, avatars). */
    private static List<ViewDataBinding> cells(View view, List<ViewDataBinding> found) {
        // Each cell's binding is kept as a tag on its root view. The search stops at a cell and
        // does not look inside it, so every cell is counted once, in layout order.
        Object binding = view.getTag(androidx.databinding.library.R.id.dataBinding);
        if (binding instanceof AvatarItemBinding || binding instanceof ButtonItemBinding) {
            found.add((ViewDataBinding) binding);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private void tapCell(AvatarScreen screen, int position) {
        // Cells are collected again on each tap, because the adapter may rebind views after a
        // change.
        cells(screen.avatarList, new ArrayList<>()).get(position).getRoot().performClick();
        driver.settle();
    }

    @Test
    public void ownProfileChoosesOneAvatarAndBothScreensShowIt() {
        ProfileScreen profile = openOwnProfile();
        Account account = server.findAccount(PreferenceManager.getId());
        assertEquals(account.name, driver.text("txt_name"));
        // The player's own profile shows chips history and hides the report button. The
        // other-player test checks the reverse.
        assertEquals(View.VISIBLE, driver.find("btn_chips_history").getVisibility());
        assertEquals(View.GONE, profile.reportButton.getVisibility());

        AvatarScreen screen = openAvatars();
        List<ViewDataBinding> cells = cells(screen.avatarList, new ArrayList<>());
        // Two button cells (camera, gallery) come before the eight avatars. At first only avatar 0
        // is selected.
        assertEquals(2 + 8, cells.size());
        assertArrayEquals(new boolean[]{true, false, false, false, false, false, false, false}, screen.adapter.selected);

        // Grid cell 4 is avatar 2 and cell 6 is avatar 4, since the two button cells come first.
        // After both taps, only avatar 4 stays selected.
        tapCell(screen, 4);
        tapCell(screen, 6);
        assertArrayEquals(new boolean[]{false, false, false, false, true, false, false, false}, screen.adapter.selected);
        int rings = 0;
        for (ViewDataBinding cell : cells(screen.avatarList, new ArrayList<>())) {
            if (cell instanceof AvatarItemBinding && ((AvatarItemBinding) cell).selectedRing.getVisibility() == View.VISIBLE) rings++;
        }
        assertEquals(1, rings);

        // Avatar 4 is the one selected after the taps above.
        String chosen = screen.avatars.get(4).getAvatarImage();
        driver.tap("btn_save");
        // Saving must reach preferences, the profile screen's image, the server account and the
        // picker's current avatar.
        driver.waitFor("picture saved", () -> chosen.equals(PreferenceManager.getUserPicture()) && chosen.equals(profile.profileImage.getTag()));
        assertEquals(chosen, account.picture);
        assertEquals(chosen, screen.currentAvatar.getTag());
    }

    @Test
    public void cameraAndGalleryPicturesAreUploadedWithProgress() throws Exception {
        ProfileScreen profile = openOwnProfile();
        AvatarScreen screen = openAvatars();
        Account account = server.findAccount(PreferenceManager.getId());
        ShadowActivity shadow = shadowOf(screen);

        // Cell 0 is the camera, started for result with request code 2. The gallery, at cell 1,
        // uses code 1.
        tapCell(screen, 0);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(2, camera.requestCode);
        byte[] photo = new byte[300_000];
        // A 300,000-byte photo with varied bytes lets the upload report progress, and lets the
        // final byte compare catch any change in order or length.
        for (int i = 0; i < photo.length; i++) photo[i] = (byte) (i * 31);
        // The photo is written where the screen asked the camera to save it, before the result
        // arrives.
        Files.write(screen.photoFile.toPath(), photo);
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The server names uploads in order, so the first upload's picture path contains upload1
        // and the gallery's later contains upload2.
        driver.waitFor("camera upload", () -> account.picture.contains("/files/upload1"));
        driver.waitFor("reply shown", () -> account.picture.equals(profile.profileImage.getTag())
                && account.picture.equals(screen.currentAvatar.getTag()) && !progress.isShowing());
        // The progress dialog must reach 100 and be dismissed once the reply is shown.
        assertEquals(100, progress.getProgress());
        assertEquals(account.picture, PreferenceManager.getUserPicture());
        // Fetches the stored picture by its URL and compares it with the photo sent.
        try (InputStream in = new URL(account.picture).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
        // An uploaded picture is none of the avatars: none is selected now.
        assertArrayEquals(new boolean[8], screen.adapter.selected);

        tapCell(screen, 1);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        assertEquals(1, gallery.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] image = "a picked picture".getBytes();
        // Robolectric's content resolver serves these bytes for the picked URI, as the media store
        // would.
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        driver.waitFor("gallery upload", () -> account.picture.contains("/files/upload2")
                && account.picture.equals(profile.profileImage.getTag()));
        try (InputStream in = new URL(account.picture).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    @Test
    public void chipsHistoryListsTheTransactionsAndCloses() {
        openOwnProfile();
        server.findAccount(PreferenceManager.getId()).addChips(-250, "Table entry");
        driver.tap("btn_chips_history");
        ChipsHistory history = driver.waitForScreen(ChipsHistory.class);
        // The two expected lines are the welcome chips and the table entry added above.
        driver.waitFor("history", () -> history.historyList.getChildCount() == 2);
        String screen = driver.screen();
        // Newest first: the test expects the -250 entry above the +5,000 welcome chips, with a
        // balance of 5,000 - 250 = 4,750.
        assertTrue(screen, screen.indexOf("Table entry") < screen.indexOf("Welcome chips"));
        assertTrue(screen, screen.contains("-250") && screen.contains("+5,000") && screen.contains("4,750"));
        driver.tap("btn_close");
        driver.waitForScreen(ProfileScreen.class);
    }

    /** A radio button has no click listener of its own (the group's listener hears the change). */
    private void choose(String reason) {
        driver.find(reason).performClick();
        driver.settle();
    }

    @Test
    public void anotherPlayersProfileFromATableIsReported() {
        Account asha = registered("9876543210", "Asha");
        signInAsGuest();
        // These extras open another player's profile in watch mode, so changing the avatar and
        // viewing chips history are hidden.
        Intent intent = new Intent().putExtra("watchMode", true).putExtra("MyProfile", false)
                .putExtra("ID", asha.id).putExtra("user", 0);
        ProfileScreen profile = driver.start(ProfileScreen.class, intent);
        driver.waitFor("profile", () -> "Asha".equals(driver.text("txt_name")) && driver.dialog() == null);
        assertEquals(View.GONE, profile.changeAvatarButton.getVisibility());
        assertEquals(View.GONE, profile.chipsHistoryButton.getVisibility());

        driver.tap("btn_report");
        ReportUser report = driver.waitForScreen(ReportUser.class);
        // The free-text field starts INVISIBLE and shows only while Other is the chosen reason.
        assertEquals(View.INVISIBLE, report.otherReasonInput.getVisibility());
        choose("Other");
        assertEquals("other", report.selectedReason);
        assertEquals(View.VISIBLE, report.otherReasonInput.getVisibility());
        // Sending Other with empty text must send nothing and keep the report screen open.
        driver.tap("btn_send_report");
        assertTrue(server.reports().isEmpty());
        assertFalse(report.isFinishing());
        // Changing the reason away from Other hides the text field again.
        choose("Cheating");
        assertEquals("cheating", report.selectedReason);
        assertEquals(View.INVISIBLE, report.otherReasonInput.getVisibility());
        choose("Other");
        driver.type("et_other_reason", "Stalls every turn");
        driver.tap("btn_send_report");
        driver.waitForScreen(ProfileScreen.class);
        // Exactly one report reaches the server, with the reported id, the reason and the text.
        assertEquals(1, server.reports().size());
        assertEquals(asha.id, server.reports().get(0).get("id").getAsString());
        assertEquals("other", server.reports().get(0).get("reason").getAsString());
        assertEquals("Stalls every turn", server.reports().get(0).get("text").getAsString());

        // Code 2009 is expected to close the profile and null its static handler.
        ProfileScreen.messageHandler.sendEmptyMessage(2009);
        driver.waitFor("closed by 2009", () -> driver.current(ProfileScreen.class) == null);
        assertNull(ProfileScreen.messageHandler);
    }
}
