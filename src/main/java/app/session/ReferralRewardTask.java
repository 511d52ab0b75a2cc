/*
 * Shows a referral reward alert from a JSON reply and records the referral as analytics events.
 * The data object's title and msg fill a one-button dialog on the current activity. Its Ok button
 * only closes the dialog. Its uid and rid are sent as referee and referrer IDs, both to an
 * EventTracker named RAF and to LayoutScaler.logEvent. A parse or display failure is printed and
 * skips all the remaining steps.
 */
package app.session;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import app.game.core.dialog.ActionListener;
import app.game.core.dialog.SocketClient.AlertDialogBuilder;
import app.ui.LayoutScaler;

import com.utils.PreferenceManager;

import tracking.core.event.builder.EventTracker;

import org.json.JSONObject;

public final class ReferralRewardTask implements Runnable {
    public final String json;

    public ReferralRewardTask(String rewardJson) {
        json = rewardJson;
    }

    @Override
    public void run() {
        try {
            // Expects a data object holding title, msg, uid and rid; getString throws
            // JSONException when a key is missing, and the outer catch stops the task there.
            JSONObject result = new JSONObject(this.json).getJSONObject("data");
            String title = result.getString("title");
            String msg = result.getString("msg");
            Log.e("Connection", "title::::: " + title + "    msg :::::" + msg);
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.title = result.getString("title");
            builder.message = result.getString("msg");
            ActionListener ok = new ActionListener() {
                @Override
                public void onAction() {
                }
            };
            builder.positiveText = "Ok";
            builder.positiveListener = ok;
            // The dialog is shown before any tracking, so a tracking failure later on does not
            // keep it from appearing.
            builder.build(SessionHelper.currentActivity).show();
            Activity activity = SessionHelper.currentActivity;
            String userId = result.getString("uid");
            String referrerId = result.getString("rid");
            EventTracker eventTracker = new EventTracker("RAF");
            eventTracker.addParam("developer_identity", PreferenceManager.getId());
            eventTracker.addParam("Referee ID", userId);
            eventTracker.addParam("Referrer ID", referrerId);
            eventTracker.setName("RAF");
            eventTracker.send(activity);
            LayoutScaler instance = SessionHelper.layoutScaler;
            String userRef = result.getString("uid");
            String referrerRef = result.getString("rid");
            Bundle bundle = null;
            try {
                bundle = new Bundle();
                bundle.putString("Referee_ID", userRef);
                bundle.putString("Referrer_ID", referrerRef);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // logEvent adds item_id and item_name to the bundle and turns spaces in the event name
            // into underscores.
            instance.logEvent("RAF", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
