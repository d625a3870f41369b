/*
 * Hosts the news tabs: a pager with one NewsListFragment per title and a tab strip bound to it.
 * Each list gets its type and title through its arguments. On KITKAT and later, the root view is
 * padded down by the status bar height.
 */
package com.quavoto.baby.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.quavoto.baby.R;
import com.quavoto.baby.adapter.TitledFragmentPagerAdapter;
import com.quavoto.baby.base.BaseFragment;
import com.quavoto.baby.util.DensityUtils;
import com.quavoto.baby.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class NewsPageFragment extends BaseFragment
{
    String[] titles = new String[]{"综合","育儿","健康","童装"};
    ViewPager viewPager;
    ArrayList<Fragment> fragments;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_page_layout;
    }

    @Override
    public void initParams() {
        fragments=new ArrayList<>();
    }

    @Override
    public void initView() {
        viewPager=(ViewPager)rootView.findViewById(R.id.viewpager);
        // With four tabs, a limit of 4 keeps every list page alive while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip)rootView.findViewById(R.id.viewpagertab);
        for (int i=0;i<titles.length;i++){
            Bundle bundle=new Bundle();
            // Types are numbered from 1, so the tabs map to 1 through 4 in title order;
            // NewsListFragment reads this value as newsType.
            bundle.putInt("type",i+1);
            bundle.putString("title", titles[i]);
            NewsListFragment inner=new NewsListFragment();
            inner.setArguments(bundle);
            fragments.add(inner);
        }

        TitledFragmentPagerAdapter titledFragmentPagerAdapter=new TitledFragmentPagerAdapter(getActivity().getSupportFragmentManager(),fragments);
        viewPager.setAdapter(titledFragmentPagerAdapter);
        pagerSlidingTabStrip.setViewPager(viewPager);


    }

    @Override
    public void initListener() {
        // Only KITKAT and later get top padding equal to the status bar height; earlier versions
        // keep zero padding.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            rootView.findViewById(R.id.news_main).setPadding(0,DensityUtils.getStatusBarHeight(getActivity()),0,0);
        }
    }
}
