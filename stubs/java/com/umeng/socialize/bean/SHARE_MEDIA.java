// Stand-in for Umeng social's SHARE_MEDIA (not served by any registry): the platforms to share to or sign in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, TENCENT
}
