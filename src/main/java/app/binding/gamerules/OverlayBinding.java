/*
 * Abstract binding holder for an overlay layout: the constructor keeps the message, name, value
 * and caption text views, the root ConstraintLayout and a divider in final fields. A mutable click
 * handler sits next to them, which subclasses set through the abstract setClickHandler.
 */
package app.binding.gamerules;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.beldavia.cbs.MagicTextView;

import app.game.core.listener.CheckedListener;

public abstract class OverlayBinding extends ViewDataBinding {

    public CheckedListener clickHandler;

    public final MagicTextView messageText;

    public final TextView nameText;

    public final TextView valueText;

    public final TextView captionText;

    public final ConstraintLayout rootLayout;

    public final View divider;

    public OverlayBinding(Object loader, View rootView, int viewIndex, MagicTextView messageText,
                             TextView nameText, TextView valueText, TextView captionText, ConstraintLayout rootLayout,
                             View divider) {
        // viewIndex is passed on as ViewDataBinding's count of observed local fields. The views
        // are stored as given, without null checks.
        super(loader, rootView, viewIndex);
        this.messageText = messageText;
        this.nameText = nameText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.rootLayout = rootLayout;
        this.divider = divider;
    }

    public abstract void setClickHandler(CheckedListener clickListener);

}
