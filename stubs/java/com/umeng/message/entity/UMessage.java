// Stand-in for Umeng push's UMessage (not served by any registry): one message as the push service hands it over.
package com.umeng.message.entity;

public class UMessage {
    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";
    public static final String NOTIFICATION_GO_APP = "go_app";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    public String msg_id;
    public String display_type = DISPLAY_TYPE_NOTIFICATION;
    public String title;
    public String text;
    public String custom;
    public String after_open = NOTIFICATION_GO_APP;
    public int builder_id;
}
