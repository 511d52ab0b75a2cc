/*
 * Declares the store item binding's three text views and its item variable, which
 * StoreItemBindingImpl fills. Callers set the chip pack with setItem, and inflate returns the
 * binding DataBindingUtil creates for the store_item layout.
 */
package app.binding.gamerules;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldavia.cbs.R;
import com.beldavia.cbs.models.StoreItem;

/**
 * Base for the store_item layout: one chip pack with its price and a buy button. Variable: item.
 */
public abstract class StoreItemBinding extends ViewDataBinding {

    public final TextView buyButton;

    public final TextView chipsText;

    public final TextView priceText;

    /**
     * Set it with setItem, which also marks the binding dirty; assigning the field directly skips
     * the rebind, so the texts stay as they were.
     */
    public StoreItem item;

    public StoreItemBinding(Object context, View parentView, int scopeId, TextView buyButton,
                            TextView chipsText, TextView priceText) {
        super(context, parentView, scopeId);
        this.buyButton = buyButton;
        this.chipsText = chipsText;
        this.priceText = priceText;
    }

    public abstract void setItem(StoreItem item);

    public static StoreItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.store_item, root, attachToRoot);
    }
}
