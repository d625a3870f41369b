/*
 * Schedules a wall-clock alarm that wakes the device and broadcasts to AlarmReceiver with an
 * AlarmModel built from a record, then saves that model to the database. A counter kept in
 * preferences supplies the PendingIntent request code and is advanced after each call.
 */
package com.quavoto.baby.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.quavoto.baby.bean.AlarmModel;
import com.quavoto.baby.bean.RecordContentItem;
import com.quavoto.baby.receiver.AlarmReceiver;
import com.quavoto.baby.util.PrefsUtil;

public class AlarmScheduler {
    private Context context;
    private AlarmManager alarmManager;

    public AlarmScheduler(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
    }

    public void schedule(long timeInMillis, RecordContentItem record) {
        AlarmModel model = new AlarmModel();
        model.setType(record.getOperateType());
        // The alarm time is stored as a decimal string of epoch milliseconds, and the same string
        // is sent as the "id" extra.
        model.setTime(timeInMillis + "");
        // Detail is copied only when it is not blank, so a blank detail leaves the model's content
        // unset.
        if (org.apache.commons.lang.StringUtils.isNotBlank(record.getDetail())) {
            model.setContent(record.getDetail());
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("id", timeInMillis + "");
        intent.putExtra("model", model);
        int id = PrefsUtil.getInt(context, "alarmId");
        // With FLAG_UPDATE_CURRENT, an existing PendingIntent with the same request code and an
        // equal intent gets its extras replaced instead of a new one being made, so a reused code
        // replaces that alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        // request codes cycle through 0..100
        if (id >= 100) {
            PrefsUtil.putInt(context, "alarmId", 0);
        } else {
            PrefsUtil.putInt(context, "alarmId", (id + 1));
        }
        DbHelper.save(context, model);
    }
}
