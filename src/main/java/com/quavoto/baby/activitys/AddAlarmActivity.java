/*
 * Builds an alarm from two user picks, a reminder tag and a time, and hands it to AlarmScheduler.
 * The click listeners set on tagText, timeText and submitButton drive the screen, and they share
 * state with this activity through selectedTag and the text shown in tagText and timeText.
 * validateInput checks three things: that a tag was chosen, that timeText holds a time, and that
 * the time is not in the past. saveRecord turns the tag into an operate type through
 * getOperateType and schedules the item at the millisecond value parsed by getAlarmTimeMillis.
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavoto.baby.R;
import com.quavoto.baby.bean.RecordContentItem;
import com.quavoto.baby.core.AlarmScheduler;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.util.DateUtil;
import com.quavoto.baby.widget.TouchFeedbackListener;

import java.util.Date;

public class AddAlarmActivity extends SwipeBackActivity {
    private TextView submitButton;
    TextView tagText;
    TextView timeText;

    //提醒项
    String[] tags = {"喂奶", "辅食", "排泄", "自定义"};
    /**
     * The value -2 means nothing is picked and -1 a custom text, while 0 and up are indices that
     * getOperateType maps to codes; validateInput rejects anything below -1.
     */
    int selectedTag = -2;//初始不选中任何一项，-1为自定义


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alarm_layout);
        // findViews must run before setupView, which attaches listeners to the views it looks up.
        initState();
        findViews();
        setupView();
    }

    public void initState() {
    }

    /**
     * 初始化view
     */
    public void findViews() {
        tagText = (TextView) findViewById(R.id.btn_tag);
        timeText = (TextView) findViewById(R.id.btn_time);
        submitButton = (TextView) findViewById(R.id.submit);
    }

    /**
     * 对view进行设置
     */
    public void setupView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("添加闹钟");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tagText.setOnClickListener(new AddAlarmTagClickListener(this));
        timeText.setOnClickListener(new AddAlarmTimeClickListener(this));
        submitButton.setOnTouchListener(new TouchFeedbackListener(submitButton));
        submitButton.setOnClickListener(new AddAlarmSaveClickListener(this));
    }

    /**
     * 验证开始的输入是否正确
     */
    public boolean validateInput() {
        if (selectedTag < -1) {//没有选中任何的选项
            showSnackbar("请选择提醒项");
            return false;
        }
        // getAlarmTimeMillis drops the first five characters of this text, so text of six
        // characters or fewer is treated as no time picked.
        if (timeText.getText().toString().length() <= 6) {//没有选中任何的时间
            showSnackbar("请选择提醒时间");
            return false;
        }
        // isTimeValid shows its own snackbar, so no message is added here.
        if (!isTimeValid()) {//时间是否有效
            return false;
        }
        return true;
    }


    /**
     * Shows a dialog holding a single EditText for a custom reminder; CustomTagDialogCallback
     * receives that EditText together with this activity.
     */
    public void showCustomDialog() {
        EditText editText = new EditText(this);
        editText.setHint("请输入提醒内容");
        new MaterialDialog.Builder(this)
                .customView(editText, true)
                .title("自定义")
                .positiveText("确定")
                .negativeText("取消")
                .callback(new CustomTagDialogCallback(this, editText))
                .show();
    }

    /**
     * @return true为时间有效 ;false无效时间
     */
    public boolean isTimeValid() {

        // The picked time is compared with the current clock in milliseconds, so any time already
        // passed, even by a minute, is refused.
        if (getAlarmTimeMillis() < System.currentTimeMillis()) {
            showSnackbar("你选了一个无效的闹钟时间,请重新选择");
            return false;
        }
        return true;
    }

    /**
     * 保存一个记录
     */
    public void saveRecord() {

        RecordContentItem item = new RecordContentItem();
        item.setOperateType(getOperateType());
        // For a custom tag (-1), the detail is the text of tagText after its first four
        // characters; other tags carry only the operate type.
        if (selectedTag == -1) {
            item.setDetail(tagText.getText().toString().substring(4));
        }
        new AlarmScheduler(this).schedule(getAlarmTimeMillis(), item);
    }

    /**
     * 获得具体的操作的类型
     *
     * @return 操作的类型
     */
    public int getOperateType() {

        int _type;

        // Maps the tag index to an operate type code: for example, selectedTag 1 gives 4, -1 stays
        // -1 for custom, and any value without a case gives 0. The codes 1, 4, 9, 8 and 10 are the
        // operate types AlarmActivity sets on its milk, water, bath, sleep and activity records.
        switch (selectedTag) {
            case 0:
                _type = 1;
                break;
            case 1:
                _type = 4;
                break;
            case 2:
                _type = 6;
                break;
            case 3:
                _type = 9;
                break;
            case 4:
                _type = 8;
                break;
            case 5:
                _type = 10;
                break;
            case -1:
                _type = -1;
                break;
            default:
                _type = 0;
        }
        return _type;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 获得时间毫秒数
     */
    public long getAlarmTimeMillis() {
        // Drops the first five characters and appends ":00" so that the rest, shaped "yyyy年MM月dd日
        // HH:mm", fits the format with seconds; a shown time of 08:30 parses to 08:30:00 local
        // time.
        String dateString = timeText.getText().toString().substring(5);
        dateString += ":00";
        String format = "yyyy年MM月dd日 HH:mm:ss";
        Date date = DateUtil.parseDateWithFormat(dateString, format);
        return date.getTime();
    }
}
