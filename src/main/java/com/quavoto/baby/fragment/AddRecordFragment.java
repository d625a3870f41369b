/*
 * Collects one baby record from a text box and an optional photo, then posts it to the record
 * endpoint. recordType is fixed by the constructor and decides validation: type 11 needs text, and
 * every other type needs a picked image. Tapping the image starts a pick through the
 * AvatarUploader with cropping off, and PhotoPickCallback feeds the result back into the preview
 * and into refreshPhotoState. On submit with an image, upload() is called instead of posting; the
 * shown post path from there runs through PhotoPickCallback.onPickFinished, and
 * SubmitRecordCallback handles the server reply.
 */
package com.quavoto.baby.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.AvatarUploader;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.request.RecordBabyRequest;
import com.quavoto.baby.util.DateUtil;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;
import com.quavoto.baby.widget.TouchFeedbackListener;

import org.apache.commons.lang.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ui.base.ViewPart;

public class AddRecordFragment extends ViewPart implements View.OnClickListener {
    /**
     * Set by refreshPhotoState. It stays as it was when the image is cleared while text is
     * entered.
     */
    boolean hasPhoto = false;

    TextView submitButton;
    ImageView photoView;
    EditText contentEdit;

    /**
     * Sent as the record's operate type; RecordFragment opens this screen with 11 or 12.
     */
    int recordType;

    AvatarUploader photoUploader;

    public AddRecordFragment(int type) {
        recordType = type;
    }

    @Override
    public int getRootViewId() {
        return R.id.addphoto_main;
    }

    @Override
    protected void initViews() {
        submitButton = (TextView) findView(R.id.submit);
        photoView = (ImageView) findView(R.id.img);
        contentEdit = (EditText) findView(R.id.ed_content);
    }

    @Override
    protected void initEvents() {
        photoView.setOnClickListener(this);
        photoView.setOnTouchListener(new TouchFeedbackListener(photoView));
        submitButton.setOnTouchListener(new TouchFeedbackListener(submitButton));
        submitButton.setOnClickListener(this);
        findView(R.id.close).setOnClickListener(this);

        contentEdit.addTextChangedListener(new ContentTextWatcher(this));

        // Must exist before refreshPhotoState runs, because that method reads the uploader's image
        // path; onClick and onActivityResult also use it.
        photoUploader = new AvatarUploader(getActivity());
        refreshPhotoState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                if (validateInput()) {
                    // With an image, the post is left to the upload path so the request can carry
                    // getUploadUrl(). Without one, the record is posted straight away.
                    if (StringUtils.isNotBlank(photoUploader.getImagePath())) {
                        photoUploader.upload();
                    } else {
                        submitRecord();
                    }
                }
                break;
            case R.id.img:
                // Cropping is switched off before each pick.
                photoUploader.setCropEnabled(false);
                photoUploader.pickImage(new PhotoPickCallback(this));
                break;
            case R.id.close:
                // Clearing restores the placeholder and empties the path, so validateInput fails
                // for types other than 11 until a new image is picked.
                photoView.setImageResource(R.drawable.add_send);
                photoUploader.setImagePath("");
                refreshPhotoState();
                break;

        }
    }

    public boolean validateInput() {
        boolean rst = false;
        if (recordType == 11) {//宝宝第一次干了什么
            // Only length is checked, so whitespace-only text passes here but is then dropped by
            // submitRecord's isNotBlank check.
            if (contentEdit.getText().toString().length() <= 0) {
                showSnackbar("请输入宝宝第一次干了什么");
            } else {
                rst = true;
            }
        } else {
            if (StringUtils.isBlank(photoUploader.getImagePath())) {
                showSnackbar("说好的美照呢");
            } else {
                rst = true;
            }
        }
        return rst;
    }

    public void showSnackbar(String msg) {
        Snackbar.make(getRootView(), msg, Snackbar.LENGTH_SHORT).show();
    }

    public void submitRecord() {
        RecordBabyRequest request = new RecordBabyRequest();
        request.setUserid(PrefsUtil.getString(getActivity(), PrefKeys.userIdKey));
        // The type is sent as decimal text; for example, 12 becomes "12".
        request.setOperatetype(recordType + "");
        // operatetime and begintime carry the same device-clock stamp, formatted yyyy-MM-dd
        // HH:mm:ss.
        request.setOperatetime(DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        request.setBegintime(request.getOperatetime());
        // The photo URL and the content are set only when non-blank; otherwise those fields stay
        // unset on the request.
        if (StringUtils.isNotBlank(photoUploader.getUploadUrl())) {
            request.setBabypic(photoUploader.getUploadUrl());
        }
        request.setBabyid(PrefsUtil.getString(getActivity(), PrefKeys.babyIdKey));
        if (StringUtils.isNotBlank(contentEdit.getText().toString())) {
            request.setContent(contentEdit.getText().toString());
        }

        Map<String, String> params = new HashMap<>();
        // The whole request travels as one JSON string under the key json.
        params.put("json", GsonUtil.toJson(request));
        new HttpDialog(getActivity()).post(true, ApiUrls.recordBabyUrl(), params,
                new SubmitRecordCallback(this));
    }

    /**
     * Syncs the close button, the submit text colour and hasPhoto with whether an image path is
     * set. It is called at setup, after an image is ready and after clearing.
     */
    public void refreshPhotoState() {
        if (StringUtils.isNotBlank(photoUploader.getImagePath())) {
            findView(R.id.close).setVisibility(View.VISIBLE);
            submitButton.setTextColor(Color.WHITE);
            hasPhoto = true;
        } else {
            findView(R.id.close).setVisibility(View.GONE);
            // When text is entered, the dimming and hasPhoto=false are skipped, so the button
            // keeps its colour. #99ffffff is white at alpha 0x99 = 153/255, about 60% opaque.
            if (!(contentEdit.getText().toString().length() > 0)) {//与是否填写内容有关系
                submitButton.setTextColor(Color.parseColor("#99ffffff"));
                hasPhoto = false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so that image-pick results reach the uploader.
        photoUploader.onActivityResult(requestCode, resultCode, data);
    }
}
