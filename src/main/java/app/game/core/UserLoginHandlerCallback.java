/*
 * Turns the sign-in screen's handler messages into screen changes. For 7788 it reads the reply as
 * JSON: when "err" is true it shows the server's message in an alert, otherwise it keeps any
 * "timer" value in the session data and replaces this screen with the OTP screen. Four other codes
 * only hide the loader.
 */
package app.game.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.game.core.dialog.SocketClient;

import com.beldavia.cbs.OTPScreen;
import com.beldavia.cbs.R;
import com.beldavia.cbs.UserLoginScreen;

import org.json.JSONObject;

/**
 * Callback for the mobile sign-in screen's replies: "OTP sent" (7788) opens the OTP screen; a
 * refusal shows the server's message.
 */
public class UserLoginHandlerCallback implements Handler.Callback {
    public final UserLoginScreen screen;

    public UserLoginHandlerCallback(UserLoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 7788) {
            screen.loader.hide();
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                // A reply such as {"err":false,"data":{"timer":30}} sets otpTimer to 30; a missing
                // "data" object throws, is caught below, and no screen opens.
                if (json.getBoolean("err")) {
                    SocketClient.AlertDialogBuilder builder = new SocketClient.AlertDialogBuilder();
                    builder.title = screen.getString(R.string.alert);
                    builder.message = json.getString("msg");
                    builder.positiveText = screen.getString(R.string.ok);
                    builder.build(screen).show();
                    return false;
                }
                JSONObject data = json.getJSONObject("data");
                if (data.has("timer")) {
                    screen.sessionData.otpTimer = data.getInt("timer");
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            Intent otp = new Intent(screen, OTPScreen.class);
            otp.putExtra("isTimerStart", true);
            screen.startActivity(otp);
            screen.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
            // Finishing the sign-in screen keeps it off the back stack behind the OTP screen.
            screen.finish();
        } else if (msg.what == 1006 || msg.what == 1060 || msg.what == 2010 || msg.what == 2005) {
            screen.loader.hide();
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
