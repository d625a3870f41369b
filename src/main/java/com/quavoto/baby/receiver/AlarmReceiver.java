/*
 * Handles alarm broadcasts by loading every stored AlarmModel and comparing each time string with
 * the intent's "id" extra. On the first match, the same intent is reused to open AlarmActivity,
 * and the loop stops.
 */
package com.quavoto.baby.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavoto.baby.activitys.AlarmActivity;
import com.quavoto.baby.bean.AlarmModel;
import com.quavoto.baby.core.DbHelper;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 创建闹钟服务接收者
 * 
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String id=intent.getStringExtra("id");
		List<AlarmModel> list=DbHelper.findAll(context, AlarmModel.class);
		if (list!=null && list.size()>0)
			for (int i = 0; i < list.size(); i++) {
				AlarmModel alarm=list.get(i);
				if (alarm!=null && StringUtils.isNotBlank(alarm.getTime()) &&id.equals(alarm.getTime())) {
					intent.setClass(context, AlarmActivity.class);
					// A receiver's context is not an activity, so startActivity needs
					// FLAG_ACTIVITY_NEW_TASK.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					break;
				}
			}
	}
}
