/*
 * Scroll listener that UMengFeedbackActivity attaches to its conversation list. It reacts only to
 * scroll-state changes, where the idle state checks whether the list shows its last or its first
 * item.
 */
package com.quavoto.baby.library.activity;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
    final UMengFeedbackActivity activity;

    ScrollListener(UMengFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                if (!(view.getLastVisiblePosition() == view.getCount() - 1)) {

                }
                if (view.getFirstVisiblePosition() == 0) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
