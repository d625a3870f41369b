/*
 * Keeps the urine pager's selection in sync. It records the page index, deselects every page,
 * selects the chosen one, and shows the matching color icon on the left.
 */
package com.quavoto.baby.activitys;

import android.support.v4.view.ViewPager;

import com.bumptech.glide.Glide;

class UrinePageChangeListener implements ViewPager.OnPageChangeListener {
    final WCRecordActivity activity;

    UrinePageChangeListener(WCRecordActivity wcRecordActivity) {
        this.activity = wcRecordActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored before the loop so selectUrinePage sees the new value.
        activity.urineIndex = position;
        // Every page is cleared first and the chosen one is set last, so a page left selected
        // earlier loses its state.
        for (int i = 0; i < activity.urineFragments.size(); i++) {
            activity.selectUrinePage(i, false);
        }
        activity.selectUrinePage(activity.urineIndex, true);
        // colorIcons is indexed by page position, so it needs at least as many entries as there
        // are urine pages.
        Glide.with(activity)
                .load(activity.colorIcons[position])
                .into(activity.leftIcon);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
