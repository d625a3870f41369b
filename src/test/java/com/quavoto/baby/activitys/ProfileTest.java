package com.quavoto.baby.activitys;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.quavoto.baby.R;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.DbHelper;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.server.ApiServer;
import com.quavoto.baby.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab's screens on the server stand-in: user details, baby details, family, invite. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ProfileTest {
    Application app;
    String ownerId, babyId, babyCode;

    /** A call to the server stand-in, as the app sends it; the gzip JSON answer as a map. */
    static Map<String, Object> api(String key, String json) throws Exception {
        URL url = new URL(ApiServer.start().baseUrl() + "/api/" + key + "?json=" + URLEncoder.encode(json, "UTF-8"));
        try (InputStream in = new GZIPInputStream(url.openStream())) {
            return new Gson().fromJson(new InputStreamReader(in, "UTF-8"), Map.class);
        }
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    /** An owner with a baby, logged in, the API directory and the user's info fetched as the app does. */
    @Before
    public void setUp() throws Exception {
        ApiServer.start().reset();
        app = RuntimeEnvironment.getApplication();
        Field db = DbHelper.class.getDeclaredField("dbUtils");
        db.setAccessible(true);
        db.set(null, null);
        AppSession.getInstance().setContext(app);
        ownerId = (String) api("addUser", "{\"iflogin\":\"2\",\"account\":\"mama01\",\"password\":\"123456\"}").get("userid");
        Map<String, Object> baby = api("addBaby", "{\"userid\":\"" + ownerId + "\",\"name\":\"小米\",\"sex\":\"1\",\"birthday\":\"2015-03-20\",\"userstatusname\":\"妈妈\"}");
        babyId = (String) baby.get("babyid");
        babyCode = (String) baby.get("babygzm");
        AppSession.getInstance().fetchApiList(app, "http://127.0.0.1:18080/api");
        waitFor(() -> !AppSession.getInstance().getApiValue("aboutus").isEmpty());
        logIn(ownerId);
    }

    void logIn(String userId) throws Exception {
        PrefsUtil.putString2(app, PrefKeys.userIdKey, userId);
        PrefsUtil.putString2(app, PrefKeys.babyIdKey, babyId);
        DbHelper.deleteAll2(app, com.quavoto.baby.response.UserAndBabyInfoResponse.class);
        AppSession.getInstance().fetchUserAndBabyInfo(app, false, null);
        waitFor(() -> AppSession.getInstance().getUserAndBabyInfo() != null);
    }

    String follower() throws Exception {
        return (String) api("addUser", "{\"iflogin\":\"2\",\"account\":\"baba01\",\"password\":\"123456\",\"ifguardian\":\"2\",\"babyid\":\""
                + babyCode + "\",\"userstatusname\":\"爸爸\"}").get("userid");
    }

    static String userName(String userId, String babyId) throws Exception {
        return (String) api("userAndBabyInfo", "{\"userid\":\"" + userId + "\",\"babyid\":\"" + babyId + "\"}").get("username");
    }

    static View child(Activity a, int parent, int index) {
        return ((ViewGroup) a.findViewById(parent)).getChildAt(index);
    }

    /** The row of the me tab whose title is the given text. */
    static View row(View root, String title) {
        if (root instanceof TextView && title.equals(((TextView) root).getText().toString())) {
            return (View) root.getParent();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String latestDialogContent() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void feedbackSendsTextAndKeepsTheConversation() throws Exception {
        Activity a = Robolectric.buildActivity(com.quavoto.baby.library.activity.UMengFeedbackActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.fb_conversation_listView);
        int before = list.getAdapter().getCount();
        assertFalse(a.findViewById(R.id.sendMsg_button).isEnabled());
        ((EditText) a.findViewById(R.id.inputBox_editText)).setText("宝宝的记录能导出吗?");
        assertTrue(a.findViewById(R.id.sendMsg_button).isEnabled());
        a.findViewById(R.id.sendMsg_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, list.getAdapter().getCount());
        assertEquals("", ((EditText) a.findViewById(R.id.inputBox_editText)).getText().toString());
        View reply = list.getAdapter().getView(before, null, list);
        assertEquals("宝宝的记录能导出吗?", ((TextView) reply.findViewById(R.id.textMsg_textView)).getText().toString());
        assertEquals(View.GONE, reply.findViewById(R.id.msg_progressBar).getVisibility());

        // The plain feedback screen sends through the same conversation.
        Activity plain = Robolectric.buildActivity(com.quavoto.baby.library.activity.FeedBackActivity.class).setup().get();
        ((EditText) plain.findViewById(R.id.ed_content)).setText("谢谢");
        plain.findViewById(R.id.btn_send).performClick();
        ShadowLooper.idleMainLooper();
        android.widget.ListView plainList = (android.widget.ListView) plain.findViewById(R.id.feedback_listview);
        View last = plainList.getAdapter().getView(plainList.getAdapter().getCount() - 1, null, plainList);
        assertEquals("谢谢", ((TextView) last.findViewById(R.id.user_content)).getText().toString());
    }

    @Test
    public void ownerEditsBabyAndGetsResult800() throws Exception {
        BabyInfoActivity a = Robolectric.buildActivity(BabyInfoActivity.class).setup().get();
        assertEquals("小米", ((EditText) a.findViewById(R.id.baby_name)).getText().toString());
        a.findViewById(R.id.edit).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.gone_layout).getVisibility());

        // The birthday picker opens on the stored birthday.
        a.findViewById(R.id.layou_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(2015, picker.getDatePicker().getYear());
        assertEquals(2, picker.getDatePicker().getMonth());
        assertEquals(20, picker.getDatePicker().getDayOfMonth());
        picker.updateDate(2015, 3, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2015年4月1日", ((TextView) a.findViewById(R.id.baby_birthday)).getText().toString());

        ((EditText) a.findViewById(R.id.baby_name)).setText("小米粒");
        a.findViewById(R.id.id_select_women).performClick();
        child(a, R.id.gone_layout, 1).performClick();
        waitFor(() -> a.modified);
        Map<String, Object> info = api("userAndBabyInfo", "{\"userid\":\"" + ownerId + "\",\"babyid\":\"" + babyId + "\"}");
        assertEquals("小米粒", info.get("babyname"));
        assertEquals("2", info.get("babysex"));
        assertEquals("2015-04-01", info.get("babybirthday"));
        assertEquals("小米粒", AppSession.getInstance().getUserAndBabyInfo().getBabyname());
        assertEquals(View.GONE, a.findViewById(R.id.gone_layout).getVisibility());
        a.finish();
        assertEquals(800, shadowOf(a).getResultCode());
    }

    @Test
    public void babyInfoFetchesWhenNothingIsCached() throws Exception {
        DbHelper.deleteAll2(app, com.quavoto.baby.response.UserAndBabyInfoResponse.class);
        BabyInfoActivity a = Robolectric.buildActivity(BabyInfoActivity.class).setup().get();
        waitFor(() -> "小米".equals(((EditText) a.findViewById(R.id.baby_name)).getText().toString()));
        assertEquals("2015-03-20", a.birthday);
    }

    @Test
    public void nonOwnerMayNotEditTheBaby() throws Exception {
        logIn(follower());
        BabyInfoActivity a = Robolectric.buildActivity(BabyInfoActivity.class).setup().get();
        a.findViewById(R.id.edit).performClick();
        assertEquals("您没有对宝宝的修改权限", latestDialogContent());
        assertEquals(View.GONE, a.findViewById(R.id.gone_layout).getVisibility());
        assertFalse(a.findViewById(R.id.baby_name).isEnabled());
        a.findViewById(R.id.icon).performClick();
        assertNull(a.picker);
    }

    @Test
    public void guardianGrantsRecordingToAMember() throws Exception {
        String memberId = follower();
        FriendManagerActivity a = Robolectric.buildActivity(FriendManagerActivity.class).setup().get();
        waitFor(() -> a.attentions.size() == 2);
        ShadowLooper.idleMainLooper();
        View memberRow = a.listView.getChildAt(1);
        assertEquals("baba01(爸爸)", ((TextView) memberRow.findViewById(R.id.title)).getText().toString());
        assertEquals("可查看", ((TextView) memberRow.findViewById(R.id.content)).getText().toString());

        a.listView.performItemClick(memberRow, 1, 1);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "2".equals(a.attentions.get(1).getPermissions()));
        assertEquals("权限分配成功", latestDialogContent());
        assertEquals("1", a.attentions.get(0).getPermissions());
        Map<String, Object> info = api("userAndBabyInfo", "{\"userid\":\"" + memberId + "\",\"babyid\":\"" + babyId + "\"}");
        assertEquals("2", info.get("userpermissions"));
    }

    @Test
    public void inviteShowsTheCodeAndShares() throws Exception {
        ShareBabyActivity a = Robolectric.buildActivity(ShareBabyActivity.class).setup().get();
        assertEquals(babyCode, ((TextView) a.findViewById(R.id.babyid)).getText().toString());
        ((ViewGroup) a.findViewById(R.id.babyid).getParent()).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
