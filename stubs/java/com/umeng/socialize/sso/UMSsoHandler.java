// Stand-in for Umeng social's UMSsoHandler (not served by any registry): one platform made available to share to and sign in with.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

public abstract class UMSsoHandler {
    private String targetUrl;
    private String title;

    public abstract SHARE_MEDIA getPlatform();

    /** The request code of this platform's sign-in screen: one per platform. */
    public int getRequestCode() {
        return 5650 + getPlatform().ordinal();
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Registers the platform with the shared configuration, replacing an earlier handler for it. */
    public void addToSocialSDK() {
        UMServiceFactory.getConfig().addHandler(this);
    }

    /** Sign-in completes without a platform screen here, so a result has nothing left to finish. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
