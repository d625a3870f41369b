/*
 * Reloads the collection list when the empty-data notice is tapped, reaching the activity through
 * the callback that created this listener.
 */
package com.quavoto.baby.activitys;

import android.view.View;

final class EmptyDataRetryListener implements View.OnClickListener {
    private final MyCollectResponseCallback parent;
    EmptyDataRetryListener(MyCollectResponseCallback parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(View v) {
        parent.activity.loadCollects();
    }
}
