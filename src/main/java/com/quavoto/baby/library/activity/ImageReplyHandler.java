/*
 * Receives the message sent by ImageCompressor.compressAsync, treats its obj as a String and
 * passes it to the adapter's sendReply as an image reply.
 */
package com.quavoto.baby.library.activity;

import android.os.Handler;
import android.os.Message;

class ImageReplyHandler extends Handler {
        final ConversationAdapter adapter;

        ImageReplyHandler(ConversationAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.sendReply((String) msg.obj, "image_reply");
        }
    }
