/*
 * Gives an activity swipe-to-go-back support. onCreate creates a SwipeBackHelper and initialises
 * it, and onPostCreate attaches its layout after the subclass's onCreate has run. View lookups the
 * activity cannot resolve fall back to the helper's layout, and gesture enabling is forwarded to
 * that layout.
 */
package com.quavoto.baby.library.swipeActivity.app;

import android.os.Bundle;
import android.view.View;

import com.quavoto.baby.base.BaseActivity;
import com.quavoto.baby.library.swipeActivity.SwipeBackLayout;

/**
 * 
 * 自定义activity获取更加美好的体验 以支持滑动
 * 
 */
public class SwipeBackActivity extends BaseActivity {
	private SwipeBackHelper helper;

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
		// helper stays null until onCreate creates it, so lookups made before then return the
		// plain result.
		if (v == null && helper != null)
			return helper.findViewById(id);
		return v;
	}

	/**
	 * 获取滑动的容器，用来获取它的滑动
	 */
	public SwipeBackLayout getSwipeBackLayout() {
		return helper.getSwipeBackLayout();
	}

	public  void  setGestureEnable(boolean enable){
		this.getSwipeBackLayout().setEnableGesture(enable);
	}
	
}
