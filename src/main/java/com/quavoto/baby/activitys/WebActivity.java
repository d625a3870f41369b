/*
 * Shows the page named by the intent's "url" extra in a WebView, with a prefixed user agent, DOM
 * storage, JavaScript and a "search" bridge object. When a network is available, a HEAD request
 * runs off the main thread first. A 200 reply, or an exception before any status is read, loads
 * the page; any other status loads the bundled index.html. Without a network the URL is loaded
 * directly. Back navigation depends on the "FLAG" extra, the URL and the "type" extra, and the
 * collect star sends add or remove requests through updateCollect.
 */
package com.quavoto.baby.activitys;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lidroid.xutils.util.LogUtils;
import com.quavoto.baby.R;
import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.library.swipeActivity.app.SwipeBackActivity;
import com.quavoto.baby.request.UpdateMyCollectRequest;
import com.quavoto.baby.util.DateUtil;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.NetworkUtils;
import com.quavoto.baby.util.PrefsUtil;
import com.quavoto.baby.util.ShareHelper;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class WebActivity extends SwipeBackActivity {
    WebView webView;
    String url;
    String id;
    boolean collected;
    ImageView shareButton;
    ImageView collectButton;
    String type;
    String userAgent;

    /**
     * The client is created when the field is initialised and receives this activity.
     */
    WebViewClient webViewClient = new WebClient(this);
    /**
     * Becomes true only for type "9" once the URL check has passed. From then on, back asks the
     * page's isMainPageInAnd instead of finishing.
     */
    boolean mainPageLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_layout);

        readIntentExtras();
        bindViews();
        configureWebSettings();
    }

    public void readIntentExtras() {
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        Log.e("webActivity", url);
    }

    public void setupShareAndCollect() {
        // On knowledge pages, id becomes the last path segment with its query dropped. For
        // example, a tail of "42?x=1" gives "42". The collect star is offered only to logged-in
        // users.
        if (url.contains("share/knowledge")) {
            showShareButton();
            if (AppConfig.getInstance().isLoggedIn(this)) {
                int p = url.lastIndexOf("/");
                id = url.substring(p + 1).split("\\?")[0];
                collected = AppSession.getInstance().isCollected(id);
                refreshCollectIcon();
                findViewById(R.id.img_collect).setVisibility(View.VISIBLE);
                findViewById(R.id.img_collect).setOnClickListener(new CollectClickListener(this));
            }
        }

        if (url.contains("share/shownews")) {
            showShareButton();
        }


    }

    public void bindViews() {
        webView = (WebView) findViewById(R.id.id_webView);
        webView.getSettings().setJavaScriptEnabled(true);

        shareButton = (ImageView) findViewById(R.id.img_share);
        collectButton = (ImageView) findViewById(R.id.img_collect);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.id_progress);
        progressBar.setMax(100);

        webView.setWebViewClient(webViewClient);
        /*
         * JS调用java时，要在WebView里面加一个JS的对象，用它来与java交互。
         *
         * WebView中会增加一个search对象，这样js就可以通过search暴露的方法
         * 来与java进行交互了
         */
        webView.addJavascriptInterface(new SearchJavaScriptInterface(),
                "search");

    }

    public void configureWebSettings() {
        // userAgent is stored before loadUrlOrCheck runs, so the HEAD check sends the same agent
        // string as the WebView.
        userAgent = "babyplan " + webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setDomStorageEnabled(true);
        // When type is "6", the "id" extra must be present, because id.equals is reached only in
        // that case. Type "6" with id "6" always bypasses the cache; every other page prefers
        // cached content.
        if ("6".equals(type) && id.equals("6")) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setAppCacheEnabled(true);
        }

        // Images load automatically only on API 19 and later.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        //初始化收藏状态
        refreshCollectIcon();

        // 每天第一次打开时清除缓存
        String date = PrefsUtil.getString(this,"webupdate");
        // A blank value, as on the first run, also counts as a new day.
        if(org.apache.commons.lang.StringUtils.isBlank(date) || !date.equals(DateUtil.todayDate())){
            PrefsUtil.putString(this, "webupdate", DateUtil.todayDate());
            webView.clearHistory();
            webView.clearCache(true);
        }

        // The load has to come last, after every setting above has been applied.
        loadUrlOrCheck(url);
    }

    public void showShareButton() {
        findViewById(R.id.img_share).setVisibility(View.VISIBLE);
        findViewById(R.id.img_share).setOnClickListener(new ShareClickListener(this));
    }

    public void loadWeblist() {
        String user_id = PrefsUtil.getString(this, PrefKeys.userIdKey);
        String baby_id = PrefsUtil.getString(this, PrefKeys.babyIdKey);

        // Calls the page's getWeblist function with the stored user and baby ids as single-quoted
        // string arguments.
        webView.loadUrl("javascript:getWeblist('" + user_id + "','" + baby_id + "')");
    }

    public void showSearchTab() {
        webView.loadUrl("javascript:$(\".searchtab\").show();");
    }


    @Override
    public void onBackPressed() {
        handleBack();
    }

    public void onBack(View view) {
        handleBack();
    }

    /**
     * Checks run in order. A "CollectActivity" FLAG returns result code 200, "newopen" URLs
     * finish, and a loaded type-"9" main page defers to its JavaScript. Anything else finishes.
     */
    public void handleBack() {
        String flag = getIntent().getStringExtra("FLAG");
        if ("CollectActivity".equals(flag)) {
            finishWithResult(200);
        } else if (url.contains("newopen")) {
            finish();
        } else if (mainPageLoaded && "9".equals(type)){
            webView.loadUrl("javascript:isMainPageInAnd()"); //调用js方法
        } else {
            finish();
        }
    }

    /**
     * crud is "0" when the item is currently collected, which removes it, and "1" otherwise, which
     * adds it; id must already hold the page's id.
     */
    public void updateCollect() {
        UpdateMyCollectRequest request = new UpdateMyCollectRequest();
        request.setUserid(PrefsUtil.getString(this, PrefKeys.userIdKey));

        request.setCid(id);
        if (collected) {
            //取消收藏
            request.setCrud("0");
        } else {
            request.setCrud("1");
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("json", GsonUtil.toJson(request));
        Log.e("eee",params.get("json"));
        HttpDialog httpDialog = new HttpDialog(this);
        httpDialog.post(true, ApiUrls.updateMyCollectUrl(),
                params, new CollectCallback(this));
    }

    public void refreshCollectIcon() {
        if (collected) {
            collectButton.setImageResource(R.drawable.abc_btn_rating_star_on_mtrl_alpha);
        } else {
            collectButton.setImageResource(R.drawable.abc_btn_rating_star_off_mtrl_alpha);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                handleBack();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    public void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onPause() {
        // The page is reloaded each time the activity pauses, before super.onPause runs.
        webView.reload();
        super.onPause();
    }

    /**
     * checkUrlStatus runs on a background thread, and onPostExecute loads on the UI thread. It
     * loads the activity's url field rather than the task argument, and the two are the same here.
     */
    class UrlCheckTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... uri) {
            return checkUrlStatus(uri[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (org.apache.commons.lang.StringUtils.isNotBlank(result)) {
                if("9".equals(type)){
                    mainPageLoaded = true;
                }
                webView.loadUrl(url);
            } else {
                // A null result, meaning a non-200 status, falls back to the bundled asset page.
                webView.loadUrl("file:///android_asset/index.html");
            }

        }

    }

    /**
     * When offline, the URL is loaded directly, so the WebView's cache mode decides whether a
     * stored copy is shown.
     */
    public void loadUrlOrCheck(String url) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            new UrlCheckTask().execute(url);
        } else {
            webView.loadUrl(url);
        }

    }

    /**
     * Socket and connection timeouts are 5 seconds each. The result is "0" for status 200 and null
     * for any other status. It stays "0" when an exception is thrown before a status is read, so
     * such failures still load the page.
     */
    private String checkUrlStatus(String url) {
        String responseString = "0";
        try {
            HttpHead head = new HttpHead(url);
            HttpClient client = new DefaultHttpClient();
            head.setHeader("User-Agent", userAgent);
            head.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
            head.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
            HttpResponse response = client.execute(head);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            client.getConnectionManager().shutdown();
            LogUtils.e(statusCode + "  ");
            if (statusCode == 200) {
                responseString = "0";
            } else {
                responseString = null;
            }
        } catch (Exception e) {
        }

        return responseString;
    }

    /**
     * JAVASCRIPT声明供JavaScript调用的Java对象
     */

    public class SearchJavaScriptInterface {

        /**
         * The page calls this as search.click; "YES" closes the activity, and any other value is
         * only logged.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void click(String param) {
            LogUtils.e(param);
            if ("YES".equals(param)) {
                finish();
            }

        }
    }


    /**
     * Forwards activity results to the social SDK's SSO handler for that request code, if one
     * exists, so a sign-in started during sharing can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = ShareHelper.socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
