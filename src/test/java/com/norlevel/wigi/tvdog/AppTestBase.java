package com.norlevel.wigi.tvdog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.norlevel.wigi.tvdog.apistub.ApiServer;
import com.norlevel.wigi.tvdog.engine.AddressEngine;
import com.norlevel.wigi.tvdog.engine.BasicDataEngine;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_LoginActivity;
import com.norlevel.wigi.tvdog.util.CacheUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starts the API stand-in once and points the app at it before any app class reads the address;
 * each test then starts from the seed data and empty caches.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final ApiServer api = ApiServer.startOnce();

    @Before
    public void resetState() throws Exception {
        api.reset();
        CacheUtil.lruCache.evictAll();
        for (String key : new String[]{"AppBaseDatakey", "SessionId", "obj_UserCenter_UserInfo",
                "obj_UserCenter_IdCertificate", "TVIcon_TVStationDic"}) {
            CacheUtil.aChacheDefault.remove(key);
        }
        Field dataDic = BasicDataEngine.class.getDeclaredField("tempApp_dataDic");
        dataDic.setAccessible(true);
        dataDic.set(BasicDataEngine.getInstance(), null);
        BasicDataEngine.getInstance().requestHolder = null;
        BasicDataEngine.getInstance().getDataCallBack = null;
    }

    /**
     * Gives the stand-in an account and logs it in through the app's own log-in screen, which
     * caches the session and fetches the user.
     */
    protected static void loginThroughApp(String mobile, String password) throws Exception {
        if (api.user(mobile) == null) {
            api.addUser(mobile, password);
        }
        UserCenter_LoginActivity login = start(UserCenter_LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_user_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_user_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> CacheUtil.get_UserCenter_UserInfo() != null);
    }

    /** Pulls to refresh as the widget does: spinner on, then the listener the screen registered. */
    protected static void startPull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        idle();
    }

    /**
     * Scrolls to the end, so that the next page is asked for, and pulls while that answer waits
     * (the stand-in answers under its own lock): the pull is refused at once.
     */
    protected static void pullWhileTheNextPageLoads(AbsListView list, SwipeRefreshLayout refresher) throws Exception {
        synchronized (api) {
            list.setSelection(list.getCount() - 1);
            frame();
            startPull(refresher);
            assertFalse(refresher.isRefreshing());
        }
    }

    /** Pulls, and scrolls to the end while the pull's answer waits (the stand-in answers under its own lock). */
    protected static void reachTheEndWhileAPullWaits(AbsListView list, SwipeRefreshLayout refresher) throws Exception {
        synchronized (api) {
            startPull(refresher);
            list.setSelection(list.getCount() - 1);
            frame();
        }
    }

    /** Pulls to refresh (startPull), then waits until the screen's answer has turned the spinner off. */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        startPull(layout);
        waitFor(() -> !layout.isRefreshing());
        settle();
    }

    /**
     * The Application parses the address dictionary at its start when no cache level holds it:
     * ask for it again, as the app does, and wait until it is cached.
     */
    protected static void awaitAddressDictionary() throws Exception {
        AddressEngine.getInstance().getAddressDic();
        waitFor(() -> CacheUtil.get_Address_Dic() != null);
    }

    /**
     * Scrolls the list away from its end and back, again and again as a user does, until its
     * footer reads 已全部加载; times out when paging stops before the last page.
     */
    protected static void scrollToLastPage(AbsListView list) throws Exception {
        waitFor(() -> {
            for (int position : new int[]{0, list.getCount() - 1}) {
                list.setSelection(position);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                settle();
            }
            TextView footer = (TextView) list.findViewById(R.id.tv_footer);
            return footer != null && "已全部加载".equals(footer.getText().toString());
        });
    }

    /** Lets a frame pass, so that views lay out again and lists tell their scroll listeners. */
    protected static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls, idling the main looper, until the condition holds or ten seconds pass. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lets requests in flight come back and be handled. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of every visible TextView under the view, one per line. */
    protected static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collectText(view, out);
        return out.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }
}
