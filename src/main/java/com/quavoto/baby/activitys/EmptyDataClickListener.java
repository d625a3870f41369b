/*
 * Attached to the empty-state prompt shown after the last record is deleted; a click makes
 * BabyFirstActivity reload its records with true.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class EmptyDataClickListener implements View.OnClickListener {
    final BabyDeleteCallback callback;
    EmptyDataClickListener(BabyDeleteCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.loadRecords(true);
    }
}
