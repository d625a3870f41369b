/*
 * Clicking the bound view hands off to the record activity's submit(), which does all the work.
 */
package com.quavoto.baby.activitys;

import android.view.View;

final class RecordSubmitListener implements View.OnClickListener {
    private final RecordContentActivity activity;
    RecordSubmitListener(RecordContentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
