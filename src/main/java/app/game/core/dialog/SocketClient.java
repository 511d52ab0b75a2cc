/*
 * Shows a game alert from an AlertDialogBuilder. build stores the activity and creates the dialog,
 * onCreate fills in the title, the message and up to two buttons, and a button's click closes the
 * alert before running that button's listener.
 */
package app.game.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.beldavia.cbs.R;
import com.utils.PreferenceManager;

/**
 * The game's alert: a title, a message and one or two buttons (layout alert_dialog: title,
 * message, button1, button2). A button closes the alert, then runs its ActionListener.
 */
public class SocketClient extends Dialog {

    /** What the alert shows; build(activity) makes the alert. */
    public static class AlertDialogBuilder {
        /**
         * Filled in by build; the dialog's constructor uses it as its context.
         */
        public Activity context;
        public String title;
        public String message;
        public String positiveText;
        public ActionListener positiveListener;
        public String negativeText;
        public ActionListener negativeListener;

        public SocketClient build(Activity activity) {
            this.context = activity;
            // No earlier alert is passed, so build never closes one.
            return new SocketClient(this, null);
        }
    }

    public final AlertDialogBuilder builder;

    /** The second argument is the alert shown before this one, closed when this one shows. */
    public SocketClient(AlertDialogBuilder builder, SocketClient previous) {
        super(builder.context);
        this.builder = builder;
        // A previous alert still on screen is closed, so the two alerts never stack.
        if (previous != null && previous.isShowing()) {
            previous.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_dialog);
        // Back and taps outside do nothing; only a button closes the alert.
        setCancelable(false);
        if (getWindow() != null) {
            // A transparent window lets only the layout's own background show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) findViewById(R.id.title)).setText(builder.title);
        ((TextView) findViewById(R.id.message)).setText(builder.message);
        setButton((TextView) findViewById(R.id.button1), builder.positiveText, builder.positiveListener);
        setButton((TextView) findViewById(R.id.button2), builder.negativeText, builder.negativeListener);
    }

    private void setButton(TextView button, String text, final ActionListener listener) {
        // A null text hides the button with GONE so it takes no space; a one-button alert, such as
        // the sign-in error, shows only button1.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets the listener open another alert without this one still
                // showing.
                PreferenceManager.dismissDialogSafely(SocketClient.this);
                if (listener != null) {
                    listener.onAction();
                }
            }
        });
    }
}
