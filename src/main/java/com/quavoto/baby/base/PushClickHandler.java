/*
 * Handles custom-action notification clicks: a non-empty custom payload is parsed as JSON into
 * PushModel, and when it carries a non-empty gourl, WebActivity is opened with it under the "url"
 * extra.
 */
package com.quavoto.baby.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quavoto.baby.activitys.WebActivity;
import com.quavoto.baby.bean.PushModel;
import com.quavoto.baby.util.GsonUtil;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.apache.commons.lang.StringUtils;

class PushClickHandler extends UmengNotificationClickHandler {

    final MyApplication application;

    PushClickHandler(MyApplication application) {
        this.application = application;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        if (StringUtils.isNotEmpty(msg.custom)) {
            PushModel pushModel = GsonUtil.fromJson(msg.custom, PushModel.class);
            if (pushModel != null && StringUtils.isNotEmpty(pushModel.getGourl())) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", pushModel.getGourl());
                // Starting an activity from the application context rather than an activity
                // requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            }
        }
        // Logged for every click, including ones with no custom payload or no URL.
        Log.e("eeee", msg.text);
    }
}
