/*
 * Abstract data binding holder for a layout with a seek bar, message texts, icons and value texts.
 * The constructor stores each view it receives in a final public field, and the only mutable state
 * is the click handler field. Subclasses must implement setClickHandler; this class holds no
 * binding logic of its own and adds no checks to the views it is given.
 */
package app.binding.gamerules;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.beldavia.cbs.MagicTextView;

import app.game.core.listener.CheckedListener;

public abstract class TableLayoutBinding extends ViewDataBinding {

    public final View backgroundView;

    public final View overlayView;

    public final FrameLayout frameLayout;

    public final TextView titleText;

    public final SeekBar progressSeekBar;

    public final View topDivider;

    public final View bottomDivider;

    public final TextView subtitleText;

    public final View footerView;

    public final MagicTextView primaryMessageText;

    public final MagicTextView secondaryMessageText;

    public final ImageView iconView1;

    public final ImageView iconView2;

    public final ImageView iconView3;

    public final ImageView iconView4;

    public final TextView valueText1;

    public final TextView valueText2;

    public final TextView valueText3;

    public final TextView valueText4;

    public final TextView valueText5;

    public final TextView valueText6;

    public final TextView valueText7;

    public TableLayoutBinding(Object manager, View container, int index,
                              View backgroundView, View overlayView, FrameLayout frameLayout,
                              TextView titleText, SeekBar progressSeekBar, View topDivider,
                              View bottomDivider, TextView subtitleText, View footerView,
                              MagicTextView primaryMessageText, MagicTextView secondaryMessageText,
                              ImageView iconView1, ImageView iconView2, ImageView iconView3, ImageView iconView4,
                              TextView valueText1, TextView valueText2, TextView valueText3, TextView valueText4,
                              TextView valueText5, TextView valueText6, TextView valueText7) {
        // index is passed on as ViewDataBinding's count of observed local fields. The views are
        // stored exactly as passed, so a null argument leaves the matching field null.
        super(manager, container, index);
        this.backgroundView = backgroundView;
        this.overlayView = overlayView;
        this.frameLayout = frameLayout;
        this.titleText = titleText;
        this.progressSeekBar = progressSeekBar;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.subtitleText = subtitleText;
        this.footerView = footerView;
        this.primaryMessageText = primaryMessageText;
        this.secondaryMessageText = secondaryMessageText;
        this.iconView1 = iconView1;
        this.iconView2 = iconView2;
        this.iconView3 = iconView3;
        this.iconView4 = iconView4;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
        this.valueText4 = valueText4;
        this.valueText5 = valueText5;
        this.valueText6 = valueText6;
        this.valueText7 = valueText7;
    }
    /**
     * Public and not final, so any code holding the binding can read or replace it. Nothing in
     * this class assigns it, so it stays null until it is set from outside or by a subclass.
     */
    public CheckedListener clickHandler;

    /**
     * Declared without a body, so each concrete subclass decides how the handler is stored and
     * whether the views are rebound when it changes.
     */
    public abstract void setClickHandler(CheckedListener eventHandler);

}
