/*
 * Checks the news tab in two tests. The first lists a category ten news at a time, loads more on
 * scroll, refuses to lose rows when the network is down, refreshes on pull, and opens a row in
 * WebActivity, whose page shows share but not collect. The second stops the api server so the
 * first list fails and shows a message placeholder, then restarts it and checks that tapping the
 * placeholder reloads the list.
 */
package com.quavoto.baby.fragment;

import static com.quavoto.baby.TestSupport.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.quavoto.baby.activitys.WebActivity;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The news tab: a category's news listed page by page, opened in WebActivity; a failed list shows the retry placeholder. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test; the failing-list test stops the server itself.
        reset();
        apis();
    }

    /**
     * commitNow adds the fragment synchronously, so its views exist on return; idling the main
     * looper then runs work the fragment posted, such as the tabs.
     */
    NewsPageFragment showNewsTab(AppCompatActivity activity) {
        NewsPageFragment page = new NewsPageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void listsTheNewsOfACategoryPageByPageAndOpensOne() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewsPageFragment page = showNewsTab(activity);
        // The tab strip's first child holds one view per category: four, with the second titled
        // 育儿.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.rootView.findViewById(R.id.viewpagertab)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertEquals("育儿", ((TextView) tabs.getChildAt(1)).getText().toString());

        final NewsListFragment first = (NewsListFragment) page.fragments.get(0);
        waitFor(() -> first.newsList.size() > 0);
        // type 1 holds eleven news, newest first, ten a page: page 1 of 2 leaves load-more on and the next page 2
        assertEquals(10, first.newsList.size());
        assertEquals("春季带娃出游注意事项", first.newsList.get(0).getTitle());
        assertEquals(2, first.pageIndex);
        assertEquals(1, first.listView.getFooterViewsCount());
        assertEquals(View.VISIBLE, first.listView.getVisibility());
        // scrolled to the end while the network is down, page 2 fails; the next scroll asks again
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be restored right after the failed scroll.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // Arguments are first visible 0, 11 visible and 11 in total, so the last row is in view;
        // the 11 are the ten news rows plus the footer.
        first.listView.onScroll(first.listView, 0, 11, 11);
        shadowOf(network).setActiveNetworkInfo(online);
        assertEquals(10, first.newsList.size());
        // scrolled to the end, it appends page 2, the last: load-more goes off
        first.listView.onScroll(first.listView, 0, 11, 11);
        waitFor(() -> first.newsList.size() == 11);
        // pageIndex moves from 2 to 3 once page 2 is appended.
        assertEquals(3, first.pageIndex);
        assertEquals(0, first.listView.getFooterViewsCount());

        // the second tab loads its own category once shown
        page.viewPager.setCurrentItem(1);
        final NewsListFragment second = (NewsListFragment) page.fragments.get(1);
        waitFor(() -> second.newsList.size() > 0);
        // Different first ids show that the second tab holds another category.
        assertFalse(second.newsList.get(0).getiD().equals(first.newsList.get(0).getiD()));
        // its rows show on screen, not only in the adapter
        waitFor(() -> second.listView.getChildCount() > 0);

        // pull to refresh asks for page 1 again and replaces the rows
        second.refreshLayout.setRefreshing(true);
        // onRefresh is called directly; the wait below ends only when the listener's answer clears
        // the refreshing state.
        new NewsRefreshListener(second).onRefresh();
        waitFor(() -> !second.refreshLayout.isRefreshing());
        // This category's page 1 holds two news, which replace the rows, and pageIndex is again 2,
        // the page after the refreshed one.
        assertEquals(2, second.newsList.size());
        assertEquals(2, second.pageIndex);

        first.listView.performItemClick(first.listView.getChildAt(0), 0, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiUrls.newsUrl() + "/" + first.newsList.get(0).getiD(), web.getStringExtra("url"));

        // the news page: loaded after its HEAD check, with share and without the knowledge star
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, web).create();
        final WebActivity newsPage = controller.get();
        final WebView webView = (WebView) newsPage.findViewById(R.id.id_webView);
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        controller.start().resume().visible();
        // The page counts as loaded when the WebView's last loaded URL equals the intent's url.
        waitFor(() -> web.getStringExtra("url").equals(shadowOf(webView).getLastLoadedUrl()));
        assertEquals(View.VISIBLE, newsPage.findViewById(R.id.img_share).getVisibility());
        assertEquals(View.GONE, newsPage.findViewById(R.id.img_collect).getVisibility());
    }

    @Test
    public void aFailedListShowsTheErrorPlaceholderAndItsRetryLoadsAgain() throws Exception {
        // The server is left stopped so that the first list request fails; the finally block
        // restarts it even when an assertion throws, so later tests find it running.
        ApiServer.start().stop();
        final NewsListFragment first;
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            first = (NewsListFragment) showNewsTab(activity).fragments.get(0);
            // On failure, rootView drops the ListView and shows a placeholder with a non-empty
            // message.
            waitFor(() -> first.rootView.findViewById(R.id.message_info) != null);
            assertNull(first.rootView.findViewById(R.id.listview));
            assertFalse(((TextView) first.rootView.findViewById(R.id.message_info)).getText().toString().isEmpty());
        } finally {
            ApiServer.start();
        }
        ((ViewGroup) first.rootView).getChildAt(0).performClick();
        waitFor(() -> first.newsList.size() == 10);
        assertNotNull(first.rootView.findViewById(R.id.listview));
        assertNull(first.rootView.findViewById(R.id.message_info));
    }
}
