/*
 * Retry handler shown when the parsed response is null; it reloads DataCountActivity data without
 * resetting the current page number.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class DataCountNullResponseRetryListener implements View.OnClickListener {

    final DataCountResponseCallback owner;

    DataCountNullResponseRetryListener(DataCountResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.loadData();
    }

}
