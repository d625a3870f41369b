package com.quavoto.baby.activitys;

import android.view.View;

class BabyFirstFailureRetryListener implements View.OnClickListener {
    final ShowRecordCallback callback;
    BabyFirstFailureRetryListener(ShowRecordCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.loadRecords(true);
    }
}
