package com.quavoto.baby.util;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

@SuppressLint("NewApi")
public class ZoomPageTransformer implements ViewPager.PageTransformer {
	@Override
	public void transformPage(View view, float position) {
		int width = view.getWidth();

		// Pages beyond ±1 keep whatever scale they were last given.
		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
		} else if (position <= 0) { // [-1,0]
			// Scale falls linearly from 1 at the centre to 0.3 at ±1; position 0.5 gives 0.65.
			float factor = 0.3f + (1 - 0.3f) * (1 - Math.abs(position));
			view.setScaleX(factor);
			view.setScaleY(factor);
		} else if (position <= 1) { // [0,1]
			float factor = 0.3f + (1 - 0.3f) * (1 - Math.abs(position));
			view.setScaleX(factor);
			view.setScaleY(factor);

		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
		}

	}
}
