/*
 * Lets the user either create a baby, through the create-baby layout's click listener, or follow
 * an existing baby by entering an invite code in a dialog. shareNumber builds the dialog and keeps
 * its view in dialogView. A relation chosen elsewhere comes back through onActivityResult with
 * result code 200 and is written into relationTitle and the dialog label. submitFollow then posts
 * an AddUserRequest with the stored credentials, the relation, the push registration id and the
 * baby id from preferences.
 */
package com.quavoto.baby.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavoto.baby.R;
import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.core.ShareCodeTransformation;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.request.AddUserRequest;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

public class FoucsBabyActivity extends SwipeBackActivity {


    RelativeLayout createBabyLayout;
    /**
     * Relation name sent as userstatusname. It is reset to empty each time the invite dialog
     * opens.
     */
    String relationTitle;
    /**
     * Kept so onActivityResult can update the relation label inside the open dialog. It is null
     * until the dialog is first shown.
     */
    View dialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foucs_baby_layout);
        initViews();
        setupListeners();
    }

    public void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("创建或关注宝宝");
        // Swipe-back stays enabled unless the caller passes swipelayout=false.
        setGestureEnable(getIntent().getBooleanExtra("swipelayout", true));
        createBabyLayout = (RelativeLayout) findViewById(R.id.create_baby);
    }

    public void setupListeners() {
        createBabyLayout.setOnClickListener(new FoucsBabyCreateClickListener(this));
    }


    public void shareNumber(View v) {
        relationTitle = "";
        // Inflated with a null parent, because MaterialDialog attaches it as its custom view.
        dialogView = getLayoutInflater().inflate(R.layout.dialog_share_number_layout, null);
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("输入邀请码")
                .customView(dialogView, false)
                .show();

        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        TextView sure = (TextView) dialogView.findViewById(R.id.sure);
        EditText shareNumberEd = (EditText) dialogView.findViewById(R.id.ed_share_number);
        // ShareCodeTransformation changes only how the typed code is displayed, not the text the
        // EditText stores.
        shareNumberEd.setTransformationMethod(new ShareCodeTransformation());

        dialogView.findViewById(R.id.layout_temp).setOnClickListener(new FoucsBabySelectClickListener(this));
        cancel.setOnClickListener(new FoucsBabyDismissClickListener(this, dialog));

        // The confirm listener gets the code field and the dialog, so it can read the code and
        // close the dialog.
        sure.setOnClickListener(new FoucsBabyInviteCodeClickListener(this, shareNumberEd, dialog));
    }


    public void submitFollow() {

        AddUserRequest request = new AddUserRequest();
        int loginType = PrefsUtil.getInt(this, PrefKeys.loginTypeKey);

        // A stored login type of 0 sends account and password; any other value sends only the uid.
        if (loginType != 0) {
            request.setUid(PrefsUtil.getString(this, PrefKeys.uidKey));
        } else {
            request.setAccount(PrefsUtil.getString(this, PrefKeys.accountKey));
            request.setPassword(PrefsUtil.getString(this, PrefKeys.passwordKey));
        }

        request.setUserstatusname(relationTitle);
        // "2" here, against "1" in CreateBabyActivity.submitBaby.
        request.setIfguardian("2");
        request.setToken(AppConfig.getInstance().getRegistrationId(this));
        // The baby id is read from babyGzmKey, not babyIdKey, so that preference must be written
        // before this call.
        request.setBabyid(PrefsUtil.getString(this, PrefKeys.babyGzmKey));

        Map<String, String> params = new HashMap<>();

        params.put("json", GsonUtil.toJson(request));
        HttpDialog dialog = new HttpDialog(this);
        dialog.post(true, ApiUrls.addUserUrl(), params, new FoucsBabyUserInfoCallback(this));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the custom result code for a picked relation. Without a dialog view the result is
        // ignored.
        if (resultCode == 200) {
            if (dialogView != null) {
                // data is read without a null check, so any result with code 200 must carry an
                // intent that holds title.
                relationTitle = data.getStringExtra("title");
                TextView relation = (TextView) dialogView.findViewById(R.id.tv_between_title);
                relation.setText(relationTitle);
            }
        }
    }
}
