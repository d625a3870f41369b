package com.quavoto.baby.activitys;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavoto.baby.R;
import com.quavoto.baby.bean.AlarmModel;
import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.DbHelper;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.fragment.RecordFragment;
import com.quavoto.baby.server.ApiServer;
import com.quavoto.baby.util.DateUtil;
import com.quavoto.baby.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The record tab and the screens it opens, on the server stand-in, logged in with a baby. */
@RunWith(RobolectricTestRunner.class)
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
    public void aFeedEnteredShowsInTodaysCountsAndTheDaysList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordFragment tab = openRecordTab(main);
        GridView grid = tab.getView().findViewById(R.id.record_type_gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent entry = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordContentActivity.class.getName(), entry.getComponent().getClassName());

        RecordContentActivity screen = Robolectric.buildActivity(RecordContentActivity.class, entry).setup().get();
        screen.findViewById(R.id.submit).performClick();
        waitFor(screen::isFinishing);
        assertEquals(200, shadowOf(screen).getResultCode());

        shadowOf(main).receiveResult(entry, 200, null);
        TextView bottleCount = tab.getView().findViewById(R.id.count_newmunai);
        waitFor(() -> "1".equals(bottleCount.getText().toString()));
        assertEquals("100", ((TextView) tab.getView().findViewById(R.id.ml_1)).getText().toString());

        tab.getView().findViewById(R.id.today_record_layout).performClick();
        Intent day = shadowOf(main).getNextStartedActivity();
        TodayAllRecordActivity list = Robolectric.buildActivity(TodayAllRecordActivity.class, day).setup().get();
        waitFor(() -> list.recordItems.size() == 1);
        ListView rows = list.recordItems.get(0).getRootView().findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("100ml", text(rows, 0, R.id.id_photo_title));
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
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordFragment tab = openRecordTab(main);
        tab.getView().findViewById(R.id.click_weinai).performClick();
        Intent history = shadowOf(main).getNextStartedActivity();
        assertEquals(AllTypeActivity.class.getName(), history.getComponent().getClassName());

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
    public void aSleepStartedShowsAsStillGoingInTheSleepHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordFragment tab = openRecordTab(main);
        GridView grid = tab.getView().findViewById(R.id.record_type_gridview);
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        RecordContentActivity screen = Robolectric.buildActivity(RecordContentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("开始睡眠", ((TextView) screen.findViewById(R.id.submit)).getText().toString());
        screen.findViewById(R.id.submit).performClick();
        waitFor(screen::isFinishing);

        tab.getView().findViewById(R.id.click_sleep).performClick();
        AllTypeActivity history = Robolectric.buildActivity(AllTypeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> history.pageItems.size() == 1);
        ListView rows = history.pageItems.get(0).getRootView().findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("...", text(rows, 0, R.id.date3));
    }

    @Test
    public void aDiaperRecordWithTheReminderCheckedIsStoredAndScheduled() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordFragment tab = openRecordTab(main);
        GridView grid = tab.getView().findViewById(R.id.record_type_gridview);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent entry = shadowOf(main).getNextStartedActivity();
        assertEquals(WCRecordActivity.class.getName(), entry.getComponent().getClassName());

        WCRecordActivity screen = Robolectric.buildActivity(WCRecordActivity.class, entry).setup().get();
        ((CheckBox) screen.findViewById(R.id.cb_alarmclock)).setChecked(true);
        screen.findViewById(R.id.submit).performClick();
        waitFor(screen::isFinishing);

        JsonObject day = api("showRecord", "{\"babyid\":\"" + babyId + "\",\"recorddate\":\"" + DateUtil.todayDate() + "\"}");
        assertEquals("7", day.getAsJsonArray("operates").get(0).getAsJsonObject().get("operatetype").getAsString());
        assertEquals("偏黄", day.getAsJsonArray("operates").get(0).getAsJsonObject().get("content").getAsString());
        AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        List<AlarmModel> stored = DbHelper.findAll2(ctx, AlarmModel.class);
        assertEquals(7, stored.get(0).getType());
    }

    @Test
    public void theReminderBoxIsRefusedForATimeAlreadyPast() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordFragment tab = openRecordTab(main);
        tab.openFoodRecord();
        RecordContentActivity screen = Robolectric.buildActivity(RecordContentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        CheckBox box = (CheckBox) screen.findViewById(R.id.cb_alarmclock);
        box.setChecked(true);
        Calendar past = Calendar.getInstance();
        past.add(Calendar.HOUR_OF_DAY, -4);
        screen.updateAlarmState(DateUtil.formatDate(past.getTime(), "yyyy-MM-dd HH:mm:ss"));
        assertFalse(box.isChecked());
        assertFalse(box.isEnabled());
        screen.updateAlarmState(DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        assertTrue(box.isEnabled());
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

    RecordFragment openRecordTab(MainActivity main) {
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.id_indicator_two).performClick();
        ShadowLooper.idleMainLooper();
        RecordFragment tab = main.getSecondFragment();
        GridView grid = tab.getView().findViewById(R.id.record_type_gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 6);
        shadowOf(main).clearNextStartedActivities();
        return tab;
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
