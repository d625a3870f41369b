package com.quavoto.baby.widget;

import com.nineoldandroids.animation.Animator;

/**
 * cancelled is cleared in onAnimationStart and set in onAnimationCancel; onAnimationEnd switches to the disappearing phase only when onAnimationCancel has not
 * run since onAnimationStart.
 */
class SweepAppearingListener implements Animator.AnimatorListener {
    boolean cancelled;
    final CircularProgressDrawable drawable;

    SweepAppearingListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
        this.cancelled = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.cancelled = false;
        this.drawable.running = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(!this.cancelled) {
            // Only the first completed sweep starts from zero; later ones start at the minimum
            // angle.
            this.drawable.firstSweep = false;
            this.drawable.setDisappearing();
            this.drawable.sweepDisappearingAnimator.start();
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }
}
