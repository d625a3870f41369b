/*
 * Shows a grid of BabyKnowledge items handed over in the launching Intent, under a toolbar whose
 * up button closes the screen. onCreate prepares the data and adapter first, then looks up the
 * grid, then binds them, because setupViews needs both the adapter and the grid to exist.
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.GridView;

import com.quavoto.baby.R;
import com.quavoto.baby.adapter.KnowledgeGridAdapter;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.response.BabyKnowledge;

import java.util.ArrayList;

public class KnowlListActivity extends SwipeBackActivity {

    GridView gridView;
    KnowledgeGridAdapter adapter;
    ArrayList<BabyKnowledge> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowl_list_layout);
        initData();
        findViews();
        setupViews();
    }

    public void initData() {
        //noinspection unchecked
        items = (ArrayList<BabyKnowledge>) getIntent().getSerializableExtra("items");
        // A missing "items" extra becomes an empty list, so the adapter never gets null and the
        // grid just shows nothing.
        if (items == null) items = new ArrayList<>();
        adapter = new KnowledgeGridAdapter(this, items);
    }

    public void findViews() {
        gridView = (GridView) findViewById(R.id.gridView);
    }

    public void setupViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("知识库");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gridView.setAdapter(adapter);
        // Item clicks go to a separate listener object that receives this activity.
        gridView.setOnItemClickListener(new KnowlListItemClickListener(this));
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
