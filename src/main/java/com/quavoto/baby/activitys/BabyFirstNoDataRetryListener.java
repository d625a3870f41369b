package com.quavoto.baby.activitys;

import android.view.View;

class BabyFirstNoDataRetryListener implements View.OnClickListener {
    final ShowRecordCallback callback;
    BabyFirstNoDataRetryListener(ShowRecordCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.loadRecords(true);
    }
}
