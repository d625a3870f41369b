/*
 * Invites family members to follow the baby by sharing to WeChat or QQ. The session's user and
 * baby info is read once in onCreate, before setupViews, and both the invite code label and the
 * two share handlers rely on that snapshot. Each share handler is bound from the layout by its
 * View parameter and returns at once when no info was loaded.
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.response.UserAndBabyInfoResponse;
import com.quavoto.baby.util.ShareHelper;
import com.quavoto.baby.util.ShareSdkHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareBabyActivity extends SwipeBackActivity {
    UserAndBabyInfoResponse babyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_baby_layout);
        loadBabyInfo();
        setupViews();
    }

    public void loadBabyInfo() {
        // Read only here, so later changes to the session info are not seen by this screen until
        // it is created again.
        babyInfo = AppSession.getInstance().getUserAndBabyInfo();
    }

    public void setupViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("邀请家人");
        TextView babyIdView = (TextView) findViewById(R.id.babyid);
        // With no info or a blank code, the label keeps whatever text the layout gives it.
        if (babyInfo != null && org.apache.commons.lang.StringUtils.isNotBlank(babyInfo.getBabygzm())) {
            babyIdView.setText(babyInfo.getBabygzm());
        }
    }


    /**
     * Sharing takes two steps. ShareSdkHelper is called first with the stored base response
     * content (an empty string when there is none) and a title holding the baby's name, then the
     * invite code text is shared directly. With no session info there is no code, and nothing is
     * shared.
     */
    public void shareWeixin(View v) {
        if (babyInfo == null) {
            return;
        }
        ShareSdkHelper.shareToWeChat(this,
                !(AppSession.getInstance().loadBaseResponse() != null &&
                        org.apache.commons.lang.StringUtils.isNotBlank(AppSession.getInstance().loadBaseResponse().getContent())) ?
                        "" : AppSession.getInstance().loadBaseResponse().getContent(),
                "番茄宝宝邀请您关注:" + babyInfo
                        .getBabyname()
        );
        String content = "我正在使用番茄宝宝记录宝宝成长,下载安装后用邀请码:" + babyInfo.getBabygzm() + "来关注宝宝吧";
        ShareHelper.directShare(ShareBabyActivity.this, SHARE_MEDIA.WEIXIN, content);
    }

    /**
     * Mirrors shareWeixin step by step with the QQ targets, so any change to the title or invite
     * text has to be made in both methods.
     */
    public void shareQQ(View v) {
        if (babyInfo == null) {
            return;
        }
        // loadBaseResponse is called up to three times while the content argument is built, once
        // for the null check, once for the blank check and once to read it.
        ShareSdkHelper.shareToQQ(this,
                !(AppSession.getInstance().loadBaseResponse() != null &&
                        org.apache.commons.lang.StringUtils.isNotBlank(AppSession.getInstance().loadBaseResponse().getContent())) ?
                        "" : AppSession.getInstance().loadBaseResponse().getContent(),
                "番茄宝宝邀请您关注:" + babyInfo
                        .getBabyname()
        );
        String content = "我正在使用番茄宝宝记录宝宝成长,下载安装后用邀请码:" + babyInfo.getBabygzm() + "来关注宝宝吧";
        ShareHelper.directShare(ShareBabyActivity.this, SHARE_MEDIA.QQ, content);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen but still returns the superclass result rather than true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
