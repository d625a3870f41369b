/*
 * Serves the date pages held in recordFragments, reading their count and order from that list on
 * every call.
 */
package com.quavoto.baby.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class TodayRecordPagerAdapter extends FragmentStatePagerAdapter {
    private final TodayAllRecordActivity activity;
    TodayRecordPagerAdapter(TodayAllRecordActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return activity.recordFragments.size();
    }
    @Override
    public Fragment getItem(int position) {
        // Returns the same fragment instances that NearDatesCallback added, rather than new ones.
        return activity.recordFragments.get(position);
    }
}
