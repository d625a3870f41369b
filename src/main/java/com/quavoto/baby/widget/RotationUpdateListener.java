/*
 * Update listener that maps the animated fraction to a rotation in degrees on the drawable, so
 * fraction 0.5 gives 180 and a full run makes one turn.
 */
package com.quavoto.baby.widget;

import com.nineoldandroids.animation.ValueAnimator;

class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircularProgressDrawable drawable;

    RotationUpdateListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float rotation = animation.getAnimatedFraction() * 360.0F;
        this.drawable.setCurrentRotationAngle(rotation);
    }
}
