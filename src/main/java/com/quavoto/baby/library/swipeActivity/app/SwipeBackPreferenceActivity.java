/*
 * Brings the same swipe-back wiring to a PreferenceActivity: a SwipeBackHelper is created and
 * initialised in onCreate, attached in onPostCreate, and used as the fallback for view lookups the
 * activity itself cannot resolve.
 */
package com.quavoto.baby.library.swipeActivity.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

/**
 * 
 * 
 * 自定义集成PreferenceActivity获取更好的体验
 * 
 */
public class SwipeBackPreferenceActivity extends PreferenceActivity {

	private SwipeBackHelper helper;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new SwipeBackHelper(this);
		helper.init();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		helper.attach();
	}

	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		// The null check covers lookups made before onCreate creates the helper.
		if (v == null && helper != null)
			return helper.findViewById(id);
		return v;
	}

}
