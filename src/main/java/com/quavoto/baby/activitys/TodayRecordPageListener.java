/*
 * When a page is selected, marks the matching record item, shows the baby's age on that day, and
 * moves the other pager to the same position.
 */
package com.quavoto.baby.activitys;

import android.support.v4.view.ViewPager;

import com.quavoto.baby.util.DateUtil;

final class TodayRecordPageListener implements ViewPager.OnPageChangeListener {
    private final TodayAllRecordActivity activity;
    TodayRecordPageListener(TodayAllRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // recordItems, nearDates and pager all use the same position, so all three must be filled
        // in the same order.
        activity.recordItems.get(position).onSelected();
        // Without user info or a birthday, the age text is left unchanged.
        if (activity.userInfo != null && org.apache.commons.lang.StringUtils.isNotBlank(activity.userInfo.getBabybirthday())) {
            activity.dayText.setText(DateUtil.babyAge(activity.nearDates.get(position).getDet(), activity.userInfo.getBabybirthday()));
        }
        activity.pager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
