/*
 * Handles the response to a POST sent by HttpDialog.post, with the same dismissal, timeout-message
 * and gzip handling as GetCallback. The decoded body is logged only when AppConfig's enabled flag
 * is set. Any non-null body containing "status":"-1" is reported as an analytics error with the
 * url and params.
 */
package com.quavoto.baby.core;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoto.baby.config.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

class PostCallback extends RequestCallBack<String> {
	final HttpDialog owner;
	final HttpDialog.ResponseCallback callback;
	final String url;
	final Map params;

	PostCallback(HttpDialog dialog,HttpDialog.ResponseCallback response,String _url,Map _params) {
		owner = dialog;
		callback = response;
		url = _url;
		params = _params;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		owner.dismiss();
		if (org.apache.commons.lang.StringUtils.isNotBlank(msg) && msg.contains("ConnectTimeoutException")){
			msg = "请求超时,请稍后再试";
		}
		callback.onFailure(error, msg);

	}

	@Override
	public void onSuccess(ResponseInfo<String> resp) {
		String result = GzipUtils.decompressGzip(resp.result, null);
		if (AppConfig.getInstance().enabled) {
			Log.e("debug", result + " ");
		}
		// A null result from a failed decode skips the report but is still passed to the callback.
		if (result != null && result.contains("\"status\":\"-1\"")) {
			MobclickAgent.reportError(owner.getContext(), "api=" + url + " param=" + params + " result=" + result);
		}
		callback.onSuccess(result);
		owner.dismiss();
	}
}
