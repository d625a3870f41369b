// Stand-in for FlycoPageIndicator's RoundCornerIndicaor (library's spelling; not served by any registry): a row of rounded dots following a ViewPager.
package com.flyco.pageindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class RoundCornerIndicaor extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float dot;
    private final float gap;
    private int count;
    private int current;

    public RoundCornerIndicaor(Context context) {
        this(context, null);
    }

    public RoundCornerIndicaor(Context context, AttributeSet attrs) {
        // Dot size, gap and colours are fixed here and XML attributes are ignored, unlike the
        // library's indicator, which reads its own styling attributes.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dot = 8 * density;
        gap = 6 * density;
    }

    /** Shows realCount dots; page p of the pager selects dot p % realCount. */
    public void setViewPager(ViewPager vp, int realCount) {
        count = realCount;
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        current = count > 0 ? vp.getCurrentItem() % count : 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    @Override
    public void onPageSelected(int position) {
        if (count > 0) {
            current = position % count;
            invalidate();
        }
    }

    /**
     * Empty here, so the selected dot only jumps when a page is selected, whereas the library's
     * indicator can move with the scroll.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (count * dot + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) dot + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = (getWidth() - (count * dot + Math.max(0, count - 1) * gap)) / 2;
        float top = (getHeight() - dot) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFF2EAB9D : 0xFFBDBDBD);
            rect.set(left, top, left + dot, top + dot);
            canvas.drawRoundRect(rect, dot / 2, dot / 2, paint);
            left += dot + gap;
        }
    }
}
