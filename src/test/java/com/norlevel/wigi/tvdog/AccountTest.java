/*
 * Drives the user centre's account screens under Robolectric, starting from a launched
 * MainActivity, while the server's users, sessions, codes and request counts are read and changed
 * through api. Each test reaches its screen by tapping as a user would. userCentre launches the
 * app and selects the tab, open taps a row and builds the activity that the tap started, and
 * follow does the same from any other activity. Checks look at the toast shown, the text of views,
 * what CacheUtil holds and what api recorded. The helpers share main, so userCentre must run
 * before centre, open or backToMain.
 */
package com.norlevel.wigi.tvdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lling.photopicker.PhotoPickerActivity;
import com.norlevel.wigi.tvdog.apistub.State;
import com.norlevel.wigi.tvdog.bean.Address_Dic;
import com.norlevel.wigi.tvdog.ui.activity.MainActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_ChangePasswordActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_ForgetPasswordActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_LoginActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_MyLevelActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_RegisterActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_SettingActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_UserInfoActivity;
import com.norlevel.wigi.tvdog.ui.fragment.UserCenter_MainFragment;
import com.norlevel.wigi.tvdog.util.CacheUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The user centre's account jobs, each from the app's start: user centre, register, log in,
 * forgotten and changed password, profile and settings.
 */
public class AccountTest extends AppTestBase {

    /**
     * The mobile number used as the account name in every test.
     */
    private static final String MOBILE = "13800001111";

    /**
     * Set by userCentre and read by centre, open and backToMain. Those throw a
     * NullPointerException if it was never set.
     */
    private ActivityController<MainActivity> main;

    /** Launches the app and taps the user-centre tab; returns the tab's fragment. */
    private UserCenter_MainFragment userCentre() throws Exception {
        main = StartTest.launchController();
        main.get().findViewById(R.id.ll_module_user_center).performClick();
        settle();
        return centre();
    }

    private UserCenter_MainFragment centre() {
        // Finds the tab by type among the fragments currently in the support manager, not by tag.
        // The first matching fragment wins.
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserCenter_MainFragment) {
                return (UserCenter_MainFragment) fragment;
            }
        }
        throw new AssertionError("no user centre");
    }

    /** MainActivity comes back to the front, as after the screen above it closes. */
    private void backToMain() throws Exception {
        // Pausing and then resuming replays the lifecycle the app goes through when a screen above
        // it closes, so whatever the user centre does on resume runs here.
        main.pause().resume();
        settle();
    }

    /** Taps a row of the user centre and builds the screen it opens. */
    private <T extends Activity> T open(int row, Class<T> type) {
        // The click is followed by idle so the resulting start is recorded before main is paused.
        // follow then reads that recorded intent.
        centre().getView().findViewById(row).performClick();
        idle();
        main.pause();
        return follow(main.get(), type);
    }

    /** The address of the web page that tapping the view opens. */
    private static String page(Activity activity, int id) {
        tap(activity, id);
        // The web screen gets its address in the ARG_KEY_WEB_URL extra, so the page itself is
        // never loaded. Throws if the tap started nothing.
        return shadowOf(activity).getNextStartedActivity().getStringExtra("ARG_KEY_WEB_URL");
    }

    private static String started(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue. Two calls in a row
        // therefore see two different starts, and a call after follow sees only later starts.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Builds the activity that the given one started last, checking its class. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from the very intent the app sent, so its extras reach the new
        // screen unchanged.
        return start(type, next);
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static String str(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps the view and waits for this toast. */
    private static void tapExpecting(Activity activity, int id, String toast) throws Exception {
        // Resetting first keeps a toast from an earlier tap from satisfying the wait.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        try {
            waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // If the wait times out, the check is repeated as an assertEquals so the failure
            // reports the toast actually shown instead of a bare timeout.
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    private static AlertDialog latestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // Requiring isShowing keeps a dialog dismissed earlier from passing as the one just
        // opened.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void userCentreAsksToLogInThenShowsTheUserAndLogsOutWhenTheServerRefuses() throws Exception {
        UserCenter_MainFragment centre = userCentre();
        MainActivity activity = main.get();
        assertEquals(str(R.string.tvdog_usercenter_main_module_fragment_item_title_userinfo),
                text(centre, R.id.tv_item_userinfo_title));
        // While logged out, the user row opens the login screen at once, with no dialog.
        centre.getView().findViewById(R.id.iv_item_userinfo_layout).performClick();
        idle();
        assertEquals(UserCenter_LoginActivity.class.getName(), started(activity));
        // While logged out, each of these rows must first show a dialog and start nothing. Only
        // the dialog's positive button leads to the login screen.
        int[] rows = {R.id.iv_item_accreditation_layout, R.id.iv_item_message_layout, R.id.iv_item_favorite_layout,
                R.id.iv_item_points_layout, R.id.iv_item_gift_layout};
        for (int row : rows) {
            centre.getView().findViewById(row).performClick();
            idle();
            AlertDialog dialog = latestDialog();
            // Null here proves the row tap itself started no screen; only the button below does.
            assertNull(shadowOf(activity).getNextStartedActivity());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(UserCenter_LoginActivity.class.getName(), started(activity));
        }

        loginThroughApp(MOBILE, "secret1");
        // After login, resuming main must show the account's nickname, the one-star label and the
        // uncertified title.
        backToMain();
        assertEquals("电视狗1111", text(centre, R.id.tv_item_userinfo_title));
        assertEquals("一星用户", text(centre, R.id.tv_item_userinfo_description));
        assertEquals("未认证", text(centre, R.id.tv_item_accreditation_title));

        // Server-side changes show only after a pull-to-refresh. Level 3 yields the three-star
        // label, and certifying flips the accreditation title.
        api.certify(MOBILE, "C100");
        api.setLevel(MOBILE, "3");
        pull((SwipeRefreshLayout) centre.getView().findViewById(R.id.srl_refresh));
        assertEquals("三星用户", text(centre, R.id.tv_item_userinfo_description));
        assertEquals("已认证", text(centre, R.id.tv_item_accreditation_title));

        // A server in trouble (no answer to read) keeps the user logged in.
        api.failPath("/interface/User/MyInformation.php", true);
        pull((SwipeRefreshLayout) centre.getView().findViewById(R.id.srl_refresh));
        // Turned off again at once, so the refresh below only checks that the failed one kept the
        // cached user and label.
        api.failPath("/interface/User/MyInformation.php", false);
        assertEquals("三星用户", text(centre, R.id.tv_item_userinfo_description));

        // The session is no longer known: the next answer fails and the user is logged out.
        synchronized (api) {
            // Changed under api's lock. Emptying the sessions makes the cached session id unknown
            // to the server, so the next refresh is refused and the app must drop the session and
            // show the logged-out title.
            api.state().sessions.clear();
        }
        pull((SwipeRefreshLayout) centre.getView().findViewById(R.id.srl_refresh));
        assertNull(CacheUtil.get_UserCenter_SessionId());
        assertEquals(str(R.string.tvdog_usercenter_main_module_fragment_item_title_userinfo),
                text(centre, R.id.tv_item_userinfo_title));
    }

    /** From the user centre to the log-in screen. */
    private UserCenter_LoginActivity loginScreen() throws Exception {
        userCentre();
        return open(R.id.iv_item_userinfo_layout, UserCenter_LoginActivity.class);
    }

    private UserCenter_RegisterActivity registerScreen() throws Exception {
        UserCenter_LoginActivity login = loginScreen();
        // The register link lives on the login screen, so follow reads the start from login, not
        // from main.
        tap(login, R.id.tv_register);
        return follow(login, UserCenter_RegisterActivity.class);
    }

    @Test
    public void registerSendsACodeCountsDownAndLogsTheNewUserIn() throws Exception {
        UserCenter_RegisterActivity register = registerScreen();
        type(register, R.id.et_user_mobile, MOBILE);
        // Sending a code starts a countdown on the button, and its label ends in (60) right after
        // sending.
        tapExpecting(register, R.id.bt_get_user_verify_code, "验证码已发送，请等待接收验证码短信");
        String code = api.lastVerifyCode(MOBILE);
        assertTrue(text(register, R.id.bt_get_user_verify_code).endsWith("(60)"));
        // 61 seconds of main-looper time runs the whole 60-second countdown, after which the label
        // returns to the plain get-code text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(str(R.string.tvdog_common_user_get_verify_code), text(register, R.id.bt_get_user_verify_code));

        type(register, R.id.et_user_verify_code, code);
        type(register, R.id.et_user_password, "pass01");
        type(register, R.id.et_user_confirm_password, "pass01");
        tapExpecting(register, R.id.bt_register, str(R.string.tvdog_usercenter_register_is_successed));
        assertTrue(register.isFinishing());
        // Checks that the registration reached the server, not only the success toast.
        assertEquals("pass01", api.user(MOBILE).password);

        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After registering, the screen starts MainActivity. Handing that intent to the existing
        // controller and resuming must show the new user already logged in, without a separate
        // login.
        main.newIntent(next);
        backToMain();
        assertEquals("电视狗1111", text(centre(), R.id.tv_item_userinfo_title));
    }

    @Test
    public void registerRefusesEmptyFieldsDifferentPasswordsWrongCodeAndTakenMobile() throws Exception {
        UserCenter_RegisterActivity register = registerScreen();
        // An empty mobile is rejected before any request, and empty fields stop registration
        // before the passwords are compared.
        tapExpecting(register, R.id.bt_get_user_verify_code, str(R.string.tvdog_common_data_check_phone_num_cannot_be_null));
        tapExpecting(register, R.id.bt_register, str(R.string.tvdog_common_cannot_be_null));

        type(register, R.id.et_user_mobile, MOBILE);
        type(register, R.id.et_user_verify_code, "000000");
        type(register, R.id.et_user_password, "pass01");
        type(register, R.id.et_user_confirm_password, "pass02");
        tapExpecting(register, R.id.bt_register, str(R.string.tvdog_common_user_password_not_eq_confirm_password));
        // A password mismatch also clears the password field.
        assertEquals("", text(register, R.id.et_user_password));

        tapExpecting(register, R.id.bt_get_user_verify_code, "验证码已发送，请等待接收验证码短信");
        String code = api.lastVerifyCode(MOBILE);
        // Appending a digit makes only the code wrong, so the server's refusal maps to Register_1
        // and no user is created.
        type(register, R.id.et_user_verify_code, code + "0");
        type(register, R.id.et_user_password, "pass01");
        type(register, R.id.et_user_confirm_password, "pass01");
        tapExpecting(register, R.id.bt_register, "请求失败：" + str(R.string.tvdog_http_errno_Register_1));
        assertNull(api.user(MOBILE));

        // Someone registers the mobile meanwhile.
        api.addUser(MOBILE, "other1");
        // The correct code now passes, so the refusal is Register_2 for the taken mobile, and the
        // other user's password is left as it was.
        type(register, R.id.et_user_verify_code, code);
        tapExpecting(register, R.id.bt_register, "请求失败：" + str(R.string.tvdog_http_errno_Register_2));
        assertEquals("other1", api.user(MOBILE).password);
        // The countdown must end before the code button works again. The request then reaches the
        // server and is refused with VerifyCode_1 for this registered mobile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        tapExpecting(register, R.id.bt_get_user_verify_code, str(R.string.tvdog_http_errno_VerifyCode_1));

        // The provisions row opens the server's terms page in the web screen.
        assertEquals(api.baseUrl() + "/html/server.php", page(register, R.id.ll_relevant_provisions));
    }

    @Test
    public void loginCachesTheSessionFetchesTheUserAndRefusesWrongInput() throws Exception {
        api.addUser(MOBILE, "secret1");
        UserCenter_LoginActivity login = loginScreen();
        tapExpecting(login, R.id.bt_login, str(R.string.tvdog_common_cannot_be_null));
        // The test device has no WeChat app, so this button only shows a toast.
        tapExpecting(login, R.id.bt_login_by_weichat, str(R.string.tvdog_usercenter_login_no_weixin_app));

        type(login, R.id.et_user_name, MOBILE);
        type(login, R.id.et_user_password, "wrong1");
        tapExpecting(login, R.id.bt_login, str(R.string.tvdog_http_errno_Login_2));
        // A wrong password clears the password field, as on the register screen.
        assertEquals("", text(login, R.id.et_user_password));
        type(login, R.id.et_user_name, "13900009999");
        type(login, R.id.et_user_password, "secret1");
        // An unknown mobile gets Login_1 and caches no session.
        tapExpecting(login, R.id.bt_login, str(R.string.tvdog_http_errno_Login_1));
        assertNull(CacheUtil.get_UserCenter_SessionId());

        type(login, R.id.et_user_name, MOBILE);
        type(login, R.id.et_user_password, "secret1");
        // A successful login shows no toast to wait for, so the wait is on the screen finishing.
        login.findViewById(R.id.bt_login).performClick();
        waitFor(login::isFinishing);
        assertNotNull(CacheUtil.get_UserCenter_SessionId());
        assertEquals(MOBILE, CacheUtil.get_UserCenter_UserInfo().mobile);
    }

    @Test
    public void forgottenPasswordSetsANewOne() throws Exception {
        api.addUser(MOBILE, "old111");
        UserCenter_LoginActivity login = loginScreen();
        tap(login, R.id.tv_forget_password);
        UserCenter_ForgetPasswordActivity forget = follow(login, UserCenter_ForgetPasswordActivity.class);
        type(forget, R.id.et_user_mobile, "13900009999");
        // An unregistered mobile is refused with VerifyCode_2 before any code is sent.
        tapExpecting(forget, R.id.bt_get_user_verify_code, str(R.string.tvdog_http_errno_VerifyCode_2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        type(forget, R.id.et_user_mobile, MOBILE);
        tapExpecting(forget, R.id.bt_get_user_verify_code, "验证码已发送，请等待接收验证码短信");
        type(forget, R.id.et_user_verify_code, api.lastVerifyCode(MOBILE));
        type(forget, R.id.et_user_password, "new222");
        type(forget, R.id.et_user_confirm_password, "new222");
        // The reset screen reuses the bt_register id and the registration success text.
        tapExpecting(forget, R.id.bt_register, str(R.string.tvdog_usercenter_register_is_successed));
        assertTrue(forget.isFinishing());
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // As after registering, the MainActivity intent is handed to main and must show the user
        // logged in.
        main.newIntent(next);
        backToMain();
        assertEquals("电视狗1111", text(centre(), R.id.tv_item_userinfo_title));

        // Logged out, the old password no longer logs in; the new one does.
        tap(open(R.id.iv_item_setting_layout, UserCenter_SettingActivity.class), R.id.iv_item_logout_layout);
        backToMain();
        login = open(R.id.iv_item_userinfo_layout, UserCenter_LoginActivity.class);
        type(login, R.id.et_user_name, MOBILE);
        type(login, R.id.et_user_password, "old111");
        tapExpecting(login, R.id.bt_login, str(R.string.tvdog_http_errno_Login_2));
        type(login, R.id.et_user_password, "new222");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(login::isFinishing);
    }

    /** Logs in, opens the user centre and the profile from its user row. */
    private UserCenter_UserInfoActivity profile() throws Exception {
        loginThroughApp(MOBILE, "secret1");
        userCentre();
        // The area picker reads the address dictionary that the Application parses at start;
        // the reset before each test may have dropped it from memory.
        awaitAddressDictionary();
        return open(R.id.iv_item_userinfo_layout, UserCenter_UserInfoActivity.class);
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        UserCenter_UserInfoActivity profile = profile();
        tap(profile, R.id.iv_item_change_password_layout);
        UserCenter_ChangePasswordActivity change = follow(profile, UserCenter_ChangePasswordActivity.class);
        // Empty fields are refused before any request.
        tapExpecting(change, R.id.bt_submit, str(R.string.tvdog_common_cannot_be_null));
        type(change, R.id.et_password_old, "wrong1");
        type(change, R.id.et_password_new, "new222");
        type(change, R.id.et_password_confirm, "new222");
        tapExpecting(change, R.id.bt_submit, str(R.string.tvdog_http_errno_ChangePassword_2));
        // A wrong old password is refused by the server, which leaves the stored password
        // unchanged.
        assertEquals("secret1", api.user(MOBILE).password);
        // Refused: the screen stays for another try.
        assertFalse(change.isFinishing());

        type(change, R.id.et_password_old, "secret1");
        // With the right old password, the common success text shows and the screen closes.
        tapExpecting(change, R.id.bt_submit, str(R.string.tvdog_http_errno_common_0));
        assertTrue(change.isFinishing());
        assertEquals("new222", api.user(MOBILE).password);
    }

    /** Every view of this type in the dialog, in layout order. */
    private static <T extends View> List<T> inDialog(AlertDialog dialog, Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(dialog.getWindow().getDecorView(), type, found);
        return found;
    }

    /**
     * Depth-first with each parent before its children, so the list follows layout order and
     * nested matches are included too.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Opens the row's picker, sets its columns to these indexes and presses OK. */
    private static void pick(Activity activity, int row, int... indexes) {
        tap(activity, row);
        AlertDialog dialog = latestDialog();
        // Columns are matched to indexes by position, and their count must equal the number of
        // indexes. For example, the area picker has three columns, one for each address level.
        List<NumberPicker> columns = inDialog(dialog, NumberPicker.class);
        assertEquals(indexes.length, columns.size());
        for (int i = 0; i < indexes.length; i++) {
            columns.get(i).setValue(indexes[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void profileEditsAndSavesOnlyWhatChangedWithTheAvatarAsAFile() throws Exception {
        UserCenter_UserInfoActivity profile = profile();
        assertEquals("电视狗1111", text(profile, R.id.et_user_nickname));
        assertEquals(MOBILE, text(profile, R.id.tv_item_phone_num_prompot));
        assertEquals("一星用户", text(profile, R.id.tv_item_my_level_prompot));
        // A new account has no birthday or job yet.
        tapExpecting(profile, R.id.include_title_bar_tv_right, str(R.string.tvdog_common_cannot_be_null));
        assertEquals(0, api.requestCount("/interface/User/UpdateInformation.php"));

        // Typed first: the picks below keep it.
        EditText nickname = (EditText) profile.findViewById(R.id.et_user_nickname);
        tap(profile, R.id.iv_change_user_nickname);
        // The edit icon must both enable the nickname field and give it focus.
        assertTrue(nickname.isEnabled() && nickname.isFocused());
        nickname.setText("小狗");
        // Index 1 of the sex column shows as female and is saved on the server as 2, as the later
        // check shows.
        pick(profile, R.id.iv_item_sex_layout, 1);
        assertEquals(str(R.string.tvdog_common_sex_female), text(profile, R.id.tv_item_sex_prompot));
        pick(profile, R.id.iv_item_occupation_layout, 1);
        String job = CacheUtil.get_App_DataDic().job.get(1).name;
        assertEquals(job, text(profile, R.id.tv_item_occupation_prompot));
        // Indexes 1, 0, 0 select the second province, its first city and that city's first child.
        // The shown area joins the three names with no separator.
        pick(profile, R.id.iv_item_area_layout, 1, 0, 0);
        Address_Dic.Address city = CacheUtil.get_Address_Dic().addresses.get(1).addresses.get(0);
        String area = city.parent.name + city.name + city.addresses.get(0).name;
        assertEquals(area, text(profile, R.id.tv_item_area_prompot));
        tap(profile, R.id.iv_item_birthday_layout);
        AlertDialog dialog = latestDialog();
        // DatePicker months are zero-based, so month 4 shows as 05 in 1990-05-03.
        inDialog(dialog, DatePicker.class).get(0).updateDate(1990, 4, 3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1990-05-03", text(profile, R.id.tv_item_birthday_prompot));

        tap(profile, R.id.iv_change_head_icon);
        // The avatar tap starts PhotoPickerActivity for a result. The test writes a real PNG file
        // and returns its path in KEY_RESULT as if the user had picked it.
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        File picture = new File(profile.getFilesDir(), "avatar.png");
        java.nio.file.Files.write(picture.toPath(), PNG);
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(picture.getPath());
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerActivity.KEY_RESULT, paths));
        idle();
        // The nickname typed before the picks and the photo is still there after them.
        assertEquals("小狗", nickname.getText().toString());

        tapExpecting(profile, R.id.include_title_bar_tv_right, str(R.string.tvdog_http_errno_common_0));
        assertTrue(profile.isFinishing());
        State.User user = api.user(MOBILE);
        // Sex is saved as its code, job as its dictionary name, area as the joined names and
        // birthday as shown. The avatar is uploaded as a file and stored under the server's avatar
        // upload folder.
        assertEquals("小狗 2 " + job + " " + area + " 1990-05-03",
                user.nickname + " " + user.sex + " " + user.job + " " + user.address + " " + user.birthday);
        assertTrue(user.avatar, user.avatar.startsWith(api.baseUrl() + "/upload/avatar/"));

        // The user centre shows the stored avatar, fetched from the stand-in.
        backToMain();
        assertEquals("小狗", text(centre(), R.id.tv_item_userinfo_title));
        String avatarPath = user.avatar.substring(api.baseUrl().length());
        // The user centre loads the avatar from the stored address. The wait passes once the
        // server has seen a request for that path.
        waitFor(() -> api.requestCount(avatarPath) > 0);

        // Another save sends the nickname only: an address changed elsewhere stays.
        synchronized (api) {
            // Changes the address on the server behind the app's back, so a save that resent every
            // field would overwrite it.
            user.address = "别处";
        }
        profile = open(R.id.iv_item_userinfo_layout, UserCenter_UserInfoActivity.class);
        tap(profile, R.id.iv_change_user_nickname);
        type(profile, R.id.et_user_nickname, "大狗");
        tapExpecting(profile, R.id.include_title_bar_tv_right, str(R.string.tvdog_http_errno_common_0));
        // Only the nickname changed, so the address from elsewhere and the avatar path must both
        // survive this save.
        assertEquals("大狗", user.nickname);
        assertEquals("别处", user.address);
        assertEquals(avatarPath, user.avatar.substring(api.baseUrl().length()));

        tap(profile, R.id.iv_item_my_level_layout);
        // The level row on the profile opens the level screen.
        assertEquals(UserCenter_MyLevelActivity.class.getName(), started(profile));
    }

    @Test
    public void profileAreaOfAProvinceWithoutCitiesIsTheProvinceAlone() throws Exception {
        loginThroughApp(MOBILE, "secret1");
        userCentre();
        // The dictionary must be loaded before a province is appended to it; otherwise the append
        // could be lost when it loads.
        awaitAddressDictionary();
        settle();
        // Only the copy in memory: the next test reads the dictionary from the disk level again.
        Address_Dic.Address province = new Address_Dic.Address();
        // A province with no child addresses. Picking it with 0 for the two empty columns must
        // show its name alone.
        province.name = "香港";
        CacheUtil.get_Address_Dic().addresses.add(province);
        UserCenter_UserInfoActivity profile = open(R.id.iv_item_userinfo_layout, UserCenter_UserInfoActivity.class);
        // size - 1 selects the province just appended.
        pick(profile, R.id.iv_item_area_layout, CacheUtil.get_Address_Dic().addresses.size() - 1, 0, 0);
        assertEquals("香港", text(profile, R.id.tv_item_area_prompot));
    }

    /** A 1x1 PNG. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Test
    public void settingsShowTheVersionOpenPagesAndLogOut() throws Exception {
        loginThroughApp(MOBILE, "secret1");
        UserCenter_MainFragment centre = userCentre();
        UserCenter_SettingActivity settings = open(R.id.iv_item_setting_layout, UserCenter_SettingActivity.class);
        assertEquals(str(R.string.tvdog_title_user_center_module_setting), text(settings, R.id.include_title_bar_tv_middle));
        // The version row shows its label text followed by the version name 1.0.
        assertEquals(str(R.string.tvdog_usercenter_module_setting_activity_version) + " 1.0",
                text(settings, R.id.tv_item_version_title));
        // Clearing the log first makes the UmengUpdateAgent check count only what this tap logged.
        ShadowLog.clear();
        tapExpecting(settings, R.id.iv_item_version_layout, str(R.string.tvdog_common_loadding));
        assertFalse(ShadowLog.getLogsForTag("UmengUpdateAgent").isEmpty());
        assertEquals(api.baseUrl() + "/html/server.php", page(settings, R.id.iv_item_service_agreement_layout));
        assertEquals(api.baseUrl() + "/html/aboutus.php", page(settings, R.id.iv_item_about_layout));

        // The logout row shows only while logged in. After logout, the reopened settings screen
        // hides it.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_item_logout_layout).getVisibility());
        tap(settings, R.id.iv_item_logout_layout);
        // Logging out closes settings and clears the cached session. Resuming main must then show
        // the logged-out title.
        assertTrue(settings.isFinishing());
        assertNull(CacheUtil.get_UserCenter_SessionId());
        backToMain();
        assertEquals(str(R.string.tvdog_usercenter_main_module_fragment_item_title_userinfo),
                text(centre, R.id.tv_item_userinfo_title));

        settings = open(R.id.iv_item_setting_layout, UserCenter_SettingActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.iv_item_logout_layout).getVisibility());
    }
}
