/*
 * Owns one page of records for a single date. It holds a list backed by an Operate list, a
 * swipe-to-refresh layout, and a placeholder manager for the loading, empty and error states.
 * getRootView inflates the view lazily and also runs any load that onSelected deferred. Loads go
 * through requestRecords, whose DateRecordCallback fills the shared list; deleteRecord posts a
 * removal, and its callback removes the row. The adapter is built in the constructor over that
 * same list, so callbacks only change operates and then notify the adapter.
 */
package com.quavoto.baby.bean;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavoto.baby.R;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.library.placeholder.PlaceholderManager;
import com.quavoto.baby.request.DeleteRecordRequest;
import com.quavoto.baby.request.ShowRecordRequest;
import com.quavoto.baby.response.Operate;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;
import com.quavoto.baby.widget.XSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateRecordPanel
{
    /**
     * The adapter holds this same list object, so callbacks change it in place and then call
     * notifyDataSetChanged.
     */
    List<Operate> operates;
    ListView listView;
    XSwipeRefreshLayout refreshLayout;
    ArrayAdapter<Operate> adapter;

    View rootView;
    /**
     * Set when a load is asked for before the view exists; getRootView uses it once and clears it.
     */
    boolean pendingLoad;
    Context context;
    /**
     * Null until initViews runs; each show*State method throws while it is null.
     */
    private PlaceholderManager loadingHelper;

    String recordDate;
    public DateRecordPanel(Context context, boolean pendingLoad, String recordDate)
    {
        this.pendingLoad = false;
        this.loadingHelper = null;
        this.pendingLoad = pendingLoad;
        this.context = context;
        this.recordDate = recordDate;
        initOperates();

    }

    public void initOperates()
    {
        operates = new ArrayList<>();
        // ArrayAdapter keeps the list it is given, so later changes to operates appear after
        // notifyDataSetChanged.
        adapter = new DateRecordAdapter(this, context,R.layout.activity_today_list_item, operates);
    }

    /**
     * Needs rootView to be inflated already, which getRootView does before calling it.
     */
    public void initViews()
    {
        listView = (ListView)rootView.findViewById(R.id.listview);
        refreshLayout = (XSwipeRefreshLayout)rootView.findViewById(R.id.main_swipe);
        refreshLayout.setColorSchemeResources(R.color.theme_color);

        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new DateRefreshListener(this));
        this.loadingHelper = new PlaceholderManager(this.refreshLayout);
    }

    public View getRootView()
    {
        if(rootView == null)
        {
            rootView = LayoutInflater.from(context).inflate(R.layout.today_all_record_fragment_layout, null);
            initViews();
            // A load asked for while no view existed runs here, once; the flag is cleared before
            // the request starts.
            if(pendingLoad)
            {
                pendingLoad = false;
                refreshRecords();
            }
        }
        return rootView;
    }

    /**
     * Called when the user pages to this panel: loads now, or once its view is built.
     */
    public void onSelected()
    {
        if(rootView == null)
            pendingLoad = true;
        else
            refreshRecords();
    }

    public void refreshRecords()
    {
        // Loads only when the list is empty, so selecting a panel that already has rows sends no
        // request. Pull-to-refresh and the retry actions call requestRecords directly.
        if(operates.size() <= 0)
        {
            requestRecords(true, recordDate);
        }
    }

    /**
     * Sends a GET with the ShowRecordRequest, built from the stored baby id and the given date,
     * serialized as JSON under the single parameter "json". Passing false skips the loading
     * placeholder, as pull-to-refresh does.
     */
    public void requestRecords(boolean showLoadingDialog, String recordDate){
        if(showLoadingDialog)
        {
            showLoadingState(true, null);
        }

        Map<String, String> params = new HashMap<>();
        ShowRecordRequest request = new ShowRecordRequest();
        request.setBabyid(PrefsUtil.getString(context, PrefKeys.babyIdKey));
        request.setRecorddate(recordDate);
        params.put("json", GsonUtil.toJson(request));
        HttpDialog httpDialog = new HttpDialog(context);
        httpDialog.get(false, ApiUrls.recordUrl(), params, new DateRecordCallback(this, recordDate));
    }

    /**
     * Posts a delete for the row at position, using that row's id and the stored user and baby
     * ids. The callback keeps the same position and removes that index on success.
     */
    public void deleteRecord(int position)
    {
        DeleteRecordRequest request = new DeleteRecordRequest();
        request.setUserid(PrefsUtil.getString(context, PrefKeys.userIdKey));
        request.setBabyid(PrefsUtil.getString(context, PrefKeys.babyIdKey));
        request.setRecordid(operates.get(position).getiD());
        HttpDialog httpDialog = new HttpDialog(context);
        Map<String, String> params = new HashMap<>();
        params.put("json", GsonUtil.toJson(request));
        httpDialog.post(true, ApiUrls.deleteRecordUrl(), params, new DeleteRecordCallback(this,position));
    }

    protected void showLoadingState(boolean toShow, String message) {
        // Throws until initViews has built the placeholder manager, that is, before getRootView
        // has first run.
        if (loadingHelper == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (toShow) {
            loadingHelper.showLoading(message);
        } else {
            loadingHelper.hide();
        }
    }

    /**
     * Shows the empty placeholder with its retry action, or hides the placeholder.
     */
    protected void showActionState(boolean toShow, String message, View.OnClickListener onClickListener) {
        if (loadingHelper == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (toShow) {
            loadingHelper.showEmpty(message, onClickListener);
        } else {
            loadingHelper.hide();
        }
    }

    /**
     * Shows the error placeholder with its retry listener, or hides it.
     */
    protected void showErrorState(boolean toShow, String message, View.OnClickListener onClickListener) {
        if (loadingHelper == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (toShow) {
            loadingHelper.showError(message, onClickListener);
        } else {
            loadingHelper.hide();
        }
    }

    /**
     * The context must be an Activity, since the snackbar is attached to its window's decor view.
     */
    protected void showSnackbar(String message) {
        Snackbar.make(((Activity)this.context).getWindow().getDecorView(), message, Snackbar.LENGTH_SHORT).show();
    }
}
