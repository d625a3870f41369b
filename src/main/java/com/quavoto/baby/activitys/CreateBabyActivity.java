/*
 * Collects a new baby's nickname, gender, birthday, the user's relation to the baby and an
 * optional photo, then posts them to the add-baby endpoint. The select methods set the shared
 * fields gender and relation, and swap which icon and label are highlighted. The birthday comes
 * from a date picker that cannot go past today. On submit, validateInput decides whether anything
 * is sent. With a picked photo the uploader runs in place of submitBaby; otherwise submitBaby
 * serializes an AddBabyRequest to JSON and posts it.
 */
package com.quavoto.baby.activitys;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.AvatarUploader;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.request.AddBabyRequest;
import com.quavoto.baby.util.DateUtil;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;
import com.quavoto.baby.widget.TouchFeedbackListener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.lang.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class CreateBabyActivity extends SwipeBackActivity implements View.OnClickListener {
    // 1 boy 2 girl
    int gender = 1;
    // 设置默认值为 妈妈
    String relation = "妈妈";
    /**
     * Start date for the birthday picker, filled by initDate. The month is kept in the zero-based
     * form that DatePickerDialog uses.
     */
    int year;
    int month;
    int day;

    EditText babyName;
    TextView babySrText;
    CircleImageView avatar;

    /**
     * Starts null, so validateInput blocks submission until this holds a non-blank value. It is
     * sent as-is in the request.
     */
    String birthday;
    String unusedText;
    AvatarUploader imagePicker;
    boolean photoPicked = false;
    String localPhotoPath = null;
    /**
     * Photo address sent as babypic. submitBaby leaves that field out while this is null or blank.
     */
    String photoUrl = null;
    String babyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_baby_layout);
        // initDate must run before any picker opens. initViews must run before setupListeners,
        // because setupListeners attaches a listener to the avatar view that initViews looks up.
        initDate();
        initViews();
        setupListeners();
    }

    public void initDate() {
        year = DateUtil.currentYear();
        // DatePickerDialog counts months from 0, so one is subtracted: if DateUtil.currentMonth()
        // returns 5, the picker opens on month index 4.
        month = DateUtil.currentMonth() - 1;
        day = DateUtil.currentDay();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        babySrText = (TextView) findViewById(R.id.baby_sr);
        babyName = (EditText) findViewById(R.id.baby_name);
        avatar = (CircleImageView) findViewById(R.id.icon);
    }

    public void bindSelectClicks() {
        findViewById(R.id.id_select_birthday).setOnClickListener(this);
        findViewById(R.id.id_select_father).setOnClickListener(this);
        findViewById(R.id.id_select_man).setOnClickListener(this);
        findViewById(R.id.id_select_mother).setOnClickListener(this);
        findViewById(R.id.id_select_women).setOnClickListener(this);
    }

    public void setupListeners() {
        bindSelectClicks();
        avatar.setOnClickListener(new CreateBabyPhotoClickListener(this));
        findViewById(R.id.submit).setOnClickListener(this);
        // The submit view gets both the click handler and a touch listener; the touch listener is
        // given the same view for visual feedback.
        findViewById(R.id.submit).setOnTouchListener(new TouchFeedbackListener(findViewById(R.id.submit)));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.submit:
                // Nothing is sent when validation fails, because validateInput has already shown
                // the reason.
                if (validateInput()) {
                    // With a picked photo, the upload runs in place of submitBaby, so this branch
                    // sends no baby request itself.
                    if (photoPicked) {
                        imagePicker.upload();
                    } else {
                        submitBaby();
                    }
                }
                break;
            case R.id.id_select_man:
                selectMan();
                break;
            case R.id.id_select_women:
                selectWomen();
                break;
            case R.id.id_select_birthday:
                pickBirthday();
                break;
            case R.id.id_select_mother:
                selectMama();
                break;
            case R.id.id_select_father:
                selectBaba();
                break;
        }

    }


    /**
     * Sets gender to 1 and shows the boy icon and label in the theme color, while resetting the
     * girl icon and label to gray #666666. selectWomen is the mirror image with gender 2.
     */
    public void selectMan() {
        gender = 1;
        ImageView bgItemMan = (ImageView) findViewById(R.id.man);
        TextView titleMan = (TextView) findViewById(R.id.text_man);
        bgItemMan.setImageResource(R.drawable.createbaby_man_light);
        titleMan.setTextColor(getResources().getColor(R.color.theme_color));
        ImageView bgItemWomen = (ImageView) findViewById(R.id.women);
        TextView titleWomen = (TextView) findViewById(R.id.text_women);
        bgItemWomen.setImageResource(R.drawable.createbaby_mowen);
        titleWomen.setTextColor(Color.parseColor("#666666"));
    }

    public void pickBirthday() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(CreateBabyActivity.this, new CreateBabyDateSetListener(this), year, month, day);
        // Caps the selectable date at the current moment, so a future birthday cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();

    }

    public void selectWomen() {
        gender = 2;
        ImageView bgItemMan = (ImageView) findViewById(R.id.man);
        TextView titleMan = (TextView) findViewById(R.id.text_man);
        bgItemMan.setImageResource(R.drawable.createbaby_man);
        titleMan.setTextColor(Color.parseColor("#666666"));
        ImageView bgItemWomen = (ImageView) findViewById(R.id.women);
        TextView titleWomen = (TextView) findViewById(R.id.text_women);
        bgItemWomen.setImageResource(R.drawable.createbaby_women_light);
        titleWomen.setTextColor(getResources().getColor(R.color.theme_color));
    }

    /**
     * Sets relation and highlights the mother choice while dimming the father choice. selectBaba
     * does the reverse.
     */
    public void selectMama() {
        relation = "妈妈";
        ImageView bgItemMama = (ImageView) findViewById(R.id.mama);
        TextView titleMama = (TextView) findViewById(R.id.text_mama);
        bgItemMama.setImageResource(R.drawable.createbaby_mama_light);
        titleMama.setTextColor(getResources().getColor(R.color.theme_color));

        ImageView bgItemBaba = (ImageView) findViewById(R.id.baba);
        TextView titleBaba = (TextView) findViewById(R.id.text_baba);
        bgItemBaba.setImageResource(R.drawable.createbaby_baba);
        titleBaba.setTextColor(Color.parseColor("#666666"));
    }

    public void selectBaba() {
        relation = "爸爸";
        ImageView bgItemBaba = (ImageView) findViewById(R.id.baba);
        TextView titleBaba = (TextView) findViewById(R.id.text_baba);
        bgItemBaba.setImageResource(R.drawable.createbaby_baba_light);
        titleBaba.setTextColor(getResources().getColor(R.color.theme_color));

        ImageView bgItemMama = (ImageView) findViewById(R.id.mama);
        TextView titleMama = (TextView) findViewById(R.id.text_mama);
        bgItemMama.setImageResource(R.drawable.createbaby_mama);
        titleMama.setTextColor(Color.parseColor("#666666"));
    }


    /**
     * Checks the name first, so a blank name is reported even when the birthday is also missing.
     * isBlank treats a whitespace-only name as empty, but the name itself is sent untrimmed.
     */
    public boolean validateInput() {
        if (StringUtils.isBlank(babyName.getText().toString())) {
            showSnackbar("取个宝宝的小名吧!");
            return false;
        }

        if (StringUtils.isBlank(birthday)) {
            showSnackbar("宝宝的生日呢?");
            return false;
        }

        return true;
    }

    public void submitBaby() {
        Map<String, String> params = new HashMap<>();

        AddBabyRequest request = new AddBabyRequest();
        request.setName(babyName.getText().toString());
        // gender goes out as the string "1" or "2".
        request.setSex(gender + "");
        // babypic is set only when photoUrl passes StringUtils.isNotBlank. Otherwise the request carries
        // no photo.
        if (StringUtils.isNotBlank(photoUrl)) {
            request.setBabypic(photoUrl);
        }
        request.setBirthday(birthday);
        // Reads the signed-in user's id from preferences stored under PrefKeys.userIdKey.
        request.setUserid(PrefsUtil.getString(this, PrefKeys.userIdKey));
        request.setUserstatusname(relation);
        // Set to "1" here, while the follow flow in FoucsBabyActivity sends "2" for the same
        // field.
        request.setIfguardian("1");

        String text = GsonUtil.toJson(request);

        // The whole request travels as one form field named json that holds the serialized object.
        params.put("json", text);

        HttpDialog dialog = new HttpDialog(this);
        dialog.post(true, ApiUrls.addBabyUrl(),
                params, new CreateBabyResponseCallback(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        // Returns true for every menu item, so super.onOptionsItemSelected is never consulted.
        return true;
    }
}
