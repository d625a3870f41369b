/*
 * One page of the home top pager that shows a single image and, when tapped, opens the record
 * screen matching its page index. Each open method builds RecordContentItem models, packs them
 * into a Bundle with an alarm title and flags, sets currentAction, and launches with a request
 * code equal to the page index. The launch runs through the host MainActivity, so that activity
 * receives the result, and its pendingTabIndex is set first. newInstance must be used so that
 * initParams finds the "index" and "resId" arguments.
 */
package com.quavoto.baby.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.quavoto.baby.R;
import com.quavoto.baby.activitys.FoucsBabyActivity;
import com.quavoto.baby.activitys.LoginActivity;
import com.quavoto.baby.activitys.MainActivity;
import com.quavoto.baby.activitys.RecordContentActivity;
import com.quavoto.baby.activitys.WCRecordActivity;
import com.quavoto.baby.base.BaseFragment;
import com.quavoto.baby.bean.RecordContentItem;
import com.quavoto.baby.config.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeTopItemFragment extends BaseFragment {
    /**
     * Position of this page in the pager. TopItemClickListener uses it to choose the record
     * screen, from 0 to 5.
     */
    int pageIndex;
    int imageResId;
    ImageView iconView;
    /**
     * The record screen most recently opened. It is set to the same value as the request code just
     * before launching.
     */
    int currentAction;

    /**
     * The argument keys "index" and "resId" must match the ones read in initParams.
     */
    public static HomeTopItemFragment newInstance(int position, int image) {
        HomeTopItemFragment f = new HomeTopItemFragment();
        Bundle args = new Bundle();
        args.putInt("index", position);
        args.putInt("resId", image);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_top_viewpage_item;
    }

    @Override
    public void initParams() {
        imageResId = getArguments().getInt("resId");
        pageIndex = getArguments().getInt("index");
    }

    @Override
    public void initView() {
        iconView = (ImageView) rootView.findViewById(R.id.img);
    }

    @Override
    public void initListener() {
        // The image and click handler are attached here rather than in initView. Both use
        // iconView, so initView must run first.
        iconView.setImageResource(imageResId);
        iconView.setOnClickListener(new TopItemClickListener(this));
    }

    public void openFeedingRecord() {
        List<RecordContentItem> models = new ArrayList<RecordContentItem>();
        RecordContentItem milk = new RecordContentItem();
        milk.setTitle("母乳");
        milk.setOperateType(1);
        milk.setType(0);
        milk.setResId(R.drawable.muru);

        RecordContentItem bottled = new RecordContentItem();
        bottled.setTitle("瓶喂母乳");
        bottled.setOperateType(2);
        bottled.setType(1);
        // Builds the amounts 10, 20, ... 500, where entry i holds (i+1)*10. For example, i=9 gives
        // "100".
        String[] amounts = new String[50];
        for (int i = 0; i < amounts.length; i++) {
            amounts[i] = (i + 1) * 10 + "";
        }
        bottled.setContent(amounts);
        // Select 9 preselects the tenth entry, "100".
        bottled.setSelect(9);

        RecordContentItem formula = new RecordContentItem();
        formula.setTitle("配方奶");
        formula.setOperateType(3);
        formula.setType(1);
        // The same amounts array backs both the bottled and the formula item.
        formula.setContent(amounts);
        formula.setSelect(9);

        models.add(milk);
        models.add(bottled);
        models.add(formula);
        Bundle extras = new Bundle();
        extras.putSerializable("models", (Serializable) models);
        // openFeedingRecord is the only method here that puts "index" into the extras.
        extras.putInt("index", 1);
        extras.putString("alarmTitle", "喂奶");
        currentAction = 0;
        openActivityForResult(RecordContentActivity.class, extras, 0);
    }

    public void openSolidFoodRecord() {
        // The same 10 to 500 list as feeding. The select of 4 below preselects "50".
        String[] amounts = new String[50];
        for (int i = 0; i < amounts.length; i++) {
            amounts[i] = (i + 1) * 10 + "";
        }
        RecordContentItem water = new RecordContentItem();
        water.setTitle("水");
        water.setOperateType(4);
        water.setType(1);
        water.setContent(amounts);
        water.setSelect(4);

        RecordContentItem food = new RecordContentItem();
        food.setType(2);
        food.setOperateType(5);
        food.setTitle("食物");
        // The five food labels pair by position with the five drawables in setResIds, so both
        // arrays must keep the same length and order.
        food.setContent(new String[]{"米糊", "蔬菜", "水果", "肉", "其他"});
        food.setResIds(new int[]{R.drawable.food1, R.drawable.food2, R.drawable.food3,
                R.drawable.food4, R.drawable.food5});

        List<RecordContentItem> models = new ArrayList<RecordContentItem>();
        models.add(water);
        models.add(food);
        Bundle extras = new Bundle();
        extras.putSerializable("models", (Serializable) models);
        extras.putString("alarmTitle", "辅食");
        currentAction = 1;
        openActivityForResult(RecordContentActivity.class, extras, 1);
    }

    /**
     * The toilet screen receives an empty Bundle and no models.
     */
    public void openToiletRecord() {
        Bundle extras = new Bundle();
        currentAction = 2;
        openActivityForResult(WCRecordActivity.class, extras, 2);
    }

    public void openBathRecord() {
        List<RecordContentItem> models = new ArrayList<RecordContentItem>();
        RecordContentItem bath = new RecordContentItem();
        bath.setTitle("洗澡");
        bath.setOperateType(9);
        bath.setType(0);
        bath.setResId(R.drawable.xizao);
        models.add(bath);
        Bundle extras = new Bundle();
        extras.putSerializable("models", (Serializable) models);
        extras.putString("alarmTitle", "洗澡");
        // noAlarm is set for bath, sleep and activity, but not for feeding or solid food.
        extras.putBoolean("noAlarm", true);
        currentAction = 3;
        openActivityForResult(RecordContentActivity.class, extras, 3);
    }

    public void openSleepRecord() {
        List<RecordContentItem> models = new ArrayList<RecordContentItem>();
        RecordContentItem sleep = new RecordContentItem();
        sleep.setTitle("睡觉");
        sleep.setOperateType(8);
        sleep.setType(0);
        sleep.setResId(R.drawable.sleep);

        // Reads today's state from the record tab. The cast requires MainActivity as the host.
        // When todayResponse is null, the detail is left unset.
        RecordFragment recordFragment = ((MainActivity) getActivity()).getRecordFragment();
        if (recordFragment.todayResponse != null) {
            // Sleep type "2" sets the detail to "宝宝睡眠中" (baby is asleep). Any other value sets an
            // empty detail.
            sleep.setDetail("2".equals(recordFragment.todayResponse.getSleeptype()) ? "宝宝睡眠中" : "");
        }
        models.add(sleep);
        Bundle extras = new Bundle();
        extras.putBoolean("noAlarm", true);
        extras.putSerializable("models", (Serializable) models);
        extras.putString("alarmTitle", "睡觉");
        currentAction = 4;
        openActivityForResult(RecordContentActivity.class, extras, 4);
    }

    public void openActivityRecord() {
        List<RecordContentItem> models = new ArrayList<RecordContentItem>();
        RecordContentItem activity = new RecordContentItem();
        activity.setTitle("活动");
        activity.setOperateType(10);
        activity.setType(0);
        activity.setResId(R.drawable.activity);
        models.add(activity);
        Bundle extras = new Bundle();
        extras.putBoolean("noAlarm", true);
        extras.putSerializable("models", (Serializable) models);
        extras.putString("alarmTitle", "活动");
        currentAction = 5;
        openActivityForResult(RecordContentActivity.class, extras, 5);
    }

    /**
     * Checks login first and then a baby session, opening LoginActivity or FoucsBabyActivity and
     * returning false on the first check that fails. A user who is not logged in never reaches the
     * session check.
     */
    public boolean checkLoginAndBaby() {
        if (!AppConfig.getInstance().isLoggedIn(getActivity())) {
            openActivity(LoginActivity.class);
            return false;
        }
        if (!AppConfig.getInstance().hasSession(getActivity())) {
            openActivity(FoucsBabyActivity.class);
            return false;
        }
        return true;
    }

    @Override
    public void openActivityForResult(Class cla, Bundle extras, int request) {
        MainActivity activity = (MainActivity) getActivity();
        activity.pendingTabIndex = request;
        Intent intent = new Intent(getActivity(), cla);
        // Null extras are allowed and simply start the activity without extras.
        if (extras != null)
            intent.putExtras(extras);
        getActivity().startActivityForResult(intent, request);
    }
}
