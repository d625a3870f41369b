/*
 * Template activity on top of SwipeBackActivity: onCreate records this instance as
 * activityContext, its simple class name and the display's pixel size and density, then inflates
 * the layout from getLayoutId and calls initView. setContentView builds the PlaceholderManager
 * from getLoadingView right after inflating, so getLoadingView can find views in the new layout
 * and the placeholder is ready before initView runs. The toggle methods then switch that
 * placeholder between loading, empty and error states, and the toolbar home button finishes the
 * activity.
 */
package com.quavoto.baby.base;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;

import com.quavoto.baby.library.placeholder.PlaceholderManager;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;

/**
 * 基类，封装了通用的操作
 * 1.启动SwipeBackActivity实现滑动返回Activity的效果
 * 2.通用参数，屏幕尺寸及密度
 * 3.封装PlaceholderManager，统一显示页面列表数据加载状态，加载中
 */

public abstract class BaseAppCompatActivity extends SwipeBackActivity {

    /**
     * Static, so one value is shared by every instance: the simple class name of whichever
     * subclass ran onCreate most recently.
     */
    protected static String activityName = null;
    protected int screenWidth = 0; // 屏幕宽度
    protected int screenHeight = 0; // 屏幕高度
    /**
     * Pixels per dp from DisplayMetrics; for example 2.0 means a 48dp view is 96 pixels wide.
     */
    protected float screenDensity = 0; // 屏幕密度
    protected Context activityContext = null;

    private PlaceholderManager loadingTarget = null; // 每个页面有独立的loading显示区域 - 注意没有loading时需要隐藏

    /**
     * 转场模式
     */
    public static enum TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        activityName = this.getClass().getSimpleName();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenDensity = displayMetrics.density;
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        int layoutResID = getLayoutId();
        if (layoutResID != 0) {
            setContentView(layoutResID);
        } else {
            // A layout id of zero stops creation with this exception before initView runs.
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * 统一后退按钮返回处理
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returning true marks the home item as handled, so the superclass does not process
            // it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // getLoadingView is called once for the null check and again for the manager, so it should
        // return the same view both times; when it returns null the previous manager, or none, is
        // kept.
        if (getLoadingView() != null) {
            loadingTarget = new PlaceholderManager(getLoadingView());
        }
    }

    protected abstract View getLoadingView();

    /**
     * display loading-layout for multi-page listview
     * 显示列表加载loading
     *
     * @param show
     * @param msg
     */
    @Override
    public void toggleLoading(boolean show, String msg) {
        // Overrides the inherited toggleLoading with this class's own placeholder, which exists
        // only if getLoadingView returned a view; otherwise this and the other toggles throw
        // IllegalArgumentException.
        if (loadingTarget == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        } else {
            if (show) {
                loadingTarget.showLoading(msg);
            } else {
                loadingTarget.hide();
            }
        }
    }

    /**
     * display empty-layout for multi-page listview with click
     * 点击显示列表更新loading用以刷新，防止为空导致页面不可操作
     *
     * @param show
     * @param msg
     */
    @Override
    public void toggleLoadingWithClick(boolean show, String msg, View.OnClickListener onClickListener) {
        if (loadingTarget == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        } else {
            if (show) {
                loadingTarget.showEmpty(msg, onClickListener);
            } else {
                loadingTarget.hide();
            }
        }
    }

    /**
     * display layout for multi-page listview
     * 页面中出现异常加载时提示可刷新
     *
     * @param show
     * @param msg
     */
    @Override
    public void toggleLoadingWithRetry(boolean show, String msg, View.OnClickListener onClickListener) {
        if (loadingTarget == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        } else {
            if (show) {
                loadingTarget.showError(msg, onClickListener);
            } else {
                loadingTarget.hide();
            }
        }
    }

}
