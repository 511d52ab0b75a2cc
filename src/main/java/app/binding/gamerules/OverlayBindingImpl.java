/*
 * Binds the winner screen so that a tap anywhere on it reaches one CheckedListener. The root
 * ConstraintLayout from slot 0 goes to the base binding's constructor, together with the four
 * texts and the divider from slots 1 to 5. setClickHandler records the handler and requests a
 * rebind, and executeBindings then sets or clears the root's click listener.
 */
package app.binding.gamerules;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.game.core.listener.CheckedListener;

import com.beldavia.cbs.MagicTextView;
import com.beldavia.cbs.R;

/**
 * Binding for the winner_screen layout: the result's title, the winner's name, the prize and the
 * points; a tap anywhere on it calls the click handler's onClickAction.
 */
public class OverlayBindingImpl extends OverlayBinding {
    public static final SparseIntArray sViewMap;

    /**
     * Nonzero while a rebind is owed: 1 after a new handler, 2 from construction. executeBindings
     * resets it to 0 under the same lock.
     */
    public long dirtyFlags = -1L;

    static {
        sViewMap = new SparseIntArray();
        sViewMap.put(R.id.txt_winner_title, 1);
        sViewMap.put(R.id.txt_winner_name, 2);
        sViewMap.put(R.id.txt_winner_prize, 3);
        sViewMap.put(R.id.txt_winner_points, 4);
        sViewMap.put(R.id.winner_divider, 5);
    }

    public OverlayBindingImpl(DataBindingComponent owner, View rootView) {
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 6, null, sViewMap));
    }

    private OverlayBindingImpl(DataBindingComponent owner, View rootView, Object[] binderPath) {
        // The argument order follows the base constructor, not the slot numbers: the root from
        // slot 0 is passed fifth.
        super(owner, rootView, 0, (MagicTextView) binderPath[1], (TextView) binderPath[2], (TextView) binderPath[3],
                (TextView) binderPath[4], (ConstraintLayout) binderPath[0], (View) binderPath[5]);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
     * Executes the data bindings for this layout: a tap on the screen goes to the click handler.
     */
    @Override
    public void executeBindings() {
        final CheckedListener handler;
        synchronized (this) {
            dirtyFlags = 0L;
            // The handler is read inside the lock, together with the flag reset. A setClickHandler
            // call made just after this block marks the flags again and gets another rebind.
            handler = clickHandler;
        }
        rootLayout.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onClickAction(v);
            }
        });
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
