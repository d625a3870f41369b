/*
 * Serves fragments to a ViewPager and labels each tab with the "title" string from that fragment's
 * arguments.
 */
package com.quavoto.baby.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import org.apache.commons.lang.StringUtils;

import java.util.List;

public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;

    public TitledFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each fragment must carry an arguments Bundle; a missing "title" key gives null, which
        // falls through to the empty label below.
        String title = fragments.get(position).getArguments().getString("title");
        // A title that isNotBlank rejects is shown as an empty label rather than returned as is.
        if(!StringUtils.isNotBlank(title)){
            return "";
        }
        return title;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
