/*
 * Shows one chip pack's chip count and price. setItem stores the StoreItem and requests a rebind.
 * executeBindings then reads the item under the lock, writes the formatted chip count into the
 * store_item_chips string and sets the price as given. The buy button is only exposed, not bound.
 */
package app.binding.gamerules;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldavia.cbs.R;
import com.beldavia.cbs.models.StoreItem;
import com.utils.PreferenceManager;

/**
 * Binding for the store_item layout: the item's chips and price go to their texts.
 */
public class StoreItemBindingImpl extends StoreItemBinding {
    public static final SparseIntArray sViewMap;

    public long dirtyFlags = -1L;

    static {
        sViewMap = new SparseIntArray();
        sViewMap.put(R.id.btn_buy, 1);
        sViewMap.put(R.id.txt_item_chips, 2);
        sViewMap.put(R.id.txt_item_price, 3);
    }

    public StoreItemBindingImpl(DataBindingComponent owner, View rootView) {
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 4, null, sViewMap));
    }

    private StoreItemBindingImpl(DataBindingComponent owner, View rootView, Object[] binderPath) {
        // Slots 1 to 3 go to the buy button, chips text and price text, in the base constructor's
        // order.
        super(owner, rootView, 0, (TextView) binderPath[1], (TextView) binderPath[2], (TextView) binderPath[3]);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setItem(StoreItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        final StoreItem current;
        synchronized (this) {
            dirtyFlags = 0L;
            current = item;
        }
        // With no item the texts keep whatever they showed before; nothing is cleared.
        if (current != null) {
            // The formatted count fills the string resource's placeholder, so the wording around
            // the count comes from resources.
            chipsText.setText(chipsText.getResources().getString(R.string.store_item_chips,
                    PreferenceManager.formatChipCount(current.getTotalItems())));
            // getPrice is shown as returned, with no formatting here.
            priceText.setText(current.getPrice());
        }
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
