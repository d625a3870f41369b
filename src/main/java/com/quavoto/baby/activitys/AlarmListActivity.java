/*
 * Shows the locally stored alarms in a list. On every resume it reloads them from the database,
 * drops those whose time has passed, writes the rest back and sorts them for display. alarmList is
 * the one list shared by the adapter, the database rewrites and deletions. Each change path ends
 * with a database rewrite, then either an adapter refresh or the empty-state placeholder. Adding
 * goes through AddAlarmActivity, and new entries appear when onResume reloads rather than from a
 * returned result.
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavoto.baby.R;
import com.quavoto.baby.alarm.AlarmTimeComparator;
import com.quavoto.baby.bean.AlarmModel;
import com.quavoto.baby.core.DbHelper;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.util.PrefsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlarmListActivity extends SwipeBackActivity {

    ListView listView;
    TextView titleView;

    /**
     * Backing list owned by this activity; the adapter is built over this same instance, so it
     * must be changed in place with clear, addAll or remove, never replaced.
     */
    List<AlarmModel> alarmList;
    ArrayAdapter<AlarmModel> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_list_layout);

        initData();
        initViews();
        setupListeners();

    }

    public void initData() {
        alarmList = new ArrayList<AlarmModel>();
        adapter = new AlarmListAdapter(this, this, R.layout.activity_alarm_list_item, alarmList);
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        titleView = (TextView) findViewById(R.id.title);
    }

    public void setupListeners() {
        initLoadingTargetView(listView);
        listView.setAdapter(adapter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("闹钟");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleView.setOnClickListener(new OpenAddAlarmClickListener(this));

        // The flag is written before the dialog is shown, so the troubleshooting dialog appears
        // only the first time this screen opens for a given preference store.
        if (! PrefsUtil.getBoolean(this, "isFirstAlarmAlert")) {
            PrefsUtil.putBoolean(this, "isFirstAlarmAlert", true);
            showTroubleshootDialog();
        }

    }

    public void removeExpiredAlarms() {
        for (int i = 0; i < alarmList.size(); i ++) {
            AlarmModel alarm = alarmList.get(i);
            // getTime() must hold epoch milliseconds as a decimal string; a non-numeric value
            // makes Long.parseLong throw.
            if (Long.parseLong(alarm.getTime()) < System.currentTimeMillis()) {
                alarmList.remove(i);
                // Step back so the element that slid into slot i is checked too; e.g. with [past,
                // past, future] both past alarms are removed and only the future one is left.
                i --;
            }
        }
        // replace the stored alarms with the remaining ones
        DbHelper.deleteAll(this, AlarmModel.class);
        DbHelper.saveAll(this, alarmList);

        // Sorting happens after the save, so the database keeps load order and only the in-memory
        // list is ordered by AlarmTimeComparator.
        Collections.sort(alarmList, new AlarmTimeComparator());
    }

    /**
     * position indexes alarmList in its displayed, sorted order; the whole table is then rewritten
     * from the list instead of deleting one row. When the last alarm goes, the placeholder is
     * shown and the adapter is not notified.
     */
    public void deleteAlarm(int position) {
        alarmList.remove(position);
        DbHelper.deleteAll(this, AlarmModel.class);
        DbHelper.saveAll(this, alarmList);
        if (alarmList.size() <=0) {
            toggleLoadingWithClick(true, "主人,暂时并没有设置闹钟提醒呢!", new PlaceholderClickListener(this));
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    public void openAddAlarm() {
        // Request code 100; no result is read here, since onResume reloads from the database when
        // this screen returns.
        openActivityForResult(AddAlarmActivity.class, null, 100);
    }

    public void showTroubleshootDialog() {
        String[] items = new String[]{"1.关机", "2.闹钟后台服务被安全类软件误清理", "3.使用耳机时无法外放响铃", "4.闹钟铃声音量被调至最小"};
        new MaterialDialog.Builder(this)
                .title("下列情况,闹钟无法响铃")
                .items(items)
                .positiveText("我知道了")
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.photo_net_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();

        else if (item.getItemId() == R.id.action_add) {
            openAddAlarm();
        }
        else
            return super.onOptionsItemSelected(item);
        // Home and add are consumed here; anything else falls through to the superclass result.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before reloading so repeated resumes do not duplicate entries; a null or empty
        // query result leaves the list empty.
        alarmList.clear();

        List<AlarmModel> list = DbHelper.findAll(this, AlarmModel.class);
        if (list != null && list.size() > 0)
            alarmList.addAll(list);

        removeExpiredAlarms();

        adapter.notifyDataSetChanged();


        // Decided after expired alarms are removed, so a list holding only past alarms shows the
        // placeholder.
        if (alarmList.size() > 0)
            toggleLoading(false, null);
        else
            toggleLoadingWithClick(true, "主人,暂时并没有设置闹钟提醒呢!", new PlaceholderClickListener(this));
    }
}
