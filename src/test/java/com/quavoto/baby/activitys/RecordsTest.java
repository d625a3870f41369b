/*
 * Drives MainActivity's record tab and the screens it opens under Robolectric: the entry screens,
 * the day list, the per-type history and the count list. It checks what each screen shows against
 * the records the API holds for one baby. setUp takes the baby id from mother() and waits until
 * AppSession has fetched user and baby info, so every test starts with that info loaded. Tests
 * either enter records through the UI or post them straight with record(), then build a screen and
 * poll with waitFor until its asynchronous load has filled the lists. openRecordTab sets main,
 * which started() reads, so started() only works after openRecordTab has run.
 */
package com.quavoto.baby.activitys;

import static com.quavoto.baby.TestSupport.*;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavoto.baby.R;
import com.quavoto.baby.bean.AlarmModel;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.DbHelper;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.fragment.RecordFragment;
import com.quavoto.baby.response.UserAndBabyInfoResponse;
import com.quavoto.baby.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The record tab and the screens it opens, on the server stand-in, logged in with a baby. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Second element of mother()'s array; record() posts it as babyid, and the tests use it in
     * their showRecord queries.
     */
    String babyId;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        babyId = mother()[1];
        // A one-element array, so the callback lambda can set the flag; a plain local boolean
        // could not be assigned inside it.
        boolean[] done = {false};
        // Tests that read cached baby info, and the ones that delete it, rely on this fetch having
        // finished, which waitFor ensures.
        AppSession.getInstance().fetchUserAndBabyInfo(app(), false, ok -> done[0] = true);
        waitFor(() -> done[0]);
    }

    @Test
    public void aFeedEnteredShowsInTodaysCountsAndTheDaysList() {
        RecordFragment tab = openRecordTab();
        // Cell 0 opens RecordContentActivity; submitting it without edits is expected to store one
        // 100 ml bottle feed.
        tap(tab, 0);
        Intent entry = started(RecordContentActivity.class);

        RecordContentActivity screen = Robolectric.buildActivity(RecordContentActivity.class, entry).setup().get();
        screen.findViewById(R.id.submit).performClick();
        waitFor(screen::isFinishing);
        // 200 is the result code the entry screen sets after a successful save; the tab reacts to
        // that code below.
        assertEquals(200, shadowOf(screen).getResultCode());

        // Robolectric does not route the result back by itself, so it is handed to main by hand;
        // this is what makes the tab reload its counts.
        shadowOf(main).receiveResult(entry, 200, null);
        TextView bottleCount = tab.getView().findViewById(R.id.count_newmunai);
        // Polled because the tab reloads asynchronously after receiving the result.
        waitFor(() -> "1".equals(bottleCount.getText().toString()));
        assertEquals("100", ((TextView) tab.getView().findViewById(R.id.ml_1)).getText().toString());

        tab.getView().findViewById(R.id.today_record_layout).performClick();
        // getNextStartedActivity pops the intent started by the tap on today's record area.
        Intent day = shadowOf(main).getNextStartedActivity();
        TodayAllRecordActivity list = Robolectric.buildActivity(TodayAllRecordActivity.class, day).setup().get();
        // recordItems holds one page per day with records, so the single record made today gives
        // one page, as the two-day test below gives two.
        waitFor(() -> list.recordItems.size() == 1);
        ListView rows = rows(list.recordItems.get(0).getRootView(), 1);
        assertEquals("100ml", text(rows, 0, R.id.id_photo_title));
    }

    @Test
    public void deletingARecordRemovesIt() throws Exception {
        record("9", DateUtil.todayDate() + " 08:00:00");
        TodayAllRecordActivity list = Robolectric.buildActivity(TodayAllRecordActivity.class).setup().get();
        waitFor(() -> list.recordItems.size() == 1);
        ListView rows = rows(list.recordItems.get(0).getRootView(), 1);
        // The adapter builds a fresh row view; its more button opens the popup menu that
        // ShadowPopupMenu records as the latest.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calling the listener directly stands for choosing the delete item, since the popup is
        // never drawn.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delect));
        waitFor(() -> rows.getAdapter().getCount() == 0);
        assertEquals(0, rows.getCount());
        // The deletion must reach the API as well, not just the adapter.
        assertEquals(0, api("showRecord", "babyid", babyId, "recorddate", DateUtil.todayDate())
                .getAsJsonArray("operates").size());
        list.finish();
        // Finishing after a deletion is expected to report 200 to the caller.
        assertEquals(200, shadowOf(list).getResultCode());
    }

    @Test
    public void theDaysScreenOpensWithoutRecordsAndPagesWithoutCachedInfo() throws Exception {
        // Removing the cached UserAndBabyInfoResponse rows checks that the screen still builds its
        // pager without them.
        DbHelper.deleteAll(app(), UserAndBabyInfoResponse.class);
        TodayAllRecordActivity empty = Robolectric.buildActivity(TodayAllRecordActivity.class).setup().get();
        // With no records there are no pages, but the adapter is still set, so that is what the
        // test waits on.
        waitFor(() -> empty.pager.getAdapter() != null);
        assertEquals(0, empty.recordItems.size());

        // Subtracting 86,400,000 ms gives yesterday's date in yyyy-MM-dd form, the format that
        // record() and the showRecord query use.
        String yesterday = DateUtil.formatDate(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L), "yyyy-MM-dd");
        record("9", yesterday + " 08:00:00");
        record("9", DateUtil.todayDate() + " 08:00:00");
        TodayAllRecordActivity list = Robolectric.buildActivity(TodayAllRecordActivity.class).setup().get();
        waitFor(() -> list.recordItems.size() == 2);
        // The cache deleted at the top is still absent, so this page change runs without baby
        // info.
        list.viewPager.setCurrentItem(0);
        assertEquals(0, list.pager.getCurrentItem());
    }

    @Test
    public void aRefreshAfterTheRecordWasDeletedElsewhereEmptiesTheList() throws Exception {
        record("9", DateUtil.todayDate() + " 08:00:00");
        TodayAllRecordActivity list = Robolectric.buildActivity(TodayAllRecordActivity.class).setup().get();
        waitFor(() -> list.recordItems.size() == 1);
        View root = list.recordItems.get(0).getRootView();
        ListView rows = rows(root, 1);
        // another device deletes it, then the list is pulled to refresh
        String recordId = api("showRecord", "babyid", babyId, "recorddate", DateUtil.todayDate())
                .getAsJsonArray("operates").get(0).getAsJsonObject().get("iD").getAsString();
        // Deleting through the API rather than the screen leaves the shown list stale until it
        // refreshes.
        api("deleteRecord", "userid", pref(PrefKeys.userIdKey), "babyid", babyId, "recordid", recordId);
        SwipeRefreshLayout swipe = root.findViewById(R.id.main_swipe);
        // setRefreshing(true) mirrors the state a pull leaves, so waiting for it to clear shows
        // that the refresh finished.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(0, rows.getCount());
    }

    @Test
    public void aTypesHistoryListsItsRecordsAndADateTapLoadsThatDay() throws Exception {
        String yesterday = DateUtil.formatDate(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L), "yyyy-MM-dd");
        // Two records of type 1 on two days; the history opened below is expected to show them on
        // separate date pages.
        record("1", yesterday + " 07:00:00");
        record("1", DateUtil.todayDate() + " 09:30:00");
        RecordFragment tab = openRecordTab();
        tab.getView().findViewById(R.id.click_weinai).performClick();
        Intent history = started(AllTypeActivity.class);

        AllTypeActivity screen = Robolectric.buildActivity(AllTypeActivity.class, history).setup().get();
        // One date tab per day with records: yesterday and today.
        waitFor(() -> screen.fragments.size() == 2);
        // Page 1 holds today's 09:30 record and page 0 yesterday's 07:00 record, so the pages run
        // oldest first.
        ListView today = rows(screen.pageItems.get(1).getRootView(), 1);
        assertEquals("09:30", text(today, 0, R.id.id_photo_time));

        // Tapping the first date tab should move the pager to page 0; idleMainLooper runs the page
        // change it posts.
        screen.fragments.get(0).getView().findViewById(R.id.tv_item).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, screen.viewPager.getCurrentItem());
        ListView before = rows(screen.pageItems.get(0).getRootView(), 1);
        assertEquals("07:00", text(before, 0, R.id.id_photo_time));

        // With no baby info cached, paging keeps the age line as it is.
        DbHelper.deleteAll(app(), com.quavoto.baby.response.UserAndBabyInfoResponse.class);
        // Reuses the same history intent, now with the baby info cache empty.
        AllTypeActivity bare = Robolectric.buildActivity(AllTypeActivity.class, history).setup().get();
        waitFor(() -> bare.fragments.size() == 2);
        String age = bare.babyDayView.getText().toString();
        bare.fragments.get(0).getView().findViewById(R.id.tv_item).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, bare.viewPager.getCurrentItem());
        assertEquals(age, bare.babyDayView.getText().toString());

        // A kind with no records yet opens with no dates.
        tab.getView().findViewById(R.id.click_xizhao).performClick();
        AllTypeActivity none = Robolectric.buildActivity(AllTypeActivity.class, started(AllTypeActivity.class)).setup().get();
        // Waits on the adapter rather than on a page count, since zero pages is also the state
        // before loading.
        waitFor(() -> none.pager.getAdapter() != null);
        assertEquals(0, none.pageItems.size());
    }

    @Test
    public void aSleepStartedShowsAsStillGoingInTheSleepHistory() {
        RecordFragment tab = openRecordTab();
        // Cell 4 opens the sleep entry screen, whose button carries the start-sleep label checked
        // next.
        tap(tab, 4);
        RecordContentActivity screen = Robolectric.buildActivity(RecordContentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("开始睡眠", ((TextView) screen.findViewById(R.id.submit)).getText().toString());
        screen.findViewById(R.id.submit).performClick();
        waitFor(screen::isFinishing);

        tab.getView().findViewById(R.id.click_sleep).performClick();
        AllTypeActivity history = Robolectric.buildActivity(AllTypeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> history.pageItems.size() == 1);
        ListView rows = rows(history.pageItems.get(0).getRootView(), 1);
        // A sleep with only a start time shows "..." in its date3 field instead of an end.
        assertEquals("...", text(rows, 0, R.id.date3));
    }

    @Test
    public void aDiaperRecordWithTheReminderCheckedIsStoredAndScheduled() throws Exception {
        RecordFragment tab = openRecordTab();
        // Cell 2 opens WCRecordActivity, not RecordContentActivity.
        tap(tab, 2);
        Intent entry = started(WCRecordActivity.class);

        WCRecordActivity screen = Robolectric.buildActivity(WCRecordActivity.class, entry).setup().get();
        ((CheckBox) screen.findViewById(R.id.cb_alarmclock)).setChecked(true);
        screen.findViewById(R.id.submit).performClick();
        waitFor(screen::isFinishing);

        JsonObject day = api("showRecord", "babyid", babyId, "recorddate", DateUtil.todayDate());
        // Without edits, the entry is stored with operatetype 7 and the default content asserted
        // next.
        assertEquals("7", day.getAsJsonArray("operates").get(0).getAsJsonObject().get("operatetype").getAsString());
        assertEquals("偏黄", day.getAsJsonArray("operates").get(0).getAsJsonObject().get("content").getAsString());
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        List<AlarmModel> stored = DbHelper.findAll(app(), AlarmModel.class);
        // The stored reminder carries the same type, 7, as the saved record.
        assertEquals(7, stored.get(0).getType());
    }

    @Test
    public void theReminderBoxIsRefusedForATimeAlreadyPast() {
        RecordFragment tab = openRecordTab();
        tab.openFoodRecord();
        RecordContentActivity screen = Robolectric.buildActivity(RecordContentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        CheckBox box = (CheckBox) screen.findViewById(R.id.cb_alarmclock);
        box.setChecked(true);
        Calendar past = Calendar.getInstance();
        // Going back four hours puts the time in the past whatever minute the test runs in.
        past.add(Calendar.HOUR_OF_DAY, -4);
        // updateAlarmState takes the time as yyyy-MM-dd HH:mm:ss text; for a past time it unchecks
        // the box and disables it.
        screen.updateAlarmState(DateUtil.formatDate(past.getTime(), "yyyy-MM-dd HH:mm:ss"));
        assertFalse(box.isChecked());
        assertFalse(box.isEnabled());
        // The current time enables the box again; only enabled is checked, not checked-ness.
        screen.updateAlarmState(DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        assertTrue(box.isEnabled());
    }

    @Test
    public void theCountListShowsTheRecordsOfItsTypePageByPage() throws Exception {
        // i runs from 0 to 9, so the minute stays one digit and " 09:0" + i gives valid times
        // 09:00 to 09:09.
        for (int i = 0; i < 10; i++) {
            record("4", DateUtil.todayDate() + " 09:0" + i + ":00");
        }
        record("4", DateUtil.todayDate() + " 10:15:00");
        // A record of another type, which the type-4 list must leave out.
        record("5", DateUtil.todayDate() + " 11:00:00");
        Intent intent = new Intent(app(), DataCountActivity.class).putExtra("type", "4").putExtra("title", "水");
        DataCountActivity screen = Robolectric.buildActivity(DataCountActivity.class, intent).setup().get();
        // The first page holds 10 of the 11 type-4 records, newest first, which is why 10:15 is
        // row 0.
        waitFor(() -> screen.operates.size() == 10);
        assertEquals("10:15", text(screen.listView, 0, R.id.time));
        // scrolled to the end, it lists the second and last page and the footer goes
        screen.listView.onScroll(screen.listView, 0, 11, 11);
        waitFor(() -> screen.operates.size() == 11);
        // Once the last page has loaded, the footer view is removed.
        assertEquals(0, screen.listView.getFooterViewsCount());
    }

    @Test
    public void typeNamesAndIconsGroupTheOperateTypes() {
        AppSession session = AppSession.getInstance();
        // Types 3 and 6 map to group names, -1 to the custom name, and 11 to an empty string.
        assertEquals("喂奶", session.getRecordTypeName(3));
        assertEquals("排泄", session.getRecordTypeName(6));
        assertEquals("自定义", session.getRecordTypeName(-1));
        assertEquals("", session.getRecordTypeName(11));
        assertEquals(R.drawable.record_paixie, session.getRecordTypeIcon(7));
        assertEquals(R.drawable.record_huodong, session.getRecordTypeIcon(10));
        // -1 has a name but no icon, so 0 comes back.
        assertEquals(0, session.getRecordTypeIcon(-1));
    }

    /** The main screen's record tab, once its grid is filled. */
    RecordFragment openRecordTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets work posted during setup run before the tab indicator is clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.id_indicator_two).performClick();
        ShadowLooper.idleMainLooper();
        RecordFragment tab = main.getRecordFragment();
        GridView grid = tab.getView().findViewById(R.id.record_type_gridview);
        // Waits until all six cells exist, because tap() fetches cells with getChildAt.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 6);
        // Drops intents that main started while opening, so started() sees only what the test
        // triggers.
        shadowOf(main).clearNextStartedActivities();
        return tab;
    }

    /** The screen the main screen opened, which must be of the given class. */
    Intent started(Class<?> screen) {
        // Pops the next started intent; if none was started, getComponent below throws a
        // NullPointerException.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps a kind of record in the tab's grid. */
    static void tap(RecordFragment tab, int i) {
        GridView grid = tab.getView().findViewById(R.id.record_type_gridview);
        // Position i also serves as the id; i must be below the six laid-out cells.
        grid.performItemClick(grid.getChildAt(i), i, i);
    }

    void record(String type, String begin) throws Exception {
        // Posts straight through the API with the same text as begin and operate time; type is the
        // operatetype code as a string.
        api("recordBaby", "babyid", babyId, "userid", pref(PrefKeys.userIdKey), "operatetype", type, "begintime", begin, "operatetime", begin);
    }

    /** A panel's list once its load is done: while loading, the placeholder stands in the list's place. */
    static ListView rows(View root, int count) {
        // Polled because the loaded list replaces the placeholder; the view is looked up again
        // each time since the listview may not exist yet.
        waitFor(() -> {
            ListView list = root.findViewById(R.id.listview);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        return root.findViewById(R.id.listview);
    }

    static String text(ListView list, int row, int id) {
        // Builds a fresh row from the adapter, so bound text can be read without the ListView
        // being laid out.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }
}
