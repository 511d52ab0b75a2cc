/*
 * Exposes the views of one inbox row: a type heading, a message block with title and time, and an
 * empty block. mapBindings fills a six-slot array: the root goes to slot 0 and is kept as
 * itemLayout, and the five ids from sViewMap fill slots 1 to 5. No data is bound and no fields are
 * observed, so the binding methods do nothing or return false.
 */
package app.binding.gamerules;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldavia.cbs.R;

/**
 * Binding for the inbox_item layout (one InboxAdapter row): the type heading, and either the
 * message (title and time) or the empty placeholder. It has no binding expressions.
 */
public class InboxItemBinding extends ViewDataBinding {
    public static final SparseIntArray sViewMap;

    public final View itemLayout;
    public final TextView typeText;
    public final View messageLayout;
    public final TextView titleText;
    public final TextView timeText;
    public final View emptyLayout;

    static {
        // Slot 0 is the root layout (itemLayout), hence the count of 6 passed to mapBindings.
        sViewMap = new SparseIntArray();
        sViewMap.put(R.id.txt_type, 1);
        sViewMap.put(R.id.message_layout, 2);
        sViewMap.put(R.id.txt_title, 3);
        sViewMap.put(R.id.txt_time, 4);
        sViewMap.put(R.id.empty_layout, 5);
    }

    public InboxItemBinding(DataBindingComponent owner, View rootView) {
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 6, null, sViewMap));
    }

    /**
     * The casts must agree with the slot numbers in sViewMap; a mismatch fails with
     * ClassCastException when a row is created.
     */
    private InboxItemBinding(DataBindingComponent owner, View rootView, Object[] binderPath) {
        super(owner, rootView, 0);
        this.itemLayout = (View) binderPath[0];
        this.typeText = (TextView) binderPath[1];
        this.messageLayout = (View) binderPath[2];
        this.titleText = (TextView) binderPath[3];
        this.timeText = (TextView) binderPath[4];
        this.emptyLayout = (View) binderPath[5];
        // Clearing the root's plain tag does not touch the dataBinding-keyed tag set on the next
        // line; the two use separate tag slots, so the binding stays reachable from the root.
        this.itemLayout.setTag(null);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    public static InboxItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.inbox_item, root, attachToRoot);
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
