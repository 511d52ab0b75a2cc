/*
 * Keeps references to the invitation popup's code text and four buttons, so the table screen can
 * fill the code and attach its own listeners. The private constructor takes these views from the
 * array mapBindings builds from sViewMap and tags the root with this binding. Nothing is bound by
 * expression, so executeBindings is empty.
 */
package app.binding.gamerules;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldavia.cbs.R;

/**
 * Binding for the share_invite_popup layout, the private table's invitation: the table code
 * (messageText), share (submitButton), leave the table (cancelButton), close (dismissButton) and
 * done (confirmButton). The table screen sets the listeners.
 */
public class DialogBuilder extends ViewDataBinding {
    public static final SparseIntArray sViewMap;

    public final View cancelButton;
    public final View confirmButton;
    public final View dismissButton;
    public final TextView messageText;
    public final View submitButton;

    static {
        sViewMap = new SparseIntArray();
        sViewMap.put(R.id.btn_invite_leave, 1);
        sViewMap.put(R.id.btn_invite_done, 2);
        sViewMap.put(R.id.btn_invite_close, 3);
        sViewMap.put(R.id.txt_invite_code, 4);
        sViewMap.put(R.id.btn_invite_share, 5);
    }

    public DialogBuilder(DataBindingComponent owner, View rootView) {
        // The array has six slots: index 0 is left for the root view and the ids fill 1 to 5. A
        // changed index in sViewMap must change the matching cast below.
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 6, null, sViewMap));
    }

    private DialogBuilder(DataBindingComponent owner, View rootView, Object[] binderPath) {
        super(owner, rootView, 0);
        this.cancelButton = (View) binderPath[1];
        this.confirmButton = (View) binderPath[2];
        this.dismissButton = (View) binderPath[3];
        this.messageText = (TextView) binderPath[4];
        this.submitButton = (View) binderPath[5];
        // Storing the binding under the dataBinding key lets it be looked up again from the root
        // view.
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
        return false;
    }
}
