/*
 * Holds app-wide state and helpers behind a lazily created singleton: the Context used for
 * database and preference access, the push agent, and lookups of endpoints, user data and
 * collected items stored through DbHelper. setContext has to be called before any method that uses
 * getContext, because those pass the stored Context straight to DbHelper and PrefsUtil. Network
 * fetches go through HttpDialog, with callback classes that write results to the database:
 * ApiListCallback for the endpoint map and UserInfoCallback for user and baby info. Collect
 * changes run on new background threads that rewrite the whole collected-item table.
 */
package com.quavoto.baby.core;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.exception.DbException;
import com.quavoto.baby.R;
import com.quavoto.baby.request.UserAndBabyRequest;
import com.quavoto.baby.response.ApiResponse;
import com.quavoto.baby.response.BaseResponse;
import com.quavoto.baby.response.CollectKnowlBean;
import com.quavoto.baby.response.UserAndBabyInfoResponse;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.NestedStringCodec;
import com.quavoto.baby.util.PrefsUtil;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppSession {
    /**
     * Created on the first getInstance call and reused afterward.
     */
    private static AppSession instance;
    private Context context;
    /**
     * Assigned in initPush before the register callback is enabled, because PushRegisterCallback
     * reads the registration id from it.
     */
    PushAgent pushAgent;

    /**
     * Receives true when fetchUserAndBabyInfo stored fresh data, and false on a server error, an
     * unparseable reply or a transport failure.
     */
    public interface Callback {
        void onResult(boolean success);
    }


    public static AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    /**
     * Decodes the first stored ApiResponse's map string and returns the entry for apiName. Returns
     * "" when nothing is stored, the map has no such entry or the read throws DbException.
     */
    public String getApiValue(String apiName) {
        String value = "";
        try {
            List<ApiResponse> list = DbHelper.getDbUtils(this.getContext()).findAll(ApiResponse.class);
            if (list != null && list.size() > 0) {
                Object found = NestedStringCodec.decodeMap(list.get(0).getMapStr()).get(apiName);
                if (found != null) {
                    value = found.toString();
                }
            }
        } catch (DbException e) {
        }
        return value;
    }

    /**
     * Returns the first stored UserAndBabyInfoResponse, which UserInfoCallback replaces on each
     * successful fetch.
     */
    public UserAndBabyInfoResponse getUserAndBabyInfo() {
        return DbHelper.findFirst(this.getContext(), UserAndBabyInfoResponse.class);
    }

    /**
     * Uses the context parameter, not the stored one, for preferences, the HTTP call and the
     * result callback.
     */
    public void fetchUserAndBabyInfo(Context context,
                                     boolean showErrorMessage, Callback callback) {
        String userId = PrefsUtil.getString(context, PrefKeys.userIdKey);
        String babyId = PrefsUtil.getString(context, PrefKeys.babyIdKey);
        String token = PrefsUtil.getString(context, PrefKeys.registrationIdKey);
        Map<String, String> params = new HashMap<>();
        UserAndBabyRequest request = new UserAndBabyRequest();
        // Only non-blank preference values are copied into the request.
        if (org.apache.commons.lang.StringUtils.isNotBlank(userId)) {
            request.setUserid(userId);
        }
        if (org.apache.commons.lang.StringUtils.isNotBlank(babyId)) {
            request.setBabyid(babyId);
        }
        if (org.apache.commons.lang.StringUtils.isNotBlank(token)) {
            request.setToken(token);
        }
        // The whole request is sent as one JSON string under the "json" parameter.
        params.put("json", GsonUtil.toJson(request));
        new HttpDialog(context).get(showErrorMessage,
                ApiUrls.userAndBabyInfoUrl(), params,
                new UserInfoCallback(this, context, callback, showErrorMessage));
    }

    /**
     * Scans every stored collected item in order, and returns false when the table read gives
     * null.
     */
    public boolean isCollected(String knowleId) {
        List<CollectKnowlBean> list = DbHelper.findAll(this.getContext(), CollectKnowlBean.class);
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKnowleid().equals(knowleId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on a new thread and returns at once, so an isCollected call made right after may still
     * see the old table.
     */
    public void addCollect(CollectKnowlBean collect) {
        new Thread(new SaveCollectTask(this, collect)).start();

    }

    public void removeCollect(String kid) {
        new Thread(new RemoveCollectTask(this, kid)).start();
    }

    /**
     * Returns the host part of the URL, or "" when the string is not a well-formed URL.
     */
    public String getHostFromUrl(String url) {
        String host = "";
        try {
            URL parsedUrl = new URL(url);
            host = parsedUrl.getHost();
        } catch (MalformedURLException e) {
        }
        return host;
    }

    /**
     * A local file path saved in preferences takes priority, and urlStr is then not used;
     * otherwise the URL is loaded with ic_default as the loading and failure image. The config
     * calls act on the shared BitmapUtils from BitmapHelper, so these defaults stay set on it for
     * later display calls.
     */
    public void displayImage(String urlStr, ImageView imageView) {
        String path = PrefsUtil.getString(imageView.getContext(), PrefKeys.userPicFilePathKey);
        if (org.apache.commons.lang.StringUtils.isNotBlank(path)) {
            File f = new File(path);
            BitmapHelper.getBitmapUtils(imageView.getContext()).display(imageView, f.getPath());
        } else {
            BitmapHelper.getBitmapUtils(imageView.getContext())
                    .configDiskCacheEnabled(true).configMemoryCacheEnabled(true)
                    .configDefaultLoadingImage(R.drawable.ic_default)
                    .configDefaultLoadFailedImage(R.drawable.ic_default)
                    .display(imageView, urlStr);
        }
    }

    /**
     * Works like displayImage, but reads the baby picture path and uses the icon drawable as the
     * loading and failure image.
     */
    public void displayDefaultImage(String urlStr, ImageView imageView) {
        String path = PrefsUtil.getString(imageView.getContext(), PrefKeys.babyPicFilePathKey);
        if (org.apache.commons.lang.StringUtils.isNotBlank(path)) {
            File f = new File(path);
            BitmapHelper.getBitmapUtils(imageView.getContext()).display(imageView, f.getPath());
        } else {
            BitmapHelper.getBitmapUtils(imageView.getContext())
                    .configDiskCacheEnabled(true).configMemoryCacheEnabled(true)
                    .configDefaultLoadingImage(R.drawable.icon)
                    .configDefaultLoadFailedImage(R.drawable.icon)
                    .display(imageView, urlStr);
        }
    }

    /**
     * Codes 1–3, 4–5 and 6–7 each share one label, codes 8, 9 and 10 have their own, -1 gets the
     * custom label, and any other code gives "".
     */
    public String getRecordTypeName(int type) {
        String name = "";
        switch (type) {
            case 1:
            case 2:
            case 3:
                name = "喂奶";
                break;
            case 4:
            case 5:
                name = "辅食";
                break;
            case 6:
            case 7:
                name = "排泄";
                break;
            case 8:
                name = "睡觉";
                break;
            case 9:
                name = "洗澡";
                break;
            case 10:
                name = "活动";
                break;
            case -1:
                name = "自定义";
                break;
        }
        return name;
    }

    /**
     * Uses the same grouping as getRecordTypeName, but -1 has no icon: it and any unknown code
     * return 0.
     */
    public int getRecordTypeIcon(int type) {
        int icon = 0;
        switch (type) {
            case 1:
            case 2:
            case 3:
                icon = R.drawable.record_weinai;
                break;
            case 4:
            case 5:
                icon = R.drawable.record_fushi;
                break;
            case 6:
            case 7:
                icon = R.drawable.record_paixie;
                break;
            case 8:
                icon = R.drawable.record_sleep;
                break;
            case 9:
                icon = R.drawable.record_xizhao;
                break;
            case 10:
                icon = R.drawable.record_huodong;
                break;
        }
        return icon;
    }

    /**
     * Fetches the endpoint list from apiUrl with no parameters and error display turned off;
     * ApiListCallback stores the result for getApiValue.
     */
    public void fetchApiList(Context context, String apiUrl) {
        new HttpDialog(context).get(false,
                apiUrl, null, new ApiListCallback(this));
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public BaseResponse loadBaseResponse() {
        return DbHelper.findFirst(this.getContext(), BaseResponse.class);
    }

    /**
     * Created together with the instance, so initPush can hand it to the push agent.
     */
    public IUmengRegisterCallback registerCallback = new PushRegisterCallback(this);

    /**
     * pushAgent is assigned before enable, so the register callback finds it set when it reads the
     * registration id.
     */
    public void initPush(Activity activity) {
        pushAgent = PushAgent.getInstance(activity);
        pushAgent.onAppStart();
        pushAgent.enable(registerCallback);
    }
}
