/*
 * TextView used as a button that paints its own background before the text: either a rounded
 * rectangle with 5 px corners or a full fill. While pressed, it adds a translucent dark overlay. A
 * down event arms the press, a drag farther than three quarters of the view height disarms it, and
 * an up event on an armed press calls the listener kept by setOnClickListener. clickable gates all
 * of this touch handling.
 */
package com.quavoto.baby.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.quavoto.baby.R;

public class SubmitButtonView extends TextView {

    private float downX;
    private float downY;
    private RectF bounds;
    private boolean pressed;
    private boolean moveCanceled;
    private boolean clickable;
    private boolean roundRect;
    private int backgroundColor;
    private Paint fillPaint;
    private Paint overlayPaint;

    private OnClickListener clickListener;

    public SubmitButtonView(Context context, boolean roundRect) {
        super(context);

        this.roundRect = roundRect;
        // -1 is the marker that initPaints replaces with the default blue.
        backgroundColor = -1;
        initPaints();
    }

    public SubmitButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SubmitButtonView);
        // Without attributes, corners are rounded and the colour is -1, so initPaints supplies the
        // default.
        roundRect = ta.getBoolean(R.styleable.SubmitButtonView_sb_round_rect, true);
        backgroundColor = ta.getColor(R.styleable.SubmitButtonView_sb_background_color, -1);
        ta.recycle();

        initPaints();
    }

    /**
     * This must run after roundRect and backgroundColor are set, because it reads both. It also
     * turns clickable on; without that, onTouchEvent ignores every event.
     */
    public void initPaints() {
        if (backgroundColor == -1) {
            backgroundColor = Color.parseColor("#197fef");
        }

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(backgroundColor);

        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setColor(Color.parseColor("#55000000"));

        setClickable(true);
        setRoundRect(roundRect);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // bounds is built lazily from the size at the first draw and reused afterwards.
        if (bounds == null) {
            bounds = new RectF(0, 0, getWidth(), getHeight());
        }

        if (roundRect) {
            drawRoundBackground(canvas);
        } else {
            drawRectBackground(canvas);
        }

        super.onDraw(canvas);
    }

    public void drawRectBackground(Canvas canvas) {
        // The square variant fills the whole canvas with backgroundColor directly and never reads
        // fillPaint.
        canvas.drawColor(backgroundColor);
        drawPressedOverlay(canvas);
    }

    public void drawRoundBackground(Canvas canvas) {
        canvas.drawRoundRect(bounds, 5f, 5f, fillPaint);
        drawPressedOverlay(canvas);
    }

    public void drawPressedOverlay(Canvas canvas) {
        if (pressed) {
            if (roundRect) {
                canvas.drawRoundRect(bounds, 5f, 5f, overlayPaint);
            } else {
                canvas.drawRect(bounds, overlayPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the gesture. The result is false only for moves that come after a
        // cancelled press, and it stays true when clickable is false.
        boolean shouldTriggerOnTouch = true;

        if (clickable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    pressed = true;
                    moveCanceled = false;
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!moveCanceled) {
                        float tx = event.getX() - downX;
                        float ty = event.getY() - downY;
                        // For a 48 px tall button the limit is 48*3/4 = 36 in integer maths, so a
                        // drag over 36 px in either axis drops the press and its overlay.
                        boolean moveWide = Math.abs(tx) > getHeight() * 3 / 4;
                        boolean moveHigh = Math.abs(ty) > getHeight() * 3 / 4;
                        if (moveWide || moveHigh) {
                            pressed = false;
                            moveCanceled = true;
                            postInvalidate();
                        }
                    } else {
                        shouldTriggerOnTouch = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    moveCanceled = false;
                    postInvalidate();
                    // The click fires only when the press has survived every move since the down
                    // event.
                    if (clickListener != null & pressed) {
                        pressed = false;
                        clickListener.onClick(this);
                    }
                    pressed = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    pressed = false;
                    moveCanceled = false;
                    postInvalidate();
                    break;
            }
        }
        return shouldTriggerOnTouch;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setRoundRect(boolean roundRect) {
        this.roundRect = roundRect;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // fillPaint feeds only the rounded background; the square one reads backgroundColor
        // itself.
        if (roundRect) {
            fillPaint.setColor(backgroundColor);
        }
        postInvalidate();
    }

    public OnClickListener getOnClickListener() {
        return clickListener;
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
