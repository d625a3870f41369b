/*
 * A non-cancelable waiting dialog that also sends signed HTTP requests through one HttpUtils,
 * which is reused for every request made with this dialog. get and post check connectivity and
 * optionally show the dialog. They add an MD5 "sign" computed from the method, the url and the
 * "json" param, and send all params as query or body fields. GetCallback or PostCallback then
 * dismisses the dialog and forwards the result to the ResponseCallback.
 */
package com.quavoto.baby.core;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.quavoto.baby.R;
import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.util.DensityUtils;
import com.quavoto.baby.util.Md5Util;
import com.quavoto.baby.util.NetworkUtils;

import java.util.Map;
import java.util.Set;

public class HttpDialog extends Dialog {

    HttpUtils httpUtils;

    TextView messageView;


    public HttpDialog(Context context) {
        super(context, R.style.dialog);
        initView();
    }

    /**
     * A cache expiry of 0 keeps responses from being served from the HttpUtils cache, and the
     * socket timeout comes from AppConfig. The content view is fixed at 100 by 80 dp.
     */
    private void initView() {
        httpUtils = new HttpUtils();
        httpUtils.configResponseTextCharset("UTF-8");
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.configSoTimeout(AppConfig.getInstance().getTimeoutMillis());

        setCanceledOnTouchOutside(false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(getContext(), 100), DensityUtils.dpToPx(getContext(), 80));

        View view = getLayoutInflater().inflate(R.layout.dialog_wait_layout, null);
        messageView = (TextView) view.findViewById(R.id.dialog_content);
        setContentView(view, params);
    }

    public interface ResponseCallback {
        void onSuccess(String result);

        void onFailure(HttpException error, String msg);
    }

    /**
     * When the device is offline, onFailure is called at once with a null error, and neither the
     * dialog nor a request is started. The sign entry is put into the caller's own map, which
     * GetCallback later includes in its error report.
     */
    public void get(boolean showDialog, final String url, Map<String, String> params, final ResponseCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            callback.onFailure(null,"无可用网路");
            return;
        }
        if (showDialog) {
            show();
        }
        final RequestParams pars = new RequestParams();

        if (params != null) {
            if (AppConfig.getInstance().enabled) {
                LogUtils.e(params.get("json"));
            }
            // The sign covers only the method, the url and the json value. It is put into the map
            // before the loop, so it is sent like any other field.
            params.put("sign", Md5Util.sign("GET", url, params.get("json")));

            Set ks = params.keySet();

            for (Object key : ks) {
                pars.addQueryStringParameter((String) key, params.get(key));
            }

        } else {
            // With no params, the sign is computed from the method and url alone and is the only
            // query field.
            String sign = Md5Util.sign("GET", url);
            pars.addQueryStringParameter("sign", sign);
        }

        if (AppConfig.getInstance().enabled) {
            LogUtils.e(url);
        }

        // The dialog is handed to GetCallback so that it can be dismissed whether the request
        // succeeds or fails.
        httpUtils.send(HttpRequest.HttpMethod.GET, url, pars, new GetCallback(this, callback, url, params));

    }

    /**
     * Same flow as get, except that fields go into the POST body and PostCallback handles the
     * response.
     */
    public void post(boolean showDialog, final String url, Map<String, String> params, final ResponseCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            callback.onFailure(null,"无可用网路");
            return;
        }
        if (showDialog) {
            show();
        }

        RequestParams pars = new RequestParams();

        if (params != null) {
            if (AppConfig.getInstance().enabled) {
                Log.e("json", params.get("json"));
            }
            params.put("sign", Md5Util.sign("POST", url, params.get("json")));

            Set ks = params.keySet();

            for (Object key : ks) {
                pars.addBodyParameter((String) key, params.get(key));
            }

        } else {
            String sign = Md5Util.sign("POST", url);
            pars.addBodyParameter("sign", sign);
        }

        if (AppConfig.getInstance().enabled) {
            Log.e("url", url + "  ");
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, url, pars, new PostCallback(this, callback, url, params));

    }


}
