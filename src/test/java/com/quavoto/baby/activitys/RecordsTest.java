package com.quavoto.baby.activitys;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavoto.baby.R;
import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.DbHelper;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.server.ApiServer;
import com.quavoto.baby.util.DateUtil;
import com.quavoto.baby.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The record tab and the screens it opens, on the server stand-in, logged in with a baby. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordsTest {
    Context ctx;
    String babyId;

    @Before
    public void setUp() throws Exception {
        Field db = DbHelper.class.getDeclaredField("dbUtils");
        db.setAccessible(true);
        db.set(null, null);
        ApiServer.start().reset();
        ctx = RuntimeEnvironment.getApplication();
        AppSession.getInstance().setContext(ctx);
        AppSession.getInstance().fetchApiList(ctx, AppConfig.getInstance().getProperty(ctx, PrefKeys.apiUrlKey));
        waitFor(() -> !ApiUrls.recordBabyUrl().isEmpty());
        String userId = api("addUser", "{\"iflogin\":\"2\",\"account\":\"mama@example.com\",\"password\":\"123456\"}").get("userid").getAsString();
        babyId = api("addBaby", "{\"userid\":\"" + userId + "\",\"name\":\"小米\",\"birthday\":\"2026-01-01\",\"userstatusname\":\"妈妈\"}").get("babyid").getAsString();
        PrefsUtil.putString2(ctx, PrefKeys.userIdKey, userId);
        PrefsUtil.putString2(ctx, PrefKeys.babyIdKey, babyId);
        boolean[] done = {false};
        AppSession.getInstance().fetchUserAndBabyInfo(ctx, false, ok -> done[0] = true);
        waitFor(() -> done[0]);
    }

    @Test
    public void deletingARecordRemovesIt() throws Exception {
        record("9", DateUtil.todayDate() + " 08:00:00");
        TodayAllRecordActivity list = Robolectric.buildActivity(TodayAllRecordActivity.class).setup().get();
        waitFor(() -> list.recordItems.size() == 1);
        ListView rows = list.recordItems.get(0).getRootView().findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delect));
        waitFor(() -> rows.getAdapter().getCount() == 0);
        assertEquals(0, api("showRecord", "{\"babyid\":\"" + babyId + "\",\"recorddate\":\"" + DateUtil.todayDate() + "\"}")
                .getAsJsonArray("operates").size());
        list.finish();
        assertEquals(200, shadowOf(list).getResultCode());
    }

    @Test
    public void aTypesHistoryListsItsRecordsAndADateTapLoadsThatDay() throws Exception {
        String yesterday = DateUtil.formatDate(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L), "yyyy-MM-dd");
        record("1", yesterday + " 07:00:00");
        record("1", DateUtil.todayDate() + " 09:30:00");
        Intent history = new Intent(ctx, AllTypeActivity.class).putExtra("type", 1).putExtra("title", "母乳");

        AllTypeActivity screen = Robolectric.buildActivity(AllTypeActivity.class, history).setup().get();
        waitFor(() -> screen.fragments.size() == 2);
        ListView today = screen.pageItems.get(1).getRootView().findViewById(R.id.listview);
        waitFor(() -> today.getAdapter() != null && today.getAdapter().getCount() == 1);
        assertEquals("09:30", text(today, 0, R.id.id_photo_time));

        screen.fragments.get(0).getView().findViewById(R.id.tv_item).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, screen.viewPager.getCurrentItem());
        ListView before = screen.pageItems.get(0).getRootView().findViewById(R.id.listview);
        waitFor(() -> before.getAdapter() != null && before.getAdapter().getCount() == 1);
        assertEquals("07:00", text(before, 0, R.id.id_photo_time));
    }

    @Test
    public void theCountListShowsTheRecordsOfItsType() throws Exception {
        record("4", DateUtil.todayDate() + " 10:15:00");
        record("5", DateUtil.todayDate() + " 11:00:00");
        Intent intent = new Intent(ctx, DataCountActivity.class).putExtra("type", "4").putExtra("title", "水");
        DataCountActivity screen = Robolectric.buildActivity(DataCountActivity.class, intent).setup().get();
        waitFor(() -> screen.operates.size() == 1);
        assertEquals("10:15", text(screen.listView, 0, R.id.time));
    }

    @Test
    public void typeNamesAndIconsGroupTheOperateTypes() {
        AppSession session = AppSession.getInstance();
        assertEquals("喂奶", session.getRecordTypeName(3));
        assertEquals("排泄", session.getRecordTypeName(6));
        assertEquals("自定义", session.getRecordTypeName(-1));
        assertEquals("", session.getRecordTypeName(11));
        assertEquals(R.drawable.record_paixie, session.getRecordTypeIcon(7));
        assertEquals(R.drawable.record_huodong, session.getRecordTypeIcon(10));
        assertEquals(0, session.getRecordTypeIcon(-1));
    }

    void record(String type, String begin) throws Exception {
        api("recordBaby", "{\"babyid\":\"" + babyId + "\",\"userid\":\"" + PrefsUtil.getString2(ctx, PrefKeys.userIdKey)
                + "\",\"operatetype\":\"" + type + "\",\"begintime\":\"" + begin + "\",\"operatetime\":\"" + begin + "\"}");
    }

    static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    static JsonObject api(String key, String json) throws Exception {
        URL url = new URL(ApiServer.start().baseUrl() + "/api/" + key + "?json=" + URLEncoder.encode(json, "UTF-8"));
        try (InputStreamReader in = new InputStreamReader(new GZIPInputStream(url.openStream()), StandardCharsets.UTF_8)) {
            JsonObject out = new Gson().fromJson(in, JsonObject.class);
            assertEquals(out.toString(), "0", out.get("status").getAsString());
            return out;
        }
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
