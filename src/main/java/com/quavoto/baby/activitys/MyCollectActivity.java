/*
 * Lists the user's collected knowledge items with pull-to-refresh, loading them from the collect
 * endpoint with the stored user id. setupViews wires the toolbar, refresh layout and list, then
 * starts the first load. Refresh, item clicks and the network reply are handled by separate
 * listener and callback objects that receive this activity. When a child screen returns 200 the
 * list reloads and the changed flag is set, so finish() reports result 20 to the caller.
 */
package com.quavoto.baby.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import com.quavoto.baby.R;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.request.EditUserRequest;
import com.quavoto.baby.response.CollectKnowlList;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;
import com.quavoto.baby.widget.LoadMoreListView;
import com.quavoto.baby.widget.XSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectActivity extends SwipeBackActivity {

    LoadMoreListView listView;
    XSwipeRefreshLayout swipeRefresh;
    List<CollectKnowlList> items;
    ArrayAdapter<CollectKnowlList> adapter;
    /**
     * Becomes true once any child screen returns 200 during this visit and is read only in
     * finish().
     */
    boolean changed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_layout);
        initData();
        findViews();
        setupViews();
    }

    public void initData() {
        items = new ArrayList<>();
        // The adapter receives the same items list instance this activity holds, so the two share
        // that list.
        adapter = new MyCollectAdapter(this, this, R.layout.activity_collect_item, items);
    }

    public void findViews() {
        listView = (LoadMoreListView) findViewById(R.id.listview);
        swipeRefresh = (XSwipeRefreshLayout) findViewById(R.id.main_swipe);
    }

    public void setupViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("我的收藏");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        swipeRefresh.setColorSchemeResources(R.color.theme_color);
        initLoadingTargetView(findViewById(R.id.main_swipe));
        swipeRefresh.setOnRefreshListener(new MyCollectRefreshListener(this));

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyCollectItemClickListener(this));

        loadCollects();
    }

    public void loadCollects() {
        // The loading state is switched on before every request, including reloads after a child
        // screen returns.
        toggleLoading(true, null);
        EditUserRequest request = new EditUserRequest();
        request.setUserid(PrefsUtil.getString(this, PrefKeys.userIdKey));
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("json", GsonUtil.toJson(request));
        new HttpDialog(this).get(false, ApiUrls.myCollectUrl(), paramsMap, new MyCollectResponseCallback(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            loadCollects();
            changed = true;
        }
    }

    @Override
    public void finish() {
        // Result 20 is set only when changed is true. Otherwise the activity finishes with the
        // default cancelled result.
        if (changed) setResult(20);
        super.finish();
    }
}
