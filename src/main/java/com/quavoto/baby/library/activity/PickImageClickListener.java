/*
 * Photo button handler: asks the conversation adapter to pick an image, then selects the position
 * equal to the adapter's item count so the list jumps to its end.
 */
package com.quavoto.baby.library.activity;

import android.view.View;

class PickImageClickListener implements View.OnClickListener {
    final UMengFeedbackActivity activity;

    PickImageClickListener(UMengFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // select image
        activity.adapter.pickImage();
        activity.listView.setSelection(activity.adapter.getAdapter().getCount());
    }
}
