/*
 * Shows a ringing reminder when an alarm fires, then offers to close it or open a matching record
 * screen. onCreate and onNewIntent both read the fired AlarmModel and its id from the intent and
 * post notification 1. They drop the matching entry from the stored AlarmModel list, bind the
 * title, message and buttons, and keep the ringtone looping; finish cancels that notification and
 * releases the player. The open...Record methods each build a list of RecordContentItem pages, put
 * it in a Bundle and go through startRecordActivity, which also marks the launch with the "alarm"
 * extra.
 */
package com.quavoto.baby.activitys;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.quavoto.baby.bean.AlarmModel;
import com.quavoto.baby.bean.RecordContentItem;
import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.DbHelper;
import com.quavoto.baby.util.NotificationUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlarmActivity extends Activity {
    /**
     * Looping ringtone player, set in playAlarmSound and set back to null in finish, so code that
     * reuses it checks for null first.
     */
    MediaPlayer player;
    List<AlarmModel> alarms;
    AlarmModel alarm;
    /**
     * Compared with each stored AlarmModel's getTime() to find the entry to drop.
     */
    String alarmId;
    /**
     * Set to true when onNewIntent handles a later alarm while this screen is open.
     */
    boolean fromNewIntent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_layout);
        // handleAlarmIntent has to run first because bindAlarmContent reads the alarm field it
        // fills, and findViews must run before bindAlarmContent uses the views.
        handleAlarmIntent();
        findViews();
        bindAlarmContent();
        playAlarmSound();
    }

    /**
     * 处理链接而来的数据，知道闹钟类型，和id等
     */
    public void handleAlarmIntent() {
        NotificationUtil.showNotification(this, "番茄宝宝", "您有一个记录的闹钟提醒", 1);
        alarm = (AlarmModel) this.getIntent().getSerializableExtra("model");
        alarmId = this.getIntent().getStringExtra("id");//获取item的id值
        // Only the first alarm whose getTime() equals the intent's id is removed, because of the
        // break; other entries with the same value stay.
        alarms = DbHelper.findAll(this, AlarmModel.class);
        if (alarms.size() > 0) {
            for (int i = 0; i < alarms.size(); i++) {
                if (alarms.get(i).getTime().equals(alarmId)) {
                    alarms.remove(i);
                    break;
                }
            }
        }

        //更新闹钟列表
        DbHelper.deleteAll(this, AlarmModel.class);
        // Clearing and rewriting the table leaves it holding every alarm except the one that just
        // fired; if no entry matched, the same list is written back.
        DbHelper.saveAll(this, alarms);
    }

    private TextView titleView;
    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;

    public void findViews() {
        titleView = (TextView) findViewById(R.id.txt_title);
        messageView = (TextView) findViewById(R.id.txt_msg);
        negativeButton = (Button) findViewById(R.id.btn_neg);
        positiveButton = (Button) findViewById(R.id.btn_pos);
    }

    /**
     * 绑定新闹钟的应有内容
     */
    public void bindAlarmContent() {
        // Keeps a touch outside the window from finishing the screen, so the user has to use one
        // of the two buttons.
        setFinishOnTouchOutside(false);
        titleView.setText("闹钟提醒");
        // Type -1 marks a custom alarm, whose own text is shown; other types are turned into a
        // record name by AppSession.
        if (alarm.getType() != -1) {
            messageView.setText("番茄宝宝提醒您宝宝该" + AppSession.getInstance().getRecordTypeName(alarm.getType()) + "了");
        } else {
            messageView.setText("番茄宝宝提醒您:" + alarm.getContent());
        }
        negativeButton.setText("取消");
        // The positive button reads "确定" for a custom alarm and "去记录" for the others;
        // AlarmBackClickListener handles both.
        positiveButton.setText(alarm.getType() == -1 ? "确定" : "去记录");
        negativeButton.setOnClickListener(new FinishClickListener(this));
        positiveButton.setOnClickListener(new AlarmBackClickListener(this));
    }

    /**
     * 打开喂奶的记录项
     */
    public void openMilkRecord() {
        // Three pages: breast feeding with an icon, then bottle breast milk and formula, which
        // share one 50-entry list running from "10" to "500" in steps of 10.
        List<RecordContentItem> models = new ArrayList<>();
        RecordContentItem model = new RecordContentItem();
        model.setTitle("母乳");
        model.setOperateType(1);
        model.setType(0);
        model.setResId(R.drawable.muru);


        RecordContentItem pingZi = new RecordContentItem();
        pingZi.setTitle("瓶喂母乳");
        pingZi.setOperateType(2);
        pingZi.setType(1);
        String[] data = new String[50];
        for (int i = 0; i < data.length; i++) {
            data[i] = (i + 1) * 10 + "";
        }
        pingZi.setContent(data);
        // Select index 9 picks the tenth entry, "100".
        pingZi.setSelect(9);

        RecordContentItem kouFu = new RecordContentItem();
        kouFu.setTitle("配方奶");
        kouFu.setOperateType(3);
        kouFu.setType(1);
        kouFu.setContent(data);
        kouFu.setSelect(9);


        models.add(model);
        models.add(pingZi);
        models.add(kouFu);

        Bundle bundle = new Bundle();
        bundle.putSerializable("models", (Serializable) models);
        bundle.putInt("index", 1);

        bundle.putString("alarmTitle", "喂奶");


        startRecordActivity(RecordContentActivity.class, bundle);
    }

    /**
     * 打开辅食记录项目
     */
    public void openWaterRecord() {
        String[] data = new String[50];
        for (int i = 0; i < data.length; i++) {
            data[i] = (i + 1) * 10 + "";
        }
        RecordContentItem water = new RecordContentItem();
        water.setTitle("水");
        water.setOperateType(4);
        water.setType(1);
        water.setContent(data);
        // Index 4 picks "50" from the same 10-to-500 list.
        water.setSelect(4);

        String[] titles = new String[]{"米糊", "蔬菜", "水果", "肉", "其他"};
        // The five titles and five icons are matched by position, so both arrays must keep the
        // same length and order.
        int[] icons = new int[]{R.drawable.food1, R.drawable.food2, R.drawable.food3, R.drawable.food4,
                R.drawable.food5};
        RecordContentItem gridModel = new RecordContentItem();
        gridModel.setType(2);
        gridModel.setOperateType(5);
        gridModel.setTitle("食物");
        gridModel.setContent(titles);
        gridModel.setResIds(icons);

        List<RecordContentItem> models = new ArrayList<>();
        models.add(water);
        models.add(gridModel);

        Bundle bundle = new Bundle();
        bundle.putSerializable("models", (Serializable) models);
        bundle.putString("alarmTitle", "辅食");

        startRecordActivity(RecordContentActivity.class, bundle);
    }

    /**
     * 启动排泄记录类型
     */
    public void openWcRecord() {
        // No bundle is passed, so the launch carries only the "alarm" extra.
        startRecordActivity(WCRecordActivity.class, null);
    }

    /**
     * 启动洗澡类型
     */
    public void openBathRecord() {
        List<RecordContentItem> models = new ArrayList<>();
        RecordContentItem model = new RecordContentItem();
        model.setTitle("洗澡");
        model.setOperateType(9);
        model.setType(0);
        model.setResId(R.drawable.xizao);

        models.add(model);

        Bundle bundle = new Bundle();
        bundle.putSerializable("models", (Serializable) models);
        bundle.putString("alarmTitle", "洗澡");

        startRecordActivity(RecordContentActivity.class, bundle);
    }

    /**
     * 打开睡觉类型
     */
    public void openSleepRecord() {
        List<RecordContentItem> models = new ArrayList<>();
        RecordContentItem model = new RecordContentItem();
        model.setTitle("睡觉");
        model.setOperateType(8);
        model.setType(0);
        model.setResId(R.drawable.sleep);

        models.add(model);

        Bundle bundle = new Bundle();
        bundle.putSerializable("models", (Serializable) models);
        bundle.putString("alarmTitle", "睡觉");

        startRecordActivity(RecordContentActivity.class, bundle);
    }

    /**
     * 活动类型
     */
    public void openActivityRecord() {
        List<RecordContentItem> models = new ArrayList<>();
        RecordContentItem model = new RecordContentItem();
        model.setTitle("活动");
        model.setOperateType(10);
        model.setType(0);
        model.setResId(R.drawable.activity);

        models.add(model);

        Bundle bundle = new Bundle();
        bundle.putSerializable("models", (Serializable) models);
        bundle.putString("alarmTitle", "活动");

        startRecordActivity(RecordContentActivity.class, bundle);
    }


    /**
     * 启动记录的Activity
     */
    public void startRecordActivity(Class cls, Bundle bundle) {
        Intent intent = new Intent();
        // A null bundle is allowed, as in openWcRecord, and then no record pages are attached.
        if (bundle != null)
            intent.putExtras(bundle);
        intent.setClass(this, cls);
        // Every record screen started from here gets this flag, whatever its class.
        intent.putExtra("alarm", true);
        startActivity(intent);
    }

    /**
     * 播放闹钟铃声
     */
    public void playAlarmSound() {

        // The ringtone is AppConfig's default for this context, and looping makes it repeat until
        // it is stopped or released.
        player = MediaPlayer.create(this, AppConfig.getInstance().getDefaultRingtoneUri(this));
        player.setLooping(true);
        try {
            player.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.start();

        // 设置一个定时的Runnable
        Handler handler = new Handler();
        // The Handler is created on the main thread during onCreate, so StopRingtoneRunnable runs
        // there after 60 × 1000 = 60000 ms, one minute after the sound starts.
        handler.postDelayed(new StopRingtoneRunnable(this), 60 * 1000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached when a later alarm arrives while this screen is already open. Storage and
        // content are refreshed the same way as in onCreate. A tap on the notification carries
        // no alarm and only brings the screen back.
        if (!intent.hasExtra("model")) {
            return;
        }
        // The steps below repeat onCreate's handling for the new alarm, then rebind the existing
        // views.
        fromNewIntent = true;
        NotificationUtil.showNotification(this, "番茄宝宝", "您有一个记录的闹钟提醒", 1);
        alarm = (AlarmModel) intent.getSerializableExtra("model");
        alarmId = intent.getStringExtra("id");//获取item的id值
        alarms = DbHelper.findAll(this, AlarmModel.class);
        if (alarms.size() > 0) {
            for (int i = 0; i < alarms.size(); i++) {
                if (alarms.get(i).getTime().equals(alarmId)) {
                    alarms.remove(i);
                    break;
                }
            }
        }

        //更新闹钟列表
        DbHelper.deleteAll(this, AlarmModel.class);
        DbHelper.saveAll(this, alarms);

        bindAlarmContent();
        // Only restarts the existing player if it is paused or stopped; no new delayed stop is
        // posted here.
        if (player != null) {
            if (!player.isPlaying()) {
                player.start();
            }
        }
    }

    @Override
    public void finish() {
        // Cancels notification 1, the id posted by handleAlarmIntent and onNewIntent.
        NotificationUtil.cancelNotification(this, 1);
        if (player != null) {
            player.release();
            // Nulling the player lets onNewIntent's null check skip it after release.
            player = null;
        }
        super.finish();
    }

}
