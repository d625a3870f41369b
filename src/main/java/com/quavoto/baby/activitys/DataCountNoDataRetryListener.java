/*
 * Click handler on the empty-list placeholder; it reloads DataCountActivity data without resetting
 * the current page number.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class DataCountNoDataRetryListener implements View.OnClickListener {

    final DataCountResponseCallback owner;

    DataCountNoDataRetryListener(DataCountResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.loadData();
    }

}
