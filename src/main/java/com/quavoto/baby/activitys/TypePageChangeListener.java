package com.quavoto.baby.activitys;

import android.support.v4.view.ViewPager;

import com.bumptech.glide.Glide;

/**
 * Keeps the second pager's selection, highlight and right icon in step with the visible page.
 */
class TypePageChangeListener implements ViewPager.OnPageChangeListener {
    final WCRecordActivity activity;

    TypePageChangeListener(WCRecordActivity wcRecordActivity) {
        this.activity = wcRecordActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored before the loop so selectPageB sees the new value.
        activity.currentIndexB = position;
        // Every page is deselected first, so exactly one ends up selected.
        for (int i = 0; i < activity.fragmentsB.size(); i++) {
            activity.selectPageB(i, false);
        }
        activity.selectPageB(activity.currentIndexB, true);
        // shapeIcons needs an entry for every page position.
        Glide.with(activity)
                .load(Integer.valueOf(activity.shapeIcons[position]))
                .into(activity.rightIcon);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
