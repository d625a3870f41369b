/*
 * Serves a fixed list of fragments to a ViewPager by position; FragmentPagerAdapter keeps the ones
 * it has created in the given FragmentManager.
 */
package com.quavoto.baby.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * fragment的adapter
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance from the list each time; no new fragment is built here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
