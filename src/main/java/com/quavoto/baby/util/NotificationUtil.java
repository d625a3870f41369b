/*
 * Posts and cancels status-bar notifications keyed by an id the caller chooses. Tapping a posted
 * notification opens AlarmActivity, and posting again with the same id replaces the earlier
 * notification.
 */
package com.quavoto.baby.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import com.quavoto.baby.R;
import com.quavoto.baby.activitys.AlarmActivity;

/**
 * 消息通知栏
 */
public class NotificationUtil {

    public static void showNotification(Context context, String title, String text, int id) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        Intent intent = new Intent(context, AlarmActivity.class);
        // Request code 0 and FLAG_UPDATE_CURRENT make every notification from here share one
        // PendingIntent that opens AlarmActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentTitle(title);
        builder.setSmallIcon(R.drawable.icon);
        builder.setContentText(text);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        notification.ledARGB = Color.GREEN;
        notification.ledOnMS = 1000;//闪光时间，毫秒  
        notification.ledOffMS = 1000;
        // Assigning flags replaces whatever the builder set and keeps only the light flag, which
        // the green color and the 1000 ms on/off timing above depend on.
        notification.flags = Notification.FLAG_SHOW_LIGHTS;
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);

    }

    /**
     * Removes the notification posted under the same id; an id with no notification does nothing.
     */
    public static void cancelNotification(Context context, int id) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }
}
