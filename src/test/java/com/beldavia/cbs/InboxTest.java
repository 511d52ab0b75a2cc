/*
 * Drives the inbox through its screens against the server that ServerTest supplies. openInbox
 * signs in as a guest, adds messages to that guest's server account, then opens the list from the
 * dashboard. Each test then taps rows, types replies or posts handler codes. Rows are found by
 * their visible text through tapRow, or by view id across the list's whole tree through all and
 * collect. PlayingActivity.uiHandler is a static field that one test sets, so clearTable resets it
 * after every test to keep it from reaching the next one.
 */
package com.beldavia.cbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.utils.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.Account;

@RunWith(RobolectricTestRunner.class)
public class InboxTest extends ServerTest {

    @After
    public void clearTable() {
        PlayingActivity.uiHandler = null;
    }

    /** Signs in as guest, gives Asha's messages to the guest, opens the inbox from the dashboard. */
    private MessageNotification openInbox(String... fromAsha) {
        DashBoard dashBoard = signInAsGuest();
        // The account is found by the id that sign-in stored in preferences. Messages are added
        // before the inbox is tapped, so the list the screen fetches already holds them.
        Account guest = server.findAccount(PreferenceManager.getId());
        registered("9876543210", "Asha");
        for (String text : fromAsha) {
            guest.addMessage("message", "Message from Asha", text, "Asha");
        }
        driver.tap("btn_inbox");
        MessageNotification inbox = driver.waitForScreen(MessageNotification.class);
        // The screen appears before its data arrives. Waiting for a non-null adapter makes later
        // lookups see the filled list.
        driver.waitFor("messages", () -> inbox.adapter != null);
        return inbox;
    }

    /** A tap on the row that shows this text (the row, not the text, takes the tap). */
    private void tapRow(String text) {
        View view = driver.find(text);
        // Climbs through the parents to the first view with a click listener, so the text must sit
        // inside a clickable row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        driver.settle();
    }

    /**
     * Searches depth-first, parent before children, so matches come out in layout order. A view
     * that matches is still searched inside.
     */
    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    @Test
    public void signedInUserReadsAMessageAndReplies() {
        openInbox("Good game!");
        tapRow("Message from Asha");
        driver.waitForScreen(Inbox.class);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("Good game!"));
        assertTrue(screen, screen.contains("From: Asha"));

        driver.type("et_reply", "Thanks Asha");
        driver.tap("btn_reply");
        driver.waitFor("reply sent", () -> "Reply sent to Asha".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Account asha = server.findAccount(server.findAccountByMobile("9876543210").id);
        assertEquals("Thanks Asha", asha.inbox.get(asha.inbox.size() - 1).get("msg").getAsString());
    }

    @Test
    public void rowsAreGroupedUnderOneHeadingPerTypeWithAPlaceholderForAnEmptyType() throws Exception {
        MessageNotification inbox = openInbox("First", "Second");
        List<View> headings = all(inbox.messageList, R.id.txt_type);
        List<View> empties = all(inbox.messageList, R.id.empty_layout);
        List<View> messages = all(inbox.messageList, R.id.message_layout);
        // The test expects four rows. Row 1 is a Reward heading over an empty placeholder. Rows 2
        // and 3 are the two messages, and only the first of them keeps the Message heading.
        assertEquals(4, headings.size());
        String[] expected = {"News ", "Reward ", "Message ", null};
        for (int i = 0; i < 4; i++) {
            TextView heading = (TextView) headings.get(i);
            assertEquals("row " + i, expected[i] == null ? View.GONE : View.VISIBLE, heading.getVisibility());
            if (expected[i] != null) {
                assertEquals(expected[i], heading.getText().toString());
            }
            // Only row 1 shows the placeholder. Its message area is INVISIBLE, not GONE.
            assertEquals("row " + i, i == 1 ? View.VISIBLE : View.GONE, empties.get(i).getVisibility());
            assertEquals("row " + i, i == 1 ? View.INVISIBLE : View.VISIBLE, messages.get(i).getVisibility());
        }
        // A row's holder bound to the placeholder, then to a message, shows the message.
        c.j.a.adapters.InboxAdapter.InboxViewHolder holder =
                (c.j.a.adapters.InboxAdapter.InboxViewHolder) inbox.adapter.onCreateViewHolder(inbox.messageList, 0);
        // Binding the placeholder first and then a message checks that a reused holder gets its
        // message area back.
        inbox.adapter.onBindViewHolder(holder, 1);
        inbox.adapter.onBindViewHolder(holder, 2);
        assertEquals(View.VISIBLE, holder.binding.messageLayout.getVisibility());
        assertTrue(inbox.responseFlags.get("CSM"));
        assertEquals(4, inbox.messageData.getJSONObject("data").getJSONArray("inbox").length());
    }

    @Test
    public void failedReplyTableMessageAndClosing() {
        MessageNotification inbox = openInbox();
        // With no messages added, the row tapped is the one titled Welcome to Call Break. A reply
        // to it is expected to be refused by a toast.
        tapRow("Welcome to Call Break");
        driver.waitForScreen(Inbox.class);
        driver.type("et_reply", "Hello?");
        driver.tap("btn_reply");
        driver.waitFor("refusal", () -> "No player Call Break".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        driver.tap("close");
        driver.waitForScreen(MessageNotification.class);

        List<Integer> table = new ArrayList<>();
        // The table's handler is installed while the inbox is in front, to show that a server
        // broadcast with code 1018 still reaches it.
        PlayingActivity.uiHandler = new Handler(msg -> table.add(msg.what));
        server.broadcast(1018, "JOIN", new JsonObject());
        driver.waitFor("1018 at the table", () -> table.contains(1018));

        // Code 2009 is expected to finish the inbox, return to the dashboard and null the static
        // handler.
        MessageNotification.messageHandler.sendEmptyMessage(2009);
        driver.waitForScreen(DashBoard.class);
        assertTrue(inbox.isFinishing());
        assertEquals(null, MessageNotification.messageHandler);
    }
}
