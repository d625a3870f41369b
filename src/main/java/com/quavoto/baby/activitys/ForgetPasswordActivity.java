package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.quavoto.baby.R;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.request.ForgetPasswordRequest;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.NetworkUtils;

import org.apache.commons.lang.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * forget password
 */
public class ForgetPasswordActivity extends SwipeBackActivity {

    EditText emailField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_layout);
        initEmailField();
        setupToolbar();
    }

    public void initEmailField() {
        emailField = (EditText) findViewById(R.id.ed_email);
    }

    public void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("找回密码");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Click handler. The reset request is sent only after validateEmail passes.
     */
    public void submit(View v) {
        if (validateEmail()) {
            ForgetPasswordRequest request = new ForgetPasswordRequest();
            // Unlike the sign-up form, spaces are not stripped here, so the address is sent
            // exactly as it was typed and validated.
            request.setEmail(emailField.getText().toString());
            Map<String, String> params = new HashMap<>();
            params.put("json", GsonUtil.toJson(request));
            HttpDialog dialog = new HttpDialog(this);
            dialog.post(true, ApiUrls.forgetPasswordUrl(), params, new ForgetPasswordResponseCallback(this));
        }

    }

    public boolean validateEmail() {
        String text = emailField.getText().toString();
        // Emptiness is checked before format, so an empty field gets its own message.
        if (StringUtils.isBlank(text)) {
            showToast("邮箱不能为空");
            return false;
        } else if (!NetworkUtils.isEmail(text)) {
            showToast("请检查邮箱格式");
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
}
