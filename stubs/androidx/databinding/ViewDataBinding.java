/*
 * Stand-in for androidx databinding's ViewDataBinding (see DataBindingComponent). A binding
 * holds its layout's views; mapBindings finds them by their binding tags ("layout/..." for the
 * root, "binding_N") or by the ids a binding lists; requestRebind runs the pending bindings at
 * once.
 */
package androidx.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps only the root view. The constructor ignores the binding component and the local field
 * count, which the library keeps for its field listeners. setVariable here returns false unless a
 * subclass overrides it, whereas the library declares it abstract. mapBindings ignores includes.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private final View root;
    private boolean rebinding;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    public void invalidateAll() {
        requestRebind();
    }

    public void requestRebind() {
        if (rebinding) {
            return;
        }
        rebinding = true;
        try {
            executePendingBindings();
        } finally {
            rebinding = false;
        }
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Included layouts; none of the app's layouts includes another with a binding. */
    public static class IncludedLayouts {
    }

    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                       IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String) {
            String text = (String) tag;
            if (text.startsWith("layout/")) {
                index = 0;
            } else if (text.startsWith("binding_")) {
                index = Integer.parseInt(text.substring("binding_".length()));
            }
        }
        if (index < 0 && view.getId() > 0 && viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index < 0 && isRoot) {
            index = 0;
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
