/*
 * Lets the user bind an email address. It reuses the forget-password layout and request type,
 * checks the entered text, and posts it with the stored user id to the bind-email endpoint, where
 * BindEmailResponseCallback handles the reply.
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.quavoto.baby.R;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.request.ForgetPasswordRequest;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.NetworkUtils;
import com.quavoto.baby.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

public class BindEmailActivity extends SwipeBackActivity {

    EditText emailEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_layout);
        initViews();
        initToolbar();
    }

    public void initViews() {
        emailEdit = (EditText) findViewById(R.id.ed_email);
    }

    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("绑定邮箱");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void submit(View v) {
        // Nothing is sent unless validation passes; validateEmail has already shown the reason.
        if (validateEmail()) {
            ForgetPasswordRequest req = new ForgetPasswordRequest();
            req.setEmail(emailEdit.getText().toString());
            // ForgetPasswordRequest is reused here, with only email and userid set on it.
            req.setUserid(PrefsUtil.getString(this, PrefKeys.userIdKey));
            Map<String, String> params = new HashMap<String, String>();
            params.put("json", GsonUtil.toJson(req));
            new HttpDialog(this).post(true, ApiUrls.bindEmailUrl(), params, new BindEmailResponseCallback(this));
        }
    }

    /**
     * Blank input and malformed input get separate messages; a value passing NetworkUtils.isEmail
     * returns true and every other path returns false.
     */
    public boolean validateEmail() {
        String email = emailEdit.getText().toString();
        if (org.apache.commons.lang.StringUtils.isBlank(email))
            showSnackbar("邮箱不能为空");
        else if (!NetworkUtils.isEmail(email))
            showSnackbar("请检查邮箱格式");
        else
            return true;
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        else
            return super.onOptionsItemSelected(item);
        // Home is consumed here; other items go to the superclass.
        return true;
    }
}
