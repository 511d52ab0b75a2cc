/*
 * Holds the six views of a leaderboard row, found once through mapBindings and the indexes in
 * sViewMap. The private constructor copies slots 1 to 6 of a seven-slot array into final fields
 * and registers the binding on the root. There are no variables or observed fields, so the binding
 * methods are empty or return false.
 */
package app.binding.gamerules;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldavia.cbs.R;

/**
 * Binding for the leader_item layout (one LeaderboardAdapter row): rank, trophy, picture, name,
 * chip icon and score. It has no binding expressions.
 */
public class LeaderItemBinding extends ViewDataBinding {
    /**
     * Each index must match a cast in the private constructor. A new view needs a new index and a
     * count passed to mapBindings that is one larger than the highest index: here 7, for indexes
     * up to 6.
     */
    public static final SparseIntArray sViewMap;

    public final ImageView chipIcon;
    public final ImageView profileImage;
    public final TextView rankText;
    public final TextView scoreText;
    public final ImageView trophyImage;
    public final TextView usernameText;

    static {
        sViewMap = new SparseIntArray();
        sViewMap.put(R.id.chip_icon, 1);
        sViewMap.put(R.id.profile_image, 2);
        sViewMap.put(R.id.rank_text, 3);
        sViewMap.put(R.id.score_text, 4);
        sViewMap.put(R.id.trophy_image, 5);
        sViewMap.put(R.id.username_text, 6);
    }

    public LeaderItemBinding(DataBindingComponent owner, View rootView) {
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 7, null, sViewMap));
    }

    private LeaderItemBinding(DataBindingComponent owner, View rootView, Object[] binderPath) {
        super(owner, rootView, 0);
        this.chipIcon = (ImageView) binderPath[1];
        this.profileImage = (ImageView) binderPath[2];
        this.rankText = (TextView) binderPath[3];
        this.scoreText = (TextView) binderPath[4];
        this.trophyImage = (ImageView) binderPath[5];
        this.usernameText = (TextView) binderPath[6];
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    public static LeaderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The returned binding's getRoot gives the inflated row view.
        return DataBindingUtil.inflate(inflater, R.layout.leader_item, root, attachToRoot);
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
