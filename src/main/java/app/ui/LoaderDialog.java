package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.utils.PreferenceManager;

/**
 * The loader: a spinner over the screen, with an optional message ("Reconnecting..."), shown
 * while a reply is awaited. A new loader closes the one it replaces.
 */
public class LoaderDialog {

    public String message;
    public final Dialog dialog;
    public final TextView messageView;

    public LoaderDialog(Activity activity, LoaderDialog previous) {
        if (previous != null) {
            previous.hide();
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(activity));
        messageView = new TextView(activity);
        messageView.setTextColor(Color.WHITE);
        layout.addView(messageView);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void show() {
        messageView.setText(message == null ? "" : message);
        PreferenceManager.showDialogSafely(dialog);
    }

    public void hide() {
        PreferenceManager.dismissDialogSafely(dialog);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
