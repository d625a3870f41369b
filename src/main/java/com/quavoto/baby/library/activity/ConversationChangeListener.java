/*
 * Bridges the conversation to the list: each change the feedback library reports makes the adapter
 * notify that its data changed, so the list redraws.
 */
package com.quavoto.baby.library.activity;

import com.umeng.fb.model.Conversation;

class ConversationChangeListener implements Conversation.OnChangeListener {
        final ConversationAdapter adapter;

        ConversationChangeListener(ConversationAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChange() {
            adapter.notifyDataSetChanged();
        }
    }
