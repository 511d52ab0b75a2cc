/*
 * Shows a paged how-to-play tutorial in a ViewPager built from the JSON string in the "data"
 * extra, which Gson parses into HowToPlayMainModel. pageCount records the number of pages, and the
 * page-change listener uses it together with the selected index to dim Previous on the first page
 * and to swap Next for Done on the last. Previous and Next move one page within 0..pageCount-1,
 * while Close and Done both finish the activity.
 */
package com.beldavia.cbs;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import app.game.core.BaseActivity;
import c.j.a.adapters.HowToPlayPagerAdapter;
import app.game.core.databinding.TutorialBinding;

import com.google.gson.Gson;
import com.beldavia.cbs.models.HowToPlayMainModel;

public class TutorialActivity extends BaseActivity implements View.OnClickListener {

    public int currentPage;
    public int pageCount = 0;

    public TutorialBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        binding = DataBindingUtil.setContentView(TutorialActivity.this, R.layout.activity_tutorial);

        // A missing extra or a parse failure leaves the pager without an adapter and pageCount at
        // 0; the exception is only printed.
        try {
            if (getIntent().getExtras() != null) {
                String data = getIntent().getExtras().getString("data");
                HowToPlayMainModel howToPlayMainModel = (new Gson()).fromJson(data, HowToPlayMainModel.class);
                binding.viewPager.setAdapter(new HowToPlayPagerAdapter(TutorialActivity.this, howToPlayMainModel.getData()));
                pageCount = (howToPlayMainModel.getData().size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.btnPrevious.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);
        binding.btnDone.setOnClickListener(this);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            // Chooses button states from the index: with pageCount 4, index 0 dims Previous, index
            // 3 hides Next and shows Done, and indexes 1 and 2 take the middle branch. The
            // first-page test comes first, so index 0 never reaches the last-page branch.
            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                Log.e("TutorialActivity", "item" + i);
                if (currentPage == 0) {
                    binding.btnPrevious.setAlpha(0.5f);
                    binding.btnNext.setVisibility(View.VISIBLE);
                    binding.btnDone.setVisibility(View.GONE);
                } else if (currentPage == pageCount - 1) {
                    binding.btnPrevious.setAlpha(1);
                    binding.btnNext.setVisibility(View.GONE);
                    binding.btnDone.setVisibility(View.VISIBLE);
                } else {
                    binding.btnPrevious.setAlpha(1);
                    binding.btnPrevious.setVisibility(View.VISIBLE);
                    binding.btnNext.setVisibility(View.VISIBLE);
                    binding.btnDone.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The index is read from the pager rather than the field, so it is correct even before any
        // page change has fired.
        if (view == binding.btnPrevious) {
            currentPage = binding.viewPager.getCurrentItem();
            if (currentPage > 0) {
                binding.viewPager.setCurrentItem(currentPage - 1);
            }
        } else if (view == binding.btnNext) {

            currentPage = binding.viewPager.getCurrentItem();
            // At the last page (pageCount - 1) Next does nothing; with pageCount 0 the bound is -1
            // and Next never moves.
            if (currentPage < pageCount - 1) {
                binding.viewPager.setCurrentItem(currentPage + 1);
            }
        } else if (view == binding.btnClose) {
            finish();
        } else if (view == binding.btnDone) {
            finish();
        }
    }
}
