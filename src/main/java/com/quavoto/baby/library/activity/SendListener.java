/*
 * Send button handler for FeedBackActivity: adds the input text as a user reply to its
 * conversation, then syncs to deliver it.
 */
package com.quavoto.baby.library.activity;

import android.view.View;

class SendListener implements View.OnClickListener {
    final FeedBackActivity activity;

    SendListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.conversation.addUserReply(activity.inputBox.getText().toString());
        activity.syncReplies();
    }
}
