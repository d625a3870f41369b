/*
 * Robolectric tests that drive the account screens end to end against the local API helpers:
 * login, sign-up, forgotten password, e-mail binding, QQ login, following a baby by invite code,
 * and creating a baby with a photo. Each test resets state and starts the API in setUp, then seeds
 * users and babies through user() and api(). It builds the next activity from the Intent the
 * previous one started, feeding results back with receiveResult, and checks the ids the screens
 * write to preferences. The private helpers type into fields, click views found by their text, and
 * look for text on screen or in the latest dialog.
 */
package com.quavoto.baby.activitys;

import static com.quavoto.baby.TestSupport.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavoto.baby.R;
import com.quavoto.baby.bean.SignModel;
import com.quavoto.baby.core.DbHelper;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/** Accounts and the baby: login, sign-up, password and e-mail, third-party login, follow and create a baby. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() throws Exception {
        // reset() runs before apis() so that each test starts with empty preferences and no data
        // left by an earlier test.
        reset();
        apis();
    }

    @Test
    public void loginWithBabyStoresIdsAndReturnsToTabs() throws Exception {
        String userId = user("mama01", "secret1");
        // Seeds a baby for the user directly through the API, so the login answer carries a babyid
        // and the screen should skip the follow step.
        String babyId = api("addBaby", "userid", userId, "name", "豆豆", "sex", "1", "birthday", "2024-01-02", "userstatusname", "妈妈").get("babyid").getAsString();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The account is typed with a leading space and a space inside, yet the stored account
        // below is "mama01", so the login strips all whitespace before sending.
        type(login, R.id.ed_account, " mama 01");
        type(login, R.id.ed_password, "secret1");
        login.findViewById(R.id.loginTo).performClick();
        waitFor(login::isFinishing);
        assertEquals(userId, pref(PrefKeys.userIdKey));
        assertEquals(babyId, pref(PrefKeys.babyIdKey));
        assertEquals("mama01", pref(PrefKeys.accountKey));
        // Login type 0 marks an account-and-password login; the QQ test below expects 1.
        assertEquals(0, PrefsUtil.getInt(login, PrefKeys.loginTypeKey));
        // The flag for a home page refresh must be set, so the tabs reload for the new user.
        assertTrue(PrefsUtil.getBoolean(login, PrefKeys.upHomePageKey));
    }

    @Test
    public void loginAnsweredWithABabyWithoutIdOpensTheFollowScreen() throws Exception {
        String userId = user("mama01", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_account, "mama01");
        type(login, R.id.ed_password, "secret1");
        // Calls the login callback directly with a hand-built answer whose baby_baby has an empty
        // babyid; an empty id must still be stored and must lead to the follow screen rather than
        // the tabs.
        new LoginUserInfoCallback(login).onSuccess("{\"status\":\"0\",\"userid\":\"" + userId + "\",\"baby_baby\":{\"babyid\":\"\"}}");
        assertEquals(userId, pref(PrefKeys.userIdKey));
        assertEquals("", pref(PrefKeys.babyIdKey));
        assertEquals(FoucsBabyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyAccountShortPasswordAndWrongPassword() throws Exception {
        user("mama01", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginTo).performClick();
        // An empty account is refused on screen, not in a dialog: the check runs before any
        // request.
        waitFor(() -> shows(login.getWindow().getDecorView(), "账号不能为空"));
        type(login, R.id.ed_account, "mama01");
        type(login, R.id.ed_password, "12345");
        login.findViewById(R.id.loginTo).performClick();
        // "12345" (five characters) fails the local length check, while "secret1" (seven) passes
        // it.
        waitFor(() -> shows(login.getWindow().getDecorView(), "请检查密码长度"));
        // No dialog exists yet, so neither local check reached the server.
        assertNull(ShadowDialog.getLatestDialog());
        type(login, R.id.ed_password, "secret2");
        login.findViewById(R.id.loginTo).performClick();
        // A wrong password is refused by the server, and its message comes back in a dialog; the
        // screen stays open and no user id is stored.
        waitFor(() -> dialogShows("密码错误"));
        assertFalse(login.isFinishing());
        assertEquals("", pref(PrefKeys.userIdKey));
    }

    @Test
    public void signUpStoresIdsOpensFollowScreenAndAnswers200() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_create).performClick();
        // getNextStartedActivity removes the Intent from Robolectric's queue, so the same Intent
        // is kept here to pass back to the login screen later.
        Intent signUp = shadowOf(login).getNextStartedActivity();
        EmailSignActivity sign = Robolectric.buildActivity(EmailSignActivity.class, signUp).setup().get();
        type(sign, R.id.ed_email, "mama02");
        type(sign, R.id.ed_password, "secret1");
        click(sign, "注册");
        waitFor(sign::isFinishing);
        assertEquals(FoucsBabyActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
        // The sign-up screen finishes with result code 200, which the login screen reads when the
        // result comes back below.
        assertEquals(200, shadowOf(sign).getResultCode());
        assertEquals("mama02", pref(PrefKeys.accountKey));
        // Calling addUser again with the same account and password is expected to answer the
        // existing userid, which must equal the one the sign-up stored.
        assertEquals(api("addUser", "account", "mama02", "password", "secret1").get("userid").getAsString(), pref(PrefKeys.userIdKey));
        // The result carries no data Intent, so the login screen refills the account field from
        // its own stored value, not from the result.
        shadowOf(login).receiveResult(signUp, shadowOf(sign).getResultCode(), null);
        assertEquals("mama02", ((EditText) login.findViewById(R.id.ed_account)).getText().toString());
    }

    @Test
    public void forgottenPasswordChecksTheAddressAndShowsTheAnswer() throws Exception {
        user("mum@b.cn", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgetPassWord).performClick();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // "mum@b" has no dot after the @, so the local format check refuses it without a dialog.
        type(forget, R.id.ed_email, "mum@b");
        click(forget, "提交");
        waitFor(() -> shows(forget.getWindow().getDecorView(), "请检查邮箱格式"));
        assertNull(ShadowDialog.getLatestDialog());
        type(forget, R.id.ed_email, "dad@b.cn");
        click(forget, "提交");
        waitFor(() -> dialogShows("该邮箱未注册"));
        type(forget, R.id.ed_email, "mum@b.cn");
        click(forget, "提交");
        waitFor(() -> dialogShows("找回密码的邮箱已发送"));
        ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        assertTrue(forget.isFinishing());
    }

    @Test
    public void bindEmailSendsTheAddressForTheUser() throws Exception {
        String userId = user("papa02", "secret1");
        // The bind screen is opened without a login, so the user id it sends must be put into
        // preferences first.
        PrefsUtil.putString(app(), PrefKeys.userIdKey, userId);
        BindEmailActivity bind = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
        type(bind, R.id.ed_email, "papa@b.cn");
        click(bind, "提交");
        waitFor(() -> dialogShows("激活邮箱已发送,请登录邮箱查看"));
        ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        // After the dialog is confirmed, the screen reports result code 200 to its caller, and the
        // server has stored the address against the user.
        assertEquals(200, shadowOf(bind).getResultCode());
        assertEquals("papa@b.cn", api("userAndBabyInfo", "userid", userId).get("email").getAsString());
    }

    @Test
    public void thirdPartyLoginStoresTheSignAndOpensFollowScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_qq).performClick();
        // peek leaves the Intent queued, so the wait does not use up the Intent that the next line
        // takes.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(FoucsBabyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The QQ login saves its sign record in the database; its uid must match the uid in
        // preferences.
        SignModel sign = DbHelper.findFirst(login, SignModel.class);
        assertEquals(sign.getUid(), pref(PrefKeys.uidKey));
        assertEquals(1, PrefsUtil.getInt(login, PrefKeys.loginTypeKey));
        // addUser with only the uid must map to the same userid the QQ login stored.
        assertEquals(api("addUser", "uid", sign.getUid()).get("userid").getAsString(), pref(PrefKeys.userIdKey));
    }

    @Test
    public void followWithInviteCodeAndRelationJoinsTheBaby() throws Exception {
        String mama = user("mama01", "secret1");
        JsonObject baby = api("addBaby", "userid", mama, "name", "豆豆", "sex", "2", "birthday", "2024-01-02", "userstatusname", "妈妈");
        user("nana01", "secret1");
        // The login helper returns the Intent for the follow screen, which is built here as the
        // signed-in second user.
        FoucsBabyActivity follow = Robolectric.buildActivity(FoucsBabyActivity.class, login("nana01", "secret1")).setup().get();
        click(follow, "输入邀请码关注宝宝");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.ed_share_number)).setText("abc");
        dialog.findViewById(R.id.sure).performClick();
        waitFor(() -> shows(dialog, "请检查宝宝邀请码长度"));
        ((EditText) dialog.findViewById(R.id.ed_share_number)).setText(baby.get("babygzm").getAsString().toLowerCase());
        // Tapping the relation row starts the relation picker; its Intent is taken so that the
        // result can be sent back to the same request.
        dialog.findViewById(R.id.layout_temp).performClick();
        Intent pick = shadowOf(follow).getNextStartedActivity();
        SelectBetweenActivity between = Robolectric.buildActivity(SelectBetweenActivity.class, pick).setup().get();
        ListView list = (ListView) between.findViewById(R.id.listview);
        // Row 1 of the relation list is "奶奶"; picking it ends the picker with the chosen title in
        // its result Intent.
        list.performItemClick(null, 1, 1);
        assertTrue(between.isFinishing());
        shadowOf(follow).receiveResult(pick, shadowOf(between).getResultCode(), shadowOf(between).getResultIntent());
        // The follow dialog is still open after the result and shows the chosen relation.
        assertEquals("奶奶", ((TextView) dialog.findViewById(R.id.tv_between_title)).getText().toString());
        dialog.findViewById(R.id.sure).performClick();
        waitFor(() -> shadowOf(follow).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(follow).getNextStartedActivity().getComponent().getClassName());
        assertEquals(baby.get("babyid").getAsString(), pref(PrefKeys.babyIdKey));
        assertEquals(baby.get("babygzm").getAsString(), pref(PrefKeys.babyGzmKey));
        // The server records the relation as the follower's userstatusname for this baby.
        assertEquals("奶奶", api("userAndBabyInfo", "userid", pref(PrefKeys.userIdKey), "babyid", pref(PrefKeys.babyIdKey)).get("userstatusname").getAsString());
    }

    @Test
    public void customRelationNeedsAText() {
        SelectBetweenActivity between = Robolectric.buildActivity(SelectBetweenActivity.class).setup().get();
        // Submit opens the dialog for a custom relation; confirming it empty shows a prompt and
        // leaves the picker open.
        between.findViewById(R.id.submit).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.sure).performClick();
        waitFor(() -> shows(dialog, "请输入关系"));
        assertFalse(between.isFinishing());
        ((EditText) dialog.findViewById(R.id.ed)).setText("干妈");
        dialog.findViewById(R.id.sure).performClick();
        // A non-empty relation ends the picker at once with code 200 and the text in the "title"
        // extra.
        assertEquals(200, shadowOf(between).getResultCode());
        assertEquals("干妈", shadowOf(between).getResultIntent().getStringExtra("title"));
    }

    @Test
    public void createBabyUploadsThePhotoAndOpensTabsWithTheNewBaby() throws Exception {
        String userId = user("papa03", "secret1");
        FoucsBabyActivity follow = Robolectric.buildActivity(FoucsBabyActivity.class, login("papa03", "secret1")).setup().get();
        follow.findViewById(R.id.create_baby).performClick();
        CreateBabyActivity create = Robolectric.buildActivity(CreateBabyActivity.class, shadowOf(follow).getNextStartedActivity()).setup().get();
        type(create, R.id.baby_name, "小米");
        // Name, sex and relation are set but no birthday, so submit stops at the birthday prompt.
        create.findViewById(R.id.id_select_women).performClick();
        create.findViewById(R.id.id_select_father).performClick();
        create.findViewById(R.id.submit).performClick();
        waitFor(() -> shows(create.getWindow().getDecorView(), "宝宝的生日呢?"));
        create.findViewById(R.id.id_select_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens on the current month.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), picker.getDatePicker().getMonth());
        // DatePicker months count from zero, so month 4 is May: the label reads 2024年5月6日, and the
        // server gets 2024-05-06 below.
        picker.updateDate(2024, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted main-thread work so that the date callback has updated the label before
        // it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("2024年5月6日", ((TextView) create.findViewById(R.id.baby_sr)).getText().toString());
        // The photo: the gallery, then the crop, which writes the square picture.
        create.findViewById(R.id.icon).performClick();
        ShadowLooper.idleMainLooper();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图库");
        Intent gallery = shadowOf(create).getNextStartedActivity();
        // A gallery result with a content Uri makes the screen start a crop, whose Intent comes
        // next.
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(create).getNextStartedActivity();
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        // The test plays the crop app: it writes the bytes to the file named by the crop's
        // EXTRA_OUTPUT Uri.
        try (OutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            out.write(png);
        }
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent());
        create.findViewById(R.id.submit).performClick();
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        JsonObject info = api("userAndBabyInfo", "userid", userId, "babyid", pref(PrefKeys.babyIdKey));
        assertEquals("小米", info.get("babyname").getAsString());
        // Sex "2" and relation "爸爸" come from the women and father buttons pressed earlier.
        assertEquals("2", info.get("babysex").getAsString());
        assertEquals("2024-05-06", info.get("babybirthday").getAsString());
        assertEquals("爸爸", info.get("userstatusname").getAsString());
        // ISO-8859-1 maps each byte to one char, so comparing the two Strings compares the
        // uploaded bytes exactly.
        assertEquals(new String(png, StandardCharsets.ISO_8859_1), new String(read(new URL(info.get("babypic").getAsString()).openStream()), StandardCharsets.ISO_8859_1));
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in a user without a baby on the login screen: it opens the follow screen. */
    Intent login(String account, String password) {
        // Only a user with no baby gets the follow screen, so callers must not seed a baby before
        // calling this helper.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_account, account);
        type(login, R.id.ed_password, password);
        login.findViewById(R.id.loginTo).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // Fails here if the login led anywhere other than the follow screen.
        assertEquals(FoucsBabyActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, String text) {
        // Looks under the activity's whole decor view, so views in the activity's own window are
        // found by their text.
        click(activity.getWindow().getDecorView(), text);
    }

    static void click(View root, String text) {
        View v = find(root, text, true);
        // The label is the assertion message, so a failure names the text that was not found.
        assertNotNull(text, v);
        v.performClick();
    }

    static boolean shows(View root, String text) {
        return find(root, text, false) != null;
    }

    static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts; a dismissed latest dialog, or none at all,
        // gives false.
        return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), text);
    }
}
