/*
 * Shows one table's prize and boot in a list row and routes taps on the row or its play button to
 * a TableItemListener. setItem and setListener each set their own dirty bit and request a rebind.
 * executeBindings clears the bits, writes the texts and installs one shared click listener on both
 * views.
 */
package app.game.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.game.core.listener.TableItemListener;
import app.game.core.model.PrizeItem;

import com.beldavia.cbs.R;
import com.utils.PreferenceManager;

/**
 * Binding for the play_on_table_list_item layout: one table's prize and boot; a tap on the item
 * or its play button tells the listener which table was chosen.
 */
public class PlayOnTableListItemBinding extends ViewDataBinding {
    public static final SparseIntArray sViewMap;

    public final TextView bootText;
    public final View playButton;
    public final TextView prizeText;
    public PrizeItem item;
    public TableItemListener listener;
    /**
     * Bits: 1 means the item changed, 2 the listener changed, 4 a first run from the constructor;
     * the value is -1 until the constructor sets 4.
     */
    public long dirtyFlags = -1L;

    static {
        sViewMap = new SparseIntArray();
        sViewMap.put(R.id.txt_table_boot, 1);
        sViewMap.put(R.id.btn_table_play, 2);
        sViewMap.put(R.id.txt_table_prize, 3);
    }

    public PlayOnTableListItemBinding(DataBindingComponent owner, View rootView) {
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 4, null, sViewMap));
    }

    private PlayOnTableListItemBinding(DataBindingComponent owner, View rootView, Object[] binderPath) {
        super(owner, rootView, 0);
        this.bootText = (TextView) binderPath[1];
        this.playButton = (View) binderPath[2];
        this.prizeText = (TextView) binderPath[3];
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    public void setItem(PrizeItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    public void setListener(TableItemListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }

    /** The item's amounts as chip counts; a tap hands the item to the listener. */
    @Override
    public void executeBindings() {
        final PrizeItem current;
        final TableItemListener callback;
        synchronized (this) {
            dirtyFlags = 0L;
            current = item;
            callback = listener;
        }
        // With no item bound, the texts keep what they showed before.
        if (current != null) {
            prizeText.setText(PreferenceManager.formatSignedChipCount(current.getPrize()));
            bootText.setText(PreferenceManager.formatSignedChipCount(current.getBoot()));
        }
        // The click reads the item field when tapped, not the copy taken above, so it hands over
        // whichever item is bound at that moment; a null listener clears both click handlers.
        View.OnClickListener click = callback == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onTableSelected(item);
            }
        };
        // The row and the play button share this one listener, so either tap calls onTableSelected
        // once with the same item.
        getRoot().setOnClickListener(click);
        playButton.setOnClickListener(click);
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true after a setter until the next executeBindings.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int modelIndex, Object valueRef, int fieldIndex) {
        return false;
    }
}
