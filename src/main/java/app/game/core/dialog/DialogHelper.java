package app.game.core.dialog;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.databinding.BaseObservable;

/**
 * Shared by the table screens (one instance, kept in PlayingActivity.dialogHelper) and the
 * bindings' text style adapter.
 */
public class DialogHelper extends BaseObservable {

    public static DialogHelper instance;

    /** Sets the text's style: a Typeface style (2 italic, 3 bold italic) on the view's own face. */
    public static void applyStyle(TextView view, int style) {
        if (view != null) {
            view.setTypeface(Typeface.create(view.getTypeface(), style));
        }
    }
}
