/*
 * Lets an activity choose an avatar image from the camera or the gallery, optionally crop it to a
 * square, and upload it behind a progress dialog. pickImage shows a source sheet, and its
 * SourceChoiceListener either calls takePhoto or starts the gallery pick. The host activity must
 * forward its onActivityResult here so that camera, pick and crop results reach handleCropResult,
 * which reports imagePath through the ImagePickCallback. upload then sends the file at imagePath;
 * UploadProgressListener updates the dialog text, and UploadCompleteListener dismisses the dialog
 * and calls onPickFinished. pickImage stores the listener that handleCropResult calls, so it must
 * run before any result arrives.
 */
package com.quavoto.baby.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;
import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.library.api.b.ByteProgressCallback;
import com.quavoto.baby.library.api.b.JsonResultCallback;
import com.quavoto.baby.library.api.upload.FormUploader;
import com.quavoto.baby.library.api.utils.UploadSigner;
import com.quavoto.baby.util.DateUtil;
import com.quavoto.baby.util.FileUtil;
import com.quavoto.baby.util.FileUtils;

import java.io.File;
import java.util.Map;

public class AvatarUploader {
    Activity activity;
    String imagePath = "";
    String uploadUrl = "";
    boolean cropEnabled = true;
    ProgressDialog progressDialog;
    ByteProgressCallback progressListener = new UploadProgressListener(this);

    private Uri cameraUri;

    JsonResultCallback completeListener = new UploadCompleteListener(this);

    public interface ImagePickCallback {
        public void onImageReady(String imgUrl);

        void onPickFinished(boolean success);
    }

    ImagePickCallback listener;

    public AvatarUploader(Activity activity) {
        this.activity = activity;
        // The dialog cannot be dismissed by touching outside it, so it stays up until
        // UploadCompleteListener or the catch in upload dismisses it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public void setCropEnabled(boolean v) {
        cropEnabled = v;
    }

    /**
     * The constructor's activity must be an AppCompatActivity, because the sheet is hosted by its
     * support fragment manager.
     */
    public void pickImage(ImagePickCallback listener) {
        this.listener = listener;
        com.baoyz.actionsheet.ActionSheet.createBuilder(activity, ((AppCompatActivity) activity).getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "图库")
                .setCancelableOnTouchOutside(true)
                .setListener(new SourceChoiceListener(this))
                .show();
    }

    /**
     * Crop output goes to a PNG in the cache dir named by the current millis. imagePath is set
     * before cropping starts, so handleCropResult reports this path on success; asSquare fixes the
     * crop at 1:1.
     */
    private void cropImage(Uri uri) {
        File dest = new File(activity.getCacheDir(), System.currentTimeMillis() + ".png");
        imagePath = dest.getAbsolutePath();
        Crop.of(uri, Uri.fromFile(dest)).asSquare().start(activity);
    }

    /**
     * Only a success or a Crop error gives feedback. Any other result code, such as a cancel,
     * calls neither the listener nor a toast.
     */
    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == activity.RESULT_OK) {
            listener.onImageReady(imagePath);
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(activity, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dispatches on the request code. Camera (PrefKeys.typeFirst) and gallery (Crop.REQUEST_PICK)
     * results go to cropping when cropEnabled is set, otherwise straight to handleCropResult with
     * imagePath already set. Crop.REQUEST_CROP results are handled for any result code so that
     * crop errors can be shown.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("eeee", requestCode + "   " + resultCode);
        // With EXTRA_OUTPUT set, the photo is at cameraUri whether or not the camera returns a data
        // intent; a cancelled camera leaves no photo to crop or report.
        if (requestCode == PrefKeys.typeFirst && resultCode == activity.RESULT_OK) {
            if (cropEnabled) {
                cropImage(cameraUri);
            } else {
                handleCropResult(resultCode, data);
            }
        } else if (requestCode == Crop.REQUEST_PICK && resultCode == activity.RESULT_OK) {
            if (cropEnabled) {
                cropImage(data.getData());
            } else {
                // Without cropping, the picked content URI is resolved to a file path so that
                // upload can open it as a File.
                String path = FileUtils.getPathFromUri(activity, data.getData());
                imagePath = path;
                handleCropResult(resultCode, data);
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCropResult(resultCode, data);
        }
    }

    /**
     * Returns the remote path computed before sending, not a confirmation, because the upload
     * finishes asynchronously through completeListener. If anything in the try throws, the dialog
     * is dismissed and the return value is whatever uploadUrl held at that point.
     */
    public String upload() {
        progressDialog.show();
        progressDialog.setMessage("正在上传...");
        try {

            FormUploader api = FormUploader.getInstance("babyplan");
            api.setConnectTimeout(60);
            api.setReadTimeout(60);
            File file = new File(imagePath);

            // The remote path is the configured upload directory, then the current millis, then
            // whatever getFileExtension returns for the local file.
            uploadUrl = AppConfig.getInstance().getUploadPath(activity) + DateUtil.currentMillis() + FileUtil.getFileExtension(file);
            Log.e("upPath", uploadUrl);
            Map<String, Object> pars = api.getParams(file,
                    uploadUrl);

            pars.put("return_url", "http://httpbin.org/get");
            // The policy and the signature are both derived from pars, so every parameter must be
            // put into it before this call.
            api.upload(UploadSigner.getPolicy(pars), UploadSigner.getSignature(pars, "YOUR_FORM_API_KEY"), file, progressListener, completeListener);

        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }

        return uploadUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setImagePath(String path) {
        this.imagePath = path;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    /**
     * Package-private so that SourceChoiceListener can call it. It creates the folder under
     * external storage if needed, then passes a JPG named by the current millis as EXTRA_OUTPUT so
     * the camera writes there. imagePath is set now so the no-crop path can report it.
     */
    void takePhoto() {

        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        String path = Environment.getExternalStorageDirectory().toString()
                + "/" + "tomato/Camaro/";

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();

        }

        File imgFile = new File(file, System.currentTimeMillis() + ".jpg");
        cameraUri = Uri.fromFile(imgFile);
        imagePath = imgFile.getPath();


        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        activity.startActivityForResult(openCameraIntent, PrefKeys.typeFirst);
    }
}
