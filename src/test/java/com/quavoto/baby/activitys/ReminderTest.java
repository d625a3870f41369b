/*
 * Exercises the reminder screens under Robolectric: listing reminders, adding one with a kind and
 * a time, an alarm ringing in AlarmActivity, and deleting from the list. setUp calls reset()
 * before each test. pickKind and pickTime drive the dialogs AddAlarmActivity opens. The results
 * are checked in the shadow AlarmManager and in the AlarmModel rows DbHelper stores. ring() fires
 * a scheduled alarm as the system would and builds the AlarmActivity its receiver starts.
 */
package com.quavoto.baby.activitys;

import static com.quavoto.baby.TestSupport.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavoto.baby.R;
import com.quavoto.baby.bean.AlarmModel;
import com.quavoto.baby.bean.RecordContentItem;
import com.quavoto.baby.core.AlarmScheduler;
import com.quavoto.baby.core.DbHelper;
import com.quavoto.baby.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Reminders: the list, adding one, the alarm that rings, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = app();
        reset();
    }

    @Test
    public void addedReminderIsListedAndItsAlarmSet() {
        // The first visit shows a dialog about when alarms cannot ring, asserted next.
        ActivityController<AlarmListActivity> list = Robolectric.buildActivity(AlarmListActivity.class).setup();
        // the first visit explains when an alarm can't ring
        assertEquals("下列情况,闹钟无法响铃", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        // Dismissed so the next getLatestDialog returns the dialog opened later.
        ShadowDialog.getLatestDialog().dismiss();
        list.get().findViewById(R.id.title).performClick();
        Intent open = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(AddAlarmActivity.class.getName(), open.getComponent().getClassName());

        AddAlarmActivity add = Robolectric.buildActivity(AddAlarmActivity.class, open).setup().get();
        pickKind(add, 0);
        assertEquals("喂奶", add.tagText.getText().toString());
        // The returned time has seconds and milliseconds cleared, which is the exact trigger time
        // the alarm must carry.
        long when = pickTime(add, 2);
        add.findViewById(R.id.submit).performClick();
        assertTrue(add.isFinishing());
        assertEquals(200, shadowOf(add).getResultCode());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // RTC_WAKEUP means a wall-clock time that wakes the device.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(when, alarm.triggerAtTime);
        // Pausing and resuming is expected to reload the list from storage, which picks up the new
        // reminder.
        list.pause().resume();
        ListView listView = (ListView) list.get().findViewById(R.id.listView);
        assertEquals(1, listView.getAdapter().getCount());
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("喂奶", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(DateUtil.formatDate(new Date(when), "dd日 HH:mm"), ((TextView) row.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void addRefusesNoKindAndPastTime() {
        AddAlarmActivity add = Robolectric.buildActivity(AddAlarmActivity.class).setup().get();
        // The time is set first, so the missing kind is the only fault.
        pickTime(add, 2);
        add.findViewById(R.id.submit).performClick();
        // shows() searches the window's views for the message text.
        assertTrue(shows(add, "请选择提醒项"));
        assertFalse(add.isFinishing());

        pickKind(add, 0);
        // Two minutes back is refused at pick time: the label keeps its placeholder and an error
        // message appears.
        pickTime(add, -2);
        assertEquals("选择时间", add.timeText.getText().toString());
        assertTrue(shows(add, "你选了一个无效的闹钟时间,请重新选择"));
        add.findViewById(R.id.submit).performClick();
        assertFalse(add.isFinishing());
        // peekNextScheduledAlarm leaves the queue as it is; null means nothing was scheduled.
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void customReminderKeepsItsText() {
        AddAlarmActivity add = Robolectric.buildActivity(AddAlarmActivity.class).setup().get();
        // The last tag opens a dialog with a text field for a custom kind.
        pickKind(add, add.tags.length - 1);
        MaterialDialog custom = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) custom.getCustomView()).setText("吃药");
        custom.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("自定义:吃药", add.tagText.getText().toString());
        pickTime(add, 2);
        add.findViewById(R.id.submit).performClick();
        assertTrue(add.isFinishing());

        AlarmActivity ring = ring(alarms().peekNextScheduledAlarm());
        // The ringing message uses the custom text alone, without the label prefix.
        assertEquals("番茄宝宝提醒您:吃药", ((TextView) ring.findViewById(R.id.txt_msg)).getText().toString());
        ring.findViewById(R.id.btn_pos).performClick();
        assertTrue(ring.isFinishing());
        // A custom reminder has no record screen, so confirming only finishes.
        assertNull(shadowOf(ring).getNextStartedActivity());
    }

    @Test
    public void alarmRingsAndOpensRecordScreen() {
        RecordContentItem item = new RecordContentItem();
        item.setOperateType(1);
        long when = System.currentTimeMillis() + 60 * 60 * 1000;
        // Scheduled directly through AlarmScheduler with type 1, bypassing the add screen; one
        // hour ahead keeps it in the future.
        new AlarmScheduler(app).schedule(when, item);

        AlarmActivity ring = ring(alarms().peekNextScheduledAlarm());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(1));
        assertEquals("番茄宝宝提醒您宝宝该喂奶了", ((TextView) ring.findViewById(R.id.txt_msg)).getText().toString());
        // No AlarmModel row remains once the alarm has rung.
        assertTrue(DbHelper.findAll(app, AlarmModel.class).isEmpty());
        assertTrue(ring.player.isPlaying());
        // Advancing the main looper 60 seconds, past the 30-second length ring() gave the sound,
        // leaves the player stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(ring.player.isPlaying());
        // a tap on the notification brings the screen back with the same reminder
        ring.onNewIntent(shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent());
        assertEquals("番茄宝宝提醒您宝宝该喂奶了", ((TextView) ring.findViewById(R.id.txt_msg)).getText().toString());

        // Confirming opens RecordContentActivity with alarm extras and the record items for the
        // reminder's type, then cancels notification 1.
        ring.findViewById(R.id.btn_pos).performClick();
        Intent record = shadowOf(ring).getNextStartedActivity();
        assertEquals(RecordContentActivity.class.getName(), record.getComponent().getClassName());
        assertTrue(record.getBooleanExtra("alarm", false));
        assertEquals("喂奶", record.getStringExtra("alarmTitle"));
        List<RecordContentItem> models = (List<RecordContentItem>) record.getSerializableExtra("models");
        assertEquals("配方奶", models.get(2).getTitle());
        assertTrue(ring.isFinishing());
        assertNull(shadowOf(nm).getNotification(1));
    }

    @Test
    public void listDropsPastRemindersSortsAndDeletes() {
        long now = System.currentTimeMillis();
        // Three reminders: type 6 in two hours, type 9 an hour ago, and type 8 in one hour. The
        // past one is dropped and the rest are sorted soonest first, so 8 leads.
        store(6, now + 2 * 3600 * 1000);
        store(9, now - 3600 * 1000);
        store(8, now + 3600 * 1000);
        AlarmListActivity list = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.listView);
        assertEquals(2, listView.getAdapter().getCount());
        assertEquals(8, ((AlarmModel) listView.getAdapter().getItem(0)).getType());

        View row = listView.getAdapter().getView(0, null, listView);
        // The row's delete button opens a popup; its listener is called directly for the delete
        // item.
        row.findViewById(R.id.action_delect).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delect));
        assertEquals(1, listView.getAdapter().getCount());
        List<AlarmModel> stored = DbHelper.findAll(app, AlarmModel.class);
        // Only the type 6 row remains stored, so the past type 9 reminder has also left storage.
        assertEquals(1, stored.size());
        assertEquals(6, stored.get(0).getType());
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private void store(int type, long time) {
        AlarmModel m = new AlarmModel();
        m.setType(type);
        // The time is stored as a millisecond string.
        m.setTime(time + "");
        DbHelper.save(app, m);
    }

    /** Fires the alarm as the system would; the receiver opens the ringing screen (a phone has an alarm sound). */
    private AlarmActivity ring(ShadowAlarmManager.ScheduledAlarm alarm) {
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        // Settings and ShadowMediaPlayer are given the same URI, so the ringing screen's player
        // finds media info: 30000 ms long, with no preparation delay.
        Settings.System.putString(app.getContentResolver(), Settings.System.ALARM_ALERT, sound.toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(30000, 0));
        alarms().fireAlarm(alarm);
        // Runs the broadcast the fired alarm queued, so the receiver can start the ringing screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = next();
        assertEquals(AlarmActivity.class.getName(), started.getComponent().getClassName());
        // The receiver starts the screen from outside an activity, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return Robolectric.buildActivity(AlarmActivity.class, started).setup().get();
    }

    private void pickKind(AddAlarmActivity add, int index) {
        add.tagText.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView rv = dialog.getRecyclerView();
        // No window lays out the dialog's list, so measuring and laying it out by hand creates the
        // view holders that findViewHolderForAdapterPosition needs.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        rv.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    /** Picks today's time some minutes from now (waits past midnight when that would leave today). */
    private long pickTime(AddAlarmActivity add, int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        // If the shifted time lands on another day, the method sleeps past that edge and retries.
        // For example, at 23:59 with +2 it sleeps 121 s, so 00:01 + 2 stays within the new day.
        if (c.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            try {
                Thread.sleep(Math.abs(minutes) * 60 * 1000L + 1000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return pickTime(add, minutes);
        }
        add.timeText.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker offers only hour and minute, which is why seconds are cleared below to match.
        dialog.updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        dialog.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static boolean shows(AddAlarmActivity add, String text) {
        // Idles first so messages posted by the click are shown before the search.
        shadowOf(Looper.getMainLooper()).idle();
        return find(add.getWindow().getDecorView(), text, false) != null;
    }

}
