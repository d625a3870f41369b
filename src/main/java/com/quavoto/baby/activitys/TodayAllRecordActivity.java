/*
 * Daily detail screen. It shows the baby's age, requests the nearby dates for the stored baby id,
 * and builds two pagers, a date strip and a record pager. Nothing in this class adds to nearDates
 * or recordFragments. showRecordPager reads those lists to pick the starting page, and
 * setupRecordPages builds one panel per date. finish() reports result 200 when resultChanged is
 * set.
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.pixplicity.multiviewpager.MultiViewPager;
import com.quavoto.baby.R;
import com.quavoto.baby.adapter.DateRecordPagerAdapter;
import com.quavoto.baby.bean.DateRecordPanel;
import com.quavoto.baby.bean.NearDate;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.fragment.DatePageFragment;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.request.EditBabyRequest;
import com.quavoto.baby.response.UserAndBabyInfoResponse;
import com.quavoto.baby.util.DateUtil;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TodayAllRecordActivity extends SwipeBackActivity {


    MultiViewPager pager;
    ViewPager viewPager;

    UserAndBabyInfoResponse userInfo;
    TextView dayText;

    List<DatePageFragment> recordFragments;
    List<NearDate> nearDates;

    /**
     * Index of the page selected in both pagers. It starts at 0, and showRecordPager moves it to
     * the last fragment when there are any.
     */
    int currentIndex = 0;

    List<DateRecordPanel> recordItems;

    /**
     * Public flag that finish() turns into result code 200; nothing in this class sets it.
     */
    public boolean resultChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.today_all_record_layout);
        initData();
        initViews();
        loadRecords();
    }

    public void initData() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("每日明细");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recordFragments = new ArrayList<>();
        nearDates = new ArrayList<>();
        recordItems = new ArrayList<>();
        // May be null, in which case initViews leaves the age label unset.
        userInfo = AppSession.getInstance().getUserAndBabyInfo();
    }


    public void initViews() {
        pager = (MultiViewPager) findViewById(R.id.pager);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        dayText = (TextView) findViewById(R.id.baby_day);
        if (userInfo != null && org.apache.commons.lang.StringUtils.isNotBlank(userInfo.getBabybirthday())) {
            // The age text comes from today's date and the stored birthday string.
            String babyAge = DateUtil.babyAge(DateUtil.todayDate(), userInfo.getBabybirthday());
            dayText.setText(babyAge);
        }
    }


    public void loadRecords() {
        requestRecords();
    }


    public void setupRecordPages() {
        for (int i = 0; i < nearDates.size(); i++) {
            // A panel is flagged current when its position in nearDates equals currentIndex, which
            // showRecordPager derives from the size of recordFragments.
            DateRecordPanel panel = new DateRecordPanel(this, currentIndex == i, nearDates.get(i).getDet());
            // Panels are only appended here and the list is never cleared in this class.
            recordItems.add(panel);
        }
        DateRecordPagerAdapter adapter = new DateRecordPagerAdapter(recordItems);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        // addOnPageChangeListener adds to the pager's listeners rather than replacing them.
        viewPager.addOnPageChangeListener(new TodayRecordPageListener(TodayAllRecordActivity.this));
    }

    public void requestRecords() {
        EditBabyRequest request = new EditBabyRequest();
        request.setBabyid(PrefsUtil.getString(this, PrefKeys.babyIdKey));
        Map<String, String> data = new HashMap<>();
        data.put("json", GsonUtil.toJson(request));
        HttpDialog dialog = new HttpDialog(this);
        dialog.get(true, ApiUrls.findNearDateUrl(), data, new NearDatesCallback(this));

    }


    public void showRecordPager() {
        // With 7 fragments, for example, currentIndex becomes 6, so both pagers open on the last
        // page. With none it stays 0 and no fragment is marked selected.
        if (recordFragments.size() > 0) {
            currentIndex = recordFragments.size() - 1;
        }
        // Runs after currentIndex is updated so that its panels flag the same page that the date
        // pager opens on.
        setupRecordPages();
        TodayRecordPagerAdapter pageAdapter = new TodayRecordPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pageAdapter);
        if (recordFragments.size() > 0) {
            recordFragments.get(currentIndex).setSelected(true);
        }
        pager.setOnPageChangeListener(new TodayRecordTabListener(TodayAllRecordActivity.this));
        // Passing false jumps straight to the page without the scroll animation.
        pager.setCurrentItem(currentIndex, false);
    }

    public void selectPage(Fragment fragment) {
        // The target page is taken to be the fragment's index in recordFragments.
        pager.setCurrentItem(recordFragments.indexOf(fragment));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Unlike the other screens here, home returns true without calling the superclass.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void finish() {
        // Result 200 is set only when the flag is true; otherwise any result set earlier is kept.
        if (resultChanged) {
            setResult(200);
        }

        super.finish();
    }
}
