/*
 * Sync callback for FeedBackActivity. Both sent user replies and received developer replies are
 * appended, in the order given, to the activity's shared replies list, and then the adapter is
 * told to redraw.
 */
package com.quavoto.baby.library.activity;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

class ReplySyncListener implements SyncListener {

    final FeedBackActivity activity;

    ReplySyncListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendUserReply(List<Reply> list) {
        activity.replies.addAll(list);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onReceiveDevReply(List<Reply> list) {
        activity.replies.addAll(list);
        activity.adapter.notifyDataSetChanged();
    }
}
