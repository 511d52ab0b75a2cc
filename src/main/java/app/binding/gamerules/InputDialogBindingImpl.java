/*
 * Wires the login dialog's close, login and register views to a single CheckedListener.
 * setClickHandler stores the handler, marks a dirty bit and asks for a rebind. executeBindings
 * later reads the handler under the lock, clears the flags and sets one shared OnClickListener on
 * the three views. The handler's onClickAction receives the tapped view, so it must tell the views
 * apart itself.
 */
package app.binding.gamerules;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.game.core.listener.CheckedListener;

import com.beldavia.cbs.MagicTextView;
import com.beldavia.cbs.R;

/**
 * Binding for the user_login layout: the close, login and register views call the click
 * handler's onClickAction.
 */
public class InputDialogBindingImpl extends InputDialogBinding {
    public static final SparseIntArray sViewMap;

    /**
     * Bits of binding work still to do: setClickHandler sets the bit of value 1. The constructor
     * sets 2, so hasPendingBindings reports true until the first executeBindings. 0 means nothing
     * is pending.
     */
    public long dirtyFlags = -1L;

    static {
        sViewMap = new SparseIntArray();
        sViewMap.put(R.id.btn_close, 1);
        sViewMap.put(R.id.btn_login, 2);
        sViewMap.put(R.id.et_mobile_number, 3);
        sViewMap.put(R.id.register_now, 4);
        sViewMap.put(R.id.textView1, 5);
        sViewMap.put(R.id.textView2, 6);
    }

    public InputDialogBindingImpl(DataBindingComponent owner, View rootView) {
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 7, null, sViewMap));
    }

    private InputDialogBindingImpl(DataBindingComponent owner, View rootView, Object[] binderPath) {
        super(owner, rootView, 0, (View) binderPath[0], (ImageView) binderPath[1], (MagicTextView) binderPath[2],
                (EditText) binderPath[3], (TextView) binderPath[4], (TextView) binderPath[5], (TextView) binderPath[6]);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // Schedules executeBindings, which then sets the listeners from whatever handler is
        // current, null included.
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
        // A null handler yields a null listener, which removes any click listener set earlier on
        // the three views.
        View.OnClickListener click = handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onClickAction(v);
            }
        };
        closeIcon.setOnClickListener(click);
        btnLogin.setOnClickListener(click);
        registerNow.setOnClickListener(click);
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
