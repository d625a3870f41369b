package com.quavoto.baby.activitys;

import android.view.View;

class FourthToggleClickListener implements View.OnClickListener {
    final ShowRecordCallback callback;
    FourthToggleClickListener(ShowRecordCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.loadRecords(true);
    }
}
