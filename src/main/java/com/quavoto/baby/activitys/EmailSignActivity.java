/*
 * Registers a new account from an email field and a password field. sign validates both inputs,
 * then posts an AddUserRequest to the add-user endpoint. The request carries the space-stripped
 * account and password plus the push registration id from AppConfig. finish reports result code
 * 200 to the caller when hasChanged is true.
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.quavoto.baby.R;
import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.request.AddUserRequest;
import com.quavoto.baby.util.GsonUtil;

import org.apache.commons.lang.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class EmailSignActivity extends SwipeBackActivity {


    EditText emailField;
    EditText passwordField;

    boolean hasChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_sign_layout);
        initViews();
    }

    public void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("注册");
        emailField = (EditText) findViewById(R.id.ed_email);
        passwordField = (EditText) findViewById(R.id.ed_password);
    }

    /**
     * Sends nothing unless validateForm passes. The callback receives this activity so it can act
     * on the reply.
     */
    public void sign(View v) {
        if (validateForm()) {
            AddUserRequest request = new AddUserRequest();
            request.setAccount(getAccount());
            request.setPassword(getPassword());
            request.setIfguardian("1");
            // For this registration request, ifguardian is "1" and iflogin is "2".
            request.setIflogin("2");
            request.setToken(AppConfig.getInstance().getRegistrationId(this));
            Map<String, String> params = new HashMap<>();
            params.put("json", GsonUtil.toJson(request));
            HttpDialog dialog = new HttpDialog(this);
            dialog.post(true, ApiUrls.addUserUrl(), params, new EmailSignResponseCallback(this));
        }
    }

    public String getAccount() {
        return emailField.getText().toString().replaceAll(" ", "");
    }

    public String getPassword() {
        return passwordField.getText().toString().replaceAll(" ", "");
    }

    /**
     * Checks run in order and stop at the first failure, each with its own snackbar. Lengths are
     * counted after spaces are removed and must be 6 to 14 inclusive, so a 5-character account is
     * rejected and a 14-character one is accepted.
     */
    public boolean validateForm() {
        if (StringUtils.isBlank(getAccount())) {
            showSnackbar("账号不能为空");
            return false;
        } else if (getAccount().length() < 6 || getAccount().length() > 14) {
            showSnackbar("请检查账号长度");
            return false;
        }

        if (StringUtils.isBlank(getPassword())) {
            showSnackbar("密码不能为空");
            return false;
        } else if (getPassword().length() < 6 || getPassword().length() > 14) {
            showSnackbar("请检查密码长度");
            return false;
        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        if (hasChanged) {
            // 200 is a custom result code, not RESULT_OK, so the caller must compare against 200.
            // FoucsBabyActivity checks for the same value when reading results.
            setResult(200);
        }
        super.finish();
    }
}
