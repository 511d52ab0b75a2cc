/*
 * Keeps the contact dialog's close and contact views, looked up once by id when the layout is
 * inflated; no data is bound.
 */
package app.game.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldavia.cbs.R;

/**
 * Binding for the contact_us dialog layout. It has no binding expressions; the screen sets the
 * close and contact listeners.
 */
public class ContactUsBinding extends ViewDataBinding {
    public static final SparseIntArray sViewMap;

    public final View btnClose;
    public final View btnContact;

    static {
        // The ids map to slots 1 and 2 of the three-slot array filled below.
        sViewMap = new SparseIntArray();
        sViewMap.put(R.id.btn_close, 1);
        sViewMap.put(R.id.btn_contact, 2);
    }

    public ContactUsBinding(DataBindingComponent owner, View rootView) {
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 3, null, sViewMap));
    }

    private ContactUsBinding(DataBindingComponent owner, View rootView, Object[] binderPath) {
        super(owner, rootView, 0);
        this.btnClose = (View) binderPath[1];
        this.btnContact = (View) binderPath[2];
        // Tagging the root lets the library return this binding for the view.
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    @Override
    public void executeBindings() {
    }

    /**
     * With nothing bound, no rebind is ever pending.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean onFieldChange(int modelIndex, Object valueRef, int fieldIndex) {
        return false;
    }
}
