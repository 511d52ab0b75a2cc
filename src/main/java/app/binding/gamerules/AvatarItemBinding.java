/*
 * Binds one avatar cell: it keeps the picture, loader and ring views, and drives the ring and the
 * root's selected state from one boolean. setIsSelected stores the value and sets a dirty bit.
 * executeBindings copies the value under the object's lock, clears every dirty bit and applies the
 * value to the views.
 */
package app.binding.gamerules;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldavia.cbs.R;

/**
 * Binding for the avatar_item layout: one avatar of the grid. The isSelected variable shows the
 * selection ring around the picture.
 */
public class AvatarItemBinding extends ViewDataBinding {
    public static final SparseIntArray sViewMap;

    public final ImageView avatarImage;
    public final ProgressBar loader;
    public final View selectedRing;

    /**
     * Written by setIsSelected and read inside the lock in executeBindings.
     */
    public boolean mIsSelected;

    /**
     * Bit value 1 marks a change to isSelected, and bit value 2 is set by the constructor for the
     * first bind; zero means nothing is pending.
     */
    public long dirtyFlags = -1L;

    static {
        sViewMap = new SparseIntArray();
        sViewMap.put(R.id.avatar_image, 1);
        sViewMap.put(R.id.loader, 2);
        sViewMap.put(R.id.selected_ring, 3);
    }

    public static AvatarItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.avatar_item, root, attachToRoot);
    }

    public AvatarItemBinding(DataBindingComponent owner, View rootView) {
        // 4 slots: index 0 plus the three ids that sViewMap maps.
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 4, null, sViewMap));
    }

    private AvatarItemBinding(DataBindingComponent owner, View rootView, Object[] binderPath) {
        super(owner, rootView, 0);
        this.avatarImage = (ImageView) binderPath[1];
        this.loader = (ProgressBar) binderPath[2];
        this.selectedRing = (View) binderPath[3];
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Marks the binding pending before requestRebind, so the first executeBindings applies
            // the starting value false and hides the ring.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setIsSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
        synchronized (this) {
            // Only marks the change; the views update at the next executeBindings.
            dirtyFlags |= 1L;
        }
    }

    /**
     * Executes the data bindings for this layout: the ring shows around the selected avatar only.
     */
    @Override
    public void executeBindings() {
        boolean isSelected;
        synchronized (this) {
            // All bits are cleared at once, and both views are set from the current value whatever
            // changed.
            dirtyFlags = 0L;
            isSelected = mIsSelected;
        }
        // INVISIBLE rather than GONE keeps the ring's space in the layout.
        selectedRing.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        getRoot().setSelected(isSelected);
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
