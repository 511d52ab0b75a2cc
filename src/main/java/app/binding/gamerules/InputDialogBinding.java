/*
 * Abstract data binding holder for a dialog layout: the constructor keeps a root view, a close
 * icon, a MagicTextView button, a text input and three text views in final public fields. Next to
 * them sits a mutable click handler, and concrete subclasses must implement setClickHandler.
 */
package app.binding.gamerules;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.beldavia.cbs.MagicTextView;

import app.game.core.listener.CheckedListener;

public abstract class InputDialogBinding extends ViewDataBinding {

    public final View rootView;

    public final ImageView closeIcon;

    public final MagicTextView btnLogin;

    public final EditText etMobileNumber;

    public final TextView registerNow;

    public final TextView hintText;

    public final TextView headingText;

    public InputDialogBinding(Object context, View parentView, int scopeId,
                              View rootView, ImageView closeIcon, MagicTextView btnLogin,
                              EditText etMobileNumber, TextView registerNow, TextView hintText,
                              TextView headingText) {
        // scopeId is passed on as ViewDataBinding's count of observed local fields. The views are
        // stored exactly as given, with no null checks.
        super(context, parentView, scopeId);
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.btnLogin = btnLogin;
        this.etMobileNumber = etMobileNumber;
        this.registerNow = registerNow;
        this.hintText = hintText;
        this.headingText = headingText;
    }
    public CheckedListener clickHandler;

    public abstract void setClickHandler(CheckedListener handler);
}
