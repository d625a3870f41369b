/*
 * Signs a user in with an account and password, or through an OAuth helper, and sends the result
 * to the add-user endpoint. onCreate builds the OAuth helper, finds the views, then wires the
 * listeners and pre-fills the account saved in preferences. A login click runs checkInput and
 * calls login() only if it passes; login() posts a JSON-encoded AddUserRequest through HttpDialog.
 * loginWithSign does the same for a SignModel after storing its uid. onActivityResult forwards SSO
 * results to the social SDK and refills the account field when a child screen returns code 200.
 */
package com.quavoto.baby.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quavoto.baby.R;
import com.quavoto.baby.base.BaseActivity;
import com.quavoto.baby.bean.SignModel;
import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.request.AddUserRequest;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.NetworkUtils;
import com.quavoto.baby.util.OauthHelper;
import com.quavoto.baby.util.PrefsUtil;
import com.quavoto.baby.util.ShareHelper;
import com.quavoto.baby.util.ShareSdkHelper;
import com.quavoto.baby.widget.TouchFeedbackListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    ImageView closeView;
    EditText accountEdit, passwordEdit;
    Button loginButton;
    ImageView forgetPasswordView;
    OauthHelper oauthHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        initData();
        findViews();
        setListeners();
    }

    public void initData() {
        oauthHelper = new OauthHelper(this);
    }

    public void findViews() {
        closeView = (ImageView) findViewById(R.id.img_finish);
        accountEdit = (EditText) findViewById(R.id.ed_account);
        passwordEdit = (EditText) findViewById(R.id.ed_password);
        loginButton = (Button) findViewById(R.id.loginTo);
        forgetPasswordView = (ImageView) findViewById(R.id.forgetPassWord);
    }

    public void setListeners() {
        closeView.setOnTouchListener(new TouchFeedbackListener(closeView));
        loginButton.setOnTouchListener(new TouchFeedbackListener(loginButton));

        closeView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);

        passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
        // The saved account is copied in only when it is non-blank, so an empty preference leaves
        // the field untouched.
        if (org.apache.commons.lang.StringUtils.isNotBlank(PrefsUtil.getString(this, PrefKeys.accountKey)))
            accountEdit.setText(PrefsUtil.getString(this, PrefKeys.accountKey));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_finish:
                finish();
                break;

            case R.id.forgetPassWord:
                openActivity(ForgetPasswordActivity.class);
                break;

            case R.id.loginTo:
                if (checkInput()) {
                    login();
                }
                break;

            case R.id.login_weixin:
                // WeChat OAuth starts only when NetworkUtils.isAppInstalled returns true;
                // otherwise a snackbar asks the user to install the client.
                if (NetworkUtils.isAppInstalled(this)) {
                    ShareSdkHelper.initWeChat(this);
                    oauthHelper.startOauth(SHARE_MEDIA.WEIXIN);
                } else {
                    showSnackbar("请安装微信客户端");
                }
                break;

            case R.id.login_qq:
                ShareSdkHelper.initQQ(this);
                oauthHelper.startOauth(SHARE_MEDIA.QQ);
                break;

            case R.id.login_weibo:
                ShareSdkHelper.initSina();
                oauthHelper.startOauth(SHARE_MEDIA.SINA);
                break;

            case R.id.login_create:
                // The result from this screen comes back through onActivityResult, where result
                // code 200 refills the account field from preferences.
                openActivityForResult(EmailSignActivity.class, new Bundle(), 100);
                break;
        }
        oauthHelper.setListener(new LoginOauthCallback(this));
    }

    public String getAccount() {
        // Every space is removed, not only leading and trailing ones, so "ab c 1" becomes "abc1";
        // checkInput and the requests all read these stripped values.
        return accountEdit.getText().toString().replaceAll(" ", "");
    }

    public String getPassword() {
        return passwordEdit.getText().toString().replaceAll(" ", "");
    }

    /**
     * The checks run in order and stop at the first failure, each with its own snackbar. The 6 to
     * 14 length rule for the account applies only when NetworkUtils.isValidAccount rejects it, so
     * an account it accepts passes at any length. The password must always be 6 to 14 characters:
     * 5 fails and 14 passes.
     */
    public boolean checkInput() {
        if (org.apache.commons.lang.StringUtils.isBlank(getAccount())) {
            showSnackbar("账号不能为空");
            return false;
        } else if (!NetworkUtils.isValidAccount(getAccount())
                && (getAccount().length() < 6 || getAccount().length() > 14)) {
            showSnackbar("请检查账号长度");
            return false;
        } else if (org.apache.commons.lang.StringUtils.isBlank(getPassword())) {
            showSnackbar("密码不能为空");
            return false;
        } else if (getPassword().length() < 6 || getPassword().length() > 14) {
            showSnackbar("请检查密码长度");
            return false;
        }
        return true;
    }

    /**
     * 账号登录
     */
    public void login() {
        AddUserRequest addUserRequest = new AddUserRequest();
        addUserRequest.setAccount(getAccount());
        addUserRequest.setPassword(getPassword());
        // Ifguardian is fixed to "1" and the AppConfig registration id is sent as the token; the
        // whole request travels as a single "json" form parameter.
        addUserRequest.setIfguardian("1");
        addUserRequest.setToken(AppConfig.getInstance().getRegistrationId(this));
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("json", GsonUtil.toJson(addUserRequest));
        new HttpDialog(this).post(true, ApiUrls.addUserUrl(), paramsMap, new LoginUserInfoCallback(this));
    }

    public void loginWithSign(SignModel model) {
        // The uid is stored before the request is sent, so it is saved even if the request later
        // fails.
        PrefsUtil.putString(this, PrefKeys.uidKey, model.getUid());

        AddUserRequest addUserRequest = new AddUserRequest();
        addUserRequest.setUid(model.getUid());
        addUserRequest.setName(model.getName());
        addUserRequest.setPic(model.getPicUrl());
        addUserRequest.setIfguardian("1");
        // Unlike login(), this request sends uid, name and picture instead of account and
        // password, and adds iflogin "1". Its reply goes to LoginSessionCallback instead of
        // LoginUserInfoCallback.
        addUserRequest.setIflogin("1");
        addUserRequest.setToken(AppConfig.getInstance().getRegistrationId(this));
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("json", GsonUtil.toJson(addUserRequest));
        new HttpDialog(this).post(true, ApiUrls.addUserUrl(), paramsMap, new LoginSessionCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** SSO 授权回调 */
        UMSsoHandler ssoHandler = ShareHelper.socialService.getConfig().getSsoHandler(requestCode);
        // Only request codes that the social service maps to an SSO handler are forwarded; all
        // results still reach the account check below.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        if (resultCode == 200 && org.apache.commons.lang.StringUtils.isNotBlank(PrefsUtil.getString(this, PrefKeys.accountKey)))
            accountEdit.setText(PrefsUtil.getString(this, PrefKeys.accountKey));
    }
}
