package com.quavoto.baby.widget;

import com.nineoldandroids.animation.Animator;

class StopAnimatorListener implements Animator.AnimatorListener {
    private boolean cancelled;
    final CircularProgressDrawable drawable;

    StopAnimatorListener(CircularProgressDrawable drawable) {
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
        // The end ratio is zeroed even if onAnimationCancel ran; stop() is called only when it has not run since onAnimationStart.
        this.drawable.setCurrentEndRatio(0.0F);
        if(!this.cancelled) {
            this.drawable.stop();
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }
}
