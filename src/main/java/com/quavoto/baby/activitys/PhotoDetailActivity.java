/*
 * Shows one image full-screen in a zoomable PhotoView, loaded from the "Url" intent extra with
 * memory and disk caching. onCreate sets full-screen mode and a transparent status bar tint,
 * builds the black toolbar and the tap listeners, then starts the load.
 */
package com.quavoto.baby.activitys;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lidroid.xutils.BitmapUtils;
import com.quavoto.baby.R;
import com.quavoto.baby.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;

public class PhotoDetailActivity extends BaseActivity {

    PhotoView photoView;
    String url;
    BitmapUtils bitmapUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen = true;
        super.onCreate(savedInstanceState);
        setTranslucentStatus(true);
        com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(0);
        setContentView(R.layout.activity_photo_detail_layout);
        initView();
        loadImage();
    }

    public void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // 0xff000000 is opaque black in ARGB.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xff000000));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        photoView = (PhotoView) findViewById(R.id.img);
        // Tap and long-press go to separate listener objects that receive this activity.
        photoView.setOnClickListener(new PhotoDetailCloseListener(this));
        photoView.setOnLongClickListener(new PhotoDetailLongClickListener(this));
    }

    public void loadImage() {
        url = getIntent().getStringExtra("Url");
        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configMemoryCacheEnabled(true);
        bitmapUtils.configDiskCacheEnabled(true);
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 1000 by 1000 image takes
        // about 2 MB rather than 4 MB, at the cost of any alpha.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        bitmapUtils.configDefaultAutoRotation(true);
        bitmapUtils.display(photoView, url);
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
