/*
 * Keeps the stool pager's selection in sync. It records the page index, deselects every page,
 * selects the chosen one, and shows the matching shape icon on the right.
 */
package com.quavoto.baby.activitys;

import android.support.v4.view.ViewPager;

import com.bumptech.glide.Glide;

class StoolPageChangeListener implements ViewPager.OnPageChangeListener {
    final WCRecordActivity activity;

    StoolPageChangeListener(WCRecordActivity wcRecordActivity) {
        this.activity = wcRecordActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored before the loop so selectStoolPage sees the new value.
        activity.stoolIndex = position;
        // Every page is cleared first and the chosen one is set last, so a page left selected
        // earlier loses its state.
        for (int i = 0; i < activity.stoolFragments.size(); i++) {
            activity.selectStoolPage(i, false);
        }
        activity.selectStoolPage(activity.stoolIndex, true);
        // shapeIcons is indexed by page position, so it needs at least as many entries as there
        // are stool pages.
        Glide.with(activity)
                .load(activity.shapeIcons[position])
                .into(activity.rightIcon);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
