/*
 * One news tab: a lazily loaded list, filled page by page from the news endpoint for the type
 * given in the arguments. loadNews posts the request for the current pageIndex and newsType.
 * NewsResponseCallback then appends the rows, advances pageIndex and decides whether more can
 * load. Pull-to-refresh resets pageIndex to 1 first, while load-more reuses the current value. The
 * listeners and callback work on this fragment's fields directly, and showError and showEmpty
 * replace the list with a message plus a retry or reload action.
 */
package com.quavoto.baby.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.quavoto.baby.R;
import com.quavoto.baby.base.LazyFragment;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.response.NewsListOne;
import com.quavoto.baby.widget.LoadMoreListView;
import com.quavoto.baby.widget.XSwipeRefreshLayout;

import java.util.ArrayList;

public class NewsListFragment extends LazyFragment {
    int newsType;
    /**
     * Next page to request, starting at 1. The callback adds one after each non-empty page, and
     * the refresh listener sets it back to 1.
     */
    int pageIndex=1;
    LoadMoreListView listView;
    ArrayList<NewsListOne> newsList;
    ArrayAdapter<NewsListOne> adapter;
    XSwipeRefreshLayout refreshLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_list_layout;
    }

    public void initAdapter() {
        newsList=new ArrayList<>();
        adapter=new NewsListAdapter(this,getActivity(),R.layout.fragment_home_news_item,newsList);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NewsPageFragment puts 1 to 4 here; if the key is missing, getInt reads it as 0.
        newsType=getArguments().getInt("type");
    }

    @Override
    protected void initView() {
        listView= (LoadMoreListView) rootView.findViewById(R.id.listview);
        refreshLayout= (XSwipeRefreshLayout) rootView.findViewById(R.id.main_swipe);
        refreshLayout.setColorSchemeResources(R.color.theme_color);
        // The adapter has to exist before initListeners, which attaches it to the list.
        initAdapter();
        initListeners();
    }

    public void initListeners() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NewsItemClickListener(this));
        refreshLayout.setOnRefreshListener(new NewsRefreshListener(this));
        listView.setOnLoadMoreListener(new NewsLoadMoreListener(this));
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void loadData() {
        // Shows the loading state before the first request; the callback hides it once rows
        // arrive.
        toggleLoading(true, null);
        loadNews(false);
    }


    @Override
    protected View getLoadingView() {
        return rootView.findViewById(R.id.main_swipe);
    }

    /**
     * 加载新闻列表
     * @param showDialog
     */
    public void loadNews(boolean showDialog){
        new HttpDialog(getActivity()).post(showDialog, ApiUrls.newsTitleDetailUrl(pageIndex,newsType),
                null, new NewsResponseCallback(this));
    }

    public void showError(String msg) {
        // 显示失败信息
        toggleLoadingWithRetry(true, msg, new NewsRetryClickListener(this));
    }

    public void showEmpty(String msg) {
        // 显示无数据信息
        toggleLoadingWithClick(true, msg, new NewsReloadClickListener(this));
    }
}
