package com.quavoto.baby.widget;

import com.nineoldandroids.animation.Animator;

class ColorCycleListener implements Animator.AnimatorListener {
    boolean cancelled;
    final CircularProgressDrawable drawable;

    ColorCycleListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.cancelled = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Unless onAnimationCancel ran since onAnimationStart, this advances one colour, wrapping to index 0 after the last, and
        // sets the paint before the appearing phase begins.
        if(!this.cancelled) {
            this.drawable.setAppearing();
            this.drawable.currentColorIndex = (this.drawable.currentColorIndex + 1) % this.drawable.colors.length;
            this.drawable.currentColor = this.drawable.colors[this.drawable.currentColorIndex];
            this.drawable.paint.setColor(this.drawable.currentColor);
            this.drawable.sweepAppearingAnimator.start();
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }
}
