// Stand-in for Umeng social's SocializeEntity (not served by any registry): what a share sent, handed to the share listener.
package com.umeng.socialize.bean;

public class SocializeEntity {
    public final String descriptor;
    public final String shareContent;

    public SocializeEntity(String descriptor, String shareContent) {
        this.descriptor = descriptor;
        this.shareContent = shareContent;
    }
}
