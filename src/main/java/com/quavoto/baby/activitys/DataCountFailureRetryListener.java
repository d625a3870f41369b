/*
 * Retry handler shown after a transport failure; it reloads DataCountActivity data without
 * resetting the current page number.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class DataCountFailureRetryListener implements View.OnClickListener {

    final DataCountResponseCallback owner;

    DataCountFailureRetryListener(DataCountResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.loadData();
    }

}
