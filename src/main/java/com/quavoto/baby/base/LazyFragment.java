/*
 * Fragment base that delays loadData until two events have both arrived, in either order:
 * onActivityCreated and the first setUserVisibleHint(true). lazyLoad records the first of them and
 * loads on the second; onActivityCreated calls it every time, so a later view re-creation loads
 * again. After that, visibility changes from setUserVisibleHint, and resume and pause while the
 * fragment is user-visible, are reported through onVisible and onInvisible. onViewCreated wires a
 * PlaceholderManager from getLoadingView before initView, and the toggle methods drive it.
 */
package com.quavoto.baby.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavoto.baby.library.placeholder.PlaceholderManager;

import java.lang.reflect.Field;

/**
 * LazyFragment: Fragment懒加载基类
 */
public abstract class LazyFragment extends Fragment {
    public View rootView; //视图容器
    /**
     * Host set in onAttach; showSnackbar casts it back to Activity and needs the fragment
     * attached.
     */
    protected Context activity = null;
    /**
     * Static, so it holds the simple class name of whichever LazyFragment subclass ran onCreate
     * last, shared by all of them.
     */
    protected static String fragmentName = null;
    /**
     * Set by the first lazyLoad call, whichever trigger made it; it is never reset, so every later
     * lazyLoad call goes straight to loadData.
     */
    private boolean activityCreated; // Activity是否已经创建好
    /**
     * Skips onVisible on the first onResume, where the first visible state is handled by lazyLoad
     * instead.
     */
    private boolean firstResume = true; // 是否第一次进入
    private boolean firstVisible = true; // 是否第一次可见
    private boolean firstInvisible = true; // 是否第一次有不可见的情况

    private PlaceholderManager loadingTarget = null; // 每个页面有独立的loading显示区域 - 注意没有loading时需要隐藏

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentName = this.getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {/*定义fragment的根布局*/
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getLoadingView runs after the view is inflated, so it can return a child of rootView;
        // the placeholder exists before initView and before loadData can first run, since the
        // second lazyLoad trigger always comes after this point.
        if (getLoadingView() != null) {
            loadingTarget = new PlaceholderManager(getLoadingView());
        }
        initView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child manager field by reflection, so the
            // fragment keeps no child manager after detaching. If the field is missing under that
            // name, detaching throws a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One of the two lazyLoad triggers; it runs on every onActivityCreated.
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: a visible fragment gets no onVisible on its first resume; after the app goes to
        // the background and returns, onPause has called onInvisible and this second onResume
        // calls onVisible.
        if (firstResume) {
            firstResume = false;
        } else if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment whose hint says it is visible reports onInvisible, matching the check in
        // onResume.
        if (getUserVisibleHint()) {
            onInvisible();
        }
    }

    /**
     * 父Activity会通过setUserVisibleHint()方法通知该Fragment其可见状态的改变，随后会回调以下两个函数
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first true hint feeds lazyLoad instead of onVisible, so the data load takes the
            // place of the first visibility callback.
            if (firstVisible) {
                firstVisible = false;
                // 首次可见与onActivityCreated都到达后才加载数据
                lazyLoad();
            } else {
                onVisible();
            }
        } else {
            // The first false hint goes to onFirstInvisible, which does nothing, so subclasses get
            // onInvisible only from the second false hint on. Example: a pager page that starts
            // hidden reports nothing then, and calls onInvisible only when it is left after being
            // shown.
            if (firstInvisible) {
                firstInvisible = false;
                onFirstInvisible();
            } else {
                onInvisible();
            }
        }
    }

    /**
     * 第一次调用只做标记，第二次调用时加载数据
     */
    private synchronized void lazyLoad() {
        // Example: onActivityCreated arrives first and only sets the flag; the first true hint
        // then finds it set and calls loadData. In the reverse order the hint sets the flag and
        // onActivityCreated loads. synchronized keeps two calls from both seeing the flag unset.
        if (activityCreated) {
            loadData();
        } else {
            activityCreated = true;
        }
    }

    /**
     * 当Fragment对用户可见时调用
     */
    protected abstract void onVisible();

    /**
     * 当Fragment第一次对用户不可见时调用
     */
    private void onFirstInvisible() {
    }

    /**
     * 当Fragment对用户不可见时调用
     */
    protected abstract void onInvisible();

    /**
     * 加载数据，调用时已初始化了所有View,
     */
    protected abstract void loadData();

    protected abstract int getLayoutId();

    protected abstract void initView();

    public void openActivity(Class<?> clz) {
        startActivity(new Intent(getActivity(), clz));
    }

    public void openActivityWithBundle(Class<?> clz, Bundle bundle) {
        Intent newIntent = new Intent(getActivity(), clz);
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
    public void openActivityForResult(Class<?> clz, Bundle bundle, int req) {
        Intent newIntent = new Intent(getActivity(), clz);
        if (bundle != null) {
            newIntent.putExtras(bundle);
        }
        startActivityForResult(newIntent, req);
    }

    public void openActivityWithExtras(Class clz, Bundle bundle) {
        Intent newIntent = new Intent(getActivity(), clz);
        if (bundle != null) {
            newIntent.putExtras(bundle);
        }
        startActivity(newIntent);
    }

    public void showSnackbar(String message) {
        View contentView = ((Activity) activity).getWindow().getDecorView();
        Snackbar.make(contentView, message, Snackbar.LENGTH_SHORT).show();
    }

    protected abstract View getLoadingView();

    /**
     * display loading-layout for multi-page listview
     * 显示列表加载loading
     *
     * @param show
     * @param msg
     */
    public void toggleLoading(boolean show, String msg) {
        // Throws if getLoadingView returned null at view creation; with show false it hides
        // whatever state the placeholder shows, as the click and retry variants also do.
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
    protected void toggleLoadingWithClick(boolean show, String msg, View.OnClickListener onClickListener) {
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
    protected void toggleLoadingWithRetry(boolean show, String msg, View.OnClickListener onClickListener) {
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
