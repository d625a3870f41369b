package com.quavoto.baby.widget;

import com.nineoldandroids.animation.Animator;

/**
 * cancelled is cleared in a and set in d; c switches to the disappearing phase only when d has not
 * run since a.
 */
class ResetAnimatorListener implements Animator.AnimatorListener {
    boolean cancelled;
    final CircularProgressDrawable drawable;

    ResetAnimatorListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
        this.cancelled = false;
    }

    @Override
    public void a(Animator animation) {
        this.cancelled = false;
        this.drawable.running = true;
    }

    @Override
    public void b(Animator animation) {
    }

    @Override
    public void c(Animator animation) {
        if(!this.cancelled) {
            // Only the first completed sweep starts from zero; later ones start at the minimum
            // angle.
            this.drawable.firstSweep = false;
            this.drawable.setDisappearing();
            this.drawable.sweepDisappearingAnimator.a();
        }

    }

    @Override
    public void d(Animator animation) {
        this.cancelled = true;
    }
}
