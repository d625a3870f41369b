package com.quavoto.baby.widget;

import com.nineoldandroids.animation.ValueAnimator;

class SweepUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircularProgressDrawable drawable;

    SweepUpdateListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float ratio = animation.getAnimatedFraction();
        float endTrim;
        // The first sweep grows from zero to the maximum; later sweeps grow from the minimum, e.g.
        // min 20, max 300 and value 0.5 give 160.
        if(this.drawable.firstSweep) {
            endTrim = ratio * this.drawable.maxSweepAngle;
        } else {
            float start = this.drawable.minSweepAngle;
            float length = this.drawable.maxSweepAngle - this.drawable.minSweepAngle;
            endTrim = start + ratio * length;
        }

        this.drawable.setCurrentSweepAngle(endTrim);
    }
}
