/*
 * Forwards every rebound spring update to the owning ToggleButton by passing the spring's current
 * value to calculateEffect; other spring events keep SimpleSpringListener's empty handlers.
 */
package com.quavoto.baby.library.togglebutton;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SimpleSpringListener;

class ToggleSpringListener extends SimpleSpringListener {

	final ToggleButton toggleButton;

	ToggleSpringListener(ToggleButton togglebutton) {
		toggleButton = togglebutton;
	}

	@Override
	public void onSpringUpdate(Spring spring) {
		toggleButton.calculateEffect(spring.getCurrentValue());
	}
}
