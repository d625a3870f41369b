/*
 * Retry handler shown after a non-zero server status; it reloads DataCountActivity data without
 * resetting the current page number.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class DataCountErrorRetryListener implements View.OnClickListener {

    final DataCountResponseCallback owner;

    DataCountErrorRetryListener(DataCountResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.loadData();
    }

}
