/*
 * Sets up the shared social SDK service, then either opens its share panel or shares straight to
 * one platform. share registers QQ, QZone, WeChat and Sina handlers, sets the WeChat moments
 * content, and then sets the default text and image before it opens the panel. directShare sets
 * the image and text and reports success through ShareResultListener.
 */
package com.quavoto.baby.util;

import android.app.Activity;

import com.quavoto.baby.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;

public class ShareHelper {
    /**
     * One service instance under a fixed descriptor, also used by OauthHelper; content set by one
     * call stays on it for later calls.
     */
    public static final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

    /**
     * 添加各平台并打开分享面板
     */
    public static void share(Activity called, String targetUrl, String title, String content) {
        // The Tencent platform is dropped from the panel before the other platforms are
        // registered.
        socialService.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
        ShareSdkHelper.shareToQQ(called, targetUrl, title);
        ShareSdkHelper.shareToWeChat(called, targetUrl, title);
        ShareSdkHelper.initSina();

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(content);
        // Moments uses the whole content as its title as well as its body.
        circleMedia.setTitle(content);
        circleMedia.setShareImage(new UMImage(called, R.drawable.share_icon));
        circleMedia.setTargetUrl(targetUrl);
        socialService.setShareMedia(circleMedia);

        socialService.setShareContent(content);
        socialService.setShareImage(new UMImage(called, R.drawable.share_icon));
        socialService.openShare(called, false);
    }

    /**
     * 直接分享
     */
    public static void directShare(Activity called, SHARE_MEDIA shareMedia, String content) {
        socialService.setShareImage(new UMImage(called, R.drawable.logo512));
        socialService.setShareContent(content);
        socialService.directShare(called, shareMedia, new ShareResultListener(called));
    }
}
