/*
 * Feeds a ViewPager straight from the activity's fragments list. The count is the list's size and
 * each page is the fragment at that index, so the list must not be reordered while the pager shows
 * it.
 */
package com.quavoto.baby.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class AllTypePagerAdapter extends FragmentStatePagerAdapter {
    final AllTypeActivity activity;

    AllTypePagerAdapter(AllTypeActivity allTypeActivity, FragmentManager fm) {
        super(fm);
        this.activity = allTypeActivity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }
}
