/*
 * Collects a new player's name and mobile number, checks both on the device, saves the number in
 * preferences and passes both to Analytics.register while the loader shows. The static handler is
 * built on RegistrationHandler in onCreate. Each onResume hands it to the shared LayoutScaler, so
 * incoming messages reach this screen, and onDestroy clears it. showAlert and showTerms are the
 * two dialogs this screen opens.
 */
package com.beldavia.cbs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import app.binding.gamerules.WebPageBinding;
import app.game.core.BaseActivity;
import app.game.core.RegistrationActionListener;
import app.game.core.RegistrationClickListener;
import app.game.core.RegistrationHandler;
import app.game.core.RegistrationWebClient;
import app.game.core.dialog.SocketClient;
import app.session.Analytics;
import app.session.SessionHelper;
import app.ui.LoaderDialog;
import app.ui.LayoutScaler;

import com.utils.PreferenceManager;

import java.util.regex.Pattern;

/**
 * A new player registers a name and a mobile number; the server then sends an OTP and the OTP
 * screen opens. The terms open in a web dialog.
 */
public class RegistrationScreen extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so it can be reached without the activity instance; it is set in onCreate and set to
     * null in onDestroy.
     */
    public static Handler handler;
    public LayoutScaler appData = LayoutScaler.getInstance();
    /**
     * Exactly ten digits with nothing else: matches() needs the whole string, so "9876543210"
     * passes but "+919876543210" and "98765 43210" fail.
     */
    public Pattern phonePattern = Pattern.compile("[0-9]{10}");
    public LoaderDialog loader;
    public Dialog webDialog;
    public WebPageBinding webBinding;
    public EditText nameInput;
    public EditText mobileInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration);
        nameInput = findViewById(R.id.et_name);
        mobileInput = findViewById(R.id.et_mobile_number);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.txt_terms).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        // Shown only once both fields pass their checks and the request goes out.
        loader = new LoaderDialog(this, null);
        handler = new Handler(new RegistrationHandler(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_register) {
            // Trimmed, so a name of spaces only counts as empty and surrounding blanks in the
            // number don't break the ten-digit check.
            String name = nameInput.getText().toString().trim();
            String mobile = mobileInput.getText().toString().trim();
            // The name is checked first, so when both fields are wrong only the name alert shows.
            if (TextUtils.isEmpty(name)) {
                showAlert(getString(R.string.name_hint));
            } else if (!phonePattern.matcher(mobile).matches()) {
                showAlert(getString(R.string.invalidmobile));
            } else {
                // The number is saved before the request is made, so it is stored whatever the
                // reply.
                PreferenceManager.setUserMobile(mobile);
                loader.show();
                Analytics.register(mobile, name);
            }
        } else if (id == R.id.txt_terms) {
            showTerms();
        } else if (id == R.id.btn_close) {
            finish();
        }
    }

    /**
     * A one-button alert built through SocketClient.AlertDialogBuilder, whose OK is handled by
     * RegistrationActionListener.
     */
    public void showAlert(String message) {
        SocketClient.AlertDialogBuilder builder = new SocketClient.AlertDialogBuilder();
        builder.title = getString(R.string.alert);
        builder.message = message;
        builder.positiveText = getString(R.string.ok);
        builder.positiveListener = new RegistrationActionListener(this);
        builder.build(this).show();
    }

    /** The terms page in a web dialog; its close button and RegistrationClickListener close it. */
    public void showTerms() {
        // Each call builds a new dialog and binding, replacing the fields of the previous one.
        webDialog = new Dialog(this);
        webDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        webBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.web_page, null, false);
        webDialog.setContentView(webBinding.getRoot());
        webBinding.webView.setWebViewClient(new RegistrationWebClient(this));
        webBinding.imageView.setOnClickListener(new RegistrationClickListener(this));
        webBinding.webView.loadUrl("file:///android_asset/terms.html");
        // Shown through PreferenceManager.showDialogSafely rather than by calling show() directly.
        PreferenceManager.showDialogSafely(webDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handed over on every resume, so the shared LayoutScaler points at this screen's handler
        // again after another screen has replaced it.
        appData.handler = handler;
        SessionHelper.setCurrentActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static field, so it no longer refers to a handler whose callback holds this
        // finished screen.
        handler = null;
    }
}
