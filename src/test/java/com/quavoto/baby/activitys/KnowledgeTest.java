/*
 * Tests the knowledge screens against the local API: the grid of knowledge types, WebActivity
 * pages with share and star buttons, and the favourites list. The call helper sends requests
 * through the app's own HttpDialog and waits for the answer text. openPage builds a WebActivity in
 * stages so that WebView page callbacks fire, and returns once the page's own url has loaded.
 * Starring a page updates both the server and AppSession, and the tests check both.
 */
package com.quavoto.baby.activitys;

import static com.quavoto.baby.TestSupport.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.R;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.BabyKnowledge;
import com.quavoto.baby.response.GetKnowledgeTitle;
import com.quavoto.baby.server.ApiServer;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Knowledge pages: the grid, a page in WebActivity with its star, and the favourites list. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

    Application app;
    /**
     * Holds the answer for the current call; null means it has not arrived, which is what the wait
     * in call polls for.
     */
    final String[] answer = new String[1];

    @Before
    public void setUp() throws Exception {
        reset();
        app = app();
        apis();
    }

    /** One call through the app's HttpDialog, its answer text. */
    String call(boolean post, String url, String json) throws Exception {
        // Cleared first so that an answer left from the previous call cannot end this call's wait.
        answer[0] = null;
        Map<String, String> params = new HashMap<>();
        params.put("json", json);
        HttpDialog.ResponseCallback callback = new HttpDialog.ResponseCallback() {
            public void onSuccess(String result) {
                answer[0] = result;
            }

            public void onFailure(HttpException error, String msg) {
                // A failure also fills the answer, so the wait ends and the caller gets a "failed
                // " text instead of hanging.
                answer[0] = "failed " + msg;
            }
        };
        if (post) {
            new HttpDialog(app).post(false, url, params, callback);
        } else {
            new HttpDialog(app).get(false, url, params, callback);
        }
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    WebActivity openPage(Intent intent) throws Exception {
        // Only create runs here; the page must not start loading before the callbacks are switched
        // on below.
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).create();
        final WebActivity page = controller.get();
        // From now on, Robolectric makes each load on this WebView call the client's page start
        // and finish callbacks.
        shadowOf(page.webView).performSuccessfulPageLoadClientCallbacks();
        controller.start().resume().visible();
        // The page loads its own url only after the HEAD check passes; a failed check loads the
        // asset page instead.
        waitFor(() -> page.url.equals(shadowOf(page.webView).getLastLoadedUrl()));
        return page;
    }

    @Test
    public void aKnowledgePageIsOpenedStarredListedInFavouritesAndUnstarred() throws Exception {
        // Registers a user with iflogin "2" and takes the new userid from the answer.
        String userid = new JsonParser().parse(call(true, ApiUrls.addUserUrl(),
                "{\"iflogin\":\"2\",\"account\":\"mum\",\"password\":\"pw\"}")).getAsJsonObject().get("userid").getAsString();
        PrefsUtil.putString(app, PrefKeys.userIdKey, userid);
        PrefsUtil.putString(app, PrefKeys.babyIdKey, "1");
        ArrayList<BabyKnowledge> items = (ArrayList<BabyKnowledge>) GsonUtil.fromJson(
                call(false, ApiUrls.knowledgeTitleUrl(), ""), GetKnowledgeTitle.class).getList();

        // the grid, as the home tab's "more" opens it; a tap opens the type's list page
        Intent grid = new Intent(app, KnowlListActivity.class).putExtra("items", items);
        KnowlListActivity list = Robolectric.buildActivity(KnowlListActivity.class, grid).setup().get();
        // The title list from the server has five knowledge types.
        assertEquals(5, list.gridView.getAdapter().getCount());
        list.gridView.performItemClick(null, 0, 0);
        Intent listPage = shadowOf(list).getNextStartedActivity();
        // Tapping type 0 opens the list page for type id 1.
        assertEquals(ApiUrls.knowledgeListPageUrl() + "/1", listPage.getStringExtra("url"));

        // the list page loads after the HEAD check, is titled from the page, and has neither share nor star
        WebActivity typePage = openPage(listPage);
        assertEquals(typePage.webView.getTitle(), ((TextView) typePage.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, typePage.findViewById(R.id.img_share).getVisibility());
        assertEquals(View.GONE, typePage.findViewById(R.id.img_collect).getVisibility());

        // a "newopen" link of the list opens the item in a new page
        String link = ApiUrls.knowledgeUrl() + "/101?newopen=1";
        // shouldOverrideUrlLoading returns true for a "newopen" link and starts a new WebActivity
        // with the full link as its url.
        assertTrue(shadowOf(typePage.webView).getWebViewClient().shouldOverrideUrlLoading(typePage.webView, link));
        Intent itemIntent = shadowOf(typePage).getNextStartedActivity();
        assertEquals(link, itemIntent.getStringExtra("url"));
        // one without a query takes the id from its last part
        assertTrue(shadowOf(typePage.webView).getWebViewClient().shouldOverrideUrlLoading(typePage.webView, ApiUrls.knowledgeUrl() + "/newopen/102"));
        // With no query, the id comes from the last path segment: "/newopen/102" gives "102".
        assertEquals("102", shadowOf(typePage).getNextStartedActivity().getStringExtra("id"));

        // the item: share and an unset star; the star adds the favourite on the server and locally
        final WebActivity item = openPage(itemIntent);
        assertEquals(View.VISIBLE, item.findViewById(R.id.img_share).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.img_collect).getVisibility());
        assertFalse(item.collected);
        item.findViewById(R.id.img_share).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        item.findViewById(R.id.img_collect).performClick();
        // The star sets the page flag and adds id 101 to AppSession, the state the favourites
        // screen also reads.
        waitFor(() -> item.collected && AppSession.getInstance().isCollected("101"));
        assertEquals(R.drawable.abc_btn_rating_star_on_mtrl_alpha,
                shadowOf(((android.widget.ImageView) item.findViewById(R.id.img_collect)).getDrawable()).getCreatedFromResId());
        item.onBackPressed();
        assertTrue(item.isFinishing());

        // the favourites list shows it; opening it there shows the star set, which removes it
        final MyCollectActivity collects = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        waitFor(() -> collects.items.size() == 1);
        assertEquals("新生儿的第一口奶", collects.items.get(0).getTitle());
        collects.listView.performItemClick(null, 0, 0);
        // Favourites open a page for a result with request code 100 and the FLAG extra set to
        // "CollectActivity".
        ShadowActivity.IntentForResult opened = shadowOf(collects).getNextStartedActivityForResult();
        assertEquals(100, opened.requestCode);
        assertEquals("CollectActivity", opened.intent.getStringExtra("FLAG"));
        final WebActivity again = openPage(opened.intent);
        assertTrue(again.collected);
        again.findViewById(R.id.img_collect).performClick();
        waitFor(() -> !again.collected && !AppSession.getInstance().isCollected("101"));
        again.onBackPressed();
        // A page unstarred from favourites returns 200, which tells the list to reload.
        assertEquals(200, shadowOf(again).getResultCode());

        // back in the list: the result reloads it (now empty) and the list reports the change
        shadowOf(collects).receiveResult(opened.intent, 200, null);
        // An empty reload shows the placeholder view; the wait is for that view to appear.
        waitFor(() -> collects.findViewById(R.id.message_info) != null);
        assertEquals("主人!还没数据呢!", ((TextView) collects.findViewById(R.id.message_info)).getText().toString());
        collects.finish();
        // The list finishes with result 20 once a favourite has changed.
        assertEquals(20, shadowOf(collects).getResultCode());
    }

    @Test
    public void aRefreshDropsAFavouriteRemovedElsewhereAndAFailedRefreshStopsSpinning() throws Exception {
        String userid = user("mum01", "secret1");
        PrefsUtil.putString(app, PrefKeys.userIdKey, userid);
        // crud "1" adds a favourite on the server and "0" removes it.
        api("updateMyCollect", "userid", userid, "cid", "101", "crud", "1");
        final MyCollectActivity collects = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        waitFor(() -> collects.items.size() == 1);
        assertTrue(AppSession.getInstance().isCollected("101"));
        // SwipeRefreshLayout has no getter for its listener, so it is read from the private field
        // to start a refresh as a pull would.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(collects.swipeRefresh, "mListener");

        // removed on another device: a pull empties the list and the page's star here
        api("updateMyCollect", "userid", userid, "cid", "101", "crud", "0");
        collects.swipeRefresh.setRefreshing(true);
        refresh.onRefresh();
        waitFor(() -> collects.findViewById(R.id.message_info) != null);
        assertTrue(collects.items.isEmpty());
        // The refresh also drops id 101 from AppSession, so an open page's star would no longer
        // show it as saved.
        assertFalse(AppSession.getInstance().isCollected("101"));

        // starred again; a pull that can't reach the server stops the spinner
        api("updateMyCollect", "userid", userid, "cid", "101", "crud", "1");
        ((View) collects.findViewById(R.id.message_info).getParent()).performClick();
        waitFor(() -> collects.items.size() == 1);
        // Stops the server so the next refresh fails; the finally block starts it again for the
        // tests that follow.
        ApiServer.start().stop();
        try {
            collects.swipeRefresh.setRefreshing(true);
            refresh.onRefresh();
            // Passes only if the failure path also turns the spinner off.
            waitFor(() -> !collects.swipeRefresh.isRefreshing());
        } finally {
            ApiServer.start();
        }
    }

    @Test
    public void aPageThatFailsTheHeadCheckFallsBackToTheAppsOwnPage() throws Exception {
        Intent intent = new Intent(app, WebActivity.class).putExtra("url", ApiUrls.knowledgeUrl() + "/999");
        final WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        waitFor(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
        // id 999 fails the HEAD check, so the page loads the app's bundled index.html.
        assertEquals("file:///android_asset/index.html", shadowOf(page.webView).getLastLoadedUrl());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
