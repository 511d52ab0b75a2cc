/*
 * Binds a web page screen: mapBindings fills a five-slot array, with slot 0 found by the root's
 * binding tag and slots 1 to 4 taken from the id map. The private constructor passes four of those
 * views to the base class and keeps the root ConstraintLayout itself. Apart from attaching to the
 * root and requesting one rebind, it does no binding work: each pass only clears the dirty bits,
 * and every field change is ignored.
 */
package app.binding.gamerules;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldavia.cbs.R;

public class WebViewBinding extends WebPageBinding {
    public static final SparseIntArray sViewMap;

    public final ConstraintLayout parentLayout;

    public long dirtyFlags = -1L;

    static {
        sViewMap = new SparseIntArray();
        sViewMap.put(com.beldavia.cbs.R.id.back_image, 1);
        sViewMap.put(R.id.webView, 2);
        sViewMap.put(R.id.progressBar, 3);
        sViewMap.put(R.id.close, 4);
    }

    public WebViewBinding(DataBindingComponent owner, View rootView) {
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 5, null, sViewMap));
    }

    private WebViewBinding(DataBindingComponent owner,
                           View rootView,
                           Object[] binderPath) {
        // Arguments follow the base parameter order, not slot order: back_image (slot 1) goes as a
        // View, close (slot 4) as an ImageView, progressBar is slot 3 and webView is slot 2.
        super(owner, rootView, 0, (View) binderPath[1], (ImageView) binderPath[4], (ProgressBar) binderPath[3],
                (WebView) binderPath[2]);
        this.parentLayout = (ConstraintLayout) binderPath[0];
        this.parentLayout.setTag(null);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Executes the data bindings for this layout.
     */
    @Override
    public void executeBindings() {
        // No views are updated here; the pass only resets the bits so that hasPendingBindings
        // reports false afterwards.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int modelIndex, Object valueRef, int fieldIndex) {
        return false;
    }
}
