/*
 * Feeding-record screen whose onCreate only calls the base class and sets no layout.
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;

import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;

/**
 * 喂食记录
 */
public class FoodRecordActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
