/*
 * Opens SelectBetweenActivity with an empty bundle for a result under request code 100, which
 * FoucsBabyActivity must match when the result returns.
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.view.View;

class FoucsBabySelectClickListener implements View.OnClickListener {

    final FoucsBabyActivity activity;

    FoucsBabySelectClickListener(FoucsBabyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivityForResult(SelectBetweenActivity.class, new Bundle(), 100);
    }

}
