package com.quavoto.baby.widget;

import com.nineoldandroids.animation.Animator;

class StopAnimatorListener implements Animator.AnimatorListener {
    private boolean cancelled;
    final CircularProgressDrawable drawable;

    StopAnimatorListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void a(Animator animation) {
        this.cancelled = false;
    }

    @Override
    public void b(Animator animation) {
    }

    @Override
    public void c(Animator animation) {
        // The end ratio is zeroed even if d ran; stop() is called only when d has not run since a.
        this.drawable.setCurrentEndRatio(0.0F);
        if(!this.cancelled) {
            this.drawable.stop();
        }

    }

    @Override
    public void d(Animator animation) {
        this.cancelled = true;
    }
}
