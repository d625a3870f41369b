/*
 * Hands one UMessage to the message handler and the notification-click handler that PushAgent
 * holds for the app, and checks what each one does with it. The custom message raises a toast,
 * builder 1 gives a notification with a custom layout, and a tap opens WebActivity at the page
 * named in the custom JSON.
 */
package com.quavoto.baby.base;

import static com.quavoto.baby.TestSupport.*;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.quavoto.baby.R;
import com.quavoto.baby.activitys.WebActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Push messages as the push service hands them to the handlers that MyApplication sets. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void customMessageNotificationAndTap() {
        Application app = RuntimeEnvironment.getApplication();
        PushAgent agent = PushAgent.getInstance(app);
        UMessage msg = new UMessage();
        msg.title = "番茄宝宝";
        msg.text = "该喂奶了";
        // The custom payload is JSON, and its gourl value is what the tap later passes to
        // WebActivity as the url extra.
        msg.custom = "{\"gourl\":\"http://127.0.0.1:18080/share/aboutus\"}";

        agent.getMessageHandler().dealWithCustomMessage(app, msg);
        // Runs the work posted to the main looper so that a toast shown from it is the latest one
        // ShadowToast reports.
        ShadowLooper.idleMainLooper();
        assertEquals("消息来了" + msg.custom, ShadowToast.getTextOfLatestToast());

        // Builder 1 selects the notification_view layout checked below; the message is reused with
        // only this field changed.
        msg.builder_id = 1;
        Notification n = agent.getMessageHandler().getNotification(app, msg);
        assertEquals(R.layout.notification_view, n.contentView.getLayoutId());

        agent.getNotificationClickHandler().dealWithCustomAction(app, msg);
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/share/aboutus", web.getStringExtra("url"));

        // A tap without a page to open starts nothing.
        msg.custom = "{}";
        // With no gourl in the JSON, the tap must start nothing, so next() gives null.
        agent.getNotificationClickHandler().dealWithCustomAction(app, msg);
        assertNull(next());
    }
}
