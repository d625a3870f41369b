// Stand-in for MultiViewPager (com.pixplicity, not served by any registry): a ViewPager whose centre page leaves room to show its neighbours.
package com.pixplicity.multiviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MultiViewPager extends ViewPager {
    /** The centre page takes this share of the width; the neighbours fill the rest on both sides. */
    private static final float PAGE_SHARE = 1f / 3;

    public MultiViewPager(Context context) {
        this(context, null);
    }

    public MultiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setClipChildren(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = (int) (MeasureSpec.getSize(widthMeasureSpec) * (1 - PAGE_SHARE) / 2);
        if (getPaddingLeft() != side || getPaddingRight() != side) {
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** ViewPager measures a page's position from the padded edge; the transformer gets it from the centre page. */
    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, transformer == null ? null : (page, position) -> transformer.transformPage(page,
                position - getPaddingLeft() / (float) (getMeasuredWidth() - getPaddingLeft() - getPaddingRight())));
    }
}
