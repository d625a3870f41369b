/*
 * Hosts the app's four main fragments in a ViewPager switched by four tab buttons, and opens login
 * when the user is not signed in. onCreate sets full-screen mode and a translucent status bar,
 * builds the fragment list and pager adapter, finds the tabs, then posts MainPagerSetupTask to run
 * after onCreate returns. Other code reaches the fragments through the position-based getters and
 * refresh methods. It sets pendingTabIndex to ask for a reload of home and record data when a
 * later activity result reports code 200.
 */
package com.quavoto.baby.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quavoto.baby.R;
import com.quavoto.baby.adapter.FragmentListPagerAdapter;
import com.quavoto.baby.base.BaseActivity;
import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.fragment.HomeFragment;
import com.quavoto.baby.fragment.MimeFragment;
import com.quavoto.baby.fragment.NewsPageFragment;
import com.quavoto.baby.fragment.RecordFragment;
import com.quavoto.baby.util.ShareHelper;
import com.quavoto.baby.widget.NoScrollViewPager;
import com.quavoto.baby.widget.WeixinTabButton;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private List<WeixinTabButton> tabButtons = new ArrayList<>();
    public NoScrollViewPager viewPager;
    List<Fragment> fragments;
    FragmentListPagerAdapter pagerAdapter;
    /**
     * -1 means no reload is pending. onActivityResult resets it to -1 after every result, whatever
     * the result code.
     */
    public int pendingTabIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen = true;
        super.onCreate(savedInstanceState);
        setTranslucentStatus(true);
        com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // A tint color of 0 is fully transparent ARGB, so the status bar stays see-through.
        tintManager.setTintColor(0);
        setContentView(R.layout.activity_main);
        initData();
        findViews();
        postInit();
    }

    public void initData() {
        AppSession.getInstance().setContext(this);

        // This order must match the tab buttons: 0 home, 1 record, 2 news, 3 mime.
        // refreshMimeFragment, selectFirstTab and the getters cast by position.
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new RecordFragment());
        fragments.add(new NewsPageFragment());
        fragments.add(new MimeFragment());
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);

        //判断是否已登录
        if (!AppConfig.getInstance().isLoggedIn(this))
            openActivity(LoginActivity.class);
    }

    public void findViews() {
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        WeixinTabButton button1 = (WeixinTabButton) findViewById(R.id.id_indicator_one);
        WeixinTabButton button2 = (WeixinTabButton) findViewById(R.id.id_indicator_two);
        WeixinTabButton button3 = (WeixinTabButton) findViewById(R.id.id_indicator_three);
        WeixinTabButton button4 = (WeixinTabButton) findViewById(R.id.id_indicator_four);
        tabButtons.add(button1);
        tabButtons.add(button2);
        tabButtons.add(button3);
        tabButtons.add(button4);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        // Only the first tab starts highlighted, which matches the look of selectTab(0).
        button1.setIconAlpha(1.0f);
    }

    public void postInit() {
        // Posting to the decor view queues the task on the UI thread, so it runs after onCreate
        // has returned rather than during it.
        getWindow().getDecorView().post(new MainPagerSetupTask(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_indicator_one:
                selectTab(0);
                break;

            case R.id.id_indicator_two:
                selectTab(1);
                break;

            case R.id.id_indicator_three:
                selectTab(2);
                break;

            case R.id.id_indicator_four:
                // The fourth tab opens only for a logged-in user. Otherwise login is shown and the
                // current tab stays selected.
                if (AppConfig.getInstance().isLoggedIn(this))
                    selectTab(3);
                else
                    openActivity(LoginActivity.class);
                break;
        }
    }

    /**
     * Sets every tab icon's alpha to 0 and the chosen one to 1, then switches the pager without a
     * scroll animation. position must be 0 to 3, or the list lookup throws.
     */
    public void selectTab(int position) {
        for (int i = 0; i < tabButtons.size(); i++) {
            tabButtons.get(i).setIconAlpha(0);
        }
        tabButtons.get(position).setIconAlpha(1);
        viewPager.setCurrentItem(position, false);
    }

    public void refreshMimeFragment() {
        ((MimeFragment) fragments.get(3)).reloadIfLoaded();
    }

    public void selectFirstTab() {
        selectTab(0);
        ((HomeFragment) fragments.get(0)).clearBabyInfo();
    }

    public HomeFragment getHomeFragment() {
        return (HomeFragment) fragments.get(0);
    }

    public RecordFragment getRecordFragment() {
        return (RecordFragment) fragments.get(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** SSO 授权回调 */
        UMSsoHandler ssoHandler = ShareHelper.socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // Both conditions must hold. For example, with pendingTabIndex 2 and result 200, the home
        // fragment loads today's records for 2 and the record fragment reloads its counts. A
        // cancelled result still clears the index below.
        if (resultCode == 200 && pendingTabIndex >= 0) {
            //登录成功更新主页面数据
            getHomeFragment().loadTodayRecords(pendingTabIndex);
            getRecordFragment().loadTodayCounts();
        }
        pendingTabIndex = -1;
    }

    @Override
    public void onBackPressed() {
        // Back launches the home screen with CATEGORY_HOME instead of calling super, so this
        // activity goes to the background instead of finishing.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }
}
