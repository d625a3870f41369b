/*
 * Feeds the record pager from fragment.pageItems, taking both the count and each page straight
 * from that list. As a FragmentStatePagerAdapter, it may save and destroy page fragments that move
 * away from the current page.
 */
package com.quavoto.baby.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class RecordPagerAdapter extends FragmentStatePagerAdapter {
    final HomeFragment fragment;

    RecordPagerAdapter(HomeFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.pageItems.size();
    }

    @Override
    public Fragment getItem(int pos) {
        return fragment.pageItems.get(pos);
    }
}
