/*
 * Receives wheel selection changes on the feeding page and ignores them; FeedMilkFragment reads
 * the selection when needed through getSelectedItem.
 */
package com.quavoto.baby.fragment;

import com.quavoto.baby.widget.WheelView;

class WheelSelectionListener implements WheelView.OnSelectionChangedListener {

    final FeedMilkFragment fragment;

    WheelSelectionListener(FeedMilkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(WheelView w, int index) {

    }
}
