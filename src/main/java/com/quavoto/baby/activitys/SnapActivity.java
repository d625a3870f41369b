/*
 * Launch screen that runs full screen with a transparent tinted status bar. It starts the push SDK
 * and saves its registration id in preferences, then shows the launcher image. Showing the image
 * schedules two things: a background thread running ApiUpdateTask and, 2.5 seconds later,
 * SnapRouteTask on the UI thread. fullScreen is set before super.onCreate runs.
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.lidroid.xutils.util.LogUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.quavoto.baby.R;
import com.quavoto.baby.base.BaseActivity;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.util.PrefsUtil;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class SnapActivity extends BaseActivity {
    public String className = this.getClass().getSimpleName();
    public IUmengRegisterCallback pushCallback = new PushRegisterCallback(this);
    PushAgent pushAgent;
    ImageView launcherImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen = true;
        super.onCreate(savedInstanceState);
        setTranslucentStatus(true);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // A colour of 0 is fully transparent ARGB, so the status bar tint lets the launcher image
        // show through.
        tintManager.setTintColor(0);
        setContentView(R.layout.activity_snap_layout);
        initSdks();
        findViews();
        showLauncher();
    }

    public void initSdks() {
        Glide.get(this).setMemoryCategory(MemoryCategory.NORMAL);
        setTranslucentStatus(true);
        AppSession.getInstance().setContext(this);
        pushAgent = PushAgent.getInstance(SnapActivity.this);
        pushAgent.onAppStart();
        pushAgent.enable(pushCallback);
        // The current registration id is written on every start, replacing any value stored
        // earlier under the same key.
        PrefsUtil.putString(this, PrefKeys.registrationIdKey, pushAgent.getRegistrationId());
        LogUtils.e(PrefsUtil.getString(this, PrefKeys.registrationIdKey));
    }


    public void findViews() {
        launcherImage = (ImageView) findViewById(R.id.snap_launcher);
    }


    public void showLauncher() {
        launcherImage.setImageResource(R.drawable.launcher);
        scheduleNavigation();
    }


    public void scheduleNavigation() {
        Thread thread = new Thread(new ApiUpdateTask(SnapActivity.this));
        thread.start();
        // Posting on the image view runs the route task on the main thread after 2500 ms, whether
        // or not the update thread has finished by then.
        launcherImage.postDelayed(new SnapRouteTask(this), 2500);
    }


}
