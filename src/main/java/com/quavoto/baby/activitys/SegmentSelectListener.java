/*
 * Forwards the segment control's index unchanged to switchPager, so segment and page indexes must
 * match.
 */
package com.quavoto.baby.activitys;

import com.quavoto.baby.widget.SegmentControl;

class SegmentSelectListener implements SegmentControl.OnSegmentSelectedListener {
    final WCRecordActivity activity;

    SegmentSelectListener(WCRecordActivity wcRecordActivity) {
        this.activity = wcRecordActivity;
    }

    @Override
    public void onSegmentSelected(int index) {
        activity.switchPager(index);
    }
}
