/*
 * Retries loading the collection list after a failed or unparsable reply, reaching the activity
 * through the callback that created this listener.
 */
package com.quavoto.baby.activitys;

import android.view.View;

final class LoadFailRetryListener implements View.OnClickListener {
    private final MyCollectResponseCallback parent;
    LoadFailRetryListener(MyCollectResponseCallback parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(View v) {
        parent.activity.loadCollects();
    }
}
