/*
 * Callbacks a conversation adapter uses to get row layouts, bind user, developer and time views,
 * and finish a refresh.
 */
package com.quavoto.baby.library.activity;

import android.view.View;

import com.umeng.fb.model.Reply;

public interface ReplyRenderer{
    int getUserLayoutId();
    void bindUserReply(View cachedView, Reply item);
    int getDevLayoutId();
    void bindDevReply(View cachedView, Reply item);
    void bindTime(View cachedView, Reply item, Reply nextItem);
    void onRefreshComplete(int scrollIndex);
}
