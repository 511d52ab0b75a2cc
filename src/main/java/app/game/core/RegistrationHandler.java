/*
 * Message callback for the registration screen. 7773 carries the registration reply, saving
 * isNumber on success or showing the server message in an alert. 7788 records the OTP timer and
 * moves on to the OTP screen. Four more codes only hide the loader. Every code returns false, so
 * the Handler's own handling also runs.
 */
package app.game.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.game.core.dialog.ActionListener;
import app.game.core.dialog.SocketClient;

import com.beldavia.cbs.OTPScreen;
import com.beldavia.cbs.R;
import com.beldavia.cbs.RegistrationScreen;
import com.utils.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationHandler implements Handler.Callback {
    public final RegistrationScreen screen;

    public RegistrationHandler(RegistrationScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 7773) {
            screen.loader.hide();
            try {
                String data = msg.obj.toString();
                JSONObject json = new JSONObject(data);
                // The data object is turned back into text and parsed again, giving a separate
                // JSONObject. A missing data or success key throws and is only logged.
                String jsonData = json.getJSONObject("data").toString();
                JSONObject dataToP = new JSONObject(jsonData);
                int success = dataToP.getInt("success");
                if (success == 1) {
                    String key = dataToP.getString("isNumber");
                    PreferenceManager.setIsNumber(key);
                } else {
                    String msgToDisp = dataToP.getString("msg");
                    // The application context only supplies the OK text. The dialog itself is
                    // built on the screen, because showing a dialog needs an activity window.
                    Context context = screen.getApplicationContext();
                    SocketClient.AlertDialogBuilder alertBuilder = new SocketClient.AlertDialogBuilder();
                    alertBuilder.title = "Registration Failed";
                    alertBuilder.message = msgToDisp;
                    String positiveText = context.getResources().getString(R.string.ok);
                    // The OK action is empty, so pressing it runs no extra code.
                    ActionListener positiveAction = new ActionListener() {
                        @Override
                        public void onAction() {

                        }
                    };
                    alertBuilder.positiveText = positiveText;
                    alertBuilder.positiveListener = positiveAction;
                    alertBuilder.build(screen).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.what == 7788) {
            try {
                String data = msg.obj.toString();
                JSONObject json = new JSONObject(data);
                String status_json = json.getJSONObject("data").toString();
                JSONObject json_data = new JSONObject(status_json);
                // Without a timer key, otpTimer keeps its current value.
                if (json_data.has("timer")) {
                    screen.appData.otpTimer = json_data.getInt("timer");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These steps sit outside the try, so the OTP screen opens even if the reply could not
            // be parsed.
            screen.loader.hide();
            Intent otp = new Intent(screen, OTPScreen.class);
            // isTimerStart is passed as true. Registration finishes after starting OTPScreen, so
            // back does not return to it.
            otp.putExtra("isTimerStart", true);
            screen.startActivity(otp);
            screen.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
            screen.finish();
        } else if (msg.what == 1006) {
            screen.loader.hide();
        } else if (msg.what == 1060) {
            screen.loader.hide();
        } else if (msg.what == 2010) {
            screen.loader.hide();
        } else if (msg.what == 2005) {
            screen.loader.hide();
        }
        return false;
    }
}
