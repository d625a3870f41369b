/*
 * Template fragment whose onCreateView calls initParams, inflates getLayoutId into rootView
 * without attaching it to the container, then calls initView and initListener, so both can look up
 * children of rootView.
 */
package com.quavoto.baby.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

    public View rootView;

    /**
     * 初始化参数
     */
    public abstract void initParams();

    /**
     * 返回根视图ID
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 初始化监听器
     */
    public abstract void initListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        initParams();
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initListener();
        return rootView;
    }

    /**
     * 跳转Activity
     *
     * @param clz
     */
    public void openActivity(Class clz) {
        // Goes through getActivity(), which is null when the fragment is not attached.
        getActivity().startActivity(new Intent(getActivity(), clz));
    }

    /**
     * 跳转Activity,并传递Bundle数据
     *
     * @param clz
     * @param bundle
     */
    public void openActivityForResult(Class clz, Bundle bundle, int req) {
        Intent newIntent = new Intent(getActivity(), clz);
        if (bundle != null) {
            newIntent.putExtras(bundle);
        }
        // Uses the fragment's own startActivityForResult, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(newIntent, req);
    }
}
