/*
 * Hosts AddRecordFragment in a screen with a back-arrow toolbar. The layout type comes from the
 * "type" int extra, with 11 used when the intent carries none, and is passed to the fragment's
 * constructor before getUiBlocker shows it.
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quavoto.baby.R;
import com.quavoto.baby.base.BaseUIBlockActivity;
import com.quavoto.baby.fragment.AddRecordFragment;

public class AddPhotoNetActivity extends BaseUIBlockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_photo_layout);

        setupToolbar();
        int layoutType = getIntent().getIntExtra("type", 11);

        getUiBlocker().showFragment(new AddRecordFragment(layoutType));

    }

    public void setupToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // An empty title leaves only the back arrow visible in the toolbar.
        getSupportActionBar().setTitle("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
