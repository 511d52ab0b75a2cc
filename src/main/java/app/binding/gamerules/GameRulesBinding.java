/*
 * Binds the game-rules screen: a static table gives each layout view id a slot, mapBindings fills
 * the slots from the inflated root, and the private constructor passes them to ScreenBindingBase.
 * There are no observed fields or variables; the only binding state is dirtyFlags, set nonzero on
 * construction and cleared by executeBindings.
 */
package app.binding.gamerules;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldavia.cbs.R;

public class GameRulesBinding extends ScreenBindingBase {

    /**
     * Slots 1 to 6 come from this table; slot 0 is read below as the root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.back_image, 1);
        sViewsWithIds.put(R.id.back_title, 2);
        sViewsWithIds.put(R.id.bg_title, 3);
        sViewsWithIds.put(R.id.close, 4);
        sViewsWithIds.put(R.id.back, 5);
        sViewsWithIds.put(R.id.txt_gamerules, 6);
    }

    /**
     * The 7 passed to mapBindings sizes the slot array and must exceed the highest slot in the
     * table, 6.
     */
    public GameRulesBinding(DataBindingComponent bindingComponent, View root) {
        // Map the layout's views before initializing ViewDataBinding
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private GameRulesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments leave table order: slot 5 goes first, then slots 1 to 4 and 6; each cast
        // throws if the layout's view at that slot has another type.
        super(bindingComponent, root, 0, (View) bindings[5], (View) bindings[1], (View) bindings[2],
                (TextView) bindings[3], (ImageView) bindings[4], (WebView) bindings[6]);

        // Initialize ConstraintLayout
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        // Set data binding tag
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // Initialize dirty flags and request a rebind
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
