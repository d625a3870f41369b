/*
 * Long-pressing a view on the crash screen shows the full error details carried in ErrActivity's
 * intent in a message dialog. Returning false leaves the event unconsumed.
 */
package com.quavoto.baby.activitys;

import android.view.View;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.quavoto.baby.util.AlertUtil;

class ErrorLongClickListener implements View.OnLongClickListener {

    final ErrActivity activity;

    ErrorLongClickListener(ErrActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        AlertUtil.showMessageDialog(v.getContext(), CustomActivityOnCrash.getAllErrorDetailsFromIntent(activity, activity.getIntent()));
        return false;
    }

}
