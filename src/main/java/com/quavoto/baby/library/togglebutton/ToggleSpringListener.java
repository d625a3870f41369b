package com.quavoto.baby.library.togglebutton;

import com.quavoto.baby.library.rebound.Spring;
import com.quavoto.baby.library.rebound.SpringListener;

class ToggleSpringListener extends SpringListener {

	final ToggleButton toggleButton;

	ToggleSpringListener(ToggleButton togglebutton) {
		toggleButton = togglebutton;
	}

	@Override
	public void onSpringUpdate(Spring spring) {
		// Runs on each spring update; the current value is passed on without clamping.
		double d = spring.getCurrentValue();
		toggleButton.calculateEffect(d);
	}
}
