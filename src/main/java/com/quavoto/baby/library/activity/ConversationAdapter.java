/*
 * Lists the newest replies of the default feedback conversation from the Umeng feedback library
 * and draws each one through a ReplyRenderer host, which must also be a Context and, for picking
 * images, an Activity. The window size shownCount starts at 10, grows through loadMore and
 * sendReply, and is lowered to the reply count whenever getCount or toReplyIndex finds fewer
 * replies. An image reply goes from pickImage through onActivityResult and ImageCompressor to
 * ImageReplyHandler, which calls sendReply. sendReply then syncs, and SyncCallback and
 * ConversationChangeListener refresh the list.
 */
package com.quavoto.baby.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.UUID;

public class ConversationAdapter extends BaseAdapter {

    /**
     * Package-visible so SyncCallback can log under this class's simple name.
     */
    final String tag = getClass().getSimpleName();
    private Conversation conversation;

    private int pageSize = 10;
    /**
     * Number of newest replies shown. It is only ever lowered to the reply count: with 3 replies
     * it becomes 3 and stays there until loadMore or sendReply raises it.
     */
    private int shownCount = 10;
    private Context context;

    private ReplyRenderer host;

    public ConversationAdapter(ReplyRenderer host) {
        // A host that is not a Context fails here with ClassCastException.
        context = (Context) host;
        this.host = host;
        FeedbackAgent agent = new FeedbackAgent(context);
        conversation = agent.getDefaultConversation();
        // Without this listener, changes made inside the feedback library would not redraw the
        // list.
        conversation.setOnChangeListener(new ConversationChangeListener(this));
    }

    public int getCount() {
        int actualSize = conversation.getReplyList().size();
        if (actualSize < shownCount) {
            shownCount = actualSize;
        }
        return shownCount;
    }

    // Only the last shownCount replies are listed; maps a list position to its index in the reply list.
    private int toReplyIndex(int position) {
        int actualSize = conversation.getReplyList().size();
        if (actualSize < shownCount) {
            shownCount = actualSize;
        }
        // With 25 replies and shownCount 10, position 0 maps to index 15 and position 9 maps to
        // index 24, the newest reply.
        return actualSize - shownCount + position;
    }


    @Override
    public Object getItem(int position) {
        int realPos = toReplyIndex(position);
        return conversation.getReplyList().get(realPos);
    }

    @Override
    public long getItemId(int position) {
        // The reply index doubles as the item id.
        return toReplyIndex(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int realPos = toReplyIndex(position);

        Reply reply = conversation.getReplyList().get(realPos);
        // Developer replies get type 1, and every other type gets type 0, so a recycled view
        // always comes from a list entry of the same group.
        return reply.type.equals("dev_reply") ? 1 : (reply.type.equals("user_reply") ? 0 : 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int realPos = toReplyIndex(position);
        Reply reply = conversation.getReplyList().get(realPos);

        // Only a fresh view is inflated; a recycled one is reused as given, relying on
        // getItemViewType to supply a view of the same layout.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            switch (reply.type) {
                case "dev_reply":
                    convertView = inflater.inflate(host.getDevLayoutId(), null);
                    break;
                case "user_reply":
                case "new_feedback":
                    convertView = inflater.inflate(host.getUserLayoutId(), null);
                    break;
            }
        }
        // Binding runs for fresh and recycled views alike, so the host's bind methods must set
        // every field they show.
        if (reply.type.equals("user_reply")
                || reply.type.equals("new_feedback")) {
            host.bindUserReply(convertView, reply);
        } else {
            if (reply.type.equals("dev_reply")) {
                host.bindDevReply(convertView, reply);
            }
        }

        Reply furtherReply = null;
        // The next reply, or null for the newest one, is handed to bindTime along with the current
        // reply.
        if (realPos + 1 < conversation.getReplyList().size()) {
            furtherReply = conversation.getReplyList().get(realPos + 1);
        }
        host.bindTime(convertView, reply, furtherReply);

        return convertView;
    }

    public void loadMore() {
        // With 25 replies and shownCount 10, next is 10, then 5, then 0; onRefreshComplete gets the
        // count actually added.
        int next = pageSize;
        int actualSize = conversation.getReplyList().size();
        if (shownCount + next >= actualSize)
            next = actualSize - shownCount;
        shownCount += next;
        notifyDataSetChanged();
        host.onRefreshComplete(next);
    }

    public void pickImage() {
        final Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one pickImage uses.
        if (resultCode == Activity.RESULT_OK && requestCode == 1){
            if (data != null && ImageCompressor.canCompress(context, data.getData())) {
                // Adding the char to the String gives the letter R followed by a random UUID's
                // text.
                String fileName = 'R' + UUID.randomUUID().toString();
                ImageCompressor.compressAsync(context, data.getData(), fileName, new ImageReplyHandler(this));
            }
        }
    }

    public void sendReply(String replyText, String replyType) {
        if (replyType.equals("text_reply")) {
            conversation.addUserReply(replyText);
        } else if (replyType.equals("image_reply")) {
            // For image replies, replyText holds the string that ImageReplyHandler received from
            // the compressor.
            conversation.addUserReply("", replyText, "image_reply", -1);
        } else if (replyType.equals("audio_reply")) {

        }
        // Widening the window by one keeps the oldest shown reply visible once the new reply is
        // appended.
        shownCount++;
        // Results of this sync arrive in SyncCallback.
        sync();
    }

    public void sync() {
        conversation.sync(new SyncCallback(this));
    }


    public BaseAdapter getAdapter() {
        return this;
    }
}
