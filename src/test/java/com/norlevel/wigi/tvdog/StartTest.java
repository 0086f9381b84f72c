/*
 * Drives the app's start under Robolectric, from SplashActivity through to MainActivity and its
 * bottom tabs. Each test builds activities and then moves the main looper's clock by hand, so the
 * splash's delayed start can be checked on both sides of its timer. Requests reach the `api` stub,
 * whose per-path counts show whether base data or shop lists were fetched. `launch` and
 * `launchController` also serve as the shared entry point for other test classes. The error test
 * changes the static `NetConfig` base-data action, so it puts the old value back in a `finally`
 * block.
 */
package com.norlevel.wigi.tvdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.BasicDataEngine;
import com.norlevel.wigi.tvdog.ui.activity.MainActivity;
import com.norlevel.wigi.tvdog.ui.activity.SplashActivity;
import com.norlevel.wigi.tvdog.ui.fragment.NewsModule_MainFragment;
import com.norlevel.wigi.tvdog.ui.fragment.PointsMallModule_MainFragment;
import com.norlevel.wigi.tvdog.ui.fragment.TVIconModuleMainFragment;
import com.norlevel.wigi.tvdog.ui.fragment.TVStoreModuleMainFragment;
import com.norlevel.wigi.tvdog.ui.fragment.UserCenter_MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The app's start: the launcher, the base data, the error dialog and MainActivity's tabs.
 */
public class StartTest extends AppTestBase {

    /** Opens the launcher and follows it to MainActivity, as Android would. */
    static MainActivity launch() throws Exception {
        // Returns only the activity; tests that need `recreate` or `newIntent` keep the controller
        // from `launchController` instead.
        return launchController().get();
    }

    static ActivityController<MainActivity> launchController() throws Exception {
        // `setup()` runs create, start and resume, which starts the base-data load that the next
        // line waits on.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> BasicDataEngine.getInstance().isLoadedBasicData());
        // Three seconds on the main looper covers the splash timer; the splash test shows it has
        // not finished at 2 s but has at 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robolectric removes the Intent from its queue when it is read, so a second read returns
        // null unless another start happened.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building MainActivity from the captured Intent hands it whatever extras the splash put
        // in, as a real start would.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        settle();
        return main;
    }

    @Test
    public void launcherOpensMainActivity() throws Exception {
        MainActivity main = launch();
        String screen = screenText(main.getWindow().getDecorView());
        System.out.println("MainActivity shows:\n" + screen);
        // At least one request, not exactly one, so other paths that also load base data don't
        // break this check.
        assertTrue(api.requestCount("/interface/Config/BaseDataFile.php") >= 1);
        assertTrue(screen, screen.contains("资讯"));
    }

    @Test
    public void splashShowsThePictureAndWaitsBeforeMainActivity() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The clock is only advanced once the picture is set, so the timing below starts from a
        // splash that is already showing.
        waitFor(() -> ((ImageView) splash.findViewById(R.id.iv_splash_loaddind_pic)).getDrawable() != null);
        // Together with the next step, this places the splash delay between 2 and 3 seconds: not
        // finished after 2 s, finished after 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDuringTheSplashOpensNothing() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> BasicDataEngine.getInstance().isLoadedBasicData());
        settle();
        // Back followed by destroy must cancel the pending start; the 3 s idle afterwards would
        // otherwise let the timer open MainActivity.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /**
     * The one-slot array hands the built activity back to the caller, because the return value is
     * taken by the dialog.
     */
    private AlertDialog failingSplashDialog(SplashActivity[] holder) throws Exception {
        holder[0] = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void unreachableApiOffersExitAndRetry() throws Exception {
        String action = NetConfig.AppCommon_BasicData.ACTION;
        // Port 1 on loopback refuses the connection, so the base-data load fails and the splash
        // shows its dialog without the stub ever counting a request.
        NetConfig.AppCommon_BasicData.ACTION = "http://127.0.0.1:1/interface/Config/BaseDataFile.php";
        SplashActivity[] splash = new SplashActivity[1];
        try {
            AlertDialog dialog = failingSplashDialog(splash);
            // Exit closes the app.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Runs the posted work from the click before the finishing check.
            idle();
            assertTrue(splash[0].isFinishing());

            // Retry loads again, then goes on.
            dialog = failingSplashDialog(splash);
            // The real action is put back before Retry, so the retried load reaches the stub and
            // succeeds.
            NetConfig.AppCommon_BasicData.ACTION = action;
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> BasicDataEngine.getInstance().isLoadedBasicData());
            settle();
            // Exactly one request, because both failed loads went to the loopback port and never
            // reached the stub.
            assertEquals(1, api.requestCount("/interface/Config/BaseDataFile.php"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(MainActivity.class.getName(),
                    shadowOf(splash[0]).getNextStartedActivity().getComponent().getClassName());
            // Null on this second read means the splash started MainActivity once only, not once
            // per dialog.
            assertNull(shadowOf(splash[0]).getNextStartedActivity());
        } finally {
            NetConfig.AppCommon_BasicData.ACTION = action;
        }
    }

    /** The fragment that MainActivity shows in its content frame. */
    private static Fragment shown(MainActivity main) {
        // Returns the first visible fragment in the manager's list, or null when none is visible.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchModulesAndShowTheSelectedOne() throws Exception {
        ActivityController<MainActivity> controller = launchController();
        MainActivity main = controller.get();
        assertTrue(shown(main) instanceof NewsModule_MainFragment);
        int selected = main.getResources().getColor(R.color.tvdog_main_activity_bottom_text_selected);
        int normal = main.getResources().getColor(R.color.tvdog_main_activity_bottom_text_default);

        // Each row holds the tab's view id, the fragment class it should show, and its label id,
        // or 0 where the label colour is not checked (the icon tab).
        Object[][] tabs = {
                {R.id.ll_module_tv_rank, PointsMallModule_MainFragment.class, R.id.tv_module_tv_rank_name},
                {R.id.ll_module_tv_icon, TVIconModuleMainFragment.class, 0},
                {R.id.ll_module_tv_store, TVStoreModuleMainFragment.class, R.id.tv_module_tv_store_name},
                {R.id.ll_module_user_center, UserCenter_MainFragment.class, R.id.tv_module_user_center_name},
                {R.id.ll_module_news, NewsModule_MainFragment.class, R.id.tv_module_news_name},
        };
        for (Object[] tab : tabs) {
            main.findViewById((Integer) tab[0]).performClick();
            settle();
            assertTrue(((Class<?>) tab[1]).isInstance(shown(main)));
            // A 0 label id skips the colour check for that tab.
            if ((Integer) tab[2] != 0) {
                assertEquals(selected, ((TextView) main.findViewById((Integer) tab[2])).getCurrentTextColor());
            }
        }
        // The loop ends on the news tab, so the store tab's label must have gone back to the
        // default colour.
        assertEquals(normal, ((TextView) main.findViewById(R.id.tv_module_tv_store_name)).getCurrentTextColor());

        // Another screen asks MainActivity to show a module; being singleTask, it gets the Intent.
        Intent intent = new Intent(main, MainActivity.class);
        intent.putExtra(MainActivity.OnNewIntentAction.actionKey, MainActivity.OnNewIntentAction.actionValue_ShowModule);
        intent.putExtra(MainActivity.OnNewIntentAction.moduleKey, MainActivity.OnNewIntentAction.showModule_TVRankModule);
        // `newIntent` delivers the extras to the existing activity instead of building a new one.
        controller.newIntent(intent);
        settle();
        assertTrue(shown(main) instanceof PointsMallModule_MainFragment);

        // Recreated, as on turning the phone, it takes up its five modules again and still shows
        // the points mall alone, which loads its goods again.
        int shopLists = api.requestCount("/interface/Shop/ShopList.php");
        main = controller.recreate().get();
        settle();
        assertEquals(shopLists + 1, api.requestCount("/interface/Shop/ShopList.php"));
        int modules = 0;
        int visible = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Five fragments in the content frame means the restored modules were reused, not
            // added a second time beside new ones.
            modules += fragment.getId() == R.id.fl_module_fragment_content ? 1 : 0;
            visible += fragment.isVisible() ? 1 : 0;
        }
        assertEquals(5, modules);
        assertEquals(1, visible);
        assertTrue(shown(main) instanceof PointsMallModule_MainFragment);
        assertEquals(selected, ((TextView) main.findViewById(R.id.tv_module_tv_rank_name)).getCurrentTextColor());

        // The TV station tab, recreated while shown, shows the hot stations it kept.
        main.findViewById(R.id.ll_module_tv_icon).performClick();
        settle();
        main = controller.recreate().get();
        settle();
        // A non-empty hot layout shows the recreated station fragment rebuilt its header from the
        // stations it already held.
        assertTrue(((ViewGroup) shown(main).getView().findViewById(R.id.ll_hot_layout)).getChildCount() > 0);
    }
}
