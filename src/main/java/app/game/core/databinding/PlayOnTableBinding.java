/*
 * Wires the table list screen's close controls to a PlayOnTable handler through data binding.
 * setHandler marks the binding dirty and asks for a rebind, and executeBindings then sets the
 * click listeners from whichever handler is set at that moment.
 */
package app.game.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavia.cbs.PlayOnTable;
import com.beldavia.cbs.R;

/**
 * Binding for the play_on_table layout: the table list (recyclerView) and the two close controls,
 * close (the handler's onClick) and btn_close (its onClickAction).
 */
public class PlayOnTableBinding extends ViewDataBinding {
    public static final SparseIntArray sViewMap;

    public final View btnClose;
    public final View close;
    public final RecyclerView recyclerView;
    /**
     * Set only through setHandler, which records the change; a direct write would not trigger a
     * rebind.
     */
    public PlayOnTable handler;
    public long dirtyFlags = -1L;

    static {
        sViewMap = new SparseIntArray();
        sViewMap.put(R.id.btn_close, 1);
        sViewMap.put(R.id.close, 2);
        sViewMap.put(R.id.recycler_view, 3);
    }

    public PlayOnTableBinding(DataBindingComponent owner, View rootView) {
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 4, null, sViewMap));
    }

    private PlayOnTableBinding(DataBindingComponent owner, View rootView, Object[] binderPath) {
        super(owner, rootView, 0);
        this.btnClose = (View) binderPath[1];
        this.close = (View) binderPath[2];
        this.recyclerView = (RecyclerView) binderPath[3];
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Marks a first run as pending, so hasPendingBindings is true until executeBindings
            // clears it.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setHandler(PlayOnTable handler) {
        this.handler = handler;
        synchronized (this) {
            // Bit 1 records a new handler; the lock keeps it from racing the clear in
            // executeBindings.
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    /** The close controls call the handler. */
    @Override
    public void executeBindings() {
        final PlayOnTable current;
        synchronized (this) {
            // The flags are cleared and the handler is read under one lock, so a setHandler
            // arriving after this marks the binding dirty again.
            dirtyFlags = 0L;
            current = handler;
        }
        // close takes the handler itself as its listener, while btnClose gets a wrapper calling
        // onClickAction; a null handler clears both.
        close.setOnClickListener(current);
        btnClose.setOnClickListener(current == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current.onClickAction(v);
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
