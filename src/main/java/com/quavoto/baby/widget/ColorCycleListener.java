package com.quavoto.baby.widget;

import com.nineoldandroids.animation.Animator;

class ColorCycleListener implements Animator.AnimatorListener {
    boolean cancelled;
    final CircularProgressDrawable drawable;

    ColorCycleListener(CircularProgressDrawable drawable) {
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
        // Unless d ran since a, this advances one colour, wrapping to index 0 after the last, and
        // sets the paint before the appearing phase begins.
        if(!this.cancelled) {
            this.drawable.setAppearing();
            this.drawable.currentColorIndex = (this.drawable.currentColorIndex + 1) % this.drawable.colors.length;
            this.drawable.currentColor = this.drawable.colors[this.drawable.currentColorIndex];
            this.drawable.paint.setColor(this.drawable.currentColor);
            this.drawable.sweepAppearingAnimator.a();
        }

    }

    @Override
    public void d(Animator animation) {
        this.cancelled = true;
    }
}
