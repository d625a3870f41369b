// Stand-in for Umeng feedback's FeedbackAgent (not served by any registry): gives the app its one feedback conversation.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
    private static Conversation defaultConversation;
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public Conversation getDefaultConversation() {
        synchronized (FeedbackAgent.class) {
            if (defaultConversation == null) {
                defaultConversation = new Conversation(context);
            }
            return defaultConversation;
        }
    }
}
