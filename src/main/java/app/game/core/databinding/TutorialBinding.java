/*
 * Keeps the tutorial screen's pager and its four buttons, found once by id when the layout is
 * inflated; it binds no data, so the screen drives paging and the buttons itself.
 */
package app.game.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.beldavia.cbs.R;

/**
 * Binding for the activity_tutorial layout: the pager and its previous, next, done and close
 * buttons. It has no binding expressions.
 */
public class TutorialBinding extends ViewDataBinding {
    public static final SparseIntArray sViewMap;

    public final View btnClose;
    public final View btnDone;
    public final View btnNext;
    public final View btnPrevious;
    public final ViewPager viewPager;

    static {
        // Each id maps to its slot in the six-slot array, where slots 1 to 5 hold the views.
        sViewMap = new SparseIntArray();
        sViewMap.put(R.id.btn_close, 1);
        sViewMap.put(R.id.btn_done, 2);
        sViewMap.put(R.id.btn_next, 3);
        sViewMap.put(R.id.btn_previous, 4);
        sViewMap.put(R.id.view_pager, 5);
    }

    public TutorialBinding(DataBindingComponent owner, View rootView) {
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 6, null, sViewMap));
    }

    private TutorialBinding(DataBindingComponent owner, View rootView, Object[] binderPath) {
        // There are no observed local fields, so onFieldChange always returns false.
        super(owner, rootView, 0);
        this.btnClose = (View) binderPath[1];
        this.btnDone = (View) binderPath[2];
        this.btnNext = (View) binderPath[3];
        this.btnPrevious = (View) binderPath[4];
        this.viewPager = (ViewPager) binderPath[5];
        // The tag lets the library look this binding up from its root view.
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    /**
     * There is nothing to execute, so hasPendingBindings stays false.
     */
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
