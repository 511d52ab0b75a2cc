/*
 * Holds direct references to the views of one daily bonus day, found once when the binding is
 * made. mapBindings walks the inflated tree and fills an array by the indexes in sViewMap. The
 * private constructor copies slots 1 to 4 into the final fields and registers the binding on its
 * root view. There are no variables and no observed fields, so executeBindings has nothing to do
 * and no bindings are ever pending.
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
 * Binding for the daily_bonus_item layout (one DailyBonusAdapter day): the day's box, its texts
 * and the marker of the current day. It has no binding expressions.
 */
public class DailyBonusItemBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array mapBindings returns; each slot number must match
     * the cast at that index in the private constructor.
     */
    public static final SparseIntArray sViewMap;

    public final View container;
    public final TextView dayText;
    public final TextView rewardText;
    public final View selectedMarker;

    static {
        // Slot 0 is the root layout, hence the count of 5 passed to mapBindings.
        sViewMap = new SparseIntArray();
        sViewMap.put(R.id.container, 1);
        sViewMap.put(R.id.txt_day, 2);
        sViewMap.put(R.id.txt_reward, 3);
        sViewMap.put(R.id.selected_marker, 4);
    }

    public DailyBonusItemBinding(DataBindingComponent owner, View rootView) {
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 5, null, sViewMap));
    }

    private DailyBonusItemBinding(DataBindingComponent owner, View rootView, Object[] binderPath) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(owner, rootView, 0);
        this.container = (View) binderPath[1];
        this.dayText = (TextView) binderPath[2];
        this.rewardText = (TextView) binderPath[3];
        this.selectedMarker = (View) binderPath[4];
        ((View) binderPath[0]).setTag(null);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    public static DailyBonusItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.daily_bonus_item, root, attachToRoot);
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
