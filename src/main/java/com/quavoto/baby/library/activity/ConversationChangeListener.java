package com.quavoto.baby.library.activity;

import com.umeng.fb.model.Conversation;

/**
 * Refreshes the list whenever the conversation changes.
 */
class ConversationChangeListener implements Conversation.OnChangeListener {
        final FeedbackAdapter adapter;

        ConversationChangeListener(FeedbackAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChange() {
            adapter.notifyDataSetChanged();
        }
    }
