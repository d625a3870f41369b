/*
 * Shows and edits the current user's name and role, changes the avatar, and logs out. Session info
 * is read once in initData. fillViews copies it into the fields, and save compares the fields with
 * it before posting an edit request. Edit mode follows the edit button's visibility, swapping a
 * hidden layout with the logout button. Avatar picks come back through onActivityResult to
 * AvatarUploader. finish() reports 700 when resultChanged is set, and logout reports 900.
 */
package com.quavoto.baby.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.AvatarUploader;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.request.EditUserRequest;
import com.quavoto.baby.response.UserAndBabyInfoResponse;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;
import com.quavoto.baby.widget.TouchFeedbackListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends SwipeBackActivity {
    EditText nameEdit;
    EditText babyNameEdit;
    EditText statusEdit;
    TextView editButton;
    CircleImageView avatarView;
    UserAndBabyInfoResponse userInfo;
    AvatarUploader avatarUploader;
    /**
     * When true, finish() sets result 700; logout clears it so that its own 900 is kept.
     */
    boolean resultChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_layout);
        initData();
        findViews();
        bindListeners();
    }

    public void initData() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("用户信息");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Built with this activity so that it can handle the results forwarded from
        // onActivityResult.
        avatarUploader = new AvatarUploader(this);
        userInfo = AppSession.getInstance().getUserAndBabyInfo();
    }

    public void findViews() {
        avatarView = (CircleImageView) findViewById(R.id.icon);
        nameEdit = (EditText) findViewById(R.id.screen_name);
        babyNameEdit = (EditText) findViewById(R.id.baby_name);
        statusEdit = (EditText) findViewById(R.id.user_sf);
        editButton = (TextView) findViewById(R.id.edit);
    }

    private void bindListeners() {
        avatarView.setOnClickListener(new AvatarClickListener(UserInfoActivity.this));
        // Without session info the fields keep their layout text, but both listeners are still
        // attached.
        if (userInfo != null) {
            fillViews();
        }
        editButton.setOnTouchListener(new TouchFeedbackListener(editButton));
        editButton.setOnClickListener(new UserInfoEditClickListener(this));
    }

    public void fillViews() {
        if (org.apache.commons.lang.StringUtils.isNotBlank(userInfo.getUsername())) {
            nameEdit.setText(userInfo.getUsername());
        }
        if (org.apache.commons.lang.StringUtils.isNotBlank(userInfo.getBabyname())) {
            babyNameEdit.setText(userInfo.getBabyname());
        }
        if (org.apache.commons.lang.StringUtils.isNotBlank(userInfo.getUserstatusname())) {
            statusEdit.setText(userInfo.getUserstatusname());
        }
        // Called whatever the picture URL is, including blank or null.
        AppSession.getInstance().displayImage(userInfo.getUserpic(), avatarView);
        // The URL is stored only when none is saved yet, so an existing stored value is never
        // replaced by the session one.
        if (org.apache.commons.lang.StringUtils.isBlank(PrefsUtil.getString(UserInfoActivity.this, PrefKeys.userPicUrlKey))) {
            PrefsUtil.putString(UserInfoActivity.this, PrefKeys.userPicUrlKey, userInfo.getUserpic());
        }
    }


    /**
     * Mode is keyed off the edit button's visibility: callers hide or show the button first, then
     * call this. GONE opens editing, showing the hidden layout, hiding logout and enabling name
     * and role. Any other state closes it. The baby name field is never enabled here.
     */
    public void toggleEditMode() {
        if (editButton.getVisibility() == View.GONE) {
            findViewById(R.id.gone_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_logout).setVisibility(View.GONE);
            nameEdit.setEnabled(true);
            statusEdit.setEnabled(true);
        } else {
            findViewById(R.id.gone_layout).setVisibility(View.GONE);
            findViewById(R.id.btn_logout).setVisibility(View.VISIBLE);
            statusEdit.setEnabled(false);
            nameEdit.setEnabled(false);
        }
    }

    //更新用户
    public void updateUser() {
        // Uses the uploader's avatar URL but takes name, role and permissions from the session
        // info, so unsaved text in the fields is not sent. Without session info nothing is sent.
        if (userInfo == null) {
            return;
        }
        EditUserRequest request = new EditUserRequest();
        // The baby and user ids come from preferences, not from the session info.
        request.setBabyid(PrefsUtil.getString(this, PrefKeys.babyIdKey));
        request.setUserid(PrefsUtil.getString(this, PrefKeys.userIdKey));
        request.setUserpic(avatarUploader.getUploadUrl());
        request.setUsername(userInfo.getUsername());
        request.setUserpermissions(userInfo.getUserpermissions());
        request.setUserstatusname(userInfo.getUserstatusname());
        Map<String, String> data = new HashMap<>();
        data.put("json", GsonUtil.toJson(request));
        HttpDialog dialog = new HttpDialog(this);
        // The response goes to UserAvatarUploadCallback, which receives this activity.
        dialog.post(true, ApiUrls.editUserInfoUrl(), data, new UserAvatarUploadCallback(UserInfoActivity.this));
    }


    public void save(View v) {
        // Without session info there is nothing to compare with and no permissions to send, so
        // the form stays open. If neither name nor role changed, the screen just leaves edit mode
        // without sending a request.
        if (userInfo == null) {
            return;
        }
        // Strings are compared exactly, so an added trailing space counts as a change.
        if (!hasChanges()) {
            // The button is made visible first, so toggleEditMode takes its leave-edit branch.
            editButton.setVisibility(View.VISIBLE);
            toggleEditMode();
        } else if (validateInput()) {
            EditUserRequest request = new EditUserRequest();
            request.setUsername(nameEdit.getText().toString());
            // The picture URL is read from preferences here, while updateUser sends the uploader's
            // URL.
            request.setUserpic(PrefsUtil.getString(this, com.quavoto.baby.core.PrefKeys.userPicUrlKey));
            request.setBabyid(PrefsUtil.getString(this, com.quavoto.baby.core.PrefKeys.babyIdKey));
            request.setUserpermissions(userInfo.getUserpermissions());
            request.setUserstatusname(statusEdit.getText().toString());
            request.setUserid(PrefsUtil.getString(this, com.quavoto.baby.core.PrefKeys.userIdKey));
            Map<String, String> data = new HashMap<>();
            data.put("json", GsonUtil.toJson(request));
            HttpDialog dialog = new HttpDialog(this);
            dialog.post(true, ApiUrls.editUserInfoUrl(), data, new UserInfoSaveCallback(UserInfoActivity.this));
        }
    }


    public void cancel(View v) {
        // Showing the button first makes toggleEditMode take its leave-edit branch.
        editButton.setVisibility(View.VISIBLE);
        // Refills the fields from session info, when there is some, before leaving edit mode, which
        // drops typed text wherever the stored value passes the check.
        if (userInfo != null) {
            fillViews();
        }
        toggleEditMode();
    }

    public void logout(View v) {
        AppConfig.getInstance().logout(this);
        // Result code 900 is set before the login screen is opened; finish() must not turn it into 700.
        resultChanged = false;
        setResult(900);
        openActivityAndFinish(LoginActivity.class, true);
    }


    /**
     * For example, a name of only spaces is blank, so the name message is shown and false is
     * returned without checking the role.
     */
    public boolean validateInput() {
        boolean result;
        String name = nameEdit.getText().toString();
        String status = statusEdit.getText().toString();
        if (org.apache.commons.lang.StringUtils.isBlank(name)) {
            showSnackbar("请输入用户名");
            result = false;
        } else if (org.apache.commons.lang.StringUtils.isBlank(status)) {
            showSnackbar("请输入身份");
            result = false;
        } else {
            result = true;
        }
        return result;
    }


    /**
     * Needs non-null userInfo, which save checks before calling. A null stored name or role always
     * counts as changed, since equals against null is false.
     */
    public boolean hasChanges() {
        String name = nameEdit.getText().toString();
        String status = statusEdit.getText().toString();
        return !(name.equals(userInfo.getUsername()) && status.equals(userInfo.getUserstatusname()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the uploader and the superclass is not called, so no other
        // request code is handled here.
        avatarUploader.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (android.R.id.home == item.getItemId()) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void finish() {
        // 700 replaces any earlier result only while the flag is true.
        if (resultChanged) {
            setResult(700);
        }

        super.finish();
    }
}
