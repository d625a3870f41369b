package com.quavoto.baby.activitys;

import android.support.v4.view.ViewPager;

import com.bumptech.glide.Glide;

/**
 * Keeps the first pager's selection, highlight and left icon in step with the visible page.
 */
class RecordPageChangeListener implements ViewPager.OnPageChangeListener {
    final WCRecordActivity activity;

    RecordPageChangeListener(WCRecordActivity wcRecordActivity) {
        this.activity = wcRecordActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored before the loop so selectPageA sees the new value.
        activity.selectedIndexA = position;
        // Every page is deselected first, so exactly one ends up selected.
        for (int i = 0; i < activity.fragmentsA.size(); i++) {
            activity.selectPageA(i, false);
        }
        activity.selectPageA(activity.selectedIndexA, true);
        // colorIcons needs an entry for every page position.
        Glide.with(activity)
                .load(Integer.valueOf(activity.colorIcons[position]))
                .into(activity.leftIcon);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
