/*
 * Handles the outcome of a sync started by ConversationAdapter.sync. Both the sent user replies
 * and the received developer replies are treated alike: a non-null, non-empty list triggers
 * notifyDataSetChanged so the new replies appear. A null or empty list only logs a debug line
 * under the adapter's tag and leaves the list as it is.
 */
package com.quavoto.baby.library.activity;

import android.util.Log;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

class SyncCallback implements SyncListener {
        final ConversationAdapter adapter;

        SyncCallback(ConversationAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onSendUserReply(List<Reply> replyList) {
            Log.d(adapter.tag, "onSendUserReply");
            if (replyList != null && replyList.size() >= 1) {
                adapter.notifyDataSetChanged();
            } else {
                Log.d(adapter.tag, "user 用户没有发送新的消息");
            }
        }

        @Override
        public void onReceiveDevReply(List<Reply> replyList) {
            Log.d(adapter.tag, "onReceiveDevReply");
            if (replyList != null && replyList.size() >= 1) {
                adapter.notifyDataSetChanged();
            } else {
                Log.d(adapter.tag, "dev 开发者没有新的回复");
            }
        }
    }
