package com.quavoto.baby.activitys;

import android.view.View;

final class SelectBetweenBackListener implements View.OnClickListener {
    private final SelectBetweenActivity activity;
    SelectBetweenBackListener(SelectBetweenActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.showCustomRelationDialog();
    }
}
