/*
 * Push handler that runs each custom message on the main looper as a MessageClickTask and builds
 * notifications, using a custom RemoteViews layout when builder_id is 1 and the default style
 * otherwise.
 */
package com.quavoto.baby.base;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.quavoto.baby.R;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * 自定义消息处理
 */
class PushMessageHandler extends UmengMessageHandler {
    final MyApplication application;

    PushMessageHandler(MyApplication application) {
        this.application = application;
    }

    /**
     * A new Handler on the application's main looper is made per message, so the Toast in
     * MessageClickTask is shown on the main thread whichever thread delivered the message.
     */
    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        // 在主线程中处理自定义消息
        new Handler(application.getMainLooper()).post(new MessageClickTask(this, msg, context));
    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        //根据builder_id选择通知样式
        switch (msg.builder_id) {
            case 1:
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                // The large and small icons come from the inherited getLargeIcon and
                // getSmallIconId.
                myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                builder.setContent(myNotificationView);
                // The notification is removed once the user taps it.
                builder.setAutoCancel(true);
                Notification mNotification = builder.build();
                mNotification.contentView = myNotificationView;
                return mNotification;
            default:
                //其他builder_id使用默认样式
                return super.getNotification(context, msg);
        }
    }
}
