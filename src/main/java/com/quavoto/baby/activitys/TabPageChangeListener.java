/*
 * When a tab page is chosen, stores it as currentIndex, moves the content pager there and marks
 * only that fragment selected.
 */
package com.quavoto.baby.activitys;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final AllTypeActivity activity;

    TabPageChangeListener(AllTypeActivity allTypeActivity) {
        this.activity = allTypeActivity;

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        // Moves the content pager to match the tab.
        activity.viewPager.setCurrentItem(activity.currentIndex);

        // All fragments are deselected before the current one is selected, so the previous tab
        // loses its state. fragments needs an entry at every tab index.
        for (int i = 0; i < activity.fragments.size(); i++) {
            activity.fragments.get(i).setSelected(false);
        }
        activity.fragments.get(activity.currentIndex).setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
