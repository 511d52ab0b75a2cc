/*
 * Gives typed access to the single icon view of this cell layout. There is nothing to bind, so the
 * binding overrides do nothing.
 */
package app.binding.gamerules;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldavia.cbs.R;

/**
 * Binding for the button_item layout: the camera and gallery cells of the avatar grid. It has no
 * binding expressions.
 */
public class ButtonItemBinding extends ViewDataBinding {
    public static final SparseIntArray sViewMap;

    public final ImageView icon;

    static {
        sViewMap = new SparseIntArray();
        sViewMap.put(R.id.icon, 1);
    }

    /**
     * Inflates button_item through DataBindingUtil, which builds this class through the mapper;
     * attachToRoot works as it does for LayoutInflater.
     */
    public static ButtonItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.button_item, root, attachToRoot);
    }

    public ButtonItemBinding(DataBindingComponent owner, View rootView) {
        // 2 slots: index 0, and the icon at index 1 from sViewMap.
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 2, null, sViewMap));
    }

    private ButtonItemBinding(DataBindingComponent owner, View rootView, Object[] binderPath) {
        super(owner, rootView, 0);
        this.icon = (ImageView) binderPath[1];
        // Lets the library look this binding up from the root view.
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    @Override
    public void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean onFieldChange(int modelIndex, Object valueRef, int fieldIndex) {
        // The 0 passed to super means no fields are observed, so no change ever calls for a
        // rebind.
        return false;
    }
}
