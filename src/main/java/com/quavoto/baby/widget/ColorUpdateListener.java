/*
 * Animator update listener that shrinks the drawable's sweep from maxSweepAngle down to
 * minSweepAngle as the animated fraction goes from 0 to 1. In the last 30% of the play time it
 * also blends the paint towards the next colour in the list.
 */
package com.quavoto.baby.widget;

import com.nineoldandroids.animation.ValueAnimator;

class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircularProgressDrawable drawable;

    ColorUpdateListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float ratio = animation.getAnimatedFraction();
        this.drawable.setCurrentSweepAngle(this.drawable.maxSweepAngle - ratio * (this.drawable.maxSweepAngle - this.drawable.minSweepAngle));
        long duration = animation.getDuration();
        // This uses raw play time over duration, not the interpolated fraction. Example: at 85% of
        // the time colorRatio is (0.85-0.7)/0.3 = 0.5, halfway to the next colour. With a single
        // colour the paint is left alone.
        float fraction = (float)animation.getCurrentPlayTime() / duration;
        if(this.drawable.colors.length > 1 && fraction > 0.7F) {
            float colorRatio = (fraction - 0.7F) / 0.3F;
            int startColor = this.drawable.currentColor;
            int endColor = this.drawable.colors[(this.drawable.currentColorIndex + 1) % this.drawable.colors.length];
            int newColor = (Integer) CircularProgressDrawable.COLOR_EVALUATOR.evaluate(colorRatio, startColor, endColor);
            this.drawable.paint.setColor(newColor);
        }

    }
}
