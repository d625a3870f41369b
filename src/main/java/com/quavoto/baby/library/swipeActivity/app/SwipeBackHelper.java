/*
 * Owns the SwipeBackLayout used by the swipe-back activities. init clears the window and decor
 * backgrounds, inflates the layout and registers a SwipeBackCallback, and attach then hands the
 * layout to the activity. init must run before attach; until it does, findViewById and
 * getSwipeBackLayout return null.
 */
package com.quavoto.baby.library.swipeActivity.app;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.quavoto.baby.R;
import com.quavoto.baby.library.swipeActivity.SwipeBackLayout;

/**
 * 
 * 为activity挂载滑动返回的布局
 * 
 * 
 */
public class SwipeBackHelper {

	Activity activity;
	private SwipeBackLayout swipeBackLayout;

	public SwipeBackHelper(Activity activity) {
		this.activity = activity;
	}

	public void init() {
		// Colour 0 is fully transparent, so the window itself paints no background.
		activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		activity.getWindow().getDecorView().setBackgroundDrawable(null);
		swipeBackLayout = (SwipeBackLayout) LayoutInflater
				.from(activity).inflate(R.layout.swipeback_layout, null);
		swipeBackLayout.addSwipeListener(new SwipeBackCallback(this));
	}

	public void attach() {
		swipeBackLayout.attachToActivity(activity);
	}

	public View findViewById(int id) {
		if (swipeBackLayout != null)
			return swipeBackLayout.findViewById(id);
		return null;
	}
	
	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackLayout;
	}
	
}
