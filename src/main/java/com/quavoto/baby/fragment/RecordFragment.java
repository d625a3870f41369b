/*
 * Drives the record tab: a grid of six record types that open entry screens, count tiles that open
 * per-type history lists, shortcuts for first-time records, photo records and alarms, and a panel
 * of today's counts fetched from the server. Setup order matters: initView builds the item list
 * and adapter and finds the grid, then loadData attaches the adapter, wires the clicks and starts
 * the fetch. Every click first passes isLoginAndBabyReady. Entry screens run for a result, and a
 * result code of 200 refetches the counts and asks the host's home fragment to reload today's
 * records for pendingType.
 */
package com.quavoto.baby.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.quavoto.baby.activitys.AlarmListActivity;
import com.quavoto.baby.activitys.AllTypeActivity;
import com.quavoto.baby.activitys.BabyFirstActivity;
import com.quavoto.baby.activitys.FoucsBabyActivity;
import com.quavoto.baby.activitys.LoginActivity;
import com.quavoto.baby.activitys.MainActivity;
import com.quavoto.baby.activitys.RecordContentActivity;
import com.quavoto.baby.activitys.TodayAllRecordActivity;
import com.quavoto.baby.activitys.WCRecordActivity;
import com.quavoto.baby.bean.RecordContentItem;
import com.quavoto.baby.base.LazyFragment;
import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.request.EditBabyRequest;
import com.quavoto.baby.response.RecordTodayResponse;
import com.quavoto.baby.util.DensityUtils;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;
import com.quavoto.baby.widget.NoScrollGridView;

import org.apache.commons.lang.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Last parsed today summary, set by RecordTodayCallback. It is null until a fetch returns
     * parsable data; while it is null, openSleepRecord leaves the sleep detail unset.
     */
    RecordTodayResponse todayResponse;
    NoScrollGridView gridView;
    List<RecordTypeItem> recordTypes;
    ArrayAdapter<RecordTypeItem> adapter;

    /**
     * Index of the last grid entry opened, 0 to 5, equal to its request code; onActivityResult
     * forwards it to the home fragment. Opening the today list leaves it unchanged, so after that
     * screen the previous value, or 0 at start, is sent.
     */
    int pendingType = 0;

    @Override
    protected void loadData() {
        // The adapter already exists here because initView built it through lazyLoad. Click
        // wiring and the today fetch run once here; onVisible does nothing.
        gridView.setAdapter(adapter);
        onFirstInvisible();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected void initView() {
        //为状态栏留出顶部空间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Top padding equals the status bar height, applied on API 19 and above only.
            rootView.findViewById(R.id.record_main).setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        // Must run before loadData, which sets the adapter built here onto the grid.
        lazyLoad();
        gridView = (NoScrollGridView) rootView.findViewById(R.id.record_type_gridview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record_layout;
    }

    public void lazyLoad() {
        recordTypes = new ArrayList<>();
        // This order defines grid positions 0 to 5, which RecordItemClickListener maps to
        // openMilkRecord through openActivityRecord; change both together.
        recordTypes.add(new RecordTypeItem(R.drawable.record_weinai, "喂奶"));
        recordTypes.add(new RecordTypeItem(R.drawable.record_fushi, "辅食"));
        recordTypes.add(new RecordTypeItem(R.drawable.record_paixie, "排泄"));
        recordTypes.add(new RecordTypeItem(R.drawable.record_xizhao, "洗澡"));
        recordTypes.add(new RecordTypeItem(R.drawable.record_sleep, "睡觉"));
        recordTypes.add(new RecordTypeItem(R.drawable.record_huodong, "活动"));
        // The layout id only reaches ArrayAdapter's constructor; RecordTypeAdapter inflates the
        // same layout by itself.
        adapter = new RecordTypeAdapter(this, getActivity(), R.layout.fragment_record_type_item, recordTypes);
    }

    /**
     * Despite the name, this runs once from loadData. It needs gridView, which initView
     * sets.
     */
    public void onFirstInvisible() {
        //拉取今日记录统计
        loadTodayCounts();

        // Shortcut views, count tiles and the today summary all route to onClick, which branches
        // on view id.
        rootView.findViewById(R.id.id_baby_first).setOnClickListener(this);
        rootView.findViewById(R.id.id_photo_record).setOnClickListener(this);
        rootView.findViewById(R.id.id_notify_record).setOnClickListener(this);

        rootView.findViewById(R.id.click_weinai).setOnClickListener(this);
        rootView.findViewById(R.id.click_activity).setOnClickListener(this);
        rootView.findViewById(R.id.click_baba).setOnClickListener(this);
        rootView.findViewById(R.id.click_food).setOnClickListener(this);
        rootView.findViewById(R.id.click_niaoniao).setOnClickListener(this);
        rootView.findViewById(R.id.click_pfweinai).setOnClickListener(this);
        rootView.findViewById(R.id.click_pzweinai).setOnClickListener(this);
        rootView.findViewById(R.id.click_sleep).setOnClickListener(this);
        rootView.findViewById(R.id.click_water).setOnClickListener(this);
        rootView.findViewById(R.id.click_xizhao).setOnClickListener(this);

        rootView.findViewById(R.id.today_record_layout).setOnClickListener(this);

        // Grid taps go through RecordItemClickListener rather than onClick.
        gridView.setOnItemClickListener(new RecordItemClickListener(this));
    }

    /**
     * Builds the three feeding choices and opens the content screen with request code 0. Each
     * operateType matches the type number its count tile sends to AllTypeActivity; for example,
     * the second item uses 2 in both places, as click_pzweinai does.
     */
    public void openMilkRecord() {
        List<RecordContentItem> models = new ArrayList<RecordContentItem>();
        RecordContentItem contentModel1 = new RecordContentItem();
        contentModel1.setTitle("母乳");
        contentModel1.setOperateType(1);
        contentModel1.setType(0);
        contentModel1.setResId(R.drawable.muru);

        RecordContentItem contentModel2 = new RecordContentItem();
        contentModel2.setTitle("瓶喂母乳");
        contentModel2.setOperateType(2);
        contentModel2.setType(1);
        // Fifty amount choices from "10" to "500" in steps of 10: entry i holds (i+1)*10, so index
        // 9 is "100".
        String[] data2 = new String[50];
        for (int i = 0; i < data2.length; i++) {
            data2[i] = "" + (i + 1) * 10;
        }
        contentModel2.setContent(data2);
        // Preselects index 9, the value "100".
        contentModel2.setSelect(9);

        RecordContentItem contentModel3 = new RecordContentItem();
        contentModel3.setTitle("配方奶");
        contentModel3.setOperateType(3);
        contentModel3.setType(1);
        // The same array object is shared with the second item.
        contentModel3.setContent(data2);
        contentModel3.setSelect(9);

        models.add(contentModel1);
        models.add(contentModel2);
        models.add(contentModel3);

        Bundle bundle = new Bundle();
        bundle.putSerializable("models", (Serializable) models);
        // index is put only for this screen; the other entry screens omit it.
        bundle.putInt("index", 1);
        bundle.putString("alarmTitle", "喂奶");

        pendingType = 0;
        openActivityForResult(RecordContentActivity.class, bundle, 0);
    }

    /**
     * Opens the content screen with request code 1 and two items: a water amount picker and a
     * five-choice food picker.
     */
    public void openFoodRecord() {
        String[] data = new String[50];
        for (int i = 0; i < data.length; i++) {
            data[i] = "" + (i + 1) * 10;
        }

        RecordContentItem contentModel1 = new RecordContentItem();
        contentModel1.setTitle("水");
        contentModel1.setOperateType(4);
        contentModel1.setType(1);
        contentModel1.setContent(data);
        // Index 4 preselects "50" from the 10-to-500 list built above.
        contentModel1.setSelect(4);

        RecordContentItem contentModel2 = new RecordContentItem();
        contentModel2.setType(2);
        contentModel2.setOperateType(5);
        contentModel2.setTitle("食物");
        contentModel2.setContent(new String[]{"米糊", "蔬菜", "水果", "肉", "其他"});
        // The icon ids run parallel to the five labels above, so both arrays need the same length
        // and order.
        contentModel2.setResIds(new int[]{R.drawable.food1, R.drawable.food2, R.drawable.food3, R.drawable.food4, R.drawable.food5});

        List<RecordContentItem> models = new ArrayList<RecordContentItem>();
        models.add(contentModel1);
        models.add(contentModel2);
        Bundle bundle = new Bundle();
        bundle.putSerializable("models", (Serializable) models);
        bundle.putString("alarmTitle", "辅食");

        pendingType = 1;
        openActivityForResult(RecordContentActivity.class, bundle, 1);
    }

    /**
     * Excretion has its own screen and gets an empty bundle; the request code is 2.
     */
    public void openWcRecord() {
        Bundle bundle = new Bundle();
        pendingType = 2;
        openActivityForResult(WCRecordActivity.class, bundle, 2);
    }

    public void openBathRecord() {
        List<RecordContentItem> models = new ArrayList<RecordContentItem>();
        RecordContentItem contentModel = new RecordContentItem();
        contentModel.setTitle("洗澡");
        contentModel.setOperateType(9);
        contentModel.setType(0);
        contentModel.setResId(R.drawable.xizao);
        models.add(contentModel);

        Bundle bundle = new Bundle();
        bundle.putSerializable("models", (Serializable) models);
        bundle.putString("alarmTitle", "洗澡");
        // Bath, sleep and activity pass noAlarm as true; milk and food do not.
        bundle.putBoolean("noAlarm", true);

        pendingType = 3;
        openActivityForResult(RecordContentActivity.class, bundle, 3);
    }

    public void openSleepRecord() {
        List<RecordContentItem> models = new ArrayList<RecordContentItem>();
        RecordContentItem contentModel = new RecordContentItem();
        contentModel.setTitle("睡觉");
        // The detail is "宝宝睡眠中" only when today's sleeptype is "2", and empty otherwise. With no
        // summary yet, it stays unset.
        if (todayResponse != null) {
            contentModel.setDetail("2".equals(todayResponse.getSleeptype()) ? "宝宝睡眠中" : "");
        }
        contentModel.setOperateType(8);
        contentModel.setType(0);
        contentModel.setResId(R.drawable.sleep);
        models.add(contentModel);

        Bundle bundle = new Bundle();
        bundle.putBoolean("noAlarm", true);
        bundle.putSerializable("models", (Serializable) models);
        bundle.putString("alarmTitle", "睡觉");

        pendingType = 4;
        openActivityForResult(RecordContentActivity.class, bundle, 4);
    }

    public void openActivityRecord() {
        List<RecordContentItem> models = new ArrayList<RecordContentItem>();
        RecordContentItem contentModel = new RecordContentItem();
        contentModel.setTitle("活动");
        contentModel.setOperateType(10);
        contentModel.setType(0);
        contentModel.setResId(R.drawable.activity);
        models.add(contentModel);

        Bundle bundle = new Bundle();
        bundle.putBoolean("noAlarm", true);
        bundle.putSerializable("models", (Serializable) models);
        bundle.putString("alarmTitle", "活动");

        pendingType = 5;
        openActivityForResult(RecordContentActivity.class, bundle, 5);
    }


    @Override
    public void onClick(View v) {
        // A failed check has already opened the login or baby setup screen, so the click is
        // dropped.
        if (isLoginAndBabyReady()) {
            // One bundle serves whichever branch runs; branches that open screens without extras
            // ignore it.
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.id_baby_first:
                    bundle.putString("title", "宝宝第一次");
                    // Types 11 and 12 open the same activity and differ only in title and type.
                    bundle.putInt("type", 11);
                    openActivityWithExtras(BabyFirstActivity.class, bundle);
                    break;
                case R.id.id_photo_record:
                    bundle.putString("title", "拍照记录");
                    bundle.putInt("type", 12);
                    openActivityWithExtras(BabyFirstActivity.class, bundle);
                    break;
                case R.id.id_notify_record:
                    openActivity(AlarmListActivity.class);
                    break;
                case R.id.today_record_layout:
                    // Opened with request code 100 without setting pendingType.
                    openActivityForResult(TodayAllRecordActivity.class, new Bundle(),100);
                    break;
                case R.id.click_weinai:
                    // Tiles send type numbers 1 to 10, the same operate types the entry screens
                    // build; for example, sleep is 8 here and in openSleepRecord.
                    bundle.putInt("type", 1);
                    bundle.putString("title", "母乳");
                    openActivityWithExtras(AllTypeActivity.class, bundle);
                    break;
                case R.id.click_pzweinai:
                    bundle.putInt("type", 2);
                    bundle.putString("title", "瓶喂母乳");
                    openActivityWithExtras(AllTypeActivity.class, bundle);
                    break;
                case R.id.click_pfweinai:
                    bundle.putInt("type", 3);
                    bundle.putString("title", "配方奶");
                    openActivityWithExtras(AllTypeActivity.class, bundle);
                    break;
                case R.id.click_water:
                    bundle.putInt("type", 4);
                    bundle.putString("title", "水");
                    openActivityWithExtras(AllTypeActivity.class, bundle);
                    break;
                case R.id.click_food:
                    bundle.putInt("type", 5);
                    bundle.putString("title", "辅食");
                    openActivityWithExtras(AllTypeActivity.class, bundle);
                    break;
                case R.id.click_niaoniao:
                    bundle.putInt("type", 7);
                    bundle.putString("title", "尿尿");
                    openActivityWithExtras(AllTypeActivity.class, bundle);
                    break;
                case R.id.click_baba:
                    bundle.putInt("type", 6);
                    bundle.putString("title", "粑粑");
                    openActivityWithExtras(AllTypeActivity.class, bundle);
                    break;
                case R.id.click_xizhao:
                    bundle.putInt("type", 9);
                    bundle.putString("title", "洗澡");
                    openActivityWithExtras(AllTypeActivity.class, bundle);
                    break;
                case R.id.click_sleep:
                    bundle.putInt("type", 8);
                    bundle.putString("title", "睡觉");
                    openActivityWithExtras(AllTypeActivity.class, bundle);
                    break;
                case R.id.click_activity:
                    bundle.putInt("type", 10);
                    bundle.putString("title", "活动");
                    openActivityWithExtras(AllTypeActivity.class, bundle);
                    break;
            }
        }
    }

    //判断是否登录、设置宝宝
    public boolean isLoginAndBabyReady() {
        // Login is checked before the baby session, so a logged-out user goes to login even with
        // no baby set. Each failing branch opens a screen and returns false.
        if (!AppConfig.getInstance().isLoggedIn(getActivity())) {
            openActivity(LoginActivity.class);
        } else if (!AppConfig.getInstance().hasSession(getActivity())) {
            openActivity(FoucsBabyActivity.class);
        } else {
            return true;
        }
        return false;
    }

    public void loadTodayCounts() {
        // With no stored baby id, no request is made and the counts keep their current text.
        if (!StringUtils.isBlank(PrefsUtil.getString(getActivity(), PrefKeys.babyIdKey))) {
            EditBabyRequest request = new EditBabyRequest();
            request.setBabyid(PrefsUtil.getString(getActivity(), PrefKeys.babyIdKey));

            Map<String, String> params = new HashMap<>();
            params.put("json", GsonUtil.toJson(request));
            // The request carries only the baby id, JSON-encoded under json; the reply goes to
            // RecordTodayCallback.
            new HttpDialog(getActivity()).get(false, ApiUrls.recordTodayUrl(), params,
                    new RecordTodayCallback(this));
        }
    }

    /**
     * Fills the count, volume and duration labels from one summary.
     */
    public void showTodayCounts(RecordTodayResponse data) {
        TextView ct_1 = (TextView) rootView.findViewById(R.id.count_munu);
        TextView ct_2 = (TextView) rootView.findViewById(R.id.count_newmunai);
        TextView ct_3 = (TextView) rootView.findViewById(R.id.count_peifang);
        TextView ct_4 = (TextView) rootView.findViewById(R.id.count_water);
        TextView ct_5 = (TextView) rootView.findViewById(R.id.count_food);
        TextView ct_6 = (TextView) rootView.findViewById(R.id.count_baba);
        TextView ct_7 = (TextView) rootView.findViewById(R.id.count_niaoniao);
        TextView ct_8 = (TextView) rootView.findViewById(R.id.count_sleep);
        TextView ct_9 = (TextView) rootView.findViewById(R.id.count_xizao);
        TextView ct_10 = (TextView) rootView.findViewById(R.id.count_activity);

        TextView ml_1 = (TextView) rootView.findViewById(R.id.ml_1);
        TextView ml_2 = (TextView) rootView.findViewById(R.id.ml_2);
        TextView ml_3 = (TextView) rootView.findViewById(R.id.ml_3);

        TextView tm_1 = (TextView) rootView.findViewById(R.id.tm_1);
        TextView tm_2 = (TextView) rootView.findViewById(R.id.tm_2);

        TextView count_all = (TextView) rootView.findViewById(R.id.right_content);

        // Each label is set only for a non-blank value, so a missing field keeps the label's
        // previous text rather than clearing it.
        if (StringUtils.isNotBlank(data.getListcount())) {
            count_all.setText(data.getListcount());
        }

        if (StringUtils.isNotBlank(data.getType1Count())) {
            ct_1.setText(data.getType1Count());
        }
        if (StringUtils.isNotBlank(data.getType2Count())) {
            ct_2.setText(data.getType2Count());
        }
        if (StringUtils.isNotBlank(data.getType3Count())) {
            ct_3.setText(data.getType3Count());
        }
        if (StringUtils.isNotBlank(data.getType4Count())) {
            ct_4.setText(data.getType4Count());
        }
        if (StringUtils.isNotBlank(data.getType5Count())) {
            ct_5.setText(data.getType5Count());
        }
        if (StringUtils.isNotBlank(data.getType6Count())) {
            ct_6.setText(data.getType6Count());
        }
        if (StringUtils.isNotBlank(data.getType7Count())) {
            ct_7.setText(data.getType7Count());
        }
        if (StringUtils.isNotBlank(data.getType8Count())) {
            ct_8.setText(data.getType8Count());
        }
        if (StringUtils.isNotBlank(data.getType9Count())) {
            ct_9.setText(data.getType9Count());
        }
        if (StringUtils.isNotBlank(data.getType10Count())) {
            ct_10.setText(data.getType10Count());
        }

        // The volume labels take types 2, 3 and 4; the duration labels take types 9 and 10.
        if (StringUtils.isNotBlank(data.getType2_ml())) {
            ml_1.setText(data.getType2_ml());
        }
        if (StringUtils.isNotBlank(data.getType3_ml())) {
            ml_2.setText(data.getType3_ml());
        }
        if (StringUtils.isNotBlank(data.getType4_ml())) {
            ml_3.setText(data.getType4_ml());
        }

        if (StringUtils.isNotBlank(data.getType9_time())) {
            tm_1.setText(data.getType9_time());
        }

        if (StringUtils.isNotBlank(data.getType10_time())) {
            tm_2.setText(data.getType10_time());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the code SubmitRecordCallback sets on success. The host must be MainActivity, or
        // the cast throws ClassCastException.
        if (resultCode == 200) {//刷新数据
            loadTodayCounts();
            ((MainActivity) getActivity()).getHomeFragment().loadTodayRecords(pendingType);
        }
    }

    /**
     * A non-static inner class, so each instance needs an enclosing RecordFragment; lazyLoad
     * creates all of them.
     */
    public class RecordTypeItem {
        int iconResId;
        String text;

        public RecordTypeItem(int iconResId, String text) {
            this.iconResId = iconResId;
            this.text = text;
        }

        public int getIconResId() {
            return iconResId;
        }

        public String getText() {
            return text;
        }
    }
}
