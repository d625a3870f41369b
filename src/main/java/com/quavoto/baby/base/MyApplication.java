/*
 * Runs once per process start: sets ErrActivity as the crash screen before installing
 * CustomActivityOnCrash, turns off error-level LogUtils output, and configures the push agent in
 * debug mode with a PushMessageHandler for custom messages and a PushClickHandler for notification
 * clicks, both holding this application.
 */
package com.quavoto.baby.base;

import android.app.Application;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.lidroid.xutils.util.LogUtils;
import com.quavoto.baby.activitys.ErrActivity;
import com.umeng.message.PushAgent;

public class MyApplication extends Application {

    private static final String TAG = MyApplication.class.getName();

    private PushAgent pushAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        // 崩溃时显示错误页面
        CustomActivityOnCrash.setErrorActivityClass(ErrActivity.class);
        CustomActivityOnCrash.install(this);
        // 禁止输出error级别log
        LogUtils.allowE = false;
        // 消息推送
        pushAgent = PushAgent.getInstance(this);
        pushAgent.setDebugMode(true);  //正式版上线时，modify非debug模式
        PushMessageHandler appMessageHandler = new PushMessageHandler(this);
        pushAgent.setMessageHandler(appMessageHandler);
        PushClickHandler appNotificationClickHandler = new PushClickHandler(this);
        pushAgent.setNotificationClickHandler(appNotificationClickHandler);
    }
}
