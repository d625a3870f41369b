/*
 * Click handler that asks SelectBetweenActivity to show its custom relation dialog; the tapped
 * view is ignored.
 */
package com.quavoto.baby.activitys;

import android.view.View;

final class SelectBetweenCustomRelationListener implements View.OnClickListener {
    private final SelectBetweenActivity activity;
    SelectBetweenCustomRelationListener(SelectBetweenActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.showCustomRelationDialog();
    }
}
