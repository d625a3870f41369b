/*
 * Shows the current baby's profile (avatar, name, birthday, sex) and lets an owner edit and save
 * it. Data comes from the session's cached user and baby info, or is fetched when absent, and
 * fillData copies it into the fields and views. The edit toggle flips editable; updateEditState
 * then enables the name field and attaches or removes the sex selectors' handlers. save sends a
 * request only when something differs from the loaded info. Avatar changes run separately through
 * AvatarUploader and a second request, and finish returns result code 800 when modified is set.
 */
package com.quavoto.baby.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.AvatarUploader;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.request.EditBabyRequest;
import com.quavoto.baby.response.UserAndBabyInfoResponse;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.DateUtil;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;
import com.quavoto.baby.widget.TouchFeedbackListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class BabyInfoActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Snapshot from AppSession, used both to fill the form and as the baseline that isChanged
     * compares against.
     */
    UserAndBabyInfoResponse babyInfo;

    CircleImageView iconView;
    EditText nameEdit;
    TextView birthdayView;
    AvatarUploader picker;
    LinearLayout birthdayLayout;

    /**
     * Sex code sent to the server: 1 while the man option is selected, 2 for the women option.
     */
    int sex = 1;
    /**
     * Birthday as a yyyy-MM-dd string from the loaded info; save sends it as is.
     */
    String birthday;
    boolean editable = false;
    boolean modified = false;

    /**
     * Parts of the birthday; month has 1 subtracted, so a birthday on the 7th of March gives month
     * 2 and day 7.
     */
    int year, month, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_info_layout);

        initData();
        initViews();
        setupListeners();
    }

    public void initData() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        babyInfo = AppSession.getInstance().getUserAndBabyInfo();

        // The avatar URL is cached in preferences only when none is stored yet, so an existing
        // value is kept.
        if (babyInfo != null && org.apache.commons.lang.StringUtils.isBlank(PrefsUtil.getString(this, PrefKeys.babyPicUrlKey))) {
            PrefsUtil.putString(this, PrefKeys.babyPicUrlKey, babyInfo.getBabypic());
        }
    }

    public void initViews() {
        iconView = (CircleImageView) findViewById(R.id.icon);
        nameEdit = (EditText) findViewById(R.id.baby_name);
        birthdayView = (TextView) findViewById(R.id.baby_birthday);
        birthdayLayout = (LinearLayout) findViewById(R.id.layou_birthday);
    }

    public void setupListeners() {
        getSupportActionBar().setTitle("宝宝资料");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.edit).setOnTouchListener(new TouchFeedbackListener(findViewById(R.id.edit)));
        iconView.setOnClickListener(this);

        // With cached info the form fills at once; otherwise the fetch result goes to
        // BabyInfoRefreshCallback.
        if (babyInfo != null) {
            fillData();
        }
        else {
            AppSession.getInstance().fetchUserAndBabyInfo(this, true, new BabyInfoRefreshCallback(this));
        }

        birthdayLayout.setOnClickListener(new BirthdayClickListener(this));
    }

    public void fillData() {
        birthday = babyInfo.getBabybirthday();
        // These parses run before the blank checks below, so the birthday must already be a
        // yyyy-MM-dd string.
        year = DateUtil.yearOf(babyInfo.getBabybirthday(), "yyyy-MM-dd");
        month = Integer.parseInt(DateUtil.reformatDate(babyInfo.getBabybirthday(), "yyyy-MM-dd", "M")) - 1;
        day = Integer.parseInt(DateUtil.reformatDate(babyInfo.getBabybirthday(), "yyyy-MM-dd", "d"));

        if (org.apache.commons.lang.StringUtils.isNotBlank(babyInfo.getBabyname())) {
            nameEdit.setText(babyInfo.getBabyname());
        }

        if (org.apache.commons.lang.StringUtils.isNotBlank(babyInfo.getBabybirthday())) {
            birthdayView.setText(DateUtil.formatDate(DateUtil.parseDate(babyInfo.getBabybirthday()), "yyyy年MM月dd日"));
        }

        AppSession.getInstance().displayDefaultImage(babyInfo.getBabypic(), iconView);

        // "1" selects the man option and any other non-blank value the women option; a blank value
        // keeps the current sex and its highlight.
        if (org.apache.commons.lang.StringUtils.isNotBlank(babyInfo.getBabysex()))
            if ("1".equals(babyInfo.getBabysex())) {
                sex = 1;
                selectMan();
            }
            else {
                sex = 2;
                selectWomen();
            }

        // Runs last, so cancel, which clears editable before calling fillData, restores the loaded
        // values and locks the form again.
        updateEditState();
    }

    public void selectMan() {
        sex = 1;
        ImageView manView = (ImageView) findViewById(R.id.man);
        TextView manText = (TextView) findViewById(R.id.text_man);
        manView.setImageResource(R.drawable.createbaby_man_light);
        manText.setTextColor(getResources().getColor(R.color.theme_color));

        ImageView womenView = (ImageView) findViewById(R.id.women);
        TextView womenText = (TextView) findViewById(R.id.text_women);
        womenView.setImageResource(R.drawable.createbaby_mowen);
        womenText.setTextColor(Color.parseColor("#666666"));
    }

    public void selectWomen() {
        sex = 2;
        ImageView manView = (ImageView) findViewById(R.id.man);
        TextView manText = (TextView) findViewById(R.id.text_man);
        manView.setImageResource(R.drawable.createbaby_man);
        manText.setTextColor(Color.parseColor("#666666"));

        ImageView womenView = (ImageView) findViewById(R.id.women);
        TextView womenText = (TextView) findViewById(R.id.text_women);
        womenView.setImageResource(R.drawable.createbaby_women_light);
        womenText.setTextColor(getResources().getColor(R.color.theme_color));
    }

    /**
     * Sex can change only while editable, because the selectors' click handlers are attached here
     * and removed again when locked.
     */
    public void updateEditState() {
        nameEdit.setEnabled(editable);
        if (editable) {
            findViewById(R.id.edit).setVisibility(View.GONE);
            findViewById(R.id.id_select_man).setOnClickListener(this);
            findViewById(R.id.id_select_women).setOnClickListener(this);
            findViewById(R.id.gone_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.id_select_man).setOnClickListener(null);
            findViewById(R.id.id_select_women).setOnClickListener(null);
            findViewById(R.id.gone_layout).setVisibility(View.GONE);
            findViewById(R.id.edit).setVisibility(View.VISIBLE);
        }
    }

    public void save(View v) {
        // Nothing differs from the loaded info, so the screen just leaves edit mode without
        // sending a request.
        if (!isChanged()) {
            editable = false;
            updateEditState();
            return;
        }

        if (!validateName()) {
            return ;
        }
        EditBabyRequest req = new EditBabyRequest();
        req.setBabyid(PrefsUtil.getString(this, PrefKeys.babyIdKey));
        req.setUserid(PrefsUtil.getString(this, PrefKeys.userIdKey));
        // Birthday, name and sex are the form's current values, not those in babyInfo.
        req.setBabybirthday(birthday);
        req.setBabyname(nameEdit.getText().toString());
        req.setBabysex("" + sex);
        Map<String, String> params = new HashMap<String, String>();
        params.put("json", GsonUtil.toJson(req));
        new HttpDialog(this).post(true, ApiUrls.editBabyInfoUrl(), params, new BabyInfoSaveCallback(this));
    }

    public boolean isChanged() {
        // e.g. same name and birthday but sex 2 against a stored "1" counts as changed. birthday
        // must be non-null, so fillData has to have run first.
        if (! nameEdit.getText().toString().equals(babyInfo.getBabyname()) ||
                ! birthday.equals(babyInfo.getBabybirthday()) ||
                ! ("" + sex).equals(babyInfo.getBabysex())) {
            return true;
        }
        return false;
    }

    public boolean validateName() {
        if (org.apache.commons.lang.StringUtils.isBlank(nameEdit.getText().toString())) {
            showSnackbar("请输入昵称");
            return false;
        }
        return true;
    }

    public void cancel(View v) {
        editable = false;
        fillData();
    }

    public void pickAvatar() {
        // Only owners may change the avatar; anyone else gets a message and no picker.
        if (! AppConfig.getInstance().isOwner()) {
            AlertUtil.showMessageDialog(this, "您没有对宝宝的修改权限");
            return;
        }
        // A new uploader per pick; onActivityResult forwards to it, so results can reach it only
        // after pickAvatar has created it.
        picker = new AvatarUploader(this);
        picker.pickImage(new BabyAvatarPickCallback(this));
    }

    public void uploadAvatar() {
        EditBabyRequest req = new EditBabyRequest();
        req.setBabyid(PrefsUtil.getString(this, PrefKeys.babyIdKey));
        req.setUserid(PrefsUtil.getString(this, PrefKeys.userIdKey));
        // Name, birthday and sex come from babyInfo, not the form, so unsaved edits are not part
        // of the avatar request.
        req.setBabypic(picker.getUploadUrl());
        req.setBabybirthday(babyInfo.getBabybirthday());
        req.setBabyname(babyInfo.getBabyname());
        req.setBabysex(babyInfo.getBabysex());
        Map<String, String> params = new HashMap<String, String>();
        params.put("json", GsonUtil.toJson(req));
        new HttpDialog(this).post(true, ApiUrls.editBabyInfoUrl(), params, new BabyAvatarUploadCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon:
                pickAvatar();
                break;
            case R.id.edit:
                // The same owner check as in pickAvatar guards entering edit mode.
                if (! AppConfig.getInstance().isOwner()) {
                    AlertUtil.showMessageDialog(this, "您没有对宝宝的修改权限");
                    break;
                }
                v.setVisibility(View.GONE);
                editable = true;
                updateEditState();
                break;
            case R.id.id_select_man:
                selectMan();
                break;
            case R.id.id_select_women:
                selectWomen();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        picker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        // Home finishes the screen yet still returns the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // 800 is the result code reported to the caller when modified is true; otherwise no result
        // is set.
        if (modified)
            setResult(800);
        super.finish();
    }
}
