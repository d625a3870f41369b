/*
 * Vertical picker wheel that shows visibleItems rows of itemHeight each. The middle row is drawn
 * in the normal colour and the others in the fading colour. One value, scrollOffset (the top of
 * item 0's row), drives both drawing and selection. Drags, flings and snaps all move it through
 * scrollBy, which clamps it and reports selection changes. On release, a fast swipe starts
 * flingScroller. computeScroll feeds its steps to scrollBy and then calls snapToItem, whose
 * snapScroller eases the nearest row into the middle.
 */
package com.quavoto.baby.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.quavoto.baby.R;
import com.quavoto.baby.util.ColorUtil;

@SuppressLint("NewApi")
public class WheelView extends View {

    /**
     * 当数字改变时触发事件
     */
    public interface OnSelectionChangedListener {
        /**
         * scrollBy calls this with the new index each time it changes, which also happens during a
         * fling or snap; setItems does not call it.
         */
        void onSelectionChanged(WheelView wheelView, int selection);
    }

    private OnSelectionChangedListener listener;
    private String[] items;

    private int selectedIndex;
    private int maxTextWidth;
    private int itemHeight;
    /**
     * This ranges from -(count-1-visibleItems/2)*itemHeight, which puts the last item in the
     * middle row, up to (visibleItems/2)*itemHeight, which puts item 0 there.
     */
    private int scrollOffset;
    private int iMinimumFlingVelocity;
    private int iMaximumFlingVelocity;
    /**
     * This holds the scroller's previous y, so computeScroll passes scrollBy only the step since
     * the last frame; 0 means it has not been read yet.
     */
    private int lastScrollY;
    private int visibleItems;

    private float lastTouchY;
    private int bottomLimit;
    /**
     * A row whose centre lies in the band between topLimit and bottomLimit is drawn with the
     * normal paint.
     */
    private int topLimit;
    private int dividerHeight;

    private Rect textBounds = new Rect();

    private VelocityTracker velocityTracker;
    private Scroller flingScroller;
    private Scroller snapScroller;

    private TextPaint textPaint;
    private TextPaint fadingTextPaint;

    public WheelView(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        Resources r = getResources();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WheelView, defStyle, defStyleRes);
        visibleItems = ta.getInt(R.styleable.WheelView_wv_visible_items,
                5);

        this.itemHeight = ta.getDimensionPixelSize(R.styleable.WheelView_wv_item_height,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, r.getDisplayMetrics()));

        this.dividerHeight = ta.getDimensionPixelSize(R.styleable.WheelView_wv_divider_height,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, r.getDisplayMetrics())
        );

        // Example: 5 visible rows of 35 px and a 2 px divider give topLimit 35*2-1 = 69 and
        // bottomLimit 35*3-1 = 104, which is the middle row raised by 1 px.
        this.topLimit = itemHeight * (visibleItems / 2) - dividerHeight / 2;
        this.bottomLimit = itemHeight * (visibleItems / 2 + 1) - dividerHeight / 2;

        //先取整型id再取颜色
        int defaultTextColorNormal = ColorUtil.getColor(context, R.color.wheel_view_default_text_color_normal);
        int defaultTextColorFading = ColorUtil.getColor(context, R.color.wheel_view_default_text_color_fading);
        int defaultTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, r.getDisplayMetrics());
        this.textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(ta.getColor(R.styleable.WheelView_wv_text_color_normal, defaultTextColorNormal));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ta.getDimensionPixelSize(R.styleable.WheelView_wv_text_size, defaultTextSize));
        // Copying textPaint keeps the size and centre alignment, so only the colour differs.
        this.fadingTextPaint = new TextPaint(textPaint);
        fadingTextPaint.setColor(ta.getColor(R.styleable.WheelView_wv_text_color_fading, defaultTextColorFading));

        //先取整型id再取颜色
        ColorUtil.getColor(context, R.color.wheel_view_default_divider_color);

        ta.recycle();

        flingScroller = new Scroller(getContext(), null, true);
        // The decelerate curve makes each 800 ms snap slow down as it settles on a row.
        snapScroller = new Scroller(getContext(), new DecelerateInterpolator(2.5f));
        ViewConfiguration configuration = ViewConfiguration.get(context);
        iMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        iMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height always fits exactly visibleItems rows; the width takes whatever the spec
        // offers.
        int height = this.itemHeight * this.visibleItems;
        // setItems resets maxTextWidth to the widest item before it requests this measure, and
        // this line caps the value at the view width.
        maxTextWidth = Math.min(maxTextWidth, width);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float drawItemCenterY = scrollOffset + itemHeight / 2f;
        if (items != null) {
            for (String item : items) {
                // Each item is centred in its row using its own text height, and the bottom of
                // that box is used as the baseline.
                textPaint.getTextBounds(item, 0, item.length(), textBounds);
                float drawItemStartY = drawItemCenterY - textBounds.height() / 2f;
                float drawItemEndY = drawItemCenterY + textBounds.height() / 2f;

                // Rows wholly outside the view are skipped, but the loop still walks every item to
                // advance the row centre.
                if (drawItemEndY > 0 && drawItemStartY < getHeight()) {
                    if (drawItemCenterY >= topLimit && drawItemCenterY < bottomLimit) {
                        canvas.drawText(ellipsize(item, textPaint), centerX, drawItemEndY, textPaint);
                    } else {
                        canvas.drawText(ellipsize(item, fadingTextPaint), centerX, drawItemEndY, fadingTextPaint);
                    }
                }
                drawItemCenterY += itemHeight;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // This keeps a scrolling parent from taking vertical drags away from the wheel.
                requestParentNoIntercept();
                // Touching a moving wheel stops both scrollers, so the finger takes over at once.
                if (!flingScroller.isFinished() || !snapScroller.isFinished()) {
                    flingScroller.forceFinished(true);
                    snapScroller.forceFinished(true);
                }
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float thisTouchY = event.getY();
                scrollBy(0, (int) (thisTouchY - lastTouchY));
                invalidate();
                lastTouchY = thisTouchY;
                break;
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second and capped at the system maximum; at or below
                // the system minimum the release only snaps.
                velocityTracker.computeCurrentVelocity(1000, iMaximumFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > iMinimumFlingVelocity) {
                    fling(velocity);
                } else {
                    snapToItem();
                }
                break;
        }
        return true;
    }

    /**
     * Asks the parent not to intercept touch events.
     */
    private void requestParentNoIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void scrollBy(int dx, int dy) {
        // Only scrollOffset moves; the View's own scroll position is left at zero.
        scrollOffset += dy;

        int maxOffset = itemHeight * (visibleItems / 2);
        if (scrollOffset > maxOffset) scrollOffset = maxOffset;

        int minOffset = -(getCount() - visibleItems / 2 - 1) * itemHeight;
        if (scrollOffset < minOffset) scrollOffset = minOffset;

        // The selection is the row nearest the middle, rounded half up, e.g. offset -20 with
        // 35 px rows gives 3. The listener, when set, hears of each change.
        int iItem = (int) (visibleItems / 2 - (float) scrollOffset / itemHeight + 0.5f);
        if (iItem != selectedIndex) {
            selectedIndex = iItem;
            if (listener != null) listener.onSelectionChanged(this, selectedIndex);
        }
    }

    @Override
    public void computeScroll() {
        Scroller scroller = flingScroller;
        if (scroller.isFinished()) {
            scroller = snapScroller;
            if (scroller.isFinished()) return;
        }

        scroller.computeScrollOffset();
        int scrollY = scroller.getCurrY();

        // A freshly started scroller reports its start y as the previous position. This makes the
        // first step relative to Integer.MAX_VALUE for upward flings.
        if (lastScrollY == 0) {
            lastScrollY = scroller.getStartY();
        }

        scrollBy(0, scrollY - lastScrollY);
        lastScrollY = scrollY;

        // A finished fling hands over to snapToItem so the wheel rests on a row. Otherwise
        // invalidate triggers another draw, and the draw calls computeScroll again.
        if (scroller.isFinished()) {
            if (scroller == flingScroller) snapToItem();
        } else {
            invalidate();
        }
    }

    /**
     * Starts an animation to fling the items
     *
     * @param velocityY The initial velocity of the fling.
     */
    private void fling(int velocityY) {
        lastScrollY = 0;
        // Downward flings start at 0 and upward ones at Integer.MAX_VALUE, so y stays inside the
        // 0..MAX_VALUE bounds either way. Only the change in y reaches scrollBy.
        if (velocityY > 0) {
            flingScroller.fling(0, 0, 0, velocityY, 0, 0, 0, Integer.MAX_VALUE);
        } else {
            flingScroller.fling(0, Integer.MAX_VALUE, 0, velocityY, 0, 0, 0, Integer.MAX_VALUE);
        }
        invalidate();
    }

    /**
     * Smoothly scroll to the nearest item.
     */
    private void snapToItem() {
        // Java's % keeps the sign of scrollOffset, hence the signed branches. With 35 px rows,
        // offset -50 leaves -15, so distance 15 lands on -35; offset -60 leaves -25, over half a
        // row, so distance 25-35 = -10 lands on -70.
        int remainder = (scrollOffset % itemHeight);
        if (remainder != 0) {
            lastScrollY = 0;
            int distance = Math.abs(remainder) > itemHeight / 2 ? -remainder + (remainder > 0 ? itemHeight : -itemHeight) : -remainder;
            snapScroller.startScroll(0, 0, 0, distance, 800);
            invalidate();
        }
    }

    /**
     * @return the number of items.
     */
    private int getCount() {
        return (null == items ? 0 : items.length);
    }

    private String ellipsize(String text, TextPaint paint) {
        // Text that fits within maxTextWidth comes back unchanged; longer text is cut at the end
        // with an ellipsis.
        return TextUtils.ellipsize(text, paint, maxTextWidth, TextUtils.TruncateAt.END).toString();
    }

    public int getSelection() {
        return selectedIndex;
    }

    /**
     * items must be non-null. The widest item sets maxTextWidth, and an out-of-range selection
     * positions and selects the wheel on item 0.
     */
    public void setItems(String[] items, int selection) {
        this.items = items;
        maxTextWidth = 0;
        for (String item : items) {
            float width = textPaint.measureText(item);
            if (width > maxTextWidth) maxTextWidth = (int) width;
        }
        if (selection < 0 || selection >= items.length) selection = 0;
        this.selectedIndex = selection;
        // This puts the selected row in the middle. Example: 5 visible rows of 35 px and selection
        // 4 give (2-4)*35 = -70.
        this.scrollOffset = (visibleItems / 2 - selection) * itemHeight;
        // Measuring again keeps the widest item within the view width.
        requestLayout();
        invalidate();
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }
}
