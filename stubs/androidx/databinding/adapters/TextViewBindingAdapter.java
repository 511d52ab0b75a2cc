/*
 * Stand-in for androidx databinding-adapters' TextViewBindingAdapter (see DataBindingComponent):
 * the binding adapter that sets a bound text, skipping it when the text shown is the same.
 */
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text == null ? "" : text)) {
            view.setText(text);
        }
    }
}
