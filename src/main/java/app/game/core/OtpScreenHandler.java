/*
 * Message callback for the OTP screen. 7774 carries the verify reply and either completes
 * verification or shows its error. 7788 carries the resend reply and restarts the countdown. Four
 * more codes only hide the loader.
 */
package app.game.core;

import android.os.Handler;
import android.os.Message;

import com.beldavia.cbs.LoginActivity;
import com.beldavia.cbs.OTPScreen;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpScreenHandler implements Handler.Callback {
    public final OTPScreen screen;

    public OtpScreenHandler(OTPScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        if (what == 7774) {
            try {
                screen.loader.hide();
                String body = msg.obj.toString();
                JSONObject object = new JSONObject(body);
                JSONObject data = object.getJSONObject("data");
                // A missing verified key counts as 0, so only an explicit 1 passes; anything else
                // shows data.msg.
                int verified = data.has("verified") ? data.getInt("verified") : 0;
                if (verified == 1) {
                    // The login screen is told with 7775 only while its static handler exists,
                    // before this screen reports success and closes.
                    if (LoginActivity.messageHandler != null) {
                        LoginActivity.messageHandler.sendEmptyMessage(7775);
                    }
                    screen.onVerified();
                    screen.finish();
                } else {
                    OTPScreen.showError(screen, data.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (what == 7788) {
            screen.loader.hide();
            try {
                String body = msg.obj.toString();
                JSONObject object = new JSONObject(body);
                JSONObject data = object.getJSONObject("data");
                // The server's timer replaces otpTimer only on a good reply that carries one;
                // otherwise the last value stays.
                if (!object.getBoolean("err") && data.has("timer")) {
                    screen.appData.otpTimer = data.getInt("timer");
                }
                // For example, an otpTimer of 30 starts a 29000 ms countdown. A parse failure
                // skips this call, so no countdown starts.
                screen.startTimer((screen.appData.otpTimer - 1) * 1000);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (what == 1006) {
            screen.loader.hide();
        } else if (what == 1060) {
            screen.loader.hide();
        } else if (what == 2010) {
            screen.loader.hide();
        } else if (what == 2005) {
            screen.loader.hide();
        }
        return false;
    }
}
