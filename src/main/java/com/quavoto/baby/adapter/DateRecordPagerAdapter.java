/*
 * Pages a ViewPager through the root views of a list of DateRecordPanel objects. A panel's view is
 * added when its page is created and removed when the page is destroyed.
 */
package com.quavoto.baby.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quavoto.baby.bean.DateRecordPanel;

import java.util.List;

public class DateRecordPagerAdapter extends PagerAdapter {
    List<DateRecordPanel> items;

    public DateRecordPagerAdapter(List<DateRecordPanel> items) {
        this.items = items;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(items.get(position).getRootView());
        // The view itself is the page key, which isViewFromObject matches by identity.
        return items.get(position).getRootView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view to remove is looked up by position in the list, not taken from the passed
        // object.
        container.removeView(items.get(position).getRootView());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
