/*
 * Sets the top title when the record pager selects a page. It shows that page's latest record text
 * from fragment.latestRecords, or "暂无记录" (no record yet) when that text is blank. page indexes
 * latestRecords directly, so the array needs an entry for every pager page.
 */
package com.quavoto.baby.fragment;

import android.support.v4.view.ViewPager;

import org.apache.commons.lang.StringUtils;

class RecordPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    RecordPageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int page) {
        String value = "";
        if (StringUtils.isNotBlank(fragment.latestRecords[page])) value = fragment.latestRecords[page];
        else value = "暂无记录";
        fragment.topTitle.setText(value);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
