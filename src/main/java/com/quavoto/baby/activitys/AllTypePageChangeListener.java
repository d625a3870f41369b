package com.quavoto.baby.activitys;

import android.support.v4.view.ViewPager;

import com.quavoto.baby.util.DateUtil;

/**
 * Notifies the page's fragment and shows the baby's age for that page's date.
 */
class AllTypePageChangeListener implements ViewPager.OnPageChangeListener {
    final AllTypeActivity activity;

    AllTypePageChangeListener(AllTypeActivity allTypeActivity) {
        this.activity = allTypeActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // pageItems and nearDates must share indexes with the pager pages.
        activity.pageItems.get(position).notifySelected();
        // The age is computed from the page date and the stored birthday, when there is one.
        if (activity.babyInfo != null && org.apache.commons.lang.StringUtils.isNotBlank(activity.babyInfo.getBabybirthday())) {
            activity.babyDayView.setText(DateUtil.babyAge(activity.nearDates.get(position).getDet(), activity.babyInfo.getBabybirthday()));
        }
        activity.pager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
