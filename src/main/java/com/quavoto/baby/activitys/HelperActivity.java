/*
 * Full-screen guide that pages through three help images. initPages builds one screen-sized
 * ImageView per drawable and wraps them in a ViewListPagerAdapter. bindPager attaches that adapter
 * to the ViewPager and links the round-corner indicator, with one mark per image.
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.flyco.pageindicator.indicator.RoundCornerIndicaor;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.quavoto.baby.R;
import com.quavoto.baby.adapter.ViewListPagerAdapter;
import com.quavoto.baby.base.BaseActivity;
import com.quavoto.baby.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助
 */
public class HelperActivity extends BaseActivity {

    int[] helperImages = new int[]{R.drawable.helper1, R.drawable.helper2, R.drawable.helper3};
    ViewPager viewPager;
    ViewListPagerAdapter pagerAdapter;
    List<View> pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set while the base class's
        // onCreate runs.
        fullScreen = true;
        super.onCreate(savedInstanceState);

        setTranslucentStatus(true);
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        // A tint color of 0 is fully transparent, so the content shows under the status bar.
        mTintManager.setStatusBarTintColor(0);
        setContentView(R.layout.actiity_helper_layout);
        initPages();
        initViewPager();
        bindPager();
    }

    public void initPages() {
        pages = new ArrayList<>();

        for (int i = 0; i < helperImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Glide decodes each image at the screen's width and height, which suits FIT_XY
            // because it stretches the image to fill the view.
            Glide.with(this).load(helperImages[i]).override(DensityUtils.getScreenWidth(this), DensityUtils.getScreenHeight(this)).into(imageView);
            // The id is the page index, 0 to 2, so the shared click listener can tell pages apart
            // by id.
            imageView.setId(i);
            imageView.setOnClickListener(new HelperButtonClickListener(this));
            pages.add(imageView);
        }
        pagerAdapter = new ViewListPagerAdapter(pages);

    }

    public void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    public void bindPager() {
        viewPager.setAdapter(pagerAdapter);
        setupIndicator(R.id.indicator_circle_stroke);
    }

    private void setupIndicator(int resId) {
        RoundCornerIndicaor indicaor = (RoundCornerIndicaor) findViewById(resId);
        // The page count comes from helperImages.length, so the indicator always matches the
        // number of images.
        indicaor.setViewPager(viewPager, helperImages.length);
    }
}
