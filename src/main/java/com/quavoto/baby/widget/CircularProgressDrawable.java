/*
 * Draws one rounded arc from angles that four animators keep updating through package-private
 * fields and setters. Each setter invalidates, so the next frame redraws. draw folds rotation,
 * offset, sweep and end ratio into one start angle and sweep angle. progressiveStop acts only
 * after start.
 */
package com.quavoto.baby.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * An indeterminate circular progress arc. While the whole circle turns, the arc grows from the
 * minimum to the maximum angle (appearing), then shrinks back from its start (disappearing) and
 * passes on to the next colour. The animators' listeners of this package drive the phases;
 * progressiveStop fades the arc out before stopping.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    static final ArgbEvaluator COLOR_EVALUATOR = new ArgbEvaluator();

    final Paint paint = new Paint();
    int[] colors;
    int currentColorIndex;
    int currentColor;
    float minSweepAngle = 20f;
    float maxSweepAngle = 300f;
    boolean firstSweep;
    boolean running;
    ValueAnimator sweepAppearingAnimator;
    ValueAnimator sweepDisappearingAnimator;
    private ValueAnimator rotationAnimator;
    private ValueAnimator endAnimator;

    private final RectF arcBounds = new RectF();
    private final float strokeWidth;
    private boolean appearing;
    private float currentSweepAngle;
    private float currentRotationAngle;
    private float currentRotationAngleOffset;
    private float currentEndRatio = 1f;

    /**
     * colors needs at least one entry, because its first entry is read at once.
     */
    public CircularProgressDrawable(int[] colors, float strokeWidth) {
        this.colors = colors;
        this.strokeWidth = strokeWidth;
        currentColor = colors[0];
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // Round caps give the arc rounded ends. The stroke is centred on the arc's path, which
        // onBoundsChange allows for.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(currentColor);

        rotationAnimator = ValueAnimator.ofFloat(0f, 1f);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        // The 0 to 1 fraction repeats every 2000 ms at even speed and never ends by itself; only
        // stop cancels it.
        rotationAnimator.setDuration(2000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.addUpdateListener(new RotationUpdateListener(this));

        sweepAppearingAnimator = ValueAnimator.ofFloat(0f, 1f);
        sweepAppearingAnimator.setInterpolator(new DecelerateInterpolator());
        sweepAppearingAnimator.setDuration(600);
        sweepAppearingAnimator.addUpdateListener(new SweepUpdateListener(this));
        sweepAppearingAnimator.addListener(new SweepAppearingListener(this));

        sweepDisappearingAnimator = ValueAnimator.ofFloat(0f, 1f);
        sweepDisappearingAnimator.setInterpolator(new DecelerateInterpolator());
        sweepDisappearingAnimator.setDuration(600);
        sweepDisappearingAnimator.addUpdateListener(new ColorUpdateListener(this));
        sweepDisappearingAnimator.addListener(new ColorCycleListener(this));

        endAnimator = ValueAnimator.ofFloat(0f, 1f);
        endAnimator.setInterpolator(new LinearInterpolator());
        endAnimator.setDuration(200);
        endAnimator.addUpdateListener(new FadeUpdateListener(this));
        endAnimator.addListener(new StopAnimatorListener(this));
    }

    @Override
    public void draw(Canvas canvas) {
        float startAngle = currentRotationAngle - currentRotationAngleOffset;
        float sweepAngle = currentSweepAngle;
        // With rotation 100, offset 0 and sweep 300 while disappearing, start becomes 100 + 60 =
        // 160, so the arc ends at 460, which is 100, the rotation angle.
        if (!appearing) {
            // While disappearing the end stays put and the start catches up with it.
            startAngle += 360f - sweepAngle;
        }
        // An end ratio below 1 keeps the arc's end and trims its start: sweep 200 at ratio 0.25
        // leaves 50 degrees, starting 150 degrees later.
        if (currentEndRatio < 1f) {
            float shortened = sweepAngle * currentEndRatio;
            startAngle += sweepAngle - shortened;
            sweepAngle = shortened;
        }
        canvas.drawArc(arcBounds, startAngle % 360f, sweepAngle, false, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Half the stroke width comes off each side so the stroke stays inside the bounds; an 8 px
        // stroke insets by 4.
        float inset = strokeWidth / 2f;
        arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
    }

    void setAppearing() {
        appearing = true;
        // If the sweep is at minSweepAngle when this runs, the drawn start does not jump.
        // Disappearing drew it at rotation minus offset plus 340, and after the offset grows by 20
        // the appearing start is the same angle.
        currentRotationAngleOffset += minSweepAngle;
    }

    void setDisappearing() {
        appearing = false;
        // Likewise, with the sweep at maxSweepAngle the start stays put: 360 minus 300 is 60,
        // which the disappearing branch of draw adds back.
        currentRotationAngleOffset += 360f - maxSweepAngle;
    }

    void setCurrentSweepAngle(float angle) {
        currentSweepAngle = angle;
        invalidateSelf();
    }

    void setCurrentRotationAngle(float angle) {
        currentRotationAngle = angle;
        invalidateSelf();
    }

    void setCurrentEndRatio(float ratio) {
        currentEndRatio = ratio;
        invalidateSelf();
    }

    @Override
    public void start() {
        // A call while running changes nothing.
        if (running) {
            return;
        }
        // Each start resets the phase, end ratio and colour, so a restart after stop or after a
        // fade begins with the first colour and a full arc.
        running = true;
        firstSweep = true;
        appearing = true;
        currentEndRatio = 1f;
        currentColorIndex = 0;
        currentColor = colors[0];
        paint.setColor(currentColor);
        rotationAnimator.start();
        sweepAppearingAnimator.start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        rotationAnimator.cancel();
        sweepAppearingAnimator.cancel();
        sweepDisappearingAnimator.cancel();
        endAnimator.cancel();
        invalidateSelf();
    }

    /**
     * Shortens the arc to nothing, then stops.
     */
    public void progressiveStop() {
        // Does nothing when not running or while a fade is already under way.
        if (running && !endAnimator.isRunning()) {
            endAnimator.start();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Only the stroked arc is painted, so the rest of the bounds stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
