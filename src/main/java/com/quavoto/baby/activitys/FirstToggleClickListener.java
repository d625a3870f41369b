package com.quavoto.baby.activitys;

import android.view.View;

class FirstToggleClickListener implements View.OnClickListener {
    final ShowRecordCallback callback;
    FirstToggleClickListener(ShowRecordCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.loadRecords(true);
    }
}
