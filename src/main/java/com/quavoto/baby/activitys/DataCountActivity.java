/*
 * Shows a paged list of baby operation records of one type, fetched from the baby-first endpoint.
 * The type and the toolbar title arrive as intent extras. Type "8" binds a TimeSlotAdapter and any
 * other type binds a DataCountAdapter, both over the same operates list. loadData sends the
 * current page and type with the stored baby id and hands the reply to DataCountResponseCallback.
 * The refresh and load-more listeners are wired before the first load.
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import com.quavoto.baby.R;
import com.quavoto.baby.adapter.TimeSlotAdapter;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.request.BabyFirstRequest;
import com.quavoto.baby.response.Operate;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;
import com.quavoto.baby.widget.LoadMoreListView;
import com.quavoto.baby.widget.XSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataCountActivity extends SwipeBackActivity {

    LoadMoreListView listView;
    ArrayAdapter<Operate> adapter;
    TimeSlotAdapter countAdapter;
    List<Operate> operates;

    XSwipeRefreshLayout swipeRefresh;

    /**
     * Page number sent as nowpage on every loadData call; it starts at 1.
     */
    int page = 1;
    /**
     * Default that initData overwrites. getStringExtra returns null when the type extra is absent,
     * which selects the operate adapter and sends a null type.
     */
    String type = "1";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_count_layout);
        // initData must come before initViews, because the toolbar title comes from the intent.
        // setupContent needs the list and refresh views that initViews finds.
        initData();
        initViews();
        setupContent();
    }

    public void initData() {
        operates = new ArrayList<>();
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
    }

    public void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = (LoadMoreListView) findViewById(R.id.listView);
        swipeRefresh = (XSwipeRefreshLayout) findViewById(R.id.main_swipe);
        // Registers the swipe layout as the loading target view used with toggleLoading.
        initLoadingTargetView(findViewById(R.id.main_swipe));
    }

    public void bindOperateAdapter() {
        adapter = new DataCountAdapter(this, this, R.layout.data_count_item, operates);
        listView.setAdapter(adapter);
    }

    public void setupContent() {
        // Only one of adapter and countAdapter is created, so the other field stays null for the
        // life of the screen.
        if ("8".equals(type)) {
            bindCountAdapter();
        } else {
            bindOperateAdapter();
        }

        swipeRefresh.setOnRefreshListener(new DataCountRefreshListener(this));
        listView.setOnLoadMoreListener(new DataCountLoadMoreListener(this));
        loadData();
    }


    public void bindCountAdapter() {
        countAdapter = new TimeSlotAdapter(this, operates);
        listView.setAdapter(countAdapter);
    }


    public void loadData() {
        // Switches to the loading state before each request is built.
        toggleLoading(true, null);
        BabyFirstRequest request = new BabyFirstRequest();
        request.setOperatetype(type);
        request.setNowpage(page + "");
        request.setBabyid(PrefsUtil.getString(this, PrefKeys.babyIdKey));
        Map<String, String> params = new HashMap<>();
        params.put("json", GsonUtil.toJson(request));
        HttpDialog dialog = new HttpDialog(this);
        // Posts the serialized BabyFirstRequest as the json field. The reply goes to
        // DataCountResponseCallback, which holds this activity.
        dialog.post(false, ApiUrls.babyFirstUrl(), params, new DataCountResponseCallback(this));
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
