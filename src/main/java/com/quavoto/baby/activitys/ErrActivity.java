/*
 * Crash screen shown through CustomActivityOnCrash, with a fixed apology message and two buttons.
 * Restart closes every activity in ActivityStack and relaunches the app with the restart activity
 * class carried by the crash intent. Finish only closes every activity. A long press on the
 * message is handled by ErrorLongClickListener.
 */
package com.quavoto.baby.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.quavoto.baby.R;
import com.quavoto.baby.base.ActivityStack;
import com.quavoto.baby.base.BaseActivity;

public class ErrActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_err_layout);
        initViews();
    }

    public void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("番茄宝宝");
        TextView content = (TextView) findViewById(R.id.err_content);
        content.setText("很抱歉,程序出现异常");

        content.setOnLongClickListener(new ErrorLongClickListener(this));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_restart:
                // All activities are finished before the relaunch, so the new start does not sit
                // on top of the crashed stack.
                ActivityStack.finishAll();
                Class restartActivityClass = CustomActivityOnCrash.getRestartActivityClassFromIntent(getIntent());
                Intent intent = new Intent(this, restartActivityClass);
                CustomActivityOnCrash.restartApplicationWithIntent(this, intent);
                break;
            case R.id.btn_finish:
                ActivityStack.finishAll();
                break;
        }
    }
}
