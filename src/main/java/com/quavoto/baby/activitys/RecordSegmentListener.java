/*
 * Switching segments jumps the pager to the same index without a scroll animation, so segment
 * indices and page indices must line up.
 */
package com.quavoto.baby.activitys;

import com.quavoto.baby.widget.SegmentControl;

final class RecordSegmentListener implements SegmentControl.OnSegmentSelectedListener {
    private final RecordContentActivity activity;
    RecordSegmentListener(RecordContentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSegmentSelected(int index) {
        activity.viewPager.setCurrentItem(index,false);
    }
}
