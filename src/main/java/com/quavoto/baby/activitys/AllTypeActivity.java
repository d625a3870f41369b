/*
 * Shows records of one type, given by the "type" and "title" intent extras, across a set of nearby
 * dates, with the baby's age in the header. onCreate reads the extras and session data, binds
 * views, then asks the server for the near dates with FindNearDateByType. setupPager expects
 * fragments and nearDates to be filled by the time it runs. It points at the last page and wires
 * two pagers: pager shows the date fragments through AllTypePagerAdapter, and viewPager shows one
 * TypeRecordPanel per near date. currentIndex is the selection used by both.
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
import com.quavoto.baby.adapter.TypeRecordPagerAdapter;
import com.quavoto.baby.bean.NearDate;
import com.quavoto.baby.bean.TypeRecordPanel;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.fragment.DatePageFragment;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.request.FindNearDateByType;
import com.quavoto.baby.response.UserAndBabyInfoResponse;
import com.quavoto.baby.util.DateUtil;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllTypeActivity extends SwipeBackActivity {

    MultiViewPager pager;
    ViewPager viewPager;

    List<DatePageFragment> fragments;
    String title;
    /**
     * Record type from the intent, 0 when absent; it is sent as a string in the request and passed
     * to every TypeRecordPanel.
     */
    int type;
    TextView babyDayView;

    UserAndBabyInfoResponse babyInfo;
    List<TypeRecordPanel> pageItems;
    /**
     * Index of the selected page in both pagers; it stays 0 until setupPager moves it to the last
     * fragment.
     */
    int currentIndex = 0;

    List<NearDate> nearDates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.today_all_record_layout);

        initData();
        initViews();
        loadData();
    }

    public void initData() {
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fragments = new ArrayList<DatePageFragment>();
        nearDates = new ArrayList<NearDate>();
        pageItems = new ArrayList<TypeRecordPanel>();

        babyInfo = AppSession.getInstance().getUserAndBabyInfo();
    }

    public void initViews() {
        pager = (MultiViewPager) findViewById(R.id.pager);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);

        babyDayView = (TextView) findViewById(R.id.baby_day);
        // The age line is set only when session info exists and has a non-blank birthday;
        // otherwise the layout's text stays.
        if (babyInfo != null && org.apache.commons.lang.StringUtils.isNotBlank(babyInfo.getBabybirthday())) {
            babyDayView.setText(DateUtil.babyAge(DateUtil.todayDate(), babyInfo.getBabybirthday()));
        }
    }

    public void loadData() {
        requestNearDates();
    }

    /**
     * Appends one panel per near date and marks only the one at currentIndex as selected, so
     * currentIndex must already be set; setupPager does that first. Panels are added to pageItems,
     * not swapped for earlier ones.
     */
    public void buildPages() {
        for (int i = 0; i < nearDates.size(); i++) {
            TypeRecordPanel page = new TypeRecordPanel(this, i == currentIndex, type, nearDates.get(i).getDet());
            pageItems.add(page);
        }

        TypeRecordPagerAdapter adapter = new TypeRecordPagerAdapter(pageItems);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);

        viewPager.addOnPageChangeListener(new AllTypePageChangeListener(this));
    }

    public void requestNearDates() {
        FindNearDateByType req = new FindNearDateByType();
        req.setBabyid(PrefsUtil.getString(this, PrefKeys.babyIdKey));
        req.setOperatetype("" + type);
        Map<String, String> params = new HashMap<String, String>();
        // The request object is sent as one JSON string under the parameter name json, with type
        // as text, e.g. type 3 becomes "3".
        params.put("json", GsonUtil.toJson(req));

        new HttpDialog(this).get(true, ApiUrls.findNearDateByTypeUrl(), params, new FindNearDateCallback(this));
    }

    /**
     * Starts on the last page: with 5 fragments currentIndex becomes 4, and with none it stays 0.
     * The fragment at currentIndex, when there is one, is marked selected before paging begins.
     */
    public void setupPager() {
        if (fragments.size() > 0) {
            currentIndex = fragments.size() - 1;
        }
        buildPages();
        AllTypePagerAdapter taPageAdapter = new AllTypePagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(taPageAdapter);
        if (fragments.size() > 0) {
            fragments.get(currentIndex).setSelected(true);
        }
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
        // false jumps straight to currentIndex with no scroll animation.
        pager.setCurrentItem(currentIndex, false);
    }

    public void selectPage(Fragment fragment) {
        // indexOf gives -1 for a fragment not in fragments, and ViewPager clamps a negative item
        // to the first page.
        pager.setCurrentItem(fragments.indexOf(fragment));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
