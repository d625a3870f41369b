package com.quavoto.baby.activitys;

import android.view.View;

class ThirdToggleClickListener implements View.OnClickListener {
    final ShowRecordCallback callback;
    ThirdToggleClickListener(ShowRecordCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.loadRecords(true);
    }
}
