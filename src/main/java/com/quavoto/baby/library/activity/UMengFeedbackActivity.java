/*
 * Feedback chat screen. onCreate creates a ConversationAdapter, binds the widgets, wires the
 * refresh, list, keyboard, send and photo listeners, starts a sync and installs the toolbar. The
 * listener classes in this package call back into its package-private adapter, listView and
 * sendButton fields and its sendMessage method. As the ReplyRenderer, it supplies the user and
 * developer row layouts and fills each row from a Reply's content type and send status. It also
 * shows a time header when the next reply comes more than two minutes later.
 */
package com.quavoto.baby.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavoto.baby.R;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.ViewFinder;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.umeng.fb.model.Reply;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Feedback chat screen. It passes itself to ConversationAdapter and draws each reply row through
 * ReplyRenderer.
 */
public class UMengFeedbackActivity extends SwipeBackActivity implements ReplyRenderer {
    Context context;
    /**
     * Package-private so PickImageClickListener and RefreshListener can reach the adapter;
     * InputWatcher likewise uses sendButton.
     */
    ConversationAdapter adapter;
    ListView listView;
    Button sendButton;
    private EditText inputBox;
    private SwipeRefreshLayout refreshLayout;
    private ImageView photoButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umeng_feedback_main);
        // initFields must run first, since setupList hands adapter.getAdapter() to the list and
        // the listeners hold this activity. Views are bound before listeners are attached to them.
        initFields();
        bindViews();
        setupListeners();
        adapter.sync();
        final Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("用户反馈");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    ///////////////////////// Base ///////////////////////////////

    public void initFields() {
        context = this;
        adapter = new ConversationAdapter(this);
    }

    public void bindViews() {
        refreshLayout = findView(R.id.swipe_container);
        listView = findView(R.id.fb_conversation_listView);
        inputBox = findView(R.id.inputBox_editText);
        sendButton = findView(R.id.sendMsg_button);
        photoButton = findView(R.id.sendPhoto_imageView);
    }

    /**
     * The view type is taken from the assignment target, so callers write no cast.
     */
    @SuppressWarnings("unchecked")
    protected final <E extends View> E findView(int id) {
        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            throw ex;
        }
    }

    public void setupListeners() {
        setupRefresh();
        setupList();
        setupInput();

        // Starts disabled because the box starts empty; InputWatcher turns it on once text is
        // typed.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new SendClickListener(this));
        photoButton.setOnClickListener(new PickImageClickListener(this));//选取要发送的图片
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is also handed to the adapter after the base class has seen it.
        adapter.onActivityResult(requestCode, resultCode, data);
    }


    private void setupRefresh() { //在滚动到头顶的时候触发此监听器，如果不是头顶的话SwipeRefreshLayout不响应滑动
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    public void onRefreshComplete(final int num) {
        refreshLayout.setRefreshing(false);
        // Example: num 5 selects position 4, while num 0 leaves nothing above, so the user is told
        // the top is reached and the list stays at position 0. Transcript mode then returns to
        // ALWAYS_SCROLL, undoing the NORMAL set by RefreshListener, so later additions scroll to
        // the bottom.
        if (num - 1 >= 0) {
            listView.setSelection(num - 1);
        } else {
            showSnackbar("已经到头了");
            listView.setSelection(0);
        }
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    private void setupList() {
        listView.setDivider(null);
        listView.setAdapter(adapter.getAdapter());
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setOnScrollListener(new ScrollListener(this));
    }

    private void setupInput() {
        inputBox.setOnKeyListener(new EnterKeyListener(this));
        inputBox.addTextChangedListener(new InputWatcher(this));
    }

    final void sendMessage() {
        String replyText = inputBox.getText().toString();
        // The text is read before the box is cleared, and clearing fires InputWatcher, which
        // disables the send button again. An empty box sends nothing. The sent reply is tagged
        // text_reply, the content type bindUserReply renders as text.
        inputBox.getText().clear();
        if (!TextUtils.isEmpty(replyText)) {
            adapter.sendReply(replyText, "text_reply");
            // Jumps to the end so the new reply is in view.
            listView.setSelection(adapter.getAdapter().getCount());
        }
    }


    //////////////////////////////// 类扩展 ////////////////////////////////////


    @Override
    public int getUserLayoutId() {
        return R.layout.umeng_feedback_user_reply;
    }

    @Override
    public void bindUserReply(View view, Reply reply) {
        TextView textMsg = ViewFinder.findCachedView(view, R.id.textMsg_textView);
        ImageView photoMsg = ViewFinder.findCachedView(view, R.id.photoMsg_imageView);
        ImageView errorIcon = ViewFinder.findCachedView(view, R.id.msg_error_imageView);
        ProgressBar progressBar = ViewFinder.findCachedView(view, R.id.msg_progressBar);
        ImageView userHead = ViewFinder.findCachedView(view, R.id.user_head_imageView);
        // The avatar comes from the session's user picture, with ic_default shown if loading
        // fails.
        Glide.with(this).load(AppSession.getInstance().getUserAndBabyInfo().getUserpic())
                .error(R.drawable.ic_default)
                .into(userHead);

        // text_reply shows the text and hides the photo. image_reply does the reverse and passes
        // the value com.umeng.fb.util.c.b returns for the reply_id, the photo view and the shorter
        // screen side to a_2.a().a. audio_reply and unknown types change neither view.
        switch (reply.content_type) {
            case "text_reply":
                photoMsg.setVisibility(View.GONE);
                textMsg.setVisibility(View.VISIBLE);
                textMsg.setText(reply.content);
                break;
            case "audio_reply":
                break;
            case "image_reply":
                textMsg.setVisibility(View.GONE);
                photoMsg.setVisibility(View.VISIBLE);
                com.umeng.fb.image.a_2.a().a(com.umeng.fb.util.c.b(context, reply.reply_id), photoMsg, getMinScreenSide(context));
                break;
            default:
                break;
        }

        // not_sent shows the error icon, sending and will_sent show the progress bar, and sent
        // shows neither; any other status leaves both as they were.
        switch (reply.status) {
            case "not_sent":
                progressBar.setVisibility(View.GONE);
                errorIcon.setVisibility(View.VISIBLE);
                break;
            case "sending":
            case "will_sent":
                progressBar.setVisibility(View.VISIBLE);
                errorIcon.setVisibility(View.GONE);
                break;
            case "sent":
                progressBar.setVisibility(View.GONE);
                errorIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getDevLayoutId() {
        return R.layout.umeng_feedback_dev_reply;
    }

    @Override
    public void bindDevReply(View view, Reply reply) {
        TextView devText = ViewFinder.findCachedView(view, R.id.dev_textMsg_textView);
        devText.setText(reply.content);
        ImageView devHead = ViewFinder.findCachedView(view, R.id.dev_head_imageView);
        // Developer replies always show the app icon as the avatar.
        Glide.with(this).load(R.drawable.icon)
                .into(devHead);
    }


    @Override
    public void bindTime(View view, Reply reply, Reply nextReply) {
        // The last reply has no successor, so its time stub is hidden.
        if (null != nextReply) {
            ViewStub viewStub = ViewFinder.findCachedView(view, R.id.msg_time_viewStub);
            // Example: a reply at 10:00:00 followed by one at 10:02:30 is 150000 ms apart, over
            // the 120000 ms limit, so this row shows 10:00; a follow-up at 10:01:00 hides the stub
            // instead.
            if (nextReply.created_at - reply.created_at > 120000L) {
                // Making the stub visible inflates its layout, which is why the time text is
                // looked up only after this.
                viewStub.setVisibility(View.VISIBLE);
                TextView timeText = ViewFinder.findCachedView(view, R.id.msg_Time_TextView);
                Date date = new Date(reply.created_at);
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                timeText.setText(sdf.format(date));
            } else {
                viewStub.setVisibility(View.GONE);
            }

        } else {
            ViewFinder.findCachedView(view, R.id.msg_time_viewStub).setVisibility(View.GONE);
        }
    }

    private int getMinScreenSide(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);

        // Gives the shorter screen side, e.g. 1080 for a 1080x1920 display, for image_reply
        // photos.
        return dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The home id is the up arrow enabled in onCreate; it closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
