/*
 * Swipe-layout listener that passes the helper's activity to
 * SwipeBackUtils.convertActivityToTranslucent on each edge touch; scroll-state and over-threshold
 * events do nothing.
 */
package com.quavoto.baby.library.swipeActivity.app;

import com.quavoto.baby.library.swipeActivity.SwipeBackLayout;
import com.quavoto.baby.library.swipeActivity.SwipeBackUtils;

class SwipeBackCallback implements  SwipeBackLayout.SwipeBackListener {
	/**
	 * Read only for its package-private activity field.
	 */
	final SwipeBackHelper helper;

	SwipeBackCallback(SwipeBackHelper swipebackhelper) {
		helper = swipebackhelper;
	}

	@Override
	public void onScrollStateChange(int state, float scrollPercent) {
	}

	@Override
	public void onScrollOverThreshold() {
	}

	@Override
	public void onEdgeTouch(int edgeFlag) {
		SwipeBackUtils.convertActivityToTranslucent(helper.activity);
	}

}
