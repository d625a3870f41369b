/*
 * Base activity that pins portrait, tracks each instance in ActivityStack from onCreate to
 * onDestroy, and unless fullScreen is set makes the status bar translucent and tints it with the
 * theme color. Subclasses get helpers to start activities with optional Bundle extras or for a
 * result, to show short Snackbars, and to drive a PlaceholderManager over a view they register
 * with initLoadingTargetView. Touch dispatch hides the soft keyboard when a press lands outside
 * the focused EditText. Resume and pause are reported to MobclickAgent.
 */
package com.quavoto.baby.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.quavoto.baby.R;
import com.quavoto.baby.library.placeholder.PlaceholderManager;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Null until initLoadingTargetView runs; every toggle method throws IllegalArgumentException
     * while it is null.
     */
    private PlaceholderManager loadingTarget = null; // 每个页面有独立的loading显示区域 - 注意没有loading时需要隐藏

    /**
     * Read once in onCreate, so a subclass must set it in its field initializer or constructor;
     * setting it later, after super.onCreate, has no effect on the status bar.
     */
    public boolean fullScreen = false;   // 全屏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Locks portrait and pushes this instance onto ActivityStack on every onCreate, including
        // re-creation after a configuration change; onDestroy takes it off again.
        super.onCreate(savedInstanceState);
        // 禁止横向显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 开启所有activity管理
        ActivityStack.push(this);
        if (!fullScreen) {
            // 设置透明栏 -- 布局加上 android:fitsSystemWindows="true"
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.theme_color);
        }
    }


    /**
     * 沉浸状态栏 - 需结合 android:fitsSystemWindows="true" 生效
     *
     * @param on
     */
    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so on older devices the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                // OR sets only the translucent bit and AND with its complement clears only that
                // bit, so any other window flags already in winParams stay as they were.
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            // The flag change reaches the window only through setAttributes.
            win.setAttributes(winParams);
        }
    }

    /**
     * 跳转Activity
     *
     * @param clz
     */
    public void openActivity(Class clz) {
        startActivity(new Intent(this, clz));
    }

    /**
     * 跳转相应的Activity,并kill当前Activity
     *
     * @param clz
     * @param isClose
     */
    public void openActivityAndFinish(Class clz, boolean isClose) {
        startActivity(new Intent(this, clz));
        if (isClose) {
            // When isClose is false this behaves like openActivity.
            finish();
        }
    }

    /**
     * 跳转Activity,并传递Bundle数据
     *
     * @param clz
     * @param bundle
     */
    public void openActivityWithBundle(Class clz, Bundle bundle) {
        Intent newIntent = new Intent(this, clz);
        if (bundle != null) {
            newIntent.putExtras(bundle);
        }
        startActivity(newIntent);
    }

    /**
     * 跳转Activity,并传递Bundle数据
     *
     * @param clz
     * @param bundle
     */
    public void openActivityForResult(Class clz, Bundle bundle, int req) {
        Intent newIntent = new Intent(this, clz);
        if (bundle != null) {
            newIntent.putExtras(bundle);
        }
        startActivityForResult(newIntent, req);
    }

    /**
     * 显示短提示
     *
     * @param message
     */
    public void showSnackbar(String message) {
        View contentView = getWindow().getDecorView();
        Snackbar.make(contentView, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * 指定view显示短提示
     *
     * @param message
     * @param view
     */
    public void showSnackbarInView(String message, View view) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * 点击输入框外的区域时关闭软键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press of a gesture is checked; the event is always passed on to super,
        // so the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据输入框的位置决定是否要隐藏软键盘
     *
     * @param v
     * @param event
     * @return
     */
    private boolean shouldHideKeyboard(View v, MotionEvent event) {
        // The keyboard is hidden only when the focused view is an EditText and the touch lies
        // outside it; a null focus or any other focused view leaves the keyboard as it is.
        if (null != v && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Bounds are the view's window position plus its size. For example an EditText at
            // (100, 200) that is 300 wide and 50 high spans x 100 to 400 and y 200 to 250; a press
            // at (150, 220) keeps the keyboard, one at (150, 300) hides it. The comparisons are
            // strict, so a press exactly on an edge counts as outside.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏软键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A view with no window token is not attached, and the keyboard is left alone.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Each call replaces the previous manager, so the latest target view is the one the toggle
     * methods act on.
     */
    public void initLoadingTargetView(View target) {
        loadingTarget = new PlaceholderManager(target);
    }

    /**
     * With show false the placeholder is hidden whatever state it was showing; this method and the
     * click and retry variants all hide the same way.
     */
    public void toggleLoading(boolean show, String msg) {
        if (loadingTarget == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (show) {
            loadingTarget.showLoading(msg);
        } else {
            loadingTarget.hide();
        }
    }

    /**
     * Shows the empty state over the registered target, with the listener attached to it.
     */
    public void toggleLoadingWithClick(boolean show, String msg, View.OnClickListener onClickListener) {
        if (loadingTarget == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (show) {
            loadingTarget.showEmpty(msg, onClickListener);
        } else {
            loadingTarget.hide();
        }
    }

    /**
     * Shows the error state, with the listener as the retry action.
     */
    public void toggleLoadingWithRetry(boolean show, String msg, View.OnClickListener onClickListener) {
        if (loadingTarget == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (show) {
            loadingTarget.showError(msg, onClickListener);
        } else {
            loadingTarget.hide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each MobclickAgent.onResume here is matched by the onPause below, so the two calls
        // bracket the time this page is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ActivityStack.remove also finishes the instance unless it is already finishing or being
        // re-created for a configuration change.
        ActivityStack.remove(this);
    }
}
