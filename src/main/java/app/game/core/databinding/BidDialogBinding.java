/*
 * Holds the bid dialog's views, found once by id when the layout is inflated; it binds no data, so
 * the screen reads and sets these views itself.
 */
package app.game.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldavia.cbs.R;

/**
 * Binding for the play_select_bid_dialog layout: the bid shown in levelText, the bar (seekBar,
 * bids 1 to 8) with its fill (levelImage, a clip drawable), - and + and the confirm button. The
 * table screen sets the listeners.
 */
public class BidDialogBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is not read here.
     */
    public static final SparseIntArray sViewMap;

    public final View confirmButton;
    public final View decreaseButton;
    public final View increaseButton;
    public final ImageView levelImage;
    public final TextView levelText;
    public final SeekBar seekBar;

    static {
        sViewMap = new SparseIntArray();
        sViewMap.put(R.id.btn_bid_confirm, 1);
        sViewMap.put(R.id.btn_bid_minus, 2);
        sViewMap.put(R.id.btn_bid_plus, 3);
        sViewMap.put(R.id.img_bid_level, 4);
        sViewMap.put(R.id.txt_bid_level, 5);
        sViewMap.put(R.id.seek_bid, 6);
    }

    public BidDialogBinding(DataBindingComponent owner, View rootView) {
        // Seven slots, with the six views in slots 1 to 6.
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 7, null, sViewMap));
    }

    private BidDialogBinding(DataBindingComponent owner, View rootView, Object[] binderPath) {
        // Zero observed local fields, which is why onFieldChange never reports a change.
        super(owner, rootView, 0);
        this.confirmButton = (View) binderPath[1];
        this.decreaseButton = (View) binderPath[2];
        this.increaseButton = (View) binderPath[3];
        this.levelImage = (ImageView) binderPath[4];
        this.levelText = (TextView) binderPath[5];
        this.seekBar = (SeekBar) binderPath[6];
        // The tag lets the data binding library find this binding again from the root view.
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    /**
     * There are no binding expressions: nothing runs here and hasPendingBindings stays false.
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
