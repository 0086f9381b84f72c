/*
 * Robolectric tests that start the app from its launcher, log in and open the user-centre tab,
 * then work through the certification, favourites and message-centre screens against the fake
 * server held in `api`. Each test first registers the shared account and changes server state
 * directly, holding the lock on `api` for field writes. It then taps views, builds each next
 * screen from the Intent that the tap started, and checks both what the views show and what the
 * server recorded (request counts and stored user fields). `userCentre` must run after
 * `api.addUser`, because it logs in with MOBILE and PASSWORD.
 */
package com.norlevel.wigi.tvdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.norlevel.wigi.tvdog.apistub.State;
import com.norlevel.wigi.tvdog.bean.Address_Dic;
import com.norlevel.wigi.tvdog.bean.TVStore_Movie;
import com.norlevel.wigi.tvdog.bean.UserCenter_Message;
import com.norlevel.wigi.tvdog.bean.UserCenter_MyCollect_Collect;
import com.norlevel.wigi.tvdog.ui.activity.MainActivity;
import com.norlevel.wigi.tvdog.ui.activity.TVStore_MovieDetailActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_IDCertificateActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_Idcertificate_ReadMeActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_MessageCenter;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_MessageCenter_DetailActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_MyFavouriteActivity;
import com.norlevel.wigi.tvdog.util.CacheUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The user centre's certification, favourites and message centre, from the app's start.
 */
public class UserCenterScreensTest extends AppTestBase {

    /**
     * The one account every test uses; each test registers it with api.addUser before userCentre
     * logs in with it.
     */
    private static final String MOBILE = "13800000009";
    private static final String PASSWORD = "secret9";

    /** Launcher, log in through the app, then the user-centre tab. */
    private static ActivityController<MainActivity> userCentre() throws Exception {
        // A finger is on the screen: lists keep their place when rows come in.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ActivityController<MainActivity> main = StartTest.launchController();
        // The address dictionary that the Application parses at start (the test base clears the memory cache).
        awaitAddressDictionary();
        // The login comes before the tab is opened, so the user centre loads this account's data,
        // which the certification-title checks depend on.
        loginThroughApp(MOBILE, PASSWORD);
        main.get().findViewById(R.id.ll_module_user_center).performClick();
        // The tab's data arrives asynchronously, so settle lets it land before the caller reads
        // any view.
        settle();
        return main;
    }

    /** Comes back to the user centre, which fetches the user again on resume. */
    private static String certificationTitle(ActivityController<MainActivity> main) throws Exception {
        // The pause and resume go through the real lifecycle on the same activity instance, and
        // settle waits for the refetch. Without them, the title would still show the status from
        // the previous load.
        main.pause().resume();
        settle();
        return ((TextView) main.get().findViewById(R.id.tv_item_accreditation_title)).getText().toString();
    }

    /** Taps a view and builds the activity it started. */
    private static <T extends Activity> T follow(Activity from, View tapped, Class<T> type) throws Exception {
        tapped.performClick();
        idle();
        // Robolectric removes the intent it returns, so each call sees the next start. Two follows
        // from the same activity therefore never pick up the same intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from the started intent itself, so its extras reach the new
        // screen; setup runs it up to resumed and visible.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return activity;
    }

    private static String text(Activity a, int id) {
        // The cast also covers EditText fields, which extend TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The four dictionary picks that the certification form shows. */
    private static void assertPicks(Activity cert, String movieKind, String channel, String time, String station) {
        assertEquals(movieKind, text(cert, R.id.tv_movieKind));
        assertEquals(channel, text(cert, R.id.tv_TVChannel));
        assertEquals(time, text(cert, R.id.tv_TVTime));
        assertEquals(station, text(cert, R.id.tv_TVStation));
    }

    /**
     * Walks the tree depth first and appends pickers in layout order, so out.get(0) is the first
     * column shown; pick relies on this to match values[i] to column i.
     */
    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Opens a picker row, chooses the given index in each column and presses OK. */
    private static void pick(Activity a, int row, int... values) {
        // Passing no values presses OK on whatever the dialog shows by default, as the birthday
        // picks do. Passing more values than there are columns throws from columns.get.
        a.findViewById(row).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // If the tap opened nothing, the latest dialog would be an earlier, dismissed one, and
        // this assertion fails instead of silently driving the wrong dialog.
        assertTrue(dialog.isShowing());
        List<NumberPicker> columns = new ArrayList<NumberPicker>();
        collect(dialog.getWindow().getDecorView(), columns);
        for (int i = 0; i < values.length; i++) {
            columns.get(i).setValue(values[i]);
        }
        // idle runs the main looper, so the row text set by the OK handler is in place before the
        // caller asserts on it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Pulls the list down from its top. */
    private static void refresh(Activity a) throws Exception {
        ((ListView) a.findViewById(R.id.lv_list)).setSelection(0);
        // SwipeRefreshLayout only starts a refresh when its child cannot scroll further up, so the
        // list is brought to row 0 and settled before the pull.
        settle();
        pull((SwipeRefreshLayout) a.findViewById(R.id.srl_refresh));
    }

    /**
     * Counts only direct children that are VISIBLE; INVISIBLE and GONE children and deeper
     * descendants are not counted.
     */
    private static int visibleChildren(LinearLayout layout) {
        int n = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                n++;
            }
        }
        return n;
    }

    private static void certificate(String realName, String movieKindId, String channelId, String timeId, String stationId) {
        // Writes a certificate straight into the server state without going through the app. It
        // takes the same lock on api as the other direct field writes in this class.
        synchronized (api) {
            State.Certificate c = new State.Certificate();
            c.realName = realName; c.mobile = MOBILE; c.birthday = "1990-05-06"; c.job = "教师"; c.address = "北京市东城区";
            // The ids follow the pickers' order: in the first test, index 1 in the movie-kind
            // picker is stored as "2" (电影) and index 2 in the station picker as "3" (湖南卫视), so a
            // chosen index i is stored as id i+1 there.
            c.movieKindId = movieKindId; c.TVChannelId = channelId; c.TVTimeId = timeId; c.TVStationId = stationId;
            api.user(MOBILE).certificate = c;
        }
    }

    @Test
    public void certificationIsFilledInSubmittedAndThenUnderReview() throws Exception {
        api.addUser(MOBILE, PASSWORD);
        // Level "3" makes exactly three children of ll_mylevel visible, which is checked below.
        api.setLevel(MOBILE, "3");
        ActivityController<MainActivity> main = userCentre();
        // A newly added user has IdCertificateStatus 0, which the centre shows as not certified.
        assertEquals("未认证", certificationTitle(main));
        UserCenter_IDCertificateActivity cert = follow(main.get(),
                main.get().findViewById(R.id.iv_item_accreditation_layout), UserCenter_IDCertificateActivity.class);
        assertEquals("身份认证", text(cert, R.id.include_title_bar_tv_middle));
        assertEquals(3, visibleChildren((LinearLayout) cert.findViewById(R.id.ll_mylevel)));
        // The phone field starts filled with the logged-in mobile.
        assertEquals(MOBILE, text(cert, R.id.et_phone));
        TextView submit = (TextView) cert.findViewById(R.id.include_title_bar_tv_right);
        assertEquals("提交认证", submit.getText().toString());

        // The code's own check: no name, no request.
        submit.performClick();
        idle();
        assertEquals("请填写完整信息，内容不能为空", ShadowToast.getTextOfLatestToast());
        // A request count of 0 shows that the empty form is rejected on the device, before
        // anything reaches the server.
        assertEquals(0, api.requestCount("/interface/User/IDCertificate.php"));

        // Typed first: the picks below keep it.
        ((EditText) cert.findViewById(R.id.et_name)).setText("张三");
        pick(cert, R.id.iv_item_movieKind, 1);
        pick(cert, R.id.iv_item_TVChannel, 1);
        pick(cert, R.id.iv_item_TVTime, 4);
        pick(cert, R.id.iv_item_TVStation, 2);
        // Birthday, job and area not chosen yet: they read 无 but nothing is sent.
        assertEquals("无", text(cert, R.id.tv_item_birthday_prompot));
        // Without the reset, the assertion below could pass on the toast left over from the first
        // attempt.
        ShadowToast.reset();
        submit.performClick();
        settle();
        assertEquals("请填写完整信息，内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, api.requestCount("/interface/User/IDCertificate.php"));

        // Picked with the dialog's default date; only the yyyy-MM-dd shape is checked below,
        // because the test does not fix that date.
        pick(cert, R.id.iv_item_birthday_layout);
        // Occupation index 2 reads 工程师.
        pick(cert, R.id.iv_item_occupation_layout, 2);
        // The first entry in each of the three area columns; the test only checks that the stored
        // address is not empty.
        pick(cert, R.id.iv_item_area_layout, 0, 0, 0);
        assertEquals("张三", text(cert, R.id.et_name));
        assertEquals("工程师", text(cert, R.id.tv_item_occupation_prompot));
        assertPicks(cert, "电影", "电影频道", "晚间黄金档（18点-22点）", "湖南卫视");
        assertTrue(text(cert, R.id.tv_item_birthday_prompot).matches("\\d{4}-\\d{2}-\\d{2}"));

        submit.performClick();
        // The submission completes asynchronously, and success finishes the activity, so the test
        // polls for that.
        waitFor(cert::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        synchronized (api) {
            State.User u = api.user(MOBILE);
            // Status 1 is what the user centre then shows as under review.
            assertEquals(1, u.IdCertificateStatus);
            assertEquals("张三", u.certificate.realName);
            assertEquals("工程师", u.certificate.job);
            // Picker index 1 gave movie kind "2", and index 2 gave station "3".
            assertEquals("2", u.certificate.movieKindId);
            assertEquals("3", u.certificate.TVStationId);
            assertFalse(u.certificate.address.isEmpty());
        }

        // Under review: the user centre says so and the screen is read-only.
        assertEquals("认证正在审核中", certificationTitle(main));
        cert = follow(main.get(), main.get().findViewById(R.id.iv_item_accreditation_layout), UserCenter_IDCertificateActivity.class);
        assertEquals("张三", text(cert, R.id.et_name));
        assertEquals("湖南卫视", text(cert, R.id.tv_TVStation));
        assertFalse(cert.findViewById(R.id.et_name).isEnabled());
        assertEquals(View.GONE, cert.findViewById(R.id.include_title_bar_tv_right).getVisibility());
        assertEquals(View.GONE, cert.findViewById(R.id.iv_item_TVStation_arraw).getVisibility());
        // The read-only check compares dialog identity: if the tap had opened a picker, the latest
        // dialog would be a different object.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        cert.findViewById(R.id.iv_item_TVStation).performClick();
        idle();
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void certifiedIsReadOnlyWithItsNumberAndRefusedIsEditableAgain() throws Exception {
        api.addUser(MOBILE, PASSWORD);
        // Ids "2", "3", "5", "4" are shown as 电影, 综艺频道, 晚间黄金档（18点-22点） and 浙江卫视 in the assertPicks
        // below.
        certificate("李四", "2", "3", "5", "4");
        // Certifying stores the certificate number RZ0009, which the certified screen shows in its
        // own row.
        api.certify(MOBILE, "RZ0009");
        ActivityController<MainActivity> main = userCentre();
        assertEquals("已认证", certificationTitle(main));
        View row = main.get().findViewById(R.id.iv_item_accreditation_layout);
        UserCenter_IDCertificateActivity cert = follow(main.get(), row, UserCenter_IDCertificateActivity.class);
        assertEquals("李四", text(cert, R.id.et_name));
        assertEquals("RZ0009", text(cert, R.id.tv_item_idcertificate_prompot));
        assertPicks(cert, "电影", "综艺频道", "晚间黄金档（18点-22点）", "浙江卫视");
        assertFalse(cert.findViewById(R.id.et_name).isEnabled());
        assertEquals(View.GONE, cert.findViewById(R.id.iv_item_birthday_arraw).getVisibility());
        TextView right = (TextView) cert.findViewById(R.id.include_title_bar_tv_right);
        assertEquals("后台说明", right.getText().toString());
        // In the certified state, the right-hand title button opens the read-me instead of
        // submitting, so no certificate request is made.
        UserCenter_Idcertificate_ReadMeActivity readMe = follow(cert, right, UserCenter_Idcertificate_ReadMeActivity.class);
        assertEquals("后台须知", text(readMe, R.id.include_title_bar_tv_middle));
        assertEquals(0, api.requestCount("/interface/User/IDCertificate.php"));

        // The same row view stays usable because main keeps the same MainActivity instance across
        // pause and resume.
        api.refuseCertificate(MOBILE);
        assertEquals("认证未通过", certificationTitle(main));
        cert = follow(main.get(), row, UserCenter_IDCertificateActivity.class);
        assertTrue(cert.findViewById(R.id.et_name).isEnabled());
        assertEquals(View.VISIBLE, cert.findViewById(R.id.iv_item_birthday_arraw).getVisibility());
        assertEquals("浙江卫视", text(cert, R.id.tv_TVStation));
        right = (TextView) cert.findViewById(R.id.include_title_bar_tv_right);
        assertEquals("提交认证", right.getText().toString());
        // A refused certificate is resubmitted unchanged: the stored values prefill the form, pass
        // the local check, and set the status back to 1.
        right.performClick();
        waitFor(cert::isFinishing);
        assertEquals(1, api.user(MOBILE).IdCertificateStatus);
        assertEquals("认证正在审核中", certificationTitle(main));
    }

    @Test
    public void aUserWithoutAMobileAccountLinksOneWhenCertifying() throws Exception {
        api.addUser(MOBILE, PASSWORD);
        synchronized (api) {
            // As after a WeChat log-in: no mobile account linked yet.
            api.user(MOBILE).registerStatus = "0";
        }
        ActivityController<MainActivity> main = userCentre();
        // A province without cities, in the memory copy of the dictionary only.
        Address_Dic.Address province = new Address_Dic.Address();
        province.name = "香港";
        CacheUtil.get_Address_Dic().addresses.add(province);
        UserCenter_IDCertificateActivity cert = follow(main.get(),
                main.get().findViewById(R.id.iv_item_accreditation_layout), UserCenter_IDCertificateActivity.class);
        // The extra block for linking a mobile account is shown only to this unlinked user.
        assertEquals(View.VISIBLE, cert.findViewById(R.id.ll_item_weixin).getVisibility());

        // A mobile that has an account already is refused with its own message.
        ShadowToast.reset();
        // The phone field still holds MOBILE, which already has an account, so asking for a code
        // is refused.
        cert.findViewById(R.id.bt_get_user_verify_code).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());
        // Advances the main looper's clock by three seconds, so work the first attempt posted with
        // a delay runs before the second attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        String mobile = "13800000019";
        ((EditText) cert.findViewById(R.id.et_phone)).setText(mobile);
        ShadowToast.reset();
        cert.findViewById(R.id.bt_get_user_verify_code).performClick();
        // The toast signals that the code request finished; lastVerifyCode then reads the code the
        // server issued for the new number.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        ((EditText) cert.findViewById(R.id.et_verify_code)).setText(api.lastVerifyCode(mobile));
        ((EditText) cert.findViewById(R.id.et_password)).setText("linked1");
        ((EditText) cert.findViewById(R.id.et_name)).setText("赵六");
        pick(cert, R.id.iv_item_birthday_layout);
        pick(cert, R.id.iv_item_occupation_layout, 1);
        // The added province is the last entry, at index size()-1, and city and next column stay
        // at 0 even though it has no cities; the area row shows only the province name.
        pick(cert, R.id.iv_item_area_layout, CacheUtil.get_Address_Dic().addresses.size() - 1, 0, 0);
        assertEquals("香港", text(cert, R.id.tv_item_area_prompot));
        pick(cert, R.id.iv_item_movieKind, 1);
        pick(cert, R.id.iv_item_TVChannel, 1);
        pick(cert, R.id.iv_item_TVTime, 1);
        pick(cert, R.id.iv_item_TVStation, 1);
        cert.findViewById(R.id.include_title_bar_tv_right).performClick();
        waitFor(cert::isFinishing);
        synchronized (api) {
            // The account is looked up under the new mobile: linking sets registerStatus "1" and
            // stores the typed password.
            State.User u = api.user(mobile);
            assertEquals("1", u.registerStatus);
            assertEquals("linked1", u.password);
            assertEquals("香港", u.certificate.address);
        }
    }

    @Test
    public void favouritesPageRefreshDeleteAndOpenTheMovie() throws Exception {
        api.addUser(MOBILE, PASSWORD);
        // Raises the limit so that the 22 collects used here fit.
        api.setMaxCollectNum(MOBILE, 30);
        synchronized (api) {
            // Movies 0 to 20 give 21 collects, and movie 20, added last, is expected first in the
            // list.
            for (State.Movie m : api.state().movies.subList(0, 21)) {
                api.user(MOBILE).collects.add(m.id);
            }
        }
        String newest = api.state().movies.get(20).id;
        ActivityController<MainActivity> main = userCentre();
        UserCenter_MyFavouriteActivity fav = follow(main.get(),
                main.get().findViewById(R.id.iv_item_favorite_layout), UserCenter_MyFavouriteActivity.class);
        ListView list = (ListView) fav.findViewById(R.id.lv_list);
        // Footer views are excluded from the count. With 10 rows a page, 21 collects load as 10,
        // 10 and 1, so three CollectList requests, because the pull during page 2 sends none.
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());
        // A pull while page 2 loads starts nothing.
        SwipeRefreshLayout refresher = (SwipeRefreshLayout) fav.findViewById(R.id.srl_refresh);
        pullWhileTheNextPageLoads(list, refresher);
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 20);
        scrollToLastPage(list);
        assertEquals(21, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals(3, api.requestCount("/interface/User/CollectList.php"));

        // A movie collected elsewhere shows after pull to refresh.
        synchronized (api) {
            api.user(MOBILE).collects.add(api.state().movies.get(21).id);
        }
        // The refresh reloads only the first page, so 22 collects show as 10 rows, with movie 21
        // first as the newest.
        refresh(fav);
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals(api.state().movies.get(21).name,
                ((UserCenter_MyCollect_Collect) list.getAdapter().getItem(0)).name);

        // Edit shows the delete buttons; delete removes the row here and on the server.
        TextView edit = (TextView) fav.findViewById(R.id.include_title_bar_tv_right);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        View first = list.getAdapter().getView(0, null, list);
        View delete = first.findViewById(R.id.bt_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        waitFor(() -> api.requestCount("/interface/User/DeleteCollect.php") == 1 && list.getAdapter().getCount() - list.getFooterViewsCount() == 9);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // 22 collects minus the one deleted leaves 21 on the server, and movie 20 moves up to row
        // 0.
        assertEquals(21, api.user(MOBILE).collects.size());
        assertEquals(newest, ((UserCenter_MyCollect_Collect) list.getAdapter().getItem(0)).id);

        // A row opens the movie's detail.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(fav).getNextStartedActivity();
        assertEquals(TVStore_MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest, ((TVStore_Movie) detail.getParcelableExtra(TVStore_MovieDetailActivity.ARGS_MOVIE_KEY)).id);
    }

    @Test
    public void deletingAMovieNoLongerCollectedShowsTheDeleteMessage() throws Exception {
        api.addUser(MOBILE, PASSWORD);
        synchronized (api) {
            // The test clears this collect on the server after the list has loaded, so the delete
            // below refers to a movie the server no longer holds.
            api.user(MOBILE).collects.add("1");
        }
        ActivityController<MainActivity> main = userCentre();
        UserCenter_MyFavouriteActivity fav = follow(main.get(),
                main.get().findViewById(R.id.iv_item_favorite_layout), UserCenter_MyFavouriteActivity.class);
        ListView list = (ListView) fav.findViewById(R.id.lv_list);
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        synchronized (api) {
            api.user(MOBILE).collects.clear();
        }
        // Edit mode is needed for the row's delete button to show.
        fav.findViewById(R.id.include_title_bar_tv_right).performClick();
        ShadowToast.reset();
        list.getAdapter().getView(0, null, list).findViewById(R.id.bt_delete).performClick();
        waitFor(() -> api.requestCount("/interface/User/DeleteCollect.php") == 1 && ShadowToast.getTextOfLatestToast() != null);
        settle();
        assertEquals("取消收藏失败，参数错误", ShadowToast.getTextOfLatestToast());
        // The failed delete leaves the row in the list.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void messageCentreShowsTheFourGroupsAndPagesAGroup() throws Exception {
        api.addUser(MOBILE, PASSWORD);
        // Refusing the certificate before any message exists gives the 实名认证 group the description
        // 实名认证未通过.
        api.refuseCertificate(MOBILE);
        synchronized (api) {
            for (int i = 1; i <= 20; i++) {
                // Type "4" puts all twenty messages in the 积分商城 group; the latest, 礼品20, becomes
                // the group's description.
                api.state().addMessage(api.user(MOBILE), "4", "兑换成功：礼品" + i, "第" + i + "次兑换");
            }
        }
        ActivityController<MainActivity> main = userCentre();
        UserCenter_MessageCenter centre = follow(main.get(),
                main.get().findViewById(R.id.iv_item_message_layout), UserCenter_MessageCenter.class);
        ListView groups = (ListView) centre.findViewById(R.id.lv_list);
        assertEquals(4, groups.getAdapter().getCount());
        String[][] expected = {
                {"钻石星级", "欢迎加入电视狗"}, {"实名认证", "实名认证未通过"}, {"影视剧库", "影视剧库上新"}, {"积分商城", "兑换成功：礼品20"}};
        int[] icons = {R.drawable.tvdog_common_start_yellow_solid, R.drawable.tvdog_user_center_fragment_user_head_icon_authenticated,
                R.drawable.tvdog_user_center_fragment_video_icon, R.drawable.tvdog_user_center_fragment_gift_icon};
        for (int i = 0; i < 4; i++) {
            View row = groups.getAdapter().getView(i, null, groups);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
            // getCreatedFromResId identifies the drawable resource, which checks the icon for each
            // of the four groups in order.
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        }

        // Row 3 is the 积分商城 group.
        groups.performItemClick(groups.getAdapter().getView(3, null, groups), 3, 3);
        Intent next = shadowOf(centre).getNextStartedActivity();
        UserCenter_MessageCenter_DetailActivity detail =
                Robolectric.buildActivity(UserCenter_MessageCenter_DetailActivity.class, next).setup().get();
        settle();
        assertEquals("积分商城", text(detail, R.id.include_title_bar_tv_middle));
        ListView list = (ListView) detail.findViewById(R.id.lv_list);
        // The group holds 21 messages: the 20 added above and 积分商城新品, which is already in the
        // state. Newest first, they load in pages of 10, 10 and 1, with 积分商城新品 last at index 20.
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());
        View top = list.getAdapter().getView(0, null, list);
        assertEquals("兑换成功：礼品20", ((TextView) top.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("第20次兑换", ((TextView) top.findViewById(R.id.tv_description)).getText().toString());
        // A pull while page 2 loads starts nothing.
        SwipeRefreshLayout refresher = (SwipeRefreshLayout) detail.findViewById(R.id.srl_refresh);
        pullWhileTheNextPageLoads(list, refresher);
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 20);
        // The end reached while a pull waits: the pull's answer replaces the rows, no row twice.
        reachTheEndWhileAPullWaits(list, refresher);
        waitFor(() -> !refresher.isRefreshing());
        settle();
        java.util.Set<String> titles = new java.util.HashSet<String>();
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // HashSet.add returns false for a title already present, so any row loaded twice fails
            // here.
            assertTrue(titles.add(((UserCenter_Message) list.getAdapter().getItem(i)).title));
        }
        scrollToLastPage(list);
        assertEquals(21, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("积分商城新品", ((UserCenter_Message) list.getAdapter().getItem(20)).title);
    }

    @Test
    public void anExpiredSessionGetsTheLoginMessage() throws Exception {
        api.addUser(MOBILE, PASSWORD);
        // A complete certificate lets the submit pass the local check and reach the server, as the
        // request count of 1 below confirms.
        certificate("王五", "1", "1", "1", "1");
        ActivityController<MainActivity> main = userCentre();
        UserCenter_IDCertificateActivity cert = follow(main.get(),
                main.get().findViewById(R.id.iv_item_accreditation_layout), UserCenter_IDCertificateActivity.class);
        synchronized (api) {
            // Clearing the sessions invalidates the logged-in token, so the server rejects the
            // next requests.
            api.state().sessions.clear();
        }
        ShadowToast.reset();
        cert.findViewById(R.id.include_title_bar_tv_right).performClick();
        waitFor(() -> api.requestCount("/interface/User/IDCertificate.php") == 1 && ShadowToast.getTextOfLatestToast() != null);
        settle();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // On this failure the screen stays open and the stored status stays 0.
        assertFalse(cert.isFinishing());
        assertEquals(0, api.user(MOBILE).IdCertificateStatus);

        ShadowToast.reset();
        UserCenter_MessageCenter centre = follow(main.get(),
                main.get().findViewById(R.id.iv_item_message_layout), UserCenter_MessageCenter.class);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The message centre, rejected the same way, shows no groups at all.
        assertEquals(0, ((ListView) centre.findViewById(R.id.lv_list)).getAdapter().getCount());
    }
}
