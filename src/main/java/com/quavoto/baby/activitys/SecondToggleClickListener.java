package com.quavoto.baby.activitys;

import android.view.View;

class SecondToggleClickListener implements View.OnClickListener {
    final ShowRecordCallback callback;
    SecondToggleClickListener(ShowRecordCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.loadRecords(true);
    }
}
