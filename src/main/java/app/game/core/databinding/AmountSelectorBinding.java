package app.game.core.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of a binding for an amount selector. The private table screen keeps a field of this type
 * but lays its amount out in its own layout (TableLayoutBinding), so no layout binds to it.
 */
public abstract class AmountSelectorBinding extends ViewDataBinding {
    public AmountSelectorBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
