/*
 * Lists paged records of one type for the current baby, with pull-to-refresh, load-more, adding
 * and deleting. setupListeners starts the first load. loadRecords sends the page number and type
 * to the server, and ShowRecordCallback handles the reply. records is the list the adapter shows.
 * Adding opens AddPhotoNetActivity, and a returned result code 200 restarts from page 1. Deletion
 * posts the record id and hands the row index to BabyDeleteCallback.
 */
package com.quavoto.baby.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import com.quavoto.baby.R;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.request.BabyFirstRequest;
import com.quavoto.baby.request.DeleteRecordRequest;
import com.quavoto.baby.response.Operate;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;
import com.quavoto.baby.widget.LoadMoreListView;
import com.quavoto.baby.widget.XSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BabyFirstActivity extends SwipeBackActivity {

    LoadMoreListView listView;
    XSwipeRefreshLayout swipeRefresh;

    /**
     * Shared with BabyFirstAdapter and the source of record ids for deletion, so indexes passed to
     * deleteRecord refer to this list.
     */
    List<Operate> records;
    ArrayAdapter<Operate> adapter;

    private int type;
    private String title;
    /**
     * 1-based page number sent as nowpage; set back to 1 after a new record was added.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_first_layout);

        initData();
        initViews();
        setupListeners();
    }

    public void initData() {
        // Defaults to 11 when the intent carries no type.
        type = getIntent().getIntExtra("type", 11);
        title = getIntent().getStringExtra("title");
        records = new ArrayList<Operate>();

        adapter = new BabyFirstAdapter(this, this, R.layout.activity_baby_first_item, records);
    }

    public void initViews() {
        listView = (LoadMoreListView) findViewById(R.id.id_listView);
        swipeRefresh = (XSwipeRefreshLayout) findViewById(R.id.main_swipe);
        swipeRefresh.setColorSchemeResources(R.color.theme_color);
    }

    public void setupListeners() {
        listView.setAdapter(adapter);
        initLoadingTargetView(findViewById(R.id.main_swipe));
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        listView.setOnLoadMoreListener(new LoadMoreListener(this));

        // The first load starts only after both listeners are attached, and it shows the loading
        // overlay.
        loadRecords(true);
    }

    public void loadRecords(boolean showLoading) {
        // Only the overlay is optional; the request is sent either way.
        if (showLoading) {
            toggleLoading(true, null);
        }
        BabyFirstRequest req = new BabyFirstRequest();
        req.setBabyid(PrefsUtil.getString(this, PrefKeys.babyIdKey));
        req.setNowpage("" + page);
        req.setOperatetype("" + type);
        Map<String, String> params = new HashMap<String, String>();
        params.put("json", GsonUtil.toJson(req));
        new HttpDialog(this).get(false, ApiUrls.babyFirstUrl(), params, new ShowRecordCallback(this));
    }

    public void deleteRecord(int index) {
        DeleteRecordRequest req = new DeleteRecordRequest();
        req.setUserid(PrefsUtil.getString(this, PrefKeys.userIdKey));
        req.setBabyid(PrefsUtil.getString(this, PrefKeys.babyIdKey));
        // The record id is read when the request is built, while the callback receives the index
        // rather than the record.
        req.setRecordid(records.get(index).getiD());
        Map<String, String> params = new HashMap<String, String>();
        params.put("json", GsonUtil.toJson(req));
        new HttpDialog(this).post(true, ApiUrls.deleteRecordUrl(), params, new BabyDeleteCallback(this, index));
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
            Bundle b = new Bundle();
            b.putInt("type", type);
            openActivityForResult(AddPhotoNetActivity.class, b, 100);
        }
        else
            return super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; only result code 200 triggers a reload, and page returns
        // to 1 so the list restarts from the first page.
        if (resultCode == 200) {
            page = 1;
            loadRecords(true);
        }
    }
}
