/*
 * Records one baby activity: the user picks among one or more entry kinds passed in the Intent,
 * submits the record, and can set a reminder a few hours after it. initData turns the "models"
 * list into segment titles, one page fragment per item and a six-option reminder spinner.
 * setupViews binds these and hides the segment bar when there is only one item. submit builds a
 * RecordBabyRequest from the page at the selected segment and keeps its begin time. scheduleAlarm
 * reads that begin time later, so it must run only after submit.
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.quavoto.baby.adapter.FragmentListPagerAdapter;
import com.quavoto.baby.bean.RecordContentItem;
import com.quavoto.baby.core.AlarmScheduler;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.fragment.ContentRecordFragment;
import com.quavoto.baby.fragment.FeedMilkFragment;
import com.quavoto.baby.fragment.TimeRecordFragment;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.request.RecordBabyRequest;
import com.quavoto.baby.util.DateUtil;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;
import com.quavoto.baby.widget.MaterialSpinner;
import com.quavoto.baby.widget.NoScrollViewPager;
import com.quavoto.baby.widget.SegmentControl;
import com.quavoto.baby.widget.TouchFeedbackListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordContentActivity extends SwipeBackActivity {

    SegmentControl segmentControl;
    NoScrollViewPager viewPager;
    TextView submitView;
    MaterialSpinner spinner;
    AppCompatCheckBox alarmCheckBox;

    List<Fragment> fragments;
    List<RecordContentItem> items;
    FragmentListPagerAdapter pagerAdapter;
    String[] segmentTitles;
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Starting page and segment. It stays 0 when the "index" extra is absent, because the field's
     * own default is passed as the fallback.
     */
    int index;
    String beginTime;
    String alarmTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_content_layout);
        initData();
        findViews();
        setupViews();
    }

    public void initData() {
        //noinspection unchecked
        items = (ArrayList<RecordContentItem>) getIntent().getSerializableExtra("models");
        index = getIntent().getIntExtra("index", index);
        alarmTitle = getIntent().getStringExtra("alarmTitle");

        // segmentTitles, fragments and items run in parallel by position: item i gives title i
        // and, through createFragments, page i.
        segmentTitles = new String[items.size()];
        for (int i = 0; i < segmentTitles.length; i++) {
            segmentTitles[i] = items.get(i).getTitle();
        }
        fragments = new ArrayList<>();
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);

        String[] hours = new String[6];
        for (int i = 0; i < hours.length; i++) {
            // Spinner position i means i + 1 hours, so the six entries cover 1 to 6 hours. The
            // alarm methods add getSelectedItemPosition() + 1 hours for this reason.
            hours[i] = (i + 1) + "个小时后提醒再次" + alarmTitle;
        }
        spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, hours);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        createFragments();
    }

    public void findViews() {
        segmentControl = (SegmentControl) findViewById(R.id.segment_control);
        submitView = (TextView) findViewById(R.id.submit);
        alarmCheckBox = (AppCompatCheckBox) findViewById(R.id.cb_alarmclock);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        spinner = (MaterialSpinner) findViewById(R.id.spinner3);
    }

    public void setupViews() {
        //如果是睡眠这里的文字可以为停止睡眠
        if (items.size() == 1 && items.get(0).getOperateType() == 8) {
            if (org.apache.commons.lang.StringUtils.isNotBlank(items.get(0).getDetail()))
                submitView.setText("结束睡眠");
            else
                submitView.setText("开始睡眠");
        }

        spinner.setAdapter(spinnerAdapter);
        spinner.setSelection(index);
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Callers pass "noAlarm" true to hide the whole reminder row.
        if (getIntent().getBooleanExtra("noAlarm", false))
            findViewById(R.id.alarm_layout).setVisibility(View.GONE);

        //初始化Segment
        if (segmentTitles.length > 1) {
            segmentControl.setVisibility(View.VISIBLE);
            segmentControl.setText(segmentTitles);
            segmentControl.setSelectedIndex(index);
            segmentControl.setOnSegmentControlClickListener(new RecordSegmentListener(this));
        } else {
            segmentControl.setVisibility(View.GONE);
            // With one item, the segment bar is hidden and that item's title becomes the toolbar
            // title. segmentTitles[0] needs at least one item.
            getSupportActionBar().setTitle(segmentTitles[0]);
        }

        //设置提交按钮
        submitView.setOnTouchListener(new TouchFeedbackListener(submitView));
        submitView.setOnClickListener(new RecordSubmitListener(this));

        // This later call replaces the earlier setSelection(index), so the reminder starts at
        // position 2, which is 3 hours after the begin time.
        spinner.setSelection(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(index, false);
        spinner.setOnItemSelectedListener(new RecordItemSelectedListener(this));
    }

    /**
     * Builds one page per item by type: 0 gives a TimeRecordFragment, 1 a FeedMilkFragment, and 2
     * a ContentRecordFragment. Pages line up with items only if every item has one of these three
     * types, because any other type adds no page.
     */
    public void createFragments() {
        for (int i = 0; i < items.size(); i++) {
            RecordContentItem item = items.get(i);
            if (item.getType() == 0)
                fragments.add(TimeRecordFragment.newInstance(item.getResId(), item.getDetail()));
            else if (item.getType() == 1)
                fragments.add(FeedMilkFragment.newInstance(item.getContent(), item.getSelect()));
            else if (item.getType() == 2)
                fragments.add(ContentRecordFragment.newInstance(item.getContent(), item.getResIds()));
        }
    }

    public void submit() {
        // The selected segment index picks both the item and its page, which relies on
        // createFragments keeping the two parallel.
        RecordContentItem item = items.get(segmentControl.getSelectedIndex());
        //进行数据提交
        RecordBabyRequest request = new RecordBabyRequest();
        request.setBabyid(PrefsUtil.getString(this, PrefKeys.babyIdKey));
        request.setUserid(PrefsUtil.getString(this, PrefKeys.userIdKey));
        // operatetime is the moment of submission, while begintime comes from the time chosen on
        // the page, so the two can differ.
        request.setOperatetime(DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        request.setOperatetype(item.getOperateType() + "");
        // Each branch casts to the page class that createFragments built for that type, so a
        // mismatched type throws ClassCastException.
        if (item.getType() == 0) {//只有操作类型
            TimeRecordFragment fragment = (TimeRecordFragment) fragments.get(segmentControl.getSelectedIndex());
            request.setBegintime(fragment.getSelectedTime());
            beginTime = fragment.getSelectedTime();
        } else if (item.getType() == 1) {//操作类型+喂养量
            FeedMilkFragment fragment = (FeedMilkFragment) fragments.get(segmentControl.getSelectedIndex());
            request.setVolume(fragment.getSelectedItem());
            request.setBegintime(fragment.getSelectedTime());
            beginTime = fragment.getSelectedTime();
        } else if (item.getType() == 2) {
            ContentRecordFragment fragment = (ContentRecordFragment) fragments.get(segmentControl.getSelectedIndex());
            request.setContent(fragment.getSelectedItem());
            request.setBegintime(fragment.getSelectedTime());
            beginTime = fragment.getSelectedTime();
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("json", GsonUtil.toJson(request));
        new HttpDialog(this).post(true, ApiUrls.recordBabyUrl(), paramsMap, new RecordSubmitCallback(this));
    }

    /**
     * Adds the reminder hours to beginTime and compares the result with now. With beginTime
     * 08:00:00 and position 2, the reminder falls at 11:00:00. At 11:30 the box is unchecked and
     * disabled; at 10:00 it is enabled and keeps its checked state.
     */
    public void updateAlarmState(String beginTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtil.parseDateWithFormat(beginTime, "yyyy-MM-dd HH:mm:ss"));
        cal.add(Calendar.HOUR_OF_DAY, spinner.getSelectedItemPosition() + 1);
        if (System.currentTimeMillis() >= cal.getTimeInMillis()) {
            alarmCheckBox.setChecked(false);
            alarmCheckBox.setEnabled(false);
        } else {
            alarmCheckBox.setEnabled(true);
        }
    }

    public void scheduleAlarm() {
        //通过点击闹钟新建执行日事项成功更新主页面的喂养状态
        if (getIntent().getBooleanExtra("alarm", false))
            PrefsUtil.putBoolean(this, PrefKeys.upHomePageKey, true);
        if (alarmCheckBox.isChecked()) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateUtil.parseDateWithFormat(beginTime, "yyyy-MM-dd HH:mm:ss"));
            cal.add(Calendar.HOUR_OF_DAY, spinner.getSelectedItemPosition() + 1);
            // A reminder time that has already passed is skipped without notice, the same test
            // updateAlarmState uses.
            if (System.currentTimeMillis() < cal.getTimeInMillis())
                new AlarmScheduler(this).schedule(cal.getTimeInMillis(), items.get(segmentControl.getSelectedIndex()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
