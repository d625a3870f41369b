/*
 * Tracks the selected date page: stores its index, moves viewPager there, and updates the selected
 * flags on the date fragments.
 */
package com.quavoto.baby.activitys;

import android.support.v4.view.ViewPager;

final class TodayRecordTabListener implements ViewPager.OnPageChangeListener {
    private final TodayAllRecordActivity activity;
    TodayRecordTabListener(TodayAllRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        activity.viewPager.setCurrentItem(position);
        // Every fragment is unselected first so that only the current one ends up selected; moving
        // from page 2 to page 4 unmarks 2 and marks 4.
        for (int i = 0; i < activity.recordFragments.size(); i++) {
            activity.recordFragments.get(i).setSelected(false);
        }
        activity.recordFragments.get(activity.currentIndex).setSelected(true);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
