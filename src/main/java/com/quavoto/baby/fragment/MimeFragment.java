/*
 * Profile tab that shows the user's name, status and avatar, plus a grouped settings list built
 * from the UserAndBabyInfoResponse cached in AppSession. initView reads the cache, finds views and
 * binds listeners, in that order. loadData refreshes the screen and, when the user is logged in
 * with no cached info, fetches from the server first. onActivityResult reacts to child-screen
 * result codes by re-reading the cache, refreshing the home tab, switching tabs or fetching again.
 */
package com.quavoto.baby.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavoto.baby.R;
import com.quavoto.baby.activitys.MainActivity;
import com.quavoto.baby.base.LazyFragment;
import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.UserAndBabyInfoResponse;
import com.quavoto.baby.util.DensityUtils;
import com.quavoto.baby.util.PrefsUtil;
import com.quavoto.baby.widget.IOSettingLayout;

import org.apache.commons.lang.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MimeFragment extends LazyFragment {
    private ImageView avatarView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Set after the first loadData. reloadIfLoaded does nothing before that.
     */
    private boolean loaded = false;
    /**
     * Snapshot of AppSession's cached info, re-read by lazyLoad and refreshUserInfo. It may be
     * null.
     */
    UserAndBabyInfoResponse userInfo;

    @Override
    protected void loadData() {
        refreshUserInfo();
        loaded = true;
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected void initView() {
        // The order matters: bindEvents uses refreshLayout, which onFirstInvisible assigns.
        lazyLoad();
        onFirstInvisible();
        bindEvents();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mime_page_layout;
    }

    public void lazyLoad() {
        userInfo = AppSession.getInstance().getUserAndBabyInfo();
    }

    public void onFirstInvisible() {
        avatarView = (ImageView) rootView.findViewById(R.id.icon);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.main_swipe);
        refreshLayout.setColorSchemeResources(R.color.theme_color);
    }

    public void bindEvents() {
        // On API 19 and later, the main view is padded down by the status bar height.
        if (Build.VERSION.SDK_INT >= 19)
            rootView.findViewById(R.id.mime_main).setPadding(0,
                    DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
        rootView.findViewById(R.id.mime_bar).setOnClickListener(new UserInfoClickListener(this));
        refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
    }

    /**
     * Does nothing when the user is logged out. With cached info the list is built immediately;
     * without it, the info is fetched and ReloadCallback handles the result.
     */
    public void refreshUserInfo() {
        userInfo = AppSession.getInstance().getUserAndBabyInfo();
        if (AppConfig.getInstance().isLoggedIn(getActivity())) {
            if (userInfo != null) {
                showSettingItems();
            } else {
                AppSession.getInstance().fetchUserAndBabyInfo(getActivity(), true, new ReloadCallback(this));
            }
        }
    }

    /**
     * With no user info cached, the screen is left as it is.
     */
    final void showSettingItems() {
        if (userInfo == null) return;
        updateHeader();
        // Concatenation turns the friend count into text, so 3 becomes "3".
        String friendText = userInfo.getFriendcount() + "";
        List<IOSettingLayout.SettingItem> items = new ArrayList<IOSettingLayout.SettingItem>();
        items.add(new IOSettingLayout.SettingItem("宝宝资料", R.drawable.tab1_a, userInfo.getBabyname(),
                new BabyInfoClickListener(this)));
        items.add(new IOSettingLayout.SettingItem("亲友管理", R.drawable.mime_friends, friendText, new FriendManagerClickListener(this)));
        // Null entries act as group separators for fillSettingLayout.
        items.add(null);
        items.add(new IOSettingLayout.SettingItem("邀请家人", R.drawable.mime_share, userInfo.getBabygzm(),
                new ShareBabyClickListener(this)));
        items.add(null);
        items.add(new IOSettingLayout.SettingItem("我的收藏", R.drawable.mime_collect, userInfo.getUsercollectcount() + "",
                new MyCollectClickListener(this)));
        items.add(null);
        // Shows the unbound placeholder text when isNotBlank rejects the email.
        String emailText = StringUtils.isNotBlank(userInfo.getEmail()) ? userInfo.getEmail() : "未绑定";
        items.add(new IOSettingLayout.SettingItem("绑定邮箱", R.drawable.email, emailText, new BindEmailClickListener(this)));
        items.add(null);
        items.add(new IOSettingLayout.SettingItem("问题反馈", R.drawable.mime_quest, "", new FeedbackClickListener(this)));
        items.add(new IOSettingLayout.SettingItem("分享软件", R.drawable.share, "", new ShareClickListener(this)));
        items.add(null);
        items.add(new IOSettingLayout.SettingItem("关于番茄宝宝", R.drawable.mime_about, "",
                new AboutClickListener(this)));
        items.add(null);
        fillSettingLayout(items);
    }

    /**
     * Each text falls back to "未设置" (not set) when it is blank, and userInfo must be non-null. A
     * picture path saved in preferences takes priority over the server's userpic URL. Only the
     * remote load uses ic_default as placeholder and error image.
     */
    public void updateHeader() {
        TextView nameView = (TextView) rootView.findViewById(R.id.screen_name);
        if (StringUtils.isNotBlank(userInfo.getUsername())) {
            nameView.setText(userInfo.getUsername());
        } else nameView.setText("未设置");

        TextView statusView = (TextView) rootView.findViewById(R.id.tv_between);
        if (StringUtils.isNotBlank(userInfo.getUserstatusname())) {
            statusView.setText(userInfo.getUserstatusname());
        } else statusView.setText("未设置");

        String picFilePath = PrefsUtil.getString(getActivity(), PrefKeys.userPicFilePathKey);
        if (StringUtils.isNotBlank(picFilePath)) {
            File pictureFile = new File(picFilePath);
            Glide.with(getActivity()).load(pictureFile).into(avatarView);
        } else {
            Glide.with(getActivity()).load(userInfo.getUserpic()).placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default).into(avatarView);
        }
    }

    private void fillSettingLayout(List<IOSettingLayout.SettingItem> items) {
        LinearLayout container = (LinearLayout) rootView.findViewById(R.id.iosetting_layout);
        // Clearing first lets this run repeatedly without stacking copies of the list.
        container.removeAllViews();
        IOSettingLayout group = new IOSettingLayout(getActivity());
        for (int i = 0; i < items.size(); i++) {
            // A null entry closes the current group and inserts a spacer before the next one
            if (items.get(i) == null) {
                group.endGroup();
                container.addView(group);
                View spacer = new View(getActivity());
                // -1 is MATCH_PARENT width. The 15dp height is converted to pixels.
                spacer.setLayoutParams(new LinearLayout.LayoutParams(-1,
                        DensityUtils.dpToPx(getActivity(), 15f)));
                container.addView(spacer);
                // Items after the final null would stay in a group that is never attached, so
                // every item list must end with null.
                group = new IOSettingLayout(getActivity());
            } else group.addItem(items.get(i));
        }
    }

    /**
     * Unlike refreshUserInfo, this always fetches from the server and hands the result to
     * RefreshCallback.
     */
    public void fetchUserInfo() {
        AppSession.getInstance().fetchUserAndBabyInfo(getActivity(), false, new RefreshCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 700 re-reads the cache and rebuilds the list. 800 does the same and also refreshes the
        // home tab's baby info and picture. 900 selects the first tab, 20 fetches info from the
        // server, and any other code is ignored.
        if (resultCode == 700) {
            lazyLoad();
            showSettingItems();
        } else if (resultCode == 800) {
            lazyLoad();
            showSettingItems();
            ((MainActivity) getActivity()).getHomeFragment().refreshBabyInfo();
            ((MainActivity) getActivity()).getHomeFragment().refreshBabyPic();
        } else if (resultCode == 900) {
            ((MainActivity) getActivity()).selectFirstTab();
        } else if (resultCode == 20)
            fetchUserInfo();
    }

    /**
     * Rebuilds the screen from the cache, but only once loadData has run.
     */
    public void reloadIfLoaded() {
        if (loaded) {
            lazyLoad();
            showSettingItems();
        }
    }
}
