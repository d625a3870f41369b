/*
 * Send button handler that delegates to UMengFeedbackActivity.sendMessage, the same path the Enter
 * key takes.
 */
package com.quavoto.baby.library.activity;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final UMengFeedbackActivity activity;

    SendClickListener(UMengFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendMessage();
    }
}
