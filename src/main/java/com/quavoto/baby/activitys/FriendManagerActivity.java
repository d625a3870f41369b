/*
 * Lists the friends and relatives following the current baby and lets the user give one of them
 * recording permission. The base class gets the layout and loading view through getLayoutId and
 * getLoadingView, then calls initView. initView creates the list and adapter, loads the followers
 * with a GET to the baby-attention endpoint and wires item clicks. Granting goes through a
 * confirmation dialog, after which grantPermission posts an EditUserRequest whose callback
 * receives the row position.
 */
package com.quavoto.baby.activitys;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavoto.baby.R;
import com.quavoto.baby.base.BaseAppCompatActivity;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.request.EditBabyRequest;
import com.quavoto.baby.request.EditUserRequest;
import com.quavoto.baby.response.Attention;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendManagerActivity extends BaseAppCompatActivity {
    ListView listView;
    ArrayAdapter<Attention> friendAdapter;
    /**
     * Backing list of the adapter. After changing it, notifyDataSetChanged must be called for the
     * list to redraw.
     */
    List<Attention> attentions;

    public void initData() {
        attentions = new ArrayList<>();
        friendAdapter = new FriendManagerAdapter(this, this, R.layout.activity_friend_manager_item, attentions);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_manager_layout;
    }

    @Override
    protected View getLoadingView() {
        return findViewById(R.id.listview);
    }

    @Override
    protected void initView() {
        // initData runs first, so the adapter exists before setAdapter and before loadFriends can
        // fill attentions.
        initData();
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("亲友管理");
        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(friendAdapter);
        loadFriends();
        listView.setOnItemClickListener(new FriendManagerItemClickListener(this));
    }

    /**
     * Marks only the row at position with permission "2" and every other row with "1". With three
     * rows and position 1, the values become "1", "2", "1". position must lie within the list.
     */
    public void selectPermission(int position) {
        for (int i = 0; i < attentions.size(); i++) {
            attentions.get(i).setPermissions("1");
        }
        attentions.get(position).setPermissions("2");
        friendAdapter.notifyDataSetChanged();
    }

    /**
     * Asks before granting; the dialog's positive button runs grantPermission.
     */
    public void showPermissionDialog(int position) {
        new MaterialDialog.Builder(this).title("提示")
                .content("确定让" + attentions.get(position).getName() + "可以记录宝宝吗?")
                .positiveText("确定").negativeText("取消")
                .callback(new FriendManagerPermissionDialogCallback(this, position)).show();
    }

    public void grantPermission(int position) {
        EditUserRequest resquest = new EditUserRequest();
        resquest.setBabyid(PrefsUtil.getString(this, PrefKeys.babyIdKey));
        // "2" is the same value selectPermission gives the chosen row.
        resquest.setUserpermissions("2");
        resquest.setUserid(attentions.get(position).getUserid());
        Map<String, String> params = new HashMap<>();

        params.put("json", GsonUtil.toJson(resquest));
        HttpDialog dialog = new HttpDialog(this);
        // The position is passed on so the callback can tell which row the grant was for.
        dialog.post(true, ApiUrls.editUserPermissionsUrl(), params, new FriendManagerPermissionCallback(this, position));
    }

    public void loadFriends() {
        toggleLoading(true, null);
        Map<String, String> params = new HashMap<>();
        EditBabyRequest request = new EditBabyRequest();
        request.setBabyid(PrefsUtil.getString(this, PrefKeys.babyIdKey));

        params.put("json", GsonUtil.toJson(request));
        HttpDialog dialog = new HttpDialog(this);
        // Uses GET, unlike the other requests here, but still carries the serialized request in
        // the json parameter.
        dialog.get(false, ApiUrls.babyAttentionUrl(), params, new FriendManagerListCallback(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Home finishes the screen and still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
