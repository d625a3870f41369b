/*
 * Runnable that PushMessageHandler posts to the main thread for each custom message: it records a
 * click for the message through UTrack using the application context, then shows a long Toast
 * built from the message's custom payload.
 */
package com.quavoto.baby.base;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class MessageClickTask implements Runnable {
    final PushMessageHandler handler;
    final UMessage message;
    final Context context;

    MessageClickTask(PushMessageHandler handler, UMessage msg, Context context) {
        this.handler = handler;
        this.message = msg;
        this.context = context;
    }

    @Override
    public void run() {
        //自定义消息的点击统计
        UTrack.getInstance(handler.application.getApplicationContext()).trackMsgClick(message);
        Toast.makeText(context, "消息来了"+message.custom, Toast.LENGTH_LONG).show();
    }
}
