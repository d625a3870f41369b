/*
 * A simple feedback screen. It keeps a reply list that starts empty and shows it through
 * FeedBackAdapter. On Send, it adds the input as a user reply to the default conversation and
 * syncs it. Synced replies are appended by ReplySyncListener into the same list the adapter reads.
 */
package com.quavoto.baby.library.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.quavoto.baby.R;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends SwipeBackActivity {

    ArrayAdapter<Reply> adapter;
    Conversation conversation;
    List<Reply> replies;
    ListView listView;
    EditText inputBox;
    Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back_layout);
        // initData must run before setupViews, which hands the adapter to the list. bindViews must
        // also run before it, since setupViews uses listView and sendButton.
        initData();
        bindViews();
        setupViews();
    }

    private void initData() {
        FeedbackAgent agent = new FeedbackAgent(this);
        conversation = agent.getDefaultConversation();
        // This list object is shared: the adapter is built on it, FeedBackAdapter.getView reads it
        // through activity.replies, and ReplySyncListener appends to it.
        replies = new ArrayList<Reply>();
        adapter = new FeedBackAdapter(this, this, R.layout.feed_back_list_item, replies);
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.feedback_listview);
        inputBox = (EditText) findViewById(R.id.ed_content);
        sendButton = (Button) findViewById(R.id.btn_send);
    }

    private void setupViews() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("问题反馈");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView.setAdapter(adapter);
        sendButton.setOnClickListener(new SendListener(this));
    }

    /**
     * 同步对话，回复由ReplySyncListener加入列表并刷新adapter
     */
    final void syncReplies() {
        conversation.getReplyList();
        conversation.sync(new ReplySyncListener(this));
    }
}
