/*
 * Lets a drag that starts at the left edge slide an activity's content to the right and close the
 * activity. attachToActivity takes the decor view's first child, moves it into this layout and
 * puts the layout in its place, so contentView is set only after that call. A ViewDragHelper
 * tracks the left edge, and DragCallback captures contentView only when a touch began there. Each
 * move updates scrollPercent, notifies listeners and reports the threshold once per drag. A
 * release settles the content fully open or back to 0, with computeScroll driving the animation,
 * and reaching full width finishes the activity.
 */
package com.quavoto.baby.library.swipeActivity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an activity's content; dragging it from the left edge slides it to the right, and a
 * release past a third of the width (or a fling to the right) closes the activity.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Listeners are called in the order they were added, on every position change, on every drag
     * state change and once per drag on passing the threshold.
     */
    public interface SwipeBackListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    /**
     * A fraction of the width: at 1080 px wide the threshold is 324 px.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;

    private final ViewDragHelper dragHelper;
    private final List<SwipeBackListener> listeners = new ArrayList<SwipeBackListener>();
    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;
    /**
     * Last drag fraction, from 0 to 1; onViewReleased and onViewDragStateChanged read the value
     * left by the latest move.
     */
    private float scrollPercent;
    /**
     * Set once the threshold event has fired, and cleared on the next edge touch so the event can
     * fire again.
     */
    private boolean overThreshold;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only the left edge starts a drag; touches elsewhere are never captured.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void addSwipeListener(SwipeBackListener listener) {
        listeners.add(listener);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /**
     * Moves the activity's content from the decor view into this layout.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        // The child is removed from the decor view first, since a view can have only one parent.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        // The layout takes index 0 of the decor view, the place of the child it now holds.
        decor.addView(this, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        try {
            // Returns false rather than letting this exception escape, so the event goes on to the
            // children.
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            // A pointer that left the helper's tracking; the event goes to the children.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        // Returning true keeps this layout as the receiver of the rest of the gesture's events.
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling returns true while the settle animation still runs;
        // postInvalidateOnAnimation asks for the next frame, which calls computeScroll again.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Listeners hear of the edge touch even when the touched child is not contentView and
            // the capture fails.
            boolean edgeTouched = dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            if (edgeTouched) {
                overThreshold = false;
                for (SwipeBackListener listener : listeners) {
                    listener.onEdgeTouch(ViewDragHelper.EDGE_LEFT);
                }
            }
            return child == contentView && edgeTouched;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A range above zero is needed for the helper to allow a horizontal drag at all.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and the width: with width 1080, left -50 becomes 0 and
            // 1200 becomes 1080.
            return Math.min(getWidth(), Math.max(0, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // left 540 in a width of 1080 gives 0.5.
            scrollPercent = Math.abs((float) left / getWidth());
            for (SwipeBackListener listener : listeners) {
                listener.onScrollStateChange(dragHelper.getViewDragState(), scrollPercent);
            }
            if (!overThreshold && scrollPercent >= SCROLL_THRESHOLD) {
                overThreshold = true;
                for (SwipeBackListener listener : listeners) {
                    listener.onScrollOverThreshold();
                }
            }
            // At full width the activity finishes with no exit animation, since the content is
            // already off screen; the isFinishing check stops later position changes from
            // finishing it again.
            if (scrollPercent >= 1f && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward velocity, however small, opens fully; with no velocity and a
            // scrollPercent of 0.2 the content settles back to 0.
            int left = xvel > 0 || scrollPercent > SCROLL_THRESHOLD ? getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // State changes carry the fraction from the latest move.
            for (SwipeBackListener listener : listeners) {
                listener.onScrollStateChange(state, scrollPercent);
            }
        }
    }
}
