/*
 * setViewPager builds one equal-width tab per adapter page and listens to the pager. The pager's
 * scroll callbacks store the position and offset that onDraw uses to slide the indicator between
 * two tabs. Its selection callback recolours the tabs and scrolls the strip. Taps go through
 * pager.setCurrentItem, so they take the same path.
 */
package com.quavoto.baby.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.quavoto.baby.util.ColorUtil;

/**
 * A row of tabs, one per page title of the ViewPager, with a line under the current page. A tap on
 * a tab shows its page; paging moves the line and keeps the tab in view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements View.OnClickListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private int currentPosition;
    private float currentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport lets the weighted tabs stretch across the whole width when they
        // fit.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; this turns it on so the indicator gets drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(ColorUtil.getColor(context, R.color.theme_color));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new TabPageListener());
        // Any earlier tabs are dropped, so a new pager starts clean.
        tabsContainer.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(this);
            // Tabs are added in page order, so a tab's child index is its page index, which
            // onClick relies on.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        currentPosition = pager.getCurrentItem();
        updateTabColors();
    }

    @Override
    public void onClick(View v) {
        pager.setCurrentItem(tabsContainer.indexOfChild(v));
    }

    private void updateTabColors() {
        // The current page's tab takes the indicator colour; all others are dark grey.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == pager.getCurrentItem()
                    ? indicatorPaint.getColor() : Color.DKGRAY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Between pages the line moves toward the next tab: left 0 to 100 and right 100 to 200 at
        // offset 0.5 give a line from 50 to 150.
        if (currentOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        // The line is 3 dp tall, along the bottom edge.
        float lineHeight = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), indicatorPaint);
    }

    private class TabPageListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabColors();
            View tab = tabsContainer.getChildAt(position);
            // Centres the tab: a 100 px tab at left 300 in a 400 px strip scrolls to 150, and the
            // scroll view keeps that value within its range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
