/*
 * Forwards each tap to WebActivity.updateCollect with no arguments or checks of its own, ignoring
 * which view was tapped.
 */
package com.quavoto.baby.activitys;

import android.view.View;

/**
 * Re-runs updateCollect when tapped.
 */
class CollectClickListener implements View.OnClickListener {
    final WebActivity activity;

    CollectClickListener(WebActivity webActivity) {
        this.activity = webActivity;

    }

    @Override
    public void onClick(View v) {
        activity.updateCollect();
    }
}
