/*
 * Draws a switch as a rounded track with a white knob, both animated by a spring whose value runs
 * from 0 (off) to 1 (on). toggleOn and toggleOff only set the spring's end value. For each spring
 * value, calculateEffect works out the knob's centre and the track colour into spotX and
 * trackColor, and onDraw paints from those fields. onSizeChanged runs calculateEffect again,
 * because both results depend on the view's size.
 */
package com.quavoto.baby.library.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.quavoto.baby.config.AppConfig;

/**
 * A switch: a rounded track and a white knob. toggleOn and toggleOff move the knob on a spring;
 * ToggleSpringListener hands each spring value (0 off, 1 on) to calculateEffect.
 */
public class ToggleButton extends View {

    private final Spring spring;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * The on colour is the app's theme colour, taken once, when the view is built.
     */
    private final int onColor = AppConfig.getInstance().getThemeColor();
    private final int offColor = Color.parseColor("#DADBDA");
    /**
     * The knob centre's x in pixels, with the knob always centred vertically.
     */
    private float spotX;
    private int trackColor = offColor;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each button makes its own SpringSystem and spring.
        spring = SpringSystem.create().createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 7));
        spring.addListener(new ToggleSpringListener(this));
    }

    public void toggleOn() {
        // Sets only the target; the knob and colour follow as the spring moves towards 1.
        spring.setEndValue(1);
    }

    public void toggleOff() {
        spring.setEndValue(0);
    }

    /**
     * Places the knob and blends the track colour for a spring value, 0 = off and 1 = on.
     */
    void calculateEffect(double value) {
        // The colour uses the value clamped to 0..1 so each channel stays inside both end colours,
        // while the knob uses the raw value and follows any overshoot of the spring.
        float ratio = (float) Math.min(1.0, Math.max(0.0, value));
        float radius = getHeight() / 2f;
        // Height 40 and width 100 give radius 20 and spotX = 20 + 60 * value, so 20 when off and
        // 80 when on.
        spotX = radius + (getWidth() - 2 * radius) * (float) value;
        trackColor = Color.rgb(
                (int) (Color.red(offColor) + (Color.red(onColor) - Color.red(offColor)) * ratio),
                (int) (Color.green(offColor) + (Color.green(onColor) - Color.green(offColor)) * ratio),
                (int) (Color.blue(offColor) + (Color.blue(onColor) - Color.blue(offColor)) * ratio));
        // postInvalidate also works when the call comes from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first layout the width and height are 0, so positions are computed again once
        // the real size is known.
        calculateEffect(spring.getCurrentValue());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(trackColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob radius is 2 dp less than half the height, so a 2 dp ring of the track shows
        // around it.
        canvas.drawCircle(spotX, radius, radius - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
