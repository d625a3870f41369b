/*
 * Registers social platform handlers with the share SDK: WeChat chat and moments, QQ and QZone,
 * and Sina. The init methods only register handlers, while shareToWeChat and shareToQQ also set
 * the link and title these platforms use when sharing. Each call creates new handler objects and
 * adds them again.
 */
package com.quavoto.baby.util;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * 初始化SDK
 */
public class ShareSdkHelper {

    /**
     * 初始化微信
     */
    public static void initWeChat(Context context) {
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(context, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // Adding the handler is what makes WeChat available to the SDK; creating it alone does
        // not.
        wxHandler.addToSocialSDK();

        //支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(context, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // A second handler with setToCircle(true) targets moments instead of chats, so both
        // handlers are registered to cover both.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

    }

    /**
     * 微信分享
     * 
     * @param context
     *            context
     */
    public static void shareToWeChat(Context context, String targetUrl, String title) {
        //添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(context, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // The link and title are fixed on each handler when it is registered, so each new share
        // registers fresh handlers with its own values.
        wxHandler.setTargetUrl(targetUrl);
        wxHandler.setTitle(title);
        wxHandler.addToSocialSDK();

        //支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(context, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        wxCircleHandler.setTargetUrl(targetUrl);
        wxCircleHandler.setTitle(title);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * 腾讯分享，包括QQ，QQ空间
     */
    public static void shareToQQ(Activity context,String targetUrl,String title){
        // qq分享
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context,
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.setTargetUrl(targetUrl);
        qqSsoHandler.setTitle(title);
        qqSsoHandler.addToSocialSDK();
        // qq空间
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context,
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // QZone gets the link but no title here.
        qZoneSsoHandler.setTargetUrl(targetUrl);
        qZoneSsoHandler.addToSocialSDK();
    }
    
    /**
     * Same registration as shareToQQ, but with no link or title.
     */
    public static void initQQ(Activity context){
        // qq分享
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context,
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        // qq空间
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context,
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
    }
    
    /**
     * The Sina handler takes no context or keys here.
     */
    public static void initSina(){
        // 添加新浪sso授权 
        new SinaSsoHandler().addToSocialSDK();
    }
    
}
