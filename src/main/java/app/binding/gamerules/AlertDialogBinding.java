/*
 * Holds typed references to the dialog's four views, found once when the binding is built. It has
 * no variables, so its binding methods do nothing.
 */
package app.binding.gamerules;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldavia.cbs.MagicTextView;
import com.beldavia.cbs.R;

/**
 * Binding for the alert_dialog layout: a title, a message and two buttons. It has no binding
 * expressions; the screens fill the views themselves.
 */
public class AlertDialogBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills; the constructor reads
     * slots 1 to 4 by these same numbers, so the two must change together.
     */
    public static final SparseIntArray sViewMap;

    public final MagicTextView title;
    public final TextView message;
    public final MagicTextView button1;
    public final MagicTextView button2;

    static {
        sViewMap = new SparseIntArray();
        sViewMap.put(R.id.button1, 1);
        sViewMap.put(R.id.button2, 2);
        sViewMap.put(R.id.message, 3);
        sViewMap.put(R.id.title, 4);
    }

    public AlertDialogBinding(DataBindingComponent owner, View rootView) {
        // 5 is the array size: slots 0 to 4, one more than the highest index in sViewMap.
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 5, null, sViewMap));
    }

    private AlertDialogBinding(DataBindingComponent owner, View rootView, Object[] binderPath) {
        super(owner, rootView, 0);
        this.button1 = (MagicTextView) binderPath[1];
        this.button2 = (MagicTextView) binderPath[2];
        this.message = (TextView) binderPath[3];
        this.title = (MagicTextView) binderPath[4];
        // Tags the root so that the library can find this binding again from the view.
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    @Override
    public void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, so a rebind has no work to do.
        return false;
    }

    @Override
    public boolean onFieldChange(int modelIndex, Object valueRef, int fieldIndex) {
        return false;
    }
}
