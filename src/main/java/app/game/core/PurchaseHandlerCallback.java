/*
 * Handles the server's purchase reply (code 2061, the answer to RefreshChipsRunnable's purchase
 * call). An error reply keeps its message in errorMessage and shows the failure; otherwise the
 * added amount goes to quantity and the server's chip total replaces the stored chips.
 */
package app.game.core;

import android.os.Handler;
import android.os.Message;

import com.beldavia.cbs.WebActivitythree;
import com.utils.PreferenceManager;

import org.json.JSONObject;

public class PurchaseHandlerCallback implements Handler.Callback {
    public final WebActivitythree activity;

    public PurchaseHandlerCallback(WebActivitythree activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler handle codes this callback does not.
        if (msg.what != 2061) {
            return false;
        }
        try {
            JSONObject reply = new JSONObject(msg.obj.toString());
            if (reply.optBoolean("err")) {
                // The server granted nothing: the chips stay as they were.
                activity.errorMessage = reply.optString("msg");
                activity.showPurchaseFailed();
                return true;
            }
            JSONObject data = reply.getJSONObject("data");
            // optLong yields 0 when "added" is absent; getLong("chips") throws instead, which the
            // catch absorbs after quantity is already set.
            activity.quantity = String.valueOf(data.optLong("added"));
            PreferenceManager.setChips(data.getLong("chips"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True even after a parse failure, so a 2061 message always stops here.
        return true;
    }
}
