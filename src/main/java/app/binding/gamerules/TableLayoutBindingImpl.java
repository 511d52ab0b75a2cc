/*
 * Binds the private table setup screen. Its 22 views from sViewMap reach the base binding through
 * slots 1 to 22 of a 23-slot array. Only the click handler is bound: setClickHandler stores it and
 * requests a rebind, and executeBindings hands one shared listener to four views. The other views,
 * such as the amount seek bar and the chip texts, are only exposed, not bound here.
 */
package app.binding.gamerules;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.game.core.listener.CheckedListener;

import com.beldavia.cbs.MagicTextView;
import com.beldavia.cbs.R;

/**
 * Binding for the private_table layout: create, -, + and close call the click handler's
 * onClickAction.
 */
public class TableLayoutBindingImpl extends TableLayoutBinding {
    public static final SparseIntArray sViewMap;

    /**
     * Pending work: the constructor sets 2 and setClickHandler ORs in 1. hasPendingBindings is
     * true until executeBindings clears it.
     */
    public long dirtyFlags = -1L;

    static {
        sViewMap = new SparseIntArray();
        sViewMap.put(R.id.private_bg, 1);
        sViewMap.put(R.id.private_overlay, 2);
        sViewMap.put(R.id.frm_amount, 3);
        sViewMap.put(R.id.txt_table_amount, 4);
        sViewMap.put(R.id.seek_amount, 5);
        sViewMap.put(R.id.line_top, 6);
        sViewMap.put(R.id.line_bottom, 7);
        sViewMap.put(R.id.txt_private_title, 8);
        sViewMap.put(R.id.private_footer, 9);
        sViewMap.put(R.id.btn_create_table, 10);
        sViewMap.put(R.id.txt_private_message, 11);
        sViewMap.put(R.id.btn_minus, 12);
        sViewMap.put(R.id.btn_plus, 13);
        sViewMap.put(R.id.close, 14);
        sViewMap.put(R.id.img_amount_fill, 15);
        sViewMap.put(R.id.txt_amount_title, 16);
        sViewMap.put(R.id.txt_buy_in, 17);
        sViewMap.put(R.id.txt_buy_in_title, 18);
        sViewMap.put(R.id.txt_chips_title, 19);
        sViewMap.put(R.id.txt_user_chips, 20);
        sViewMap.put(R.id.txt_minus, 21);
        sViewMap.put(R.id.txt_plus, 22);
    }

    public TableLayoutBindingImpl(DataBindingComponent owner, View rootView) {
        // The count must exceed the highest index in sViewMap; 23 covers indexes 0 to 22, with 0
        // left for the root.
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 23, null, sViewMap));
    }

    private TableLayoutBindingImpl(DataBindingComponent owner, View rootView, Object[] binderPath) {
        // Each cast must match the view type at its id. For example, slot 10, btn_create_table, is
        // a MagicTextView, and slots 12 to 14, btn_minus, btn_plus and close, are ImageViews.
        super(owner, rootView, 0, (View) binderPath[1], (View) binderPath[2], (FrameLayout) binderPath[3],
                (TextView) binderPath[4], (SeekBar) binderPath[5], (View) binderPath[6], (View) binderPath[7],
                (TextView) binderPath[8], (View) binderPath[9], (MagicTextView) binderPath[10],
                (MagicTextView) binderPath[11], (ImageView) binderPath[12], (ImageView) binderPath[13],
                (ImageView) binderPath[14], (ImageView) binderPath[15], (TextView) binderPath[16],
                (TextView) binderPath[17], (TextView) binderPath[18], (TextView) binderPath[19],
                (TextView) binderPath[20], (TextView) binderPath[21], (TextView) binderPath[22]);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Like the other writes of dirtyFlags in this class, this one is made under the lock that
        // hasPendingBindings and executeBindings also take.
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setClickHandler(CheckedListener handler) {
        this.clickHandler = handler;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    /**
     * Executes the data bindings for this layout: the click handler goes to the clickable views.
     */
    @Override
    public void executeBindings() {
        final CheckedListener handler;
        synchronized (this) {
            dirtyFlags = 0L;
            handler = clickHandler;
        }
        // One listener is shared by the four views below, so onClickAction receives the tapped
        // view and has to tell them apart itself. A null handler clears their listeners.
        View.OnClickListener click = handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onClickAction(v);
            }
        };
        primaryMessageText.setOnClickListener(click);
        iconView1.setOnClickListener(click);
        iconView2.setOnClickListener(click);
        iconView3.setOnClickListener(click);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int modelIndex, Object valueRef, int fieldIndex) {
        return false;
    }
}
