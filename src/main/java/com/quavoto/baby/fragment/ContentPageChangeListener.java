/*
 * Keeps ContentRecordFragment in step with its view pager. Selecting a page stores its index in
 * fragment.currentIndex, marks that PageFragment as the only selected one, and loads the matching
 * drawable from fragment.resIds into fragment.icon with Glide. Scroll callbacks are ignored.
 */
package com.quavoto.baby.fragment;

import android.support.v4.view.ViewPager;

import com.bumptech.glide.Glide;

/** 滚动切换*/
    class ContentPageChangeListener implements ViewPager.OnPageChangeListener {


    final ContentRecordFragment fragment;

    ContentPageChangeListener(ContentRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            fragment.currentIndex = position;
            // Every page is cleared first so exactly one stays highlighted. Each entry in pages
            // must be a PageFragment, or the cast throws.
            for (int i = 0;i < fragment.pages.size();i++){
                ((PageFragment) fragment.pages.get(i)).setSelected(false);
            }
            ((PageFragment) fragment.pages.get(fragment.currentIndex)).setSelected(true);

            Glide.with(fragment.getActivity()).load(Integer.valueOf(fragment.resIds[position])).into(fragment.icon);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
