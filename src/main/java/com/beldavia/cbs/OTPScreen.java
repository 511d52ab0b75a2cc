/*
 * Lets the user enter the code sent to the stored mobile number and ask the server to verify it,
 * or to send a new one. Replies reach the static handler, backed by OtpScreenHandler, which
 * LayoutScaler holds while this screen is resumed. startTimer drives the countdown that keeps
 * Resend hidden; onCreate starts it only when the intent's isTimerStart extra is true. onVerified
 * records a sign-in by number, and showError shows a server message whose OK button goes to
 * OtpActionListener.
 */
package com.beldavia.cbs;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.binding.gamerules.OtpScreenBinding;
import app.game.core.BaseActivity;
import app.game.core.OtpActionListener;
import app.game.core.OtpScreenHandler;
import app.game.core.dialog.SocketClient;
import app.session.Analytics;
import app.session.SessionHelper;
import app.ui.LoaderDialog;
import app.ui.LayoutScaler;

import com.utils.PreferenceManager;

/**
 * The OTP sent to the stored mobile number is entered and verified here. "Resend" is offered once
 * the countdown from the server's timer ends.
 */
public class OTPScreen extends BaseActivity implements View.OnClickListener {

    public static Handler handler;
    public LayoutScaler appData = LayoutScaler.getInstance();
    public LoaderDialog loader;
    public OtpScreenBinding binding;
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.otp_screen);
        loader = new LoaderDialog(this, null);
        handler = new Handler(new OtpScreenHandler(this));
        binding.btnVerify.setOnClickListener(this);
        binding.btnResend.setOnClickListener(this);
        if (getIntent().getBooleanExtra("isTimerStart", false)) {
            // The server's timer is in seconds, one is taken off, and the rest is turned into
            // milliseconds: an otpTimer of 30 gives 29000.
            startTimer((appData.otpTimer - 1) * 1000);
        }
    }

    @Override
    public void onClick(View view) {
        // The number comes from preferences, not from this screen, so it must have been stored
        // before this screen opened.
        String mobile = PreferenceManager.getUserMobile();
        if (view == binding.btnVerify) {
            // Trimmed, so input of only spaces counts as empty and gets the error instead of a
            // request.
            String otp = binding.otpInput.getText().toString().trim();
            if (TextUtils.isEmpty(otp)) {
                binding.otpInput.requestFocus();
                binding.otpInput.setError(getString(R.string.enter_otp));
                return;
            }
            loader.show();
            Analytics.verifyOtp(mobile, otp);
        } else if (view == binding.btnResend) {
            // Hidden at once so a second tap cannot ask again; it returns only when a countdown
            // from startTimer finishes.
            binding.btnResend.setVisibility(View.GONE);
            loader.show();
            Analytics.resendOtp(mobile);
        }
    }

    /** Counts down until an OTP may be sent again, then offers "Resend". */
    public void startTimer(int millis) {
        // An earlier countdown is cancelled so that two timers cannot both tick the text and
        // switch the buttons.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        binding.btnResend.setVisibility(View.GONE);
        binding.timerText.setVisibility(View.VISIBLE);
        // Negative input is clamped to 0: an otpTimer of 0 gives -1000, and the countdown then
        // finishes at once and shows Resend.
        countDownTimer = new CountDownTimer(Math.max(millis, 0), 1000) {
            @Override
            public void onTick(long left) {
                // Rounds up, so the text never shows zero while time is left: 4200 ms left reads
                // as 5 seconds.
                long seconds = (left + 999) / 1000;
                // Minutes and seconds: 75 seconds gives 1 and 15.
                binding.timerText.setText(getString(R.string.resend_in, (int) (seconds / 60), (int) (seconds % 60)));
            }

            @Override
            public void onFinish() {
                binding.timerText.setVisibility(View.GONE);
                binding.btnResend.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /** The number is verified: the user is signed in by number (id and name came with the reply). */
    public void onVerified() {
        PreferenceManager.setLoginType("number");
        PreferenceManager.loginState = 1;
        // The shared LayoutScaler flag marks the session as signed in, alongside the stored login
        // type and state.
        appData.isLoggedIn = true;
    }

    /** The server's message in an alert; its button clears the input for another try. */
    public static void showError(OTPScreen screen, String message) {
        SocketClient.AlertDialogBuilder builder = new SocketClient.AlertDialogBuilder();
        builder.title = screen.getString(R.string.alert);
        builder.message = message;
        builder.positiveText = screen.getString(R.string.ok);
        builder.positiveListener = new OtpActionListener(screen);
        builder.build(screen).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        appData.handler = handler;
        SessionHelper.setCurrentActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the binding after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler = null;
    }
}
