/*
 * Lets the user log a baby's urination or bowel movement. A two-option segment control switches
 * between two pagers, each with five grades: colour for urine and consistency for stool. The
 * urineIndex or stoolIndex of the active tab chooses the text sent as content. A button holds the
 * start time, and a spinner with a checkbox sets a reminder one to six hours after that time.
 * submit() posts a RecordBabyRequest as the "json" form field, RecordBabyCallback receives the
 * reply, and scheduleAlarm() books the reminder only while its time is still ahead.
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pixplicity.multiviewpager.MultiViewPager;
import com.quavoto.baby.R;
import com.quavoto.baby.adapter.FragmentListPagerAdapter;
import com.quavoto.baby.bean.RecordContentItem;
import com.quavoto.baby.core.AlarmScheduler;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.fragment.PageFragment;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.request.RecordBabyRequest;
import com.quavoto.baby.util.DateUtil;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;
import com.quavoto.baby.widget.MaterialSpinner;
import com.quavoto.baby.widget.SegmentControl;
import com.quavoto.baby.widget.TouchFeedbackListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WCRecordActivity extends SwipeBackActivity {

    SegmentControl segmentControl;
    Button changeTimeButton;
    TextView submitText;
    ImageView leftIcon;
    ImageView rightIcon;
    MultiViewPager urinePager;
    MultiViewPager stoolPager;

    List<Fragment> urineFragments;  //小便
    List<Fragment> stoolFragments;  //大便

    FragmentListPagerAdapter urineAdapter;
    FragmentListPagerAdapter stoolAdapter;
    /**
     * Selected page of stoolPager. It is set to 2 in setupStoolPager and indexes hardnessNames
     * when the content is built.
     */
    int stoolIndex;

    /**
     * Selected page of urinePager, which indexes colorNames; setupUrinePager sets it to 2.
     */
    int urineIndex = 0;

    MaterialSpinner alarmSpinner;
    AppCompatCheckBox alarmCheckBox;

    /**
     * These labels serve both as page titles and as the request content. Their length of five sets
     * the page count of each pager, and an index into them must stay in the range 0..4.
     */
    String[] colorNames = new String[]{"无色", "较淡", "偏黄", "较黄", "深黄"};
    String[] hardnessNames = new String[]{"干硬", "较硬", "正常", "粘稠", "稀"};

    int[] colorIcons = new int[]{R.drawable.niaoniao1,
            R.drawable.niaoniao2,
            R.drawable.niaoniao3,
            R.drawable.niaoniao4,
            R.drawable.niaoniao5};
    int[] shapeIcons = new int[]{R.drawable.dabian1,
            R.drawable.dabian2,
            R.drawable.dabian3,
            R.drawable.dabian4,
            R.drawable.dabian5};
    private ArrayAdapter<String> spinnerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wc_record_layout);

        // The order matters. initAdapters creates the fragment lists and spinnerAdapter, and
        // findViews binds the views; setupListeners then uses both.
        initAdapters();
        findViews();
        setupListeners();
    }

    public void initAdapters(){
        urineFragments = new ArrayList<Fragment>();
        stoolFragments = new ArrayList<Fragment>();
        // Item i reads as i+1 hours, so spinner position p means a reminder p+1 hours after the
        // start time. For example, position 2 gives 3 hours.
        String[] spinnerItems = new String[6];
        for(int i=0;i<6;i++){
            spinnerItems[i] = (i+1) + "个小时后提醒再次排泄";
        }
        spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public void findViews() {
        segmentControl = (SegmentControl) findViewById(R.id.segment_control);
        urinePager = (MultiViewPager) findViewById(R.id.pager);
        stoolPager = (MultiViewPager) findViewById(R.id.pager1);
        leftIcon = (ImageView) findViewById(R.id.icon);
        rightIcon = (ImageView) findViewById(R.id.icon1);
        changeTimeButton = (Button) findViewById(R.id.changetime);
        submitText = (TextView) findViewById(R.id.submit);
        alarmSpinner = (MaterialSpinner)findViewById(R.id.spinner3);
        alarmCheckBox = (AppCompatCheckBox) findViewById(R.id.cb_alarmclock);
    }

    public void setupListeners() {
        // The button text carries the start time. getBeginTime strips the five-character prefix
        // "选择时间:" with substring(5), so this prefix, the date pattern and that substring must
        // change together.
        changeTimeButton.setText("选择时间:" + DateUtil.formatDate(new Date(), "yyyy年MM月dd日 HH:mm"));
        changeTimeButton.setOnClickListener(new ShowTimePickerClickListener(this));

        submitText.setOnTouchListener(new TouchFeedbackListener(submitText));
        submitText.setOnClickListener(new SubmitClickListener(this));

        final Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        segmentControl.setText("拉尿", "拉粑粑");
        segmentControl.setOnSegmentControlClickListener(new SegmentSelectListener(this));

        alarmSpinner.setAdapter(spinnerAdapter);
        // Position 2 makes the default reminder 3 hours.
        alarmSpinner.setSelection(2);
        alarmSpinner.setOnItemSelectedListener(new ItemSelectedListener(this));

        setupUrinePager();
        setupStoolPager();
    }

    public void setupUrinePager() {
        for (int i = 0; i < colorNames.length; i++) {
            urineFragments.add(PageFragment.newInstance(colorNames[i]));
        }

        urineAdapter = new FragmentListPagerAdapter(this.getSupportFragmentManager(), urineFragments);
        urinePager.setAdapter(urineAdapter);
        // With five pages, a limit of 5 keeps every page of the pager loaded.
        urinePager.setOffscreenPageLimit(5);

        // The middle grade (index 2) is preselected, and selectUrinePage marks its fragment as
        // selected.
        urineIndex = 2;
        urinePager.setOnPageChangeListener(new UrinePageChangeListener(this));
        urinePager.setCurrentItem(urineIndex, false);
        selectUrinePage(urineIndex, true);
    }

    /**
     * The cast holds because setupUrinePager fills the list only with PageFragment instances; a
     * position outside 0..4 throws.
     */
    public void selectUrinePage(int position, boolean state) {
        ((PageFragment) urineFragments.get(position)).setSelected(state);
    }

    public void setupStoolPager() {
        for (int i = 0; i < hardnessNames.length; i++) {
            stoolFragments.add(PageFragment.newInstance(hardnessNames[i]));
        }
        stoolAdapter = new FragmentListPagerAdapter(this.getSupportFragmentManager(), stoolFragments);

        stoolPager.setAdapter(stoolAdapter);
        stoolPager.setOffscreenPageLimit(5);
        stoolIndex = 2;
        stoolPager.setOnPageChangeListener(new StoolPageChangeListener(this));
        stoolPager.setCurrentItem(stoolIndex, false);

        selectStoolPage(stoolIndex, true);
    }

    public void selectStoolPage(int position, boolean state) {
        ((PageFragment) stoolFragments.get(position)).setSelected(state);
    }

    /**
     * Reminder time is the start time plus (spinner position + 1) hours. If that moment has
     * already passed, the checkbox is unchecked and disabled; otherwise it is re-enabled and its
     * checked state is kept. For example, a 08:00 start with position 2 gives 11:00, so at 12:00
     * the box is disabled.
     */
    public void updateAlarmState(String beginTime){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.parseDateWithFormat(beginTime,"yyyy-MM-dd HH:mm:ss"));
        calendar.add(Calendar.HOUR_OF_DAY, alarmSpinner.getSelectedItemPosition() + 1);
        if(System.currentTimeMillis() >= calendar.getTimeInMillis()){
            alarmCheckBox.setChecked(false);
            alarmCheckBox.setEnabled(false);
        }else{
            alarmCheckBox.setEnabled(true);
        }
    }

    /**
     * Index 0 shows the urine pager and left icon; any other index shows the stool pager and right
     * icon.
     */
    public void switchPager(int selectedItem) {
        if (selectedItem == 0) {
            rightIcon.setVisibility(View.GONE);
            leftIcon.setVisibility(View.VISIBLE);
            urinePager.setVisibility(View.VISIBLE);
            stoolPager.setVisibility(View.GONE);
        } else {
            rightIcon.setVisibility(View.VISIBLE);
            leftIcon.setVisibility(View.GONE);
            urinePager.setVisibility(View.GONE);
            stoolPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Strips the button prefix, appends ":00" as seconds and converts "yyyy年MM月dd日 HH:mm:ss" to
     * "yyyy-MM-dd HH:mm:ss". It needs the button text to keep the format set in setupListeners.
     */
    public String getBeginTime() {
        String timeStr = changeTimeButton.getText().toString().substring(5) + ":" + "00";
        return DateUtil.reformatDate(timeStr, "yyyy年MM月dd日 HH:mm:ss",
                "yyyy-MM-dd HH:mm:ss");
    }

    public String getContent(){
        String content;
        // The same segment index also decides operatetype in submit, so the content and the type
        // always refer to the same tab.
        if (segmentControl.getSelectedIndex() == 0) {
            content = colorNames[urineIndex];
        } else {
           content = hardnessNames[stoolIndex];
        }
        return content;
    }

    public void submit() {
        RecordBabyRequest request = new RecordBabyRequest();
        request.setBabyid(PrefsUtil.getString(this, PrefKeys.babyIdKey));
        request.setUserid(PrefsUtil.getString(this, PrefKeys.userIdKey));
        // The codes "7" for urine and "6" for stool must match the integers used in
        // buildRecordContent.
        if (segmentControl.getSelectedIndex() == 0) {
            request.setOperatetype("7");  //拉尿
        } else {
            request.setOperatetype("6");  //粑粑
        }
        // operatetime records when the entry was submitted, and begintime records the time the
        // user picked.
        request.setOperatetime(DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        request.setBegintime(getBeginTime());
        request.setContent(getContent());

        Map<String, String> params = new HashMap<String, String>();
        params.put("json", GsonUtil.toJson(request));
        HttpDialog httpDialog = new HttpDialog(this);
        httpDialog.post(true, ApiUrls.recordBabyUrl(),
                params, new RecordBabyCallback(this));
    }

    public void scheduleAlarm(){
        // When the screen was opened with the "alarm" extra, upHomePageKey is set whether or not a
        // new reminder is booked.
        if(getIntent().getBooleanExtra("alarm", false)){
            PrefsUtil.putBoolean(this, PrefKeys.upHomePageKey, true);
        }
        if(alarmCheckBox.isChecked()){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtil.parseDateWithFormat(getBeginTime(), "yyyy-MM-dd HH:mm:ss"));
            // This is the same computation as updateAlarmState, repeated so that a start time that
            // has become past since then books nothing.
            calendar.add(Calendar.HOUR_OF_DAY, alarmSpinner.getSelectedItemPosition() + 1);
            if(System.currentTimeMillis() < calendar.getTimeInMillis()){
                new AlarmScheduler(this).schedule(calendar.getTimeInMillis(), buildRecordContent());
            }
        }
    }

    /**
     * Only the operate type, 7 or 6, is set on the item handed to the scheduler.
     */
    public RecordContentItem buildRecordContent(){
        RecordContentItem recordContentItem  = new RecordContentItem();
        if(segmentControl.getSelectedIndex() == 0){
            recordContentItem.setOperateType(7);
        }else{
            recordContentItem.setOperateType(6);
        }

        return recordContentItem;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen; every other item falls through to the superclass.
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
