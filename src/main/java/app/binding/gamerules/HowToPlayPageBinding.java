/*
 * Gives a tutorial page its picture view and loader without repeated view lookups. inflate returns
 * the binding that DataBindingUtil makes for the how_to_play_page layout. mapBindings places the
 * image and loader at slots 1 and 2 of a three-slot array, and the private constructor copies them
 * out. No data is bound, so executeBindings does nothing and hasPendingBindings is always false.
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
 * Binding for one tutorial page (layout how_to_play_page): its picture and the loader shown while
 * the picture loads.
 */
public class HowToPlayPageBinding extends ViewDataBinding {
    public static final SparseIntArray sViewMap;

    public final ImageView image;
    public final ProgressBar loader;

    static {
        sViewMap = new SparseIntArray();
        sViewMap.put(R.id.image, 1);
        sViewMap.put(R.id.loader, 2);
    }

    public HowToPlayPageBinding(DataBindingComponent owner, View rootView) {
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 3, null, sViewMap));
    }

    private HowToPlayPageBinding(DataBindingComponent owner, View rootView, Object[] binderPath) {
        super(owner, rootView, 0);
        this.image = (ImageView) binderPath[1];
        this.loader = (ProgressBar) binderPath[2];
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    public static HowToPlayPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated page is added to root at once, as with
        // LayoutInflater.inflate.
        return DataBindingUtil.inflate(inflater, R.layout.how_to_play_page, root, attachToRoot);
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
