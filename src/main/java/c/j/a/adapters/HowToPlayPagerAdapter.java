/*
 * Supplies ViewPager pages for the how-to-play screens, one per model, each showing an image
 * loaded from the model's URL alongside a loader view. The inflated root view itself serves as the
 * page key. That is why isViewFromObject compares by identity and destroyItem removes that same
 * view.
 */
package c.j.a.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.binding.gamerules.HowToPlayPageBinding;

import com.beldavia.cbs.models.HowToPlayModel;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class HowToPlayPagerAdapter extends PagerAdapter {

    public List<HowToPlayModel> pages;
    public Context context;

    public HowToPlayPagerAdapter(Context context, List<HowToPlayModel> pages) {

        // Copies the caller's list, so later adds or removes on it do not change the page count.
        this.pages = new ArrayList<>();
        this.context = context;
        this.pages.addAll(pages);

    }

    @Override
    public int getCount() {

        return pages.size();

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Inflated without attaching and then added by hand below, so the container holds exactly
        // one view per live page.
        HowToPlayPageBinding pageBinding = HowToPlayPageBinding.inflate(LayoutInflater.from(context), container, false);

        PreferenceManager.loadImageWithLoader(pageBinding.image, PreferenceManager.getFullUrl(
                pages.get(position).getFTUImage()
        ), pageBinding.loader);

        // Add the view
        container.addView(pageBinding.getRoot());

        return pageBinding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

}
