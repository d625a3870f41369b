/*
 * Checks the home tab in three tests. In the first, a user is logged in before the splash, and
 * after the splash delay MainActivity starts with a home tab holding news, knowledge, care items,
 * the baby name and the latest record; each list click then opens WebActivity at its own base URL
 * plus "/" plus the item id. The second starts with no login, then imitates the login screen
 * returning a baby through the upHomePageKey flag and a pause/resume cycle. The third shows that a
 * stale ApiUpdate date makes both setup and a later resume fetch the api list again.
 */
package com.quavoto.baby.fragment;

import static com.quavoto.baby.TestSupport.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.quavoto.baby.activitys.KnowlListActivity;
import com.quavoto.baby.activitys.LoginActivity;
import com.quavoto.baby.activitys.MainActivity;
import com.quavoto.baby.activitys.RecordContentActivity;
import com.quavoto.baby.activitys.SnapActivity;
import com.quavoto.baby.activitys.WebActivity;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.util.DateUtil;
import com.quavoto.baby.util.PrefsUtil;

import org.apache.commons.lang.StringUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The home tab as the app reaches it after the splash, filled from the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from the same TestSupport state.
        reset();
    }

    /**
     * Asserts that the next started intent targets WebActivity and returns its url extra; if
     * nothing was started, next() gives null and this throws a NullPointerException instead of
     * failing an assertion.
     */
    String webUrl() {
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("url");
    }

    @Test
    public void homeShowsTheBabyRemindersKnowledgeNewsAndLatestRecord() throws Exception {
        // as the login screen leaves it: a user with a baby, and one bottle feeding recorded
        String userId = user("mama@example.com", "123456");
        String babyId = api("addBaby", "userid", userId, "name", "小明", "birthday", DateUtil.todayDate(), "userstatusname", "妈妈").get("babyid").getAsString();
        // A 100 ml record at 08:30 today, which the top title later shows as "08:30 100ml".
        api("recordBaby", "babyid", babyId, "userid", userId, "operatetype", "2", "volume", "100", "begintime", DateUtil.todayDate() + " 08:30:00");
        logIn(userId, babyId);
        PrefsUtil.putBoolean(app(), PrefKeys.firstOpenKey, true);
        Robolectric.buildActivity(SnapActivity.class).setup();
        // The splash delay falls between 2400 and 2500 ms: nothing has started after 2400 ms, and
        // MainActivity has started after another 100 ms.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        assertNull(next());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent intent = next();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The splash's own intent is passed on, so MainActivity starts as the splash leaves it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        HomeFragment home = main.getHomeFragment();
        // The lists and the baby name fill in asynchronously, so the test waits for all four
        // before asserting.
        waitFor(() -> home.newsItems.size() > 0 && home.knowledgeList.size() > 0 && home.careItems.size() > 0
                && "小明".equals(((TextView) home.rootView.findViewById(R.id.baby_name)).getText().toString()));
        // The grid holds at most eight entries; knowl_more leads to the full list, whose intent
        // carries every item of knowledgeTitle.
        assertTrue(home.knowledgeList.size() <= 8);
        assertEquals(View.VISIBLE, home.rootView.findViewById(R.id.knowl_more).getVisibility());
        assertEquals(View.VISIBLE, home.rootView.findViewById(R.id.love_layout).getVisibility());
        waitFor(() -> "08:30 100ml".equals(home.topTitle.getText().toString()));
        // The api list fetch stamps ApiUpdate with today's date, and the third test relies on that
        // stamp.
        assertEquals(DateUtil.todayDate(), PrefsUtil.getString(app(), "ApiUpdate"));
        assertTrue(AppSession.getInstance().loadBaseResponse().getContent().startsWith("http"));

        // Each list opens a different base URL: news, the knowledge list page and knowledge, each
        // followed by "/" and the clicked item's id.
        home.newsListView.performItemClick(null, 0, 0);
        assertEquals(ApiUrls.newsUrl() + "/" + home.newsItems.get(0).getiD(), webUrl());
        home.typeGridView.performItemClick(null, 0, 0);
        assertEquals(ApiUrls.knowledgeListPageUrl() + "/" + home.knowledgeList.get(0).getiD(), webUrl());
        home.loveListView.performItemClick(null, 0, 0);
        assertEquals(ApiUrls.knowledgeUrl() + "/" + home.careItems.get(0).getiD(), webUrl());

        home.rootView.findViewById(R.id.knowl_more).performClick();
        Intent more = next();
        assertEquals(KnowlListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(home.knowledgeTitle.getList().size(), ((List<?>) more.getSerializableExtra("items")).size());

        // The first page item's icon opens RecordContentActivity and leaves pendingTabIndex at 0.
        home.pageItems.get(0).iconView.performClick();
        Intent record = next();
        assertEquals(RecordContentActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(0, main.pendingTabIndex);
    }

    @Test
    public void homeAndRecordTabRefreshWhenTheLoginScreenReturnsWithABaby() throws Exception {
        // With no one logged in, setup starts LoginActivity first.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        MainActivity main = controller.get();
        // Waits until the api list has arrived, shown by a non-blank addUser URL, before creating
        // the user.
        waitFor(() -> StringUtils.isNotBlank(ApiUrls.addUserUrl()));
        String userId = user("baba@example.com", "123456");
        String babyId = api("addBaby", "userid", userId, "name", "小红", "birthday", "2026-01-01", "userstatusname", "爸爸").get("babyid").getAsString();
        // as the login screen leaves it before finishing
        logIn(userId, babyId);
        PrefsUtil.putBoolean(app(), PrefKeys.upHomePageKey, true);
        // The pause/resume cycle with upHomePageKey set is expected to reload the baby name and
        // the record tab's todayResponse, and to clear the flag.
        controller.pause().resume();
        HomeFragment home = main.getHomeFragment();
        waitFor(() -> "小红".equals(((TextView) home.rootView.findViewById(R.id.baby_name)).getText().toString())
                && main.getRecordFragment().todayResponse != null);
        assertFalse(PrefsUtil.getBoolean(app(), PrefKeys.upHomePageKey));
    }

    @Test
    public void theApiListIsFetchedAgainOnANewDay() throws Exception {
        apis();
        // the api list was last fetched on an earlier day
        PrefsUtil.putString(app(), "ApiUpdate", "2020-01-01");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(DateUtil.todayDate(), PrefsUtil.getString(app(), "ApiUpdate"));
        // the app left open into the next day
        PrefsUtil.putString(app(), "ApiUpdate", "2020-01-01");
        controller.pause().resume();
        assertEquals(DateUtil.todayDate(), PrefsUtil.getString(app(), "ApiUpdate"));
    }
}

