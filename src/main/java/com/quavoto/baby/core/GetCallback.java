/*
 * Handles the response to a GET sent by HttpDialog.get: it dismisses the owning dialog and passes
 * the outcome to the caller's ResponseCallback. A failure message containing
 * ConnectTimeoutException is replaced with a user-facing timeout message. A successful body is
 * gzip-decoded first, and a body containing "status":"-1" is reported as an analytics error
 * together with the url and params.
 */
package com.quavoto.baby.core;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

class GetCallback extends RequestCallBack<String> {
	final HttpDialog owner;
	final HttpDialog.ResponseCallback callback;
	final String url;
	final Map params;

	GetCallback(HttpDialog dialog,HttpDialog.ResponseCallback response,String _url,Map _params) {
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

		callback.onFailure(error,msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> resp) {
		String result = GzipUtils.decompressGzip(resp.result, null);
		LogUtils.e(" " + result);
		if (org.apache.commons.lang.StringUtils.isNotBlank(result) && result.contains("\"status\":\"-1\"")) {
			MobclickAgent.reportError(owner.getContext(), "接口"+url+" 参数="+params+" 结果" + result);
		}
		// On success the dialog is dismissed after the callback runs, whereas on failure it is
		// dismissed before.
		callback.onSuccess(result);
		owner.dismiss();
	}
}
