/*
 * Owns one page of records for a single record type and date, with a swipe-to-refresh list and a
 * placeholder manager for the loading, empty and error states. getRootView inflates the view
 * lazily and runs any load that notifySelected deferred. Each call to refreshRecords installs a
 * new adapter over the shared list: a time-slot adapter or a TypeRecordAdapter, depending on
 * recordType. TypeRecordCallback fills that list and notifies whichever of the two adapters is
 * installed.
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
import com.quavoto.baby.request.ShowBabyRecordByTypeRequest;
import com.quavoto.baby.response.Operate;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;
import com.quavoto.baby.widget.XSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeRecordPanel
{
    /**
     * Shared by whichever adapter is installed; the callback refills it in place.
     */
    List<Operate> operates;
    com.quavoto.baby.adapter.TimeSlotAdapter timeSlotAdapter;
    ListView listView;
    XSwipeRefreshLayout refreshLayout;
    ArrayAdapter<Operate> adapter;
    /**
     * Sent to the server as the operate type, and used by refreshRecords to pick the adapter.
     */
    int recordType;

    View rootView;
    /**
     * Set when selection happens before the view exists; getRootView uses it once and clears it.
     */
    boolean pendingLoad;
    Context context;
    /**
     * Null until initViews runs; the show*State methods throw while it is null.
     */
    private PlaceholderManager loadingHelper;

    String recordDate;
    public TypeRecordPanel(Context context, boolean pendingLoad, int recordType, String recordDate)
    {
        this.pendingLoad = false;
        this.loadingHelper = null;
        this.pendingLoad = pendingLoad;
        this.recordType = recordType;
        this.context = context;
        this.recordDate = recordDate;
        initOperates();

    }

    public void initOperates()
    {
        // Unlike the by-date panel, no adapter is built here; refreshRecords creates one after the
        // list view exists.
        operates = new ArrayList<>();
    }

    public void initViews()
    {
        listView = (ListView)rootView.findViewById(R.id.listview);
        refreshLayout = (XSwipeRefreshLayout)rootView.findViewById(R.id.main_swipe);
        refreshLayout.setColorSchemeResources(R.color.theme_color);

        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new TypeRefreshListener(this));
        this.loadingHelper = new PlaceholderManager(this.refreshLayout);
    }

    public View getRootView()
    {
        if(rootView == null)
        {
            rootView = LayoutInflater.from(context).inflate(R.layout.today_all_record_fragment_layout, null);
            initViews();
            if(pendingLoad)
            {
                // Cleared first so that the deferred load runs only once.
                pendingLoad = false;
                refreshRecords();
            }
        }
        return rootView;
    }

    /**
     * Called when the user pages to this panel: loads now, or once its view is built.
     */
    public void notifySelected()
    {
        if(rootView == null)
            pendingLoad = true;
        else
            refreshRecords();
    }

    public void refreshRecords()
    {
        // Record type 8 is shown with the time slot adapter
        if(this.recordType == 8)
        {
            setupTimeSlotAdapter();
        }
        else
        {
            setupGeneralAdapter();
        }
        // Only an empty list triggers a request, but the adapter is still rebuilt on every call.
        if(operates.size() <= 0)
        {
            requestRecords(true);
        }
    }

    /**
     * Replaces the list view's adapter with a new one over the same operates list, so rows already
     * loaded show at once.
     */
    public void setupGeneralAdapter()
    {
        adapter = new TypeRecordAdapter(this, context,R.layout.activity_today_list_item, operates);
        listView.setAdapter(adapter);
    }

    public void setupTimeSlotAdapter()
    {
        timeSlotAdapter = new com.quavoto.baby.adapter.TimeSlotAdapter(context, operates);
        listView.setAdapter(timeSlotAdapter);
    }

    /**
     * Sends the type as a decimal string (8 becomes "8"), the stored baby id and the date,
     * serialized as JSON under "json". Passing false skips the loading placeholder, as
     * pull-to-refresh does.
     */
    public void requestRecords(boolean showLoadingDialog){
        if(showLoadingDialog)
        {
            showLoadingState(true, null);
        }

        ShowBabyRecordByTypeRequest request = new ShowBabyRecordByTypeRequest();
        request.setOperatetype(recordType+ "");
        request.setBabyid(PrefsUtil.getString(context, PrefKeys.babyIdKey));
        request.setRecorddate(recordDate);
        HttpDialog httpDialog = new HttpDialog(context);
        Map<String, String> params = new HashMap<>();
        params.put("json", GsonUtil.toJson(request));
        httpDialog.get(false, ApiUrls.babyRecordByTypeUrl(), params, new TypeRecordCallback(this));
    }

    protected void showLoadingState(boolean toShow, String message) {
        // Throws until initViews has built the placeholder manager.
        if (loadingHelper == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (toShow) {
            loadingHelper.showLoading(message);
        } else {
            loadingHelper.hide();
        }
    }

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
     * Requires an Activity context, since the snackbar is attached to its window's decor view.
     */
    protected void showSnackbar(String message) {
        Snackbar.make(((Activity)this.context).getWindow().getDecorView(), message, Snackbar.LENGTH_SHORT).show();
    }
}
