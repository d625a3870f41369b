// Stand-in for Umeng feedback's Conversation (not served by any registry): the feedback conversation, kept on the device.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Conversation {
    public interface OnChangeListener {
        void onChange();
    }

    private static final String KEY = "replies";

    private final SharedPreferences prefs;
    private final List<Reply> replies;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnChangeListener onChangeListener;

    public Conversation(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
        List<Reply> stored = new Gson().fromJson(prefs.getString(KEY, "[]"), new TypeToken<List<Reply>>() {
        }.getType());
        replies = stored != null ? stored : new ArrayList<Reply>();
    }

    /** The replies, oldest first; the list is live. */
    public List<Reply> getReplyList() {
        return replies;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        onChangeListener = listener;
    }

    public void addUserReply(String content) {
        addUserReply(content, "R" + UUID.randomUUID(), "text_reply", -1);
    }

    public void addUserReply(String content, String replyId, String contentType, float audioDuration) {
        Reply reply = new Reply();
        reply.content = content;
        reply.reply_id = replyId;
        reply.content_type = contentType;
        reply.audio_duration = audioDuration;
        reply.type = replies.isEmpty() ? "new_feedback" : "user_reply";
        reply.status = "will_sent";
        reply.created_at = System.currentTimeMillis();
        replies.add(reply);
        changed();
    }

    /**
     * Sends the user replies not sent yet and tells the listener, on the main thread, which were
     * sent. No developer replies arrive without a feedback server, so that list is empty.
     */
    public void sync(final SyncListener listener) {
        final List<Reply> sent = new ArrayList<>();
        for (Reply reply : replies) {
            if (!"dev_reply".equals(reply.type) && !"sent".equals(reply.status)) {
                reply.status = "sent";
                sent.add(reply);
            }
        }
        if (!sent.isEmpty()) {
            changed();
        }
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onSendUserReply(sent);
                listener.onReceiveDevReply(new ArrayList<Reply>());
            }
        });
    }

    private void changed() {
        prefs.edit().putString(KEY, new Gson().toJson(replies)).apply();
        if (onChangeListener != null) {
            onChangeListener.onChange();
        }
    }
}
