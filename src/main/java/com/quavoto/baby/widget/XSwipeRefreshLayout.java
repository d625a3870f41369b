/*
 * SwipeRefreshLayout that stays out of mostly horizontal gestures and passes its own scroll
 * changes to an optional listener.
 */
package com.quavoto.baby.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XSwipeRefreshLayout extends SwipeRefreshLayout {

    private float lastX;
    private float lastY;

    private float totalDx;
    private float totalDy;

    private OnScrollListener scrollListener = null;

    public XSwipeRefreshLayout(Context context) {
        super(context);
    }

    public XSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Absolute distances add up from ACTION_DOWN. Once the horizontal total exceeds the
        // vertical one, the layout declines to intercept and the child keeps the gesture. For
        // example, moves of (5,2) then (4,6) give totals 9 and 8, so the gesture stays with the
        // child.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = 0f;
                totalDy = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                totalDx += Math.abs(x - lastX);
                totalDy += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                if (totalDx > totalDy) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // onScrolled receives the same four values after the superclass has handled them.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public interface OnScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
