/*
 * Submit button handler that hands straight off to the record screen's submit, with no checks of
 * its own.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final WCRecordActivity activity;

    SubmitClickListener(WCRecordActivity wcRecordActivity) {
        this.activity = wcRecordActivity;

    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
