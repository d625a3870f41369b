/*
 * Drives the me tab and the screens it opens under Robolectric: each test starts from the owner
 * account with one baby built in setUp, then clicks views, hands back activity results and waits
 * on flags or texts until requests finish. Where it matters, one change is checked in three
 * places: the views, the user-and-baby info cached in the AppSession singleton, and what the api
 * helper reads back. That session is shared static state, so setUp must run first and logIn must
 * fetch the info before a screen reads it. Tests that clear the cached rows afterwards exercise
 * the empty-cache paths.
 */
package com.quavoto.baby.activitys;

import static com.quavoto.baby.TestSupport.*;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.quavoto.baby.R;
import com.quavoto.baby.TestSupport;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.DbHelper;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab's screens on the server stand-in: user details, baby details, family, invite. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    Application app;
    /**
     * Set afresh by setUp before each test. babyCode is the code from the addBaby reply, which
     * follower() uses to join the baby and which the me tab and the invite screen display.
     */
    String ownerId, babyId, babyCode;

    /** An owner with a baby, logged in, the API directory and the user's info fetched as the app does. */
    @Before
    public void setUp() throws Exception {
        reset();
        app = app();
        ownerId = user("mama01", "123456");
        // The baby starts with sex "1" and birthday 2015-03-20; the edit test later picks the
        // women option and expects "2", and moves the birthday to 2015-04-01.
        JsonObject baby = api("addBaby", "userid", ownerId, "name", "小米", "sex", "1", "birthday", "2015-03-20", "userstatusname", "妈妈");
        babyId = baby.get("babyid").getAsString();
        babyCode = baby.get("babygzm").getAsString();
        // Both ids are read from the addBaby reply before logIn, since the info fetch inside logIn
        // needs the baby id.
        apis();
        logIn(ownerId);
    }

    /**
     * Adds this test's baby to the shared login helper, then deletes the cached info rows before
     * fetching, so a switch to another user, as in nonOwnerMayNotEditTheBaby, loads info for the
     * user just logged in; it returns only once the session holds info.
     */
    void logIn(String userId) throws Exception {
        TestSupport.logIn(userId, babyId);
        DbHelper.deleteAll(app, com.quavoto.baby.response.UserAndBabyInfoResponse.class);
        AppSession.getInstance().fetchUserAndBabyInfo(app, false, null);
        waitFor(() -> AppSession.getInstance().getUserAndBabyInfo() != null);
    }

    /**
     * Registers a second account that joins by the baby's code rather than its id, with relation
     * 爸爸, and returns its user id; the guardian test expects this member to start with the 可查看
     * label.
     */
    String follower() throws Exception {
        return api("addUser", "iflogin", "2", "account", "baba01", "password", "123456", "ifguardian", "2", "babyid", babyCode,
                "userstatusname", "爸爸").get("userid").getAsString();
    }

    /**
     * Reads the name through the api helper rather than the session cache, so an assertion sees
     * what was actually saved, not what a screen holds.
     */
    static String userName(String userId, String babyId) throws Exception {
        return api("userAndBabyInfo", "userid", userId, "babyid", babyId).get("username").getAsString();
    }

    /**
     * In gone_layout the tests use index 1 as the save action and index 0 as the one that closes
     * the form.
     */
    static View child(Activity a, int parent, int index) {
        return ((ViewGroup) a.findViewById(parent)).getChildAt(index);
    }

    /** The row of the me tab whose title is the given text. */
    static View row(View root, String title) {
        // Returns null while no text with that title exists in the tree, which lets tests wait for
        // a row to appear or assert that it is absent.
        View text = find(root, title, false);
        return text == null ? null : (View) text.getParent();
    }

    /**
     * The cast throws ClassCastException if the most recent dialog is not a MaterialDialog.
     */
    static String latestDialogContent() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void meTabShowsTheUserAndOpensItsScreens() throws Exception {
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs work those steps posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.id_indicator_four).performClick();
        // The fragment is looked up by type because the fragment manager holds the fragments of
        // every tab, not just the me tab.
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.quavoto.baby.fragment.MimeFragment).findFirst().get().getView();
        // The settings rows fill in asynchronously, so the test waits for the baby row before
        // reading any of the tab's views.
        waitFor(() -> row(tab.findViewById(R.id.iosetting_layout), "宝宝资料") != null);
        assertEquals("mama01", ((TextView) tab.findViewById(R.id.screen_name)).getText().toString());
        assertEquals("妈妈", ((TextView) tab.findViewById(R.id.tv_between)).getText().toString());
        View settings = tab.findViewById(R.id.iosetting_layout);
        // Child 2 of a row is its value text: the baby's name on the 宝宝资料 row and the invite code
        // on the 邀请家人 row.
        assertEquals("小米", ((TextView) ((ViewGroup) row(settings, "宝宝资料")).getChildAt(2)).getText().toString());
        assertEquals(babyCode, ((TextView) ((ViewGroup) row(settings, "邀请家人")).getChildAt(2)).getText().toString());

        row(settings, "宝宝资料").performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BabyInfoActivity.class.getName(), started.getComponent().getClassName());
        // The baby was renamed elsewhere: result 20 (a favourite changed) fetches the info anew.
        api("editBabyInfo", "userid", ownerId, "babyid", babyId, "babyname", "米粒", "babysex", "1", "babybirthday", "2015-03-20");
        shadowOf(main).receiveResult(started, 20, null);
        waitFor(() -> "米粒".equals(((TextView) ((ViewGroup) row(settings, "宝宝资料")).getChildAt(2)).getText().toString()));

        // The owner edits the baby; saving returns 800, which redraws the rows from the cache.
        row(settings, "宝宝资料").performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        // Building the activity from the intent the tab started gives it the same extras it would
        // get in the app.
        BabyInfoActivity baby = Robolectric.buildActivity(BabyInfoActivity.class, again).setup().get();
        assertEquals("米粒", ((EditText) baby.findViewById(R.id.baby_name)).getText().toString());
        baby.findViewById(R.id.edit).performClick();
        // The edit button reveals gone_layout, which holds the save and close actions.
        assertEquals(View.VISIBLE, baby.findViewById(R.id.gone_layout).getVisibility());
        // The birthday picker opens on the stored birthday.
        baby.findViewById(R.id.layou_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(2015, picker.getDatePicker().getYear());
        // DatePicker months count from zero, so March, the 03 of 2015-03-20, reads as 2.
        assertEquals(2, picker.getDatePicker().getMonth());
        assertEquals(20, picker.getDatePicker().getDayOfMonth());
        // Month 3 is April, which is why the label then reads 2015年4月1日 and the API stores
        // 2015-04-01.
        picker.updateDate(2015, 3, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2015年4月1日", ((TextView) baby.findViewById(R.id.baby_birthday)).getText().toString());
        ((EditText) baby.findViewById(R.id.baby_name)).setText("米粒儿");
        // The women option yields babysex "2" once saved, as checked against the API.
        baby.findViewById(R.id.id_select_women).performClick();
        child(baby, R.id.gone_layout, 1).performClick();
        // The save is awaited through the activity's modified flag before the API and the session
        // are read back.
        waitFor(() -> baby.modified);
        JsonObject info = api("userAndBabyInfo", "userid", ownerId, "babyid", babyId);
        assertEquals("米粒儿", info.get("babyname").getAsString());
        assertEquals("2", info.get("babysex").getAsString());
        assertEquals("2015-04-01", info.get("babybirthday").getAsString());
        assertEquals("米粒儿", AppSession.getInstance().getUserAndBabyInfo().getBabyname());
        assertEquals(View.GONE, baby.findViewById(R.id.gone_layout).getVisibility());
        baby.finish();
        // Robolectric does not pass results between separately built activities, so the code
        // recorded on finish is checked here and then handed to the main activity by hand.
        assertEquals(800, shadowOf(baby).getResultCode());
        shadowOf(main).receiveResult(again, 800, null);
        // Read with no waitFor: the session cache already holds the new name, so result 800 needs
        // no request to redraw.
        assertEquals("米粒儿", ((TextView) ((ViewGroup) row(settings, "宝宝资料")).getChildAt(2)).getText().toString());

        // Pull to refresh fetches the user again and stops the spinner.
        api("editUserInfo", "userid", ownerId, "babyid", babyId, "username", "小米妈", "userstatusname", "妈咪");
        android.support.v4.widget.SwipeRefreshLayout swipe = (android.support.v4.widget.SwipeRefreshLayout) tab.findViewById(R.id.main_swipe);
        // Setting the spinner on first means the later assertFalse shows that the refresh handler
        // turned it off. The listener is read by reflection from the private mListener field
        // because no swipe gesture is simulated.
        swipe.setRefreshing(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitFor(() -> "小米妈".equals(((TextView) tab.findViewById(R.id.screen_name)).getText().toString()));
        assertFalse(swipe.isRefreshing());

        row(settings, "亲友管理").performClick();
        assertEquals(FriendManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(settings, "关于番茄宝宝").performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        // The about page is opened in WebActivity with a url extra that carries a v query
        // parameter.
        assertTrue(about.getStringExtra("url").startsWith("http://127.0.0.1:18080/share/aboutus?v="));
        row(settings, "问题反馈").performClick();
        assertEquals(com.quavoto.baby.library.activity.UMengFeedbackActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Sharing the app: a platform picked on the board shows the outcome.
        row(settings, "分享软件").performClick();
        // Item 0 of the share board's list is picked, and the toast shows that the share outcome
        // reached the screen.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // Logging out on the user's screen (900) goes back to the first tab.
        tab.findViewById(R.id.mime_bar).performClick();
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(main).receiveResult(started, 900, null);
        // Item 0 of the ViewPager is the first tab.
        assertEquals(0, ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void meTabOpenedOfflineWithNothingCachedFillsOnceRefreshedOnline() throws Exception {
        // With the cached rows deleted and no active network, the tab opens with nothing to show;
        // the original NetworkInfo is kept so it can be restored.
        DbHelper.deleteAll(app, com.quavoto.baby.response.UserAndBabyInfoResponse.class);
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.id_indicator_four).performClick();
        ShadowLooper.idleMainLooper();
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.quavoto.baby.fragment.MimeFragment).findFirst().get().getView();
        // No baby row is drawn while the tab has no info.
        assertNull(row(tab.findViewById(R.id.iosetting_layout), "宝宝资料"));

        shadowOf(network).setActiveNetworkInfo(online);
        android.support.v4.widget.SwipeRefreshLayout swipe = (android.support.v4.widget.SwipeRefreshLayout) tab.findViewById(R.id.main_swipe);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitFor(() -> "mama01".equals(((TextView) tab.findViewById(R.id.screen_name)).getText().toString()));
    }

    @Test
    public void userInfoSavesNameAndRelationThenLogsOut() throws Exception {
        ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity a = c.get();
        // The relation field is prefilled from the info setUp cached.
        assertEquals("妈妈", ((EditText) a.findViewById(R.id.user_sf)).getText().toString());
        a.findViewById(R.id.edit).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.gone_layout).getVisibility());

        // An empty relation is refused before any request.
        ((EditText) a.findViewById(R.id.screen_name)).setText("小米妈");
        ((EditText) a.findViewById(R.id.user_sf)).setText(" ");
        // A relation of a single space counts as empty: the form stays open and the name in the
        // API is unchanged, which shows that no save request was sent.
        child(a, R.id.gone_layout, 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.gone_layout).getVisibility());
        assertEquals("mama01", userName(ownerId, babyId));

        ((EditText) a.findViewById(R.id.user_sf)).setText("妈咪");
        child(a, R.id.gone_layout, 1).performClick();
        // resultChanged is awaited before the API and the session are compared with the new name
        // and relation.
        waitFor(() -> a.resultChanged);
        assertEquals("小米妈", userName(ownerId, babyId));
        assertEquals("妈咪", AppSession.getInstance().getUserAndBabyInfo().getUserstatusname());
        assertEquals(View.GONE, a.findViewById(R.id.gone_layout).getVisibility());

        // Logging out sets result 900, finishes the screen, starts LoginActivity, clears the
        // session's info and empties the stored user id.
        a.findViewById(R.id.btn_logout).performClick();
        assertEquals(900, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(AppSession.getInstance().getUserAndBabyInfo());
        assertEquals("", PrefsUtil.getString(app, PrefKeys.userIdKey));
    }

    @Test
    public void userInfoWithNothingCachedKeepsTheFormOnSaveAndCloses() throws Exception {
        // With no cached info, saving sends nothing, as the unchanged name shows, and the form
        // stays open until index 0 closes it.
        DbHelper.deleteAll(app, com.quavoto.baby.response.UserAndBabyInfoResponse.class);
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        a.findViewById(R.id.edit).performClick();
        ((EditText) a.findViewById(R.id.screen_name)).setText("小米妈");
        ((EditText) a.findViewById(R.id.user_sf)).setText("妈咪");
        child(a, R.id.gone_layout, 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.gone_layout).getVisibility());
        assertEquals("mama01", userName(ownerId, babyId));
        child(a, R.id.gone_layout, 0).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.gone_layout).getVisibility());
    }

    @Test
    public void feedbackSendsTextAndPictureAndLoadsOlderReplies() throws Exception {
        // Twelve user replies are stored in the default conversation before the screen opens; the
        // list first shows 10, and one refresh loads the other 2.
        com.umeng.fb.model.Conversation earlier = new com.umeng.fb.FeedbackAgent(app).getDefaultConversation();
        for (int i = 1; i <= 12; i++) {
            earlier.addUserReply("第" + i + "条");
        }
        Activity a = Robolectric.buildActivity(com.quavoto.baby.library.activity.UMengFeedbackActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.fb_conversation_listView);
        assertEquals(10, list.getAdapter().getCount());
        android.support.v4.widget.SwipeRefreshLayout swipe = (android.support.v4.widget.SwipeRefreshLayout) a.findViewById(R.id.swipe_container);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertEquals(12, list.getAdapter().getCount());
        // before is 12 here, so the sent text lands at index 12 and the photo at index 13.
        int before = list.getAdapter().getCount();
        // The send button stays disabled while the input is empty and turns on once text is typed.
        assertFalse(a.findViewById(R.id.sendMsg_button).isEnabled());
        ((EditText) a.findViewById(R.id.inputBox_editText)).setText("宝宝的记录能导出吗?");
        assertTrue(a.findViewById(R.id.sendMsg_button).isEnabled());
        a.findViewById(R.id.sendMsg_button).performClick();
        ShadowLooper.idleMainLooper();
        // The list grows by one, the input is cleared, and the hidden progress bar in the new row
        // shows the send completed.
        assertEquals(before + 1, list.getAdapter().getCount());
        assertEquals("", ((EditText) a.findViewById(R.id.inputBox_editText)).getText().toString());
        View reply = list.getAdapter().getView(before, null, list);
        assertEquals("宝宝的记录能导出吗?", ((TextView) reply.findViewById(R.id.textMsg_textView)).getText().toString());
        assertEquals(View.GONE, reply.findViewById(R.id.msg_progressBar).getVisibility());

        a.findViewById(R.id.sendPhoto_imageView).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // A 40x30 PNG in the cache directory is handed back as the picker's result through a file
        // Uri.
        java.io.File png = new java.io.File(a.getCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        // The photo row arrives asynchronously, so the test waits for a count of before + 2 before
        // inspecting it.
        waitFor(() -> list.getAdapter().getCount() == before + 2);
        View photo = list.getAdapter().getView(before + 1, null, list);
        // A photo row shows the image view and hides the text view.
        assertEquals(View.VISIBLE, photo.findViewById(R.id.photoMsg_imageView).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.textMsg_textView).getVisibility());

        // The plain feedback screen sends through the same conversation.
        Activity plain = Robolectric.buildActivity(com.quavoto.baby.library.activity.FeedBackActivity.class).setup().get();
        ((EditText) plain.findViewById(R.id.ed_content)).setText("谢谢");
        plain.findViewById(R.id.btn_send).performClick();
        ShadowLooper.idleMainLooper();
        android.widget.ListView plainList = (android.widget.ListView) plain.findViewById(R.id.feedback_listview);
        // The newest message is the adapter's last row.
        View last = plainList.getAdapter().getView(plainList.getAdapter().getCount() - 1, null, plainList);
        assertEquals("谢谢", ((TextView) last.findViewById(R.id.user_content)).getText().toString());
    }

    @Test
    public void ownerChangesTheBabyPicture() throws Exception {
        BabyInfoActivity a = Robolectric.buildActivity(BabyInfoActivity.class).setup().get();
        a.findViewById(R.id.icon).performClick();
        ShadowLooper.idleMainLooper();
        // 图库 in the chooser dialog starts a picker, and the picked image then leads to a crop
        // intent.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图库", false).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        java.io.File png = new java.io.File(a.getCacheDir(), "baby.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        Intent crop = shadowOf(a).getNextStartedActivity();
        // The crop activity never runs, so the test writes its output itself by copying the picked
        // PNG to the picker's image path before reporting RESULT_OK.
        java.nio.file.Files.copy(png.toPath(), new java.io.File(a.picker.getImagePath()).toPath());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(() -> a.modified);
        JsonObject info = api("userAndBabyInfo", "userid", ownerId, "babyid", babyId);
        assertEquals(a.picker.getUploadUrl(), info.get("babypic").getAsString());
        // The length served at the upload URL equals the file's size, so the whole file was
        // uploaded; the local path is also kept in prefs.
        assertEquals(png.length(), new URL(a.picker.getUploadUrl()).openConnection().getContentLengthLong());
        assertEquals(a.picker.getImagePath(), PrefsUtil.getString(app, PrefKeys.babyPicFilePathKey));
    }

    @Test
    public void aCameraPhotoIsCroppedAndUploadedWhereDecimalsTakeACommaAndACancelCropsNothing() throws Exception {
        BabyInfoActivity a = Robolectric.buildActivity(BabyInfoActivity.class).setup().get();
        a.findViewById(R.id.icon).performClick();
        ShadowLooper.idleMainLooper();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照", false).performClick();
        // A cancelled camera result starts no crop.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivity());
        // a camera app that also hands back a data intent
        a.findViewById(R.id.icon).performClick();
        ShadowLooper.idleMainLooper();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照", false).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        // The camera intent names its output file in EXTRA_OUTPUT, and the test writes the photo
        // there.
        android.net.Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo.getPath())) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera hands back an empty but non-null data intent; the crop still takes the
        // EXTRA_OUTPUT Uri, as the next assert checks.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(photo, crop.getData());
        java.nio.file.Files.copy(new java.io.File(photo.getPath()).toPath(), new java.io.File(a.picker.getImagePath()).toPath());
        java.util.Locale locale = java.util.Locale.getDefault();
        // The German locale writes decimals with a comma. The upload runs under it, and the
        // finally block restores the old default so later tests are not affected.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
            waitFor(() -> a.modified);
        } finally {
            java.util.Locale.setDefault(locale);
        }
        // the progress shown as the upload ran reached its end
        Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof android.app.ProgressDialog).reduce((x, y) -> y).get();
        assertNotNull(find(progress.getWindow().getDecorView(), "正在上传:100%", false));
        assertEquals(a.picker.getUploadUrl(), api("userAndBabyInfo", "userid", ownerId, "babyid", babyId).get("babypic").getAsString());
    }

    @Test
    public void babyInfoFetchesWhenNothingIsCached() throws Exception {
        DbHelper.deleteAll(app, com.quavoto.baby.response.UserAndBabyInfoResponse.class);
        BabyInfoActivity a = Robolectric.buildActivity(BabyInfoActivity.class).setup().get();
        // With no cached rows, the screen fetches the info itself; the birthday field keeps the
        // API's 2015-03-20 form.
        waitFor(() -> "小米".equals(((EditText) a.findViewById(R.id.baby_name)).getText().toString()));
        assertEquals("2015-03-20", a.birthday);
    }

    @Test
    public void nonOwnerMayNotEditTheBaby() throws Exception {
        // Switching to the follower reloads the session info for that member.
        logIn(follower());
        BabyInfoActivity a = Robolectric.buildActivity(BabyInfoActivity.class).setup().get();
        a.findViewById(R.id.edit).performClick();
        // The edit is refused with a dialog, the form stays hidden and the name field stays
        // disabled.
        assertEquals("您没有对宝宝的修改权限", latestDialogContent());
        assertEquals(View.GONE, a.findViewById(R.id.gone_layout).getVisibility());
        assertFalse(a.findViewById(R.id.baby_name).isEnabled());
        a.findViewById(R.id.icon).performClick();
        // Tapping the icon leaves the picker null, so no photo chooser is created for a non-owner.
        assertNull(a.picker);
    }

    @Test
    public void guardianGrantsRecordingToAMember() throws Exception {
        String memberId = follower();
        FriendManagerActivity a = Robolectric.buildActivity(FriendManagerActivity.class).setup().get();
        // Two attentions are expected, the owner and the member. The idle afterwards lets the list
        // lay out its rows, so child index 1 matches position 1.
        waitFor(() -> a.attentions.size() == 2);
        ShadowLooper.idleMainLooper();
        View memberRow = a.listView.getChildAt(1);
        assertEquals("baba01(爸爸)", ((TextView) memberRow.findViewById(R.id.title)).getText().toString());
        assertEquals("可查看", ((TextView) memberRow.findViewById(R.id.content)).getText().toString());

        // Clicking the member's row asks for confirmation before any permission changes.
        a.listView.performItemClick(memberRow, 1, 1);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // The member's permissions become "2" and the owner's stay "1"; the API returns the same
        // "2" for the member.
        waitFor(() -> "2".equals(a.attentions.get(1).getPermissions()));
        assertEquals("权限分配成功", latestDialogContent());
        assertEquals("1", a.attentions.get(0).getPermissions());
        JsonObject info = api("userAndBabyInfo", "userid", memberId, "babyid", babyId);
        assertEquals("2", info.get("userpermissions").getAsString());
    }

    @Test
    public void inviteShowsTheCodeAndShares() throws Exception {
        ShareBabyActivity a = Robolectric.buildActivity(ShareBabyActivity.class).setup().get();
        assertEquals(babyCode, ((TextView) a.findViewById(R.id.babyid)).getText().toString());
        ((ViewGroup) a.findViewById(R.id.babyid).getParent()).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteWithoutCachedInfoSharesNothing() throws Exception {
        // With no cached info, neither share option shows a toast and the screen stays open.
        DbHelper.deleteAll(app, com.quavoto.baby.response.UserAndBabyInfoResponse.class);
        ShareBabyActivity a = Robolectric.buildActivity(ShareBabyActivity.class).setup().get();
        find(a.getWindow().getDecorView(), "分享到微信", true).performClick();
        find(a.getWindow().getDecorView(), "分享到QQ", true).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
