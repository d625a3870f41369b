/*
 * Update listener that drives the drawable's end ratio from 1 down to 0 as the animated fraction
 * rises; for example, fraction 0.25 gives 0.75.
 */
package com.quavoto.baby.widget;

import com.nineoldandroids.animation.ValueAnimator;

class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircularProgressDrawable drawable;

    FadeUpdateListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float ratio = 1.0F - animation.getAnimatedFraction();
        this.drawable.setCurrentEndRatio(ratio);
    }
}
