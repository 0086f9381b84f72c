/*
 * Robolectric tests that drive the points mall, the good detail and its exchange, the delivery
 * address form, My Gifts, My Points and My Level through the app's own screens, while reading and
 * editing the server state held by api. Each test seeds that state, often through loggedIn, which
 * registers the user before launching and logging in. It then taps views, builds each started
 * screen with followController and waits for asynchronous answers before asserting on both the
 * screens and the server. Edits to api.state() are made while holding the api lock. The helpers
 * that read started intents consume them, so each start can be followed only once.
 */
package com.norlevel.wigi.tvdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevel.wigi.tvdog.apistub.State;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.ui.activity.MainActivity;
import com.norlevel.wigi.tvdog.ui.activity.PointsMallModule_GoodDetailActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_LoginActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_MyGiftActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_MyGift_AddPostInfoActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_MyLevelActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_MyPointsHistoryActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_UserInfoActivity;
import com.norlevel.wigi.tvdog.ui.fragment.PointsMallModule_MainFragment;
import com.norlevel.wigi.tvdog.util.CacheUtil;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Points mall, exchange, delivery address, my gifts, my points and my level, from the app's start.
 */
public class PointsMallTest extends AppTestBase {

    /**
     * The one account every test registers; saveAddressOnServer and the exchange checks look it up
     * by this number.
     */
    static final String MOBILE = "13800000007";
    static final String PASSWORD = "secret7";

    // ------------------------------------------------------------------ helpers

    /** Builds the activity that the given one started last, checking its class. */
    static <T extends Activity> ActivityController<T> followController(Activity from, Class<T> type) throws Exception {
        // getNextStartedActivity removes the intent it returns, so a second follow of the same
        // start finds nothing, or finds the next start instead.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() takes the screen from create through resume, and settle then lets its first
        // requests and posted work run before the caller asserts.
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        settle();
        return controller;
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        return followController(from, type).get();
    }

    /** Opens the user-centre tab, taps one of its rows and builds the screen that the row starts. */
    static <T extends Activity> ActivityController<T> openFromUserCentre(MainActivity main, int row, Class<T> type) throws Exception {
        // The user-centre tab must be selected and settled first, otherwise the row id is not yet
        // among the activity's views.
        main.findViewById(R.id.ll_module_user_center).performClick();
        settle();
        main.findViewById(row).performClick();
        return followController(main, type);
    }

    /** The URL of the web page the activity opened last. */
    static String startedUrl(Activity from) {
        // Reads the extra by its literal key; like followController it consumes the intent, and it
        // returns null when the started screen got no URL.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no page opened", next);
        return next.getStringExtra("ARG_KEY_WEB_URL");
    }

    /**
     * Null when no toast has been shown since the last ShadowToast reset.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static PointsMallModule_MainFragment mall(MainActivity main) {
        // Returns the first mall fragment whether or not it is shown; null until the mall tab has
        // been opened once.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PointsMallModule_MainFragment) {
                return (PointsMallModule_MainFragment) f;
            }
        }
        return null;
    }

    /** Scrolls the list to its end, as far as it has rows. */
    static void scrollToEnd(AbsListView list) {
        // Only rows already in the adapter can be selected, so one call reaches the current end
        // and no further; frame() lets the list lay out at its new position.
        list.setSelection(list.getCount() - 1);
        frame();
    }

    static String row(ListAdapter adapter, int position, AbsListView parent) {
        // Builds a fresh row view with no convertView, so the row's text can be read whether or
        // not the row is on screen.
        return screenText(adapter.getView(position, null, parent));
    }

    /** Presses a button (DialogInterface.BUTTON_...) of the latest dialog, an AlertView or a picker. */
    static void press(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails here, rather than on the click, when the latest dialog was already dismissed; idle
        // lets whatever the button posts run.
        assertTrue(dialog.isShowing());
        dialog.getButton(which).performClick();
        idle();
    }

    static void saveAddressOnServer(String area, String detail) {
        synchronized (api) {
            // The address is stored as one string, area and detail joined by a space: "北京市北京市东城区"
            // and "长安街1号" give "北京市北京市东城区 长安街1号", the text My Gifts shows in its header.
            api.state().savePostInfo(api.user(MOBILE), "张三", "13911112222", area + " " + detail);
        }
    }
    /** Starts the app and logs the user in through it, with this many points. */
    static ActivityController<MainActivity> loggedIn(int points) throws Exception {
        // The user and the points must exist on the server before launch, so that the login
        // through the app receives this balance.
        api.addUser(MOBILE, PASSWORD);
        api.setPoint(MOBILE, points);
        // The controller is returned so tests can pause and resume the main screen or send it new
        // intents.
        ActivityController<MainActivity> controller = StartTest.launchController();
        loginThroughApp(MOBILE, PASSWORD);
        return controller;
    }

    static GridViewWithHeaderAndFooter openMall(MainActivity main) throws Exception {
        // The tv_rank tab holds the points mall.
        main.findViewById(R.id.ll_module_tv_rank).performClick();
        settle();
        GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) mall(main).getView().findViewById(R.id.gvHF_list);
        // The original adapter counts goods only, without the grid's header and footer, so this
        // waits for the first page's answer.
        waitFor(() -> grid.getOriginalAdapter().getCount() > 0);
        return grid;
    }

    static PointsMallModule_GoodDetailActivity openGood(MainActivity main, GridViewWithHeaderAndFooter grid, int index) throws Exception {
        // Each grid header is counted as two positions, one per column, so with one header the
        // good at index 3 is clicked at position 5; the id passed is the index itself.
        grid.performItemClick(null, grid.getHeaderViewCount() * 2 + index, index);
        PointsMallModule_GoodDetailActivity detail = follow(main, PointsMallModule_GoodDetailActivity.class);
        // The description is only filled once the detail request answers, so its text marks the
        // screen as loaded.
        waitFor(() -> detail.tv_good_description.getText().length() > 0);
        return detail;
    }

    /** What the mall's header says about the user's points. */
    static String header(MainActivity main) {
        // Reads "未登录" when logged out, or "我的积分：" followed by the balance.
        return ((TextView) mall(main).getView().findViewById(R.id.tv_user_points)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Also works for EditText, a TextView subclass, which the form checks rely on.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void goodsListShowsPointsGoodsPagesAndTheRule() throws Exception {
        synchronized (api) {
            // Nine badges with ids 13 to 21 join the twelve goods the server starts with, giving
            // 21 goods in pages of 10, 10 and 1.
            for (int i = 13; i <= 21; i++) {
                State.Goods g = new State.Goods();
                g.id = String.valueOf(i);
                g.name = "纪念徽章" + i;
                g.content = "电视狗纪念徽章。";
                g.price = 5;
                g.stock = 10;
                api.state().goods.add(g);
            }
        }
        MainActivity main = StartTest.launch();
        GridViewWithHeaderAndFooter grid = openMall(main);
        PointsMallModule_MainFragment fragment = mall(main);
        View view = fragment.getView();
        assertEquals("未登录", header(main));
        ListAdapter goods = grid.getOriginalAdapter();
        // Only the first page of ten has loaded.
        assertEquals(10, goods.getCount());
        String first = row(goods, 0, grid);
        // Good 1 costs 50 points and has 20 in stock.
        assertTrue(first, first.contains("电视狗定制水杯") && first.contains("50") && first.contains("20"));
        // Index 4 is the good that starts sold out.
        assertTrue(row(goods, 4, grid).contains("已兑完"));
        assertFalse(row(goods, 0, grid).contains("已兑完"));
        // The first good's cell sits right after the header positions; its picture starts as the
        // default background and is replaced once the image loads, with a frame run on each poll
        // so the result can be applied.
        ImageView picture = (ImageView) grid.getChildAt(grid.getHeaderViewCount() * 2).findViewById(R.id.iv_good);
        waitFor(() -> {
            frame();
            return shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.tvdog_common_default_bg_icon;
        });

        scrollToLastPage(grid);
        // Three pages: 10 + 10 + 1.
        assertEquals(21, goods.getCount());
        assertTrue(row(goods, 20, grid).contains("纪念徽章21"));
        // The spinner that a page load shows stops with its answer.
        assertFalse(((SwipeRefreshLayout) view.findViewById(R.id.srl_refresh)).isRefreshing());
        // Scrolling past the last page sends no fourth request, so the count stays at the three
        // pages.
        scrollToEnd(grid);
        settle();
        assertEquals(3, api.requestCount("/interface/Shop/ShopList.php"));

        // Pull to refresh starts again from page 1 with what the server has now.
        synchronized (api) {
            // Good 1 is sold out on the server only, so its row can show the change only if the
            // pull reloads page 1.
            api.state().goods("1").stock = 0;
        }
        // The grid is brought back to its top before the pull.
        grid.setSelection(0);
        settle();
        pull((SwipeRefreshLayout) view.findViewById(R.id.srl_refresh));
        // Ten rows again, not 21 plus ten: the refresh replaces the list instead of appending to
        // it.
        waitFor(() -> goods.getCount() == 10 && row(goods, 0, grid).contains("已兑完"));

        view.findViewById(R.id.include_title_bar_bt_right).performClick();
        assertEquals(NetConfig.AppCommon_HtmlURL.PointsMall_rule, startedUrl(main));
    }

    /**
     * The very tall screen lets the first page fit without scrolling, so the end is never scrolled
     * to and the footer instead offers a tap to load more.
     */
    @Test
    @Config(qualifiers = "h4000dp")
    public void onAScreenThatHoldsAPageTheMallAndMyPointsOfferATapForTheNext() throws Exception {
        ActivityController<MainActivity> controller = loggedIn(100);
        synchronized (api) {
            // Twenty point records on top of those the account already has, enough for more than
            // one page of My Points.
            for (int i = 0; i < 20; i++) {
                api.state().addPoints(api.user(MOBILE), 10, "2");
            }
        }
        MainActivity main = controller.get();
        GridViewWithHeaderAndFooter grid = openMall(main);
        TextView footer = (TextView) mall(main).getView().findViewById(R.id.tv_footer);
        waitFor(() -> "点击加载更多".equals(footer.getText().toString()));
        ((View) footer.getParent()).performClick();
        // Twelve goods: the first ten plus the two of page 2.
        waitFor(() -> grid.getOriginalAdapter().getCount() == 12);

        UserCenter_MyPointsHistoryActivity points =
                openFromUserCentre(main, R.id.iv_item_points_layout, UserCenter_MyPointsHistoryActivity.class).get();
        ListView list = (ListView) points.findViewById(R.id.lv_list);
        TextView pointsFooter = (TextView) list.findViewById(R.id.tv_footer);
        waitFor(() -> "点击加载更多".equals(pointsFooter.getText().toString()));
        ((View) pointsFooter.getParent()).performClick();
        // One tap loads one more page: 10 rows become 20.
        waitFor(() -> rows(list).getCount() == 20);
    }

    @Test
    public void exchangeTakesPointsAndTheMallShowsTheNewBalance() throws Exception {
        ActivityController<MainActivity> controller = loggedIn(200);
        saveAddressOnServer("北京市北京市东城区", "长安街1号");
        MainActivity main = controller.get();
        GridViewWithHeaderAndFooter grid = openMall(main);
        // The header shows the balance the login brought.
        assertEquals("我的积分：200", header(main));

        PointsMallModule_GoodDetailActivity detail = openGood(main, grid, 0);
        assertEquals("电视狗定制水杯", detail.tv_good_name.getText().toString());
        // One increase from the starting count makes 2, and 2 × 50 = 100 points.
        assertTrue(detail.tv_good_stock.getText().toString().endsWith("20"));
        detail.ib_increase_good_number.performClick();
        assertEquals("2", detail.tv_good_number.getText().toString());
        assertTrue(detail.tv_total_cost_points.getText().toString().contains("100"));
        detail.bt_exchange.performClick();
        // Waits for the server's answer, shown as a toast.
        waitFor(() -> "操作成功".equals(toast()));

        State.User user = api.user(MOBILE);
        // 200 − 100 = 100 points left, stock 20 − 2 = 18, one order of two, and the newest point
        // record has type "5".
        assertEquals(100, user.point);
        assertEquals(18, api.state().goods("1").stock);
        assertEquals(1, user.orders.size());
        assertEquals(2, user.orders.get(0).goodsNum);
        assertEquals("5", user.pointRecords.get(user.pointRecords.size() - 1).type);

        // Back in the mall, the header shows what is left.
        detail.finish();
        // Pausing and resuming the main screen makes the mall read the balance again.
        controller.pause().resume();
        idle();
        assertEquals("我的积分：100", header(main));

        // Points earned elsewhere meanwhile: after the next exchange the user is the server's.
        api.setPoint(MOBILE, 300);
        detail = openGood(main, grid, 0);
        detail.bt_exchange.performClick();
        // One more cup for 50: the app takes the server's 300 − 50 = 250, not its own 100 − 50.
        waitFor(() -> "250".equals(CacheUtil.get_UserCenter_UserInfo().point));
    }

    @Test
    public void exchangeErrors() throws Exception {
        // Logged out: the count buttons and exchange ask to log in.
        MainActivity main = StartTest.launch();
        GridViewWithHeaderAndFooter grid = openMall(main);
        // Index 3 is good 4: 120 points each, 3 in stock.
        PointsMallModule_GoodDetailActivity detail = openGood(main, grid, 3);
        detail.ib_increase_good_number.performClick();
        // Logged out, the count button opens a dialog whose positive button starts the login
        // screen.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(UserCenter_LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.bt_exchange.performClick();
        press(DialogInterface.BUTTON_NEGATIVE);

        // Logged in: good 5 is sold out; good 4 costs 120 and 3 are in stock.
        api.addUser(MOBILE, PASSWORD);
        api.setPoint(MOBILE, 250);
        loginThroughApp(MOBILE, PASSWORD);
        // Good 5 has no stock, so its count shows 0 and cannot be raised.
        detail = openGood(main, grid, 4);
        detail.ib_increase_good_number.performClick();
        assertEquals("兑换数量不能超过库存", toast());
        assertEquals("0", detail.tv_good_number.getText().toString());
        detail = openGood(main, grid, 3);
        // The count starts at 1 and cannot go below it.
        detail.ib_decrease_good_number.performClick();
        assertEquals("兑换数量不可小于1", toast());
        detail.ib_increase_good_number.performClick();
        assertEquals("2", detail.tv_good_number.getText().toString());
        // A third one would cost 3 × 120 = 360, more than the 250 held; two cost 240, so the count
        // stays 2.
        detail.ib_increase_good_number.performClick();
        assertEquals("用户积分不够", toast());
        assertEquals("2", detail.tv_good_number.getText().toString());

        // No address: the dialog leads to the address form.
        detail.bt_exchange.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(UserCenter_MyGift_AddPostInfoActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, api.requestCount("/interface/Shop/Shopping.php"));

        // The server checks stock and points itself.
        saveAddressOnServer("北京市北京市东城区", "长安街1号");
        // Stock and balance are changed on the server only, so the refusals that follow come from
        // its checks; stock 1 is below the count of 2.
        synchronized (api) {
            api.state().goods("4").stock = 1;
        }
        detail.bt_exchange.performClick();
        waitFor(() -> "商品库存不足".equals(toast()));
        // Stock is back to 3, but 200 points are below the 240 that two cost.
        synchronized (api) {
            api.state().goods("4").stock = 3;
        }
        api.setPoint(MOBILE, 200);
        detail.bt_exchange.performClick();
        waitFor(() -> "您的积分不足，无法兑换".equals(toast()));

        // A session the server no longer knows.
        synchronized (api) {
            // With its sessions cleared, the server no longer recognises the app's login.
            api.state().sessions.clear();
        }
        detail.bt_exchange.performClick();
        waitFor(() -> "登录已失效，请重新登录".equals(toast()));
        // None of the refused exchanges left an order or took stock.
        assertEquals(0, api.user(MOBILE).orders.size());
        assertEquals(3, api.state().goods("4").stock);
    }

    @Test
    public void addressFormSavesAreaAndDetailAndShowsThemAgain() throws Exception {
        MainActivity main = loggedIn(100).get();
        // Waits for the address dictionary before any screen that shows areas is opened.
        awaitAddressDictionary();
        ActivityController<UserCenter_MyGiftActivity> giftsController =
                openFromUserCentre(main, R.id.iv_item_gift_layout, UserCenter_MyGiftActivity.class);
        UserCenter_MyGiftActivity gifts = giftsController.get();
        ListView list = (ListView) gifts.findViewById(R.id.lv_list);
        // Position 0 is the list header, which carries the address or, while none is saved, the
        // prompt.
        View header = list.getAdapter().getView(0, null, list);
        waitFor(() -> header.findViewById(R.id.tv_prompt).getVisibility() == View.VISIBLE);
        header.performClick();
        ActivityController<UserCenter_MyGift_AddPostInfoActivity> formController =
                followController(gifts, UserCenter_MyGift_AddPostInfoActivity.class);
        UserCenter_MyGift_AddPostInfoActivity form = formController.get();

        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13911112222");
        form.findViewById(R.id.include_title_bar_tv_right).performClick();
        // Name and phone alone are refused, since area and detail are empty.
        assertEquals("请填写完整信息，内容不能为空", toast());

        form.findViewById(R.id.iv_item_area_layout).performClick();
        idle();
        // The picker's positive button keeps its default area.
        press(DialogInterface.BUTTON_POSITIVE);
        String area = text(form, R.id.tv_item_area_prompot);
        // The area must hold no space: once saved it is joined to the detail by a space, and the
        // detail here contains one itself ("长安街 1号"), so only the first space can separate the two
        // again.
        assertTrue(area, area.length() > 2 && !area.contains(" "));
        // Turned, the screen keeps the area picked and what was typed.
        form = formController.recreate().get();
        assertEquals(area, text(form, R.id.tv_item_area_prompot));
        assertEquals("张三", text(form, R.id.et_name));
        ((EditText) form.findViewById(R.id.et_detail_address)).setText("长安街 1号");
        form.findViewById(R.id.include_title_bar_tv_right).performClick();
        // A successful save closes the form.
        waitFor(form::isFinishing);
        State.PostInfo saved = api.user(MOBILE).postInfo;
        assertEquals("张三", saved.realName);
        assertEquals("13911112222", saved.tel);
        // Saved as area + " " + detail.
        assertEquals(area + " 长安街 1号", saved.address);

        // My Gifts shows it and opens the form with it split back.
        giftsController.pause().resume();
        waitFor(() -> screenText(header).contains("长安街 1号"));
        header.performClick();
        UserCenter_MyGift_AddPostInfoActivity edit = follow(gifts, UserCenter_MyGift_AddPostInfoActivity.class);
        assertEquals(area, text(edit, R.id.tv_item_area_prompot));
        // The detail keeps its own space, so the split happened at the first space only.
        assertEquals("长安街 1号", text(edit, R.id.et_detail_address));
        assertEquals("13911112222", text(edit, R.id.et_phone));
    }

    /** The rows of a list, without its header and footer. */
    static ListAdapter rows(ListView list) {
        // A ListView that has header or footer views holds a HeaderViewListAdapter; the adapter it
        // wraps counts data rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void myGiftsListOrdersWithAddressLogisticsAndGood() throws Exception {
        MainActivity main = loggedIn(100).get();
        saveAddressOnServer("北京市北京市东城区", "长安街1号");
        String shipped;
        synchronized (api) {
            State st = api.state();
            // Twenty-one orders of one item each; the last is for good 2, the others for good 1.
            for (int i = 0; i < 21; i++) {
                st.newOrder(api.user(MOBILE), st.goods(i == 20 ? "2" : "1"), 1);
            }
            // The newest order, index 20, is the only one shipped.
            shipped = api.user(MOBILE).orders.get(20).orderId;
        }
        api.shipOrder(shipped, "顺丰速运", "SF1234567");
        UserCenter_MyGiftActivity gifts = openFromUserCentre(main, R.id.iv_item_gift_layout, UserCenter_MyGiftActivity.class).get();
        ListView list = (ListView) gifts.findViewById(R.id.lv_list);
        ListAdapter orders = rows(list);
        // The list pages by ten, like the mall.
        waitFor(() -> orders.getCount() == 10);
        View header = list.getAdapter().getView(0, null, list);
        waitFor(() -> screenText(header).contains("北京市北京市东城区 长安街1号"));
        assertEquals(View.GONE, header.findViewById(R.id.tv_prompt).getVisibility());

        // The newest order comes first: good 2, the 80-point canvas bag, shown as shipped.
        View first = orders.getView(0, null, list);
        String text = screenText(first);
        assertTrue(text, text.contains("电视狗帆布袋") && text.contains("数量：1个") && text.contains("积分：80积分")
                && text.contains("已发货"));
        View second = orders.getView(1, null, list);
        assertTrue(screenText(second).contains("正在备货中"));
        // Unshipped orders show no logistics button.
        assertEquals(View.GONE, second.findViewById(R.id.bt_moreinfo).getVisibility());
        first.findViewById(R.id.bt_moreinfo).performClick();
        // The logistics page is opened with the shipped order's id.
        assertEquals(api.baseUrl() + "/html/express.php?orderId=" + shipped, startedUrl(gifts));

        // A pull that fails keeps the rows, and paging goes on after them.
        scrollToEnd(list);
        waitFor(() -> orders.getCount() == 20);
        // The pull's request fails while the list already holds two pages.
        api.failPath("/interface/Shop/ShopDealList.php", true);
        list.setSelection(0);
        frame();
        pull((SwipeRefreshLayout) gifts.findViewById(R.id.srl_refresh));
        api.failPath("/interface/Shop/ShopDealList.php", false);
        // The failed pull kept the 20 rows, and paging then continues with the 21st.
        assertEquals(20, orders.getCount());
        scrollToLastPage(list);
        assertEquals(21, orders.getCount());

        // Position 1 is the first order after the header; it opens that order's good.
        list.performItemClick(null, 1, 0);
        PointsMallModule_GoodDetailActivity detail = follow(gifts, PointsMallModule_GoodDetailActivity.class);
        waitFor(() -> detail.tv_good_description.getText().toString().startsWith("加厚帆布"));
    }

    @Test
    public void myPointsShowsBalanceRecordsPagesRuleAndLeadsToTheMall() throws Exception {
        ActivityController<MainActivity> controller = loggedIn(100);
        synchronized (api) {
            for (int i = 0; i < 20; i++) {
                // Types cycle through 2, 3, 4 and 5, and every fourth record, the type-5 one,
                // takes 20 points while the others add 10: 15 × 10 − 5 × 20 = 50 in all.
                api.state().addPoints(api.user(MOBILE), i % 4 == 3 ? -20 : 10, String.valueOf(2 + i % 4));
            }
        }
        MainActivity main = controller.get();
        UserCenter_MyPointsHistoryActivity points =
                openFromUserCentre(main, R.id.iv_item_points_layout, UserCenter_MyPointsHistoryActivity.class).get();
        ListView list = (ListView) points.findViewById(R.id.lv_list);
        ListAdapter records = rows(list);
        waitFor(() -> records.getCount() == 10);
        // The balance shown must match the server's after all those records.
        assertEquals("我的积分：" + api.user(MOBILE).point, text(points, R.id.tv_user_points));
        String names = "";
        // The four newest records are one of each type, so their names together include 兑换礼品 with
        // its −20.
        for (int i = 0; i < 4; i++) {
            names += row(records, i, list);
        }
        assertTrue(names, names.contains("兑换礼品\n") && names.contains("问卷调查") && names.contains("影视评分")
                && names.contains("欣赏广告") && names.contains("-20"));

        String top = row(records, 0, list);
        // With the account's earlier record there are 21 rows: pages of 10, 10 and 1.
        scrollToLastPage(list);
        assertEquals(21, records.getCount());
        // The oldest record, 完善资料, is last.
        assertTrue(row(records, 20, list).contains("完善资料"));
        // Later pages are appended below, so the top row stays the same.
        assertEquals(top, row(records, 0, list));

        points.findViewById(R.id.include_title_bar_bt_right).performClick();
        assertEquals(api.baseUrl() + "/html/pointRule.php", startedUrl(points));

        View header = list.getAdapter().getView(0, null, list);
        // The header's item starts MainActivity; delivering that intent to the running controller
        // switches it to the mall tab.
        header.findViewById(R.id.ll_item_layout).performClick();
        Intent toMall = shadowOf(points).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMall.getComponent().getClassName());
        controller.newIntent(toMall);
        settle();
        assertTrue(mall(main).isVisible());
    }

    @Test
    public void myLevelLightsStarsOfTheCachedLevelWithServerTexts() throws Exception {
        api.addUser(MOBILE, PASSWORD);
        // Level 3 is set on the server before the login, so the login brings it to the app that My
        // Level reads from.
        api.setLevel(MOBILE, "3");
        MainActivity main = loggedIn(100).get();
        awaitAddressDictionary();
        UserCenter_UserInfoActivity info = openFromUserCentre(main, R.id.iv_item_userinfo_layout, UserCenter_UserInfoActivity.class).get();
        info.findViewById(R.id.iv_item_my_level_layout).performClick();
        UserCenter_MyLevelActivity level = follow(info, UserCenter_MyLevelActivity.class);
        // The star texts come from the server, so the last one appearing marks the answer as
        // shown.
        waitFor(() -> text(level, R.id.tv_item_description_4).startsWith("五星"));
        assertTrue(text(level, R.id.tv_item_description_0).startsWith("一星"));
        assertTrue(text(level, R.id.tv_diamonds_description).startsWith("钻石用户"));
        int[] icons = {R.id.iv_item_icon_0, R.id.iv_item_icon_1, R.id.iv_item_icon_2, R.id.iv_item_icon_3, R.id.iv_item_icon_4};
        // Level 3 lights stars 1 to 3 (the _1 drawables) and leaves stars 4 and 5 unlit (_0).
        int[] shown = {R.drawable.tvdog_user_center_fragment_level_start_1_1, R.drawable.tvdog_user_center_fragment_level_start_2_1,
                R.drawable.tvdog_user_center_fragment_level_start_3_1, R.drawable.tvdog_user_center_fragment_level_start_4_0,
                R.drawable.tvdog_user_center_fragment_level_start_5_0};
        for (int i = 0; i < 5; i++) {
            ImageView icon = (ImageView) level.findViewById(icons[i]);
            assertEquals("star " + (i + 1), shown[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        level.findViewById(R.id.include_title_bar_tv_right).performClick();
        assertEquals(NetConfig.AppCommon_HtmlURL.UserCenter_Accreditationrule_Power, startedUrl(level));

        // A failed request shows the failure's text.
        api.failPath("/interface/User/MyLevel.php", true);
        ShadowToast.reset();
        pull((SwipeRefreshLayout) level.findViewById(R.id.srl_refresh));
        assertFalse(toast().isEmpty());
    }
}
