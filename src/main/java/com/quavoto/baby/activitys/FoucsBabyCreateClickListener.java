/*
 * Click handler that opens CreateBabyActivity through FoucsBabyActivity's openActivity, without
 * finishing the current screen here.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class FoucsBabyCreateClickListener implements View.OnClickListener {

    final FoucsBabyActivity activity;

    FoucsBabyCreateClickListener(FoucsBabyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(CreateBabyActivity.class);
    }

}
