/*
 * Swipe-back activity that creates a UiBlocker in onCreate and forwards back presses, destruction
 * and activity results to it.
 */
package com.quavoto.baby.base;

import android.content.Intent;
import android.os.Bundle;

import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;

import ui.block.UiBlocker;

/**
 * 带界面阻塞处理的Activity基类
 */
public class BaseUIBlockActivity extends SwipeBackActivity {

    private UiBlocker uiBlocker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // uiBlocker stays null until this line, and each forwarding method depends on it.
        uiBlocker = new UiBlocker(this);
    }

    public UiBlocker getUiBlocker() {
        return uiBlocker;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when the blocker's onBackPressed returns false.
        if (!uiBlocker.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiBlocker.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiBlocker.onActivityResult(requestCode, resultCode, data);
    }
}
