/*
 * Drives the movie-store tab of the launched app end to end against the test API server. It covers
 * the kind strip, the flow panel and the pager, and each kind's grid with its header, ads and
 * paging. It also covers the movie detail with its collect, mark, more-information and
 * questionnaire actions, and the movie-news list. Private helpers find the visible pager page and
 * its grid through the fragment managers. They tap cells and rows, then wait on request counts,
 * toasts or view text rather than on fixed delays. Tests that need an account log in through the
 * log-in screen first, and tests that race a request against a pull hold the server's lock so its
 * answer waits.
 */
package com.norlevel.wigi.tvdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevel.wigi.tvdog.bean.NewsTop_News;
import com.norlevel.wigi.tvdog.bean.TVStore_Movie;
import com.norlevel.wigi.tvdog.bean.TVStore_MovieNews;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.ui.activity.MainActivity;
import com.norlevel.wigi.tvdog.ui.activity.NewsTop_NewsDetailActivity;
import com.norlevel.wigi.tvdog.ui.activity.TVIcon_MovieMoreInfoActivity;
import com.norlevel.wigi.tvdog.ui.activity.TVStore_MovieDetailActivity;
import com.norlevel.wigi.tvdog.ui.activity.TVStore_MovieGiveMarkActivity;
import com.norlevel.wigi.tvdog.ui.activity.TVStore_MovieNewsActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_LoginActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_MyFavouriteActivity;
import com.norlevel.wigi.tvdog.ui.fragment.TVStoreModuleMainFragment;
import com.norlevel.wigi.tvdog.ui.fragment.TVStoreModule_ViewPagerItemFragment;
import com.wefika.flowlayout.FlowLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The movie-store tab: kinds and grids, the movie detail, collect, mark, more information and
 * movie news, each from the app's start against the API stand-in.
 */
public class MovieStoreTest extends AppTestBase {

    /**
     * Request paths passed to api.requestCount, to tell how many list or detail calls the screens
     * made.
     */
    static final String LIST = "/interface/Movie/MovieList.php";
    static final String DETAIL = "/interface/Movie/MovieDetail.php";
    /**
     * The account used by every test that logs in, always with the password secret6.
     */
    static final String MOBILE = "13800138006";

    /**
     * Set by openStore. store, page and grid all read it, so openStore must run before them.
     */
    private MainActivity main;

    /** Launches the app, taps the movie-store tab and waits for the first kind's grid. */
    private void openStore() throws Exception {
        // A phone is in touch mode: lists keep no selection that follows new rows.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        main = StartTest.launch();
        main.findViewById(R.id.ll_module_tv_store).performClick();
        // The first kind's list comes back asynchronously, so the wait needs both a visible page
        // and a grid with cells.
        waitFor(() -> page() != null && grid().getOriginalAdapter().getCount() > 0);
    }

    /**
     * Returns null until the tab's fragment has been added to the activity.
     */
    private TVStoreModuleMainFragment store() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TVStoreModuleMainFragment) {
                return (TVStoreModuleMainFragment) f;
            }
        }
        return null;
    }

    /** The pager page the user sees. */
    private View page() {
        for (Fragment f : store().getChildFragmentManager().getFragments()) {
            // Only the page with the user-visible hint counts. Neighbouring pages the pager keeps
            // alive are skipped, and so is a page whose view is not created yet.
            if (f instanceof TVStoreModule_ViewPagerItemFragment && f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private GridViewWithHeaderAndFooter grid() {
        return (GridViewWithHeaderAndFooter) page().findViewById(R.id.gvHF_list);
    }

    private int cells() {
        // Counts through the wrapped adapter, so header and footer rows are left out.
        return grid().getOriginalAdapter().getCount();
    }

    /** Taps a grid cell by its place among the cells (the grid counts the header row first). */
    private Intent tapCell(int position) {
        GridViewWithHeaderAndFooter grid = grid();
        // The grid counts the header row as numColumns places. With one header and, say, two
        // columns, cell 5 becomes grid position 7, while the id argument stays the cell's own
        // place.
        grid.performItemClick(null, position + grid.getHeaderViewCount() * grid.getNumColumns(), position);
        idle();
        // The intent this tap started, or null when it started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    private String cellText(int position) {
        // Builds a fresh cell view from the adapter and reads its visible text, so the cell need
        // not be on screen.
        return screenText(grid().getOriginalAdapter().getView(position, null, grid()));
    }

    /** Scrolls the list to its last row and lets what that starts come back. */
    private static void scrollToEnd(android.widget.AbsListView list) throws Exception {
        // Reaching the last row is what makes the list ask for its next page; settle then lets
        // that answer arrive.
        list.setSelection(list.getAdapter().getCount() - 1);
        settle();
    }
    /** Opens the detail of a grid cell and waits until the detail answer is shown. */
    private ActivityController<TVStore_MovieDetailActivity> openDetail(int cell) throws Exception {
        Intent intent = tapCell(cell);
        assertEquals(TVStore_MovieDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Taken before the activity is built, so the wait needs a new detail call and not one left
        // from an earlier detail.
        int before = api.requestCount(DETAIL);
        ActivityController<TVStore_MovieDetailActivity> detail =
                Robolectric.buildActivity(TVStore_MovieDetailActivity.class, intent).setup();
        TextView content = detail.get().findViewById(R.id.tv_movie_detail);
        waitFor(() -> api.requestCount(DETAIL) > before && content.getText().length() > 0);
        return detail;
    }

    private static int imageRes(Activity activity, int id) {
        // Reads the drawable resource the image was created from, so star and heart states compare
        // by resource id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps a view and waits for the toast that the answer brings. */
    private static String tapForToast(View view) throws Exception {
        // The count before the tap, so a toast from an earlier step is not taken for this one.
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String webUrl(Intent intent) {
        return intent.getStringExtra("ARG_KEY_WEB_URL");
    }

    /** Opens the first movie's news from its detail and waits for the first page of ten. */
    private TVStore_MovieNewsActivity openMovieNews() throws Exception {
        openStore();
        TVStore_MovieDetailActivity detail = openDetail(0).get();
        detail.findViewById(R.id.layout_item_news).performClick();
        // The detail's news row only starts an intent; the news activity is built here from that
        // intent.
        TVStore_MovieNewsActivity news = start(TVStore_MovieNewsActivity.class, shadowOf(detail).getNextStartedActivity());
        ListView list = news.findViewById(R.id.lv_list);
        // Unwrapping the header adapter leaves only news rows to count, and ten is one full page.
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 10);
        return news;
    }

    /** Opens My Favourites from the user-centre tab and returns what its list shows. */
    private String favourites() throws Exception {
        String path = "/interface/User/CollectList.php";
        int before = api.requestCount(path);
        main.findViewById(R.id.ll_module_user_center).performClick();
        settle();
        main.findViewById(R.id.iv_item_favorite_layout).performClick();
        ActivityController<UserCenter_MyFavouriteActivity> controller =
                Robolectric.buildActivity(UserCenter_MyFavouriteActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Done when the list request has been sent and its answer handled (the handle is cleared).
        Field handle = UserCenter_MyFavouriteActivity.class.getDeclaredField("httpRequestHandle");
        handle.setAccessible(true);
        // httpRequestHandle is private and read by reflection. The wait ends only once a new list
        // request has been counted and the screen has cleared the handle, which marks the answer
        // as handled.
        waitFor(() -> api.requestCount(path) > before && handle.get(controller.get()) == null);
        settle();
        String shown = screenText(controller.get().findViewById(R.id.lv_list));
        // Back to the detail: the list screen closes.
        controller.get().finish();
        // Destroying the list screen lets a later call open a fresh one and read only its own
        // answer.
        controller.pause().stop().destroy();
        return shown;
    }

    @Test
    public void kindsShowAsStripFlowAndPagesEachWithItsGridHeaderAndAds() throws Exception {
        openStore();
        TVStoreModuleMainFragment store = store();
        View root = store.getView();
        RecyclerView strip = root.findViewById(R.id.recyclerView_catlog);
        FlowLayout flow = root.findViewById(R.id.layout_catalog_list);
        ViewPager pager = root.findViewById(R.id.vp_news_list);
        // Four kinds: the strip, the flow panel and the pager each show one entry per kind.
        assertEquals(4, strip.getAdapter().getItemCount());
        assertEquals(4, flow.getChildCount());
        assertEquals("电 视 剧", ((TextView) flow.getChildAt(0)).getText().toString());
        assertEquals(4, pager.getAdapter().getCount());

        // The first kind's page: header with the first top image, its score and one dot per image.
        View page = page();
        assertEquals("家和万事兴 第1部", ((TextView) page.findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals("都市家庭情感剧第1部", ((TextView) page.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("评分：4.0", ((TextView) page.findViewById(R.id.tv_score)).getText().toString());
        LinearLayout dots = page.findViewById(R.id.ll_indicator_group);
        int shownDots = 0;
        for (int i = 0; i < dots.getChildCount(); i++) {
            shownDots += dots.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        // Only visible dots are counted, since the indicator group can hold hidden children.
        assertEquals(3, shownDots);

        // Ten movies of page 1 with an ad after every five cells; the ad opens the ad page.
        assertEquals(12, cells());
        // The first page shows 10 movies and 2 ads, 12 cells in all, with the ads at cells 5 and
        // 10.
        assertTrue(cellText(0).contains("家和万事兴 第1部"));
        assertTrue(cellText(5).contains("新片预告广告"));
        assertTrue(cellText(10).contains("影院会员广告"));
        // The ad cell's tap opens the web page for that ad's id.
        assertTrue(webUrl(tapCell(5)).endsWith("/html/ad.php?id=11"));

        // The flow panel's tag moves the pager; the strip's row moves it and closes the panel.
        root.findViewById(R.id.iv_showCatalogSwitch).performClick();
        assertEquals(View.VISIBLE, flow.getVisibility());
        flow.getChildAt(2).performClick();
        // The new kind's grid loads asynchronously, so the wait needs that page both visible and
        // filled.
        waitFor(() -> pager.getCurrentItem() == 2 && page() != null && cells() > 0);
        assertTrue(cellText(0).contains("歌声嘹亮"));
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> pager.getCurrentItem() == 1 && page() != null && cells() > 0);
        // After the strip tap the flow panel is gone, though the panel switch had opened it.
        assertEquals(View.GONE, flow.getVisibility());
        assertTrue(cellText(0).contains("城南旧梦"));

        // A top image opens its movie's detail.
        page().findViewById(R.id.vp_news_pic).findViewById(R.id.iv_news_image).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TVStore_MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the movie as a parcelable under ARGS_MOVIE_KEY, here the first
        // movie of the kind now shown.
        assertEquals("城南旧梦", detail.<TVStore_Movie>getParcelableExtra("ARGS_MOVIE_KEY").name);
    }

    @Test
    public void gridLoadsEachNextPageAtTheEndUntilTheLastAndRefreshStartsOver() throws Exception {
        openStore();
        // List requests before paging, so the counts below are relative to the first page.
        int first = api.requestCount(LIST);
        scrollToEnd(grid());
        // Page 2 adds ten movies and one more ad: 20 movies and 3 ads make 23 cells.
        waitFor(() -> cells() == 23);
        scrollToEnd(grid());
        // Page 3: 26 movies and the 3 ads in all.
        waitFor(() -> cells() == 29);
        // After page 3 (26 − 20 = 6 movies) two more ends ask for nothing, so only pages 2 and 3
        // were requested.
        scrollToEnd(grid());
        scrollToEnd(grid());
        assertEquals(first + 2, api.requestCount(LIST));
        TextView footer = page().findViewById(R.id.tv_footer);
        assertEquals(main.getString(R.string.tvdog_common_already_load_all), footer.getText().toString());

        // A pull starts at the top of the list.
        grid().setSelection(0);
        settle();
        pull((SwipeRefreshLayout) page().findViewById(R.id.refresh_news_list));
        // The refresh loads page 1 alone again: back to 12 cells, with one more list request.
        waitFor(() -> cells() == 12);
        assertEquals(first + 3, api.requestCount(LIST));
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void onAScreenThatHoldsThePageATapOnTheFooterLoadsTheNext() throws Exception {
        openStore();
        TextView footer = page().findViewById(R.id.tv_footer);
        waitFor(() -> footer.getText().toString().equals(main.getString(R.string.tvdog_common_click_load_more)));
        ((View) footer.getParent()).performClick();
        waitFor(() -> cells() == 23);
    }

    @Test
    public void movieNewsKeepsItsPagesThroughAPullDuringALoadAndAFailedPull() throws Exception {
        TVStore_MovieNewsActivity news = openMovieNews();
        ListView list = news.findViewById(R.id.lv_list);
        android.widget.ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        SwipeRefreshLayout refresher = news.findViewById(R.id.srl_refresh);
        // A pull while page 2 loads starts nothing.
        pullWhileTheNextPageLoads(list, refresher);
        // Page 2's answer was held under the lock; once released it arrives and makes two pages.
        waitFor(() -> rows.getCount() == 20);

        // A pull that fails keeps the rows, and the next end loads page 3 after them.
        api.failPath("/interface/News/NewsList.php", true);
        list.setSelection(0);
        frame();
        pull(refresher);
        api.failPath("/interface/News/NewsList.php", false);
        // The failed pull left the twenty rows in place.
        assertEquals(20, rows.getCount());
        scrollToEnd(list);
        waitFor(() -> rows.getCount() == 30);
        // Thirty distinct ids show that the third load brought page 3 and not a page already
        // listed.
        java.util.Set<String> ids = new java.util.HashSet<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            ids.add(((TVStore_MovieNews) rows.getItem(i)).id);
        }
        assertEquals(30, ids.size());
    }

    @Test
    public void aPullShowsTheNewTopMoviesThoughTheEndIsReachedWhileItWaits() throws Exception {
        openStore();
        // Cell 7 holds a movie on page 1 that is not first; it is read before the server data
        // changes.
        TVStore_Movie moved = (TVStore_Movie) grid().getOriginalAdapter().getItem(7);
        SwipeRefreshLayout refresher = page().findViewById(R.id.refresh_news_list);
        // A movie dated anew, and the end reached while the pull's answer waits.
        synchronized (api) {
            // A far-future date is set so the test can look for this movie at the top once the
            // pull's answer replaces the rows.
            api.state().movie(moved.id).date = "2099-01-01";
        }
        reachTheEndWhileAPullWaits(grid(), refresher);
        // Reaching the end while the pull waited must not keep the pulled page from showing: cell
        // 0 is now the redated movie.
        waitFor(() -> cellText(0).contains(moved.name));

        // The header's first picture is that movie now.
        grid().setSelection(0);
        settle();
        // Finds the visible kind page, then its visible top-image fragment, and taps that image.
        for (Fragment f : store().getChildFragmentManager().getFragments()) {
            if (f instanceof TVStoreModule_ViewPagerItemFragment && f.getUserVisibleHint()) {
                for (Fragment image : f.getChildFragmentManager().getFragments()) {
                    if (image.getUserVisibleHint() && image.getView() != null) {
                        image.getView().findViewById(R.id.iv_news_image).performClick();
                    }
                }
            }
        }
        assertEquals(moved.name, shadowOf(main).getNextStartedActivity().<TVStore_Movie>getParcelableExtra("ARGS_MOVIE_KEY").name);
    }

    @Test
    public void detailShowsTheMovieOpensItsPagesAndAsksToLogInWhenLoggedOut() throws Exception {
        openStore();
        // No log-in has happened yet, so the actions below meet the logged-out path.
        TVStore_MovieDetailActivity detail = openDetail(0).get();
        String screen = screenText(detail.getWindow().getDecorView());
        assertTrue(screen, screen.contains("家和万事兴 第1部"));
        assertTrue(screen, screen.contains("都市家庭情感剧第1部"));
        assertTrue(screen, screen.contains("《家和万事兴》第1部讲述了"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_movie_play).getVisibility());

        detail.findViewById(R.id.include_title_bar_tv_right).performClick();
        assertTrue(webUrl(shadowOf(detail).getNextStartedActivity()).endsWith("/html/community.php?movieId=101"));
        detail.findViewById(R.id.iv_movie).performClick();
        assertTrue(webUrl(shadowOf(detail).getNextStartedActivity()).endsWith("/html/video.php?id=101"));

        // Logged out: collecting, marking, more information and the questionnaire ask to log in.
        for (int row : new int[]{R.id.layout_collection, R.id.layout_grade, R.id.layout_item_start, R.id.layout_item_questionnaire}) {
            detail.findViewById(row).performClick();
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertNull(shadowOf(detail).getNextStartedActivity());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
        }
        detail.findViewById(R.id.layout_collection).performClick();
        idle();
        // On the collect dialog the positive button leads to the log-in screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(UserCenter_LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Logged in, the questionnaire opens with the movie, the session and its type.
        loginThroughApp(MOBILE, "secret6");
        detail.findViewById(R.id.layout_item_questionnaire).performClick();
        String url = webUrl(shadowOf(detail).getNextStartedActivity());
        assertTrue(url, url.startsWith(api.baseUrl() + "/html/questionnaire.php?"));
        assertTrue(url, url.contains("id=101"));
        // The session id is read from the same cache the log-in filled.
        assertTrue(url, url.contains("sessionId=" + UserCenterModuleEngine.getInstance().getSessionIdFromCache()));
        assertTrue(url, url.contains("type=type_0"));
    }

    @Test
    public void collectAndUncollectFollowTheStarAndMyFavouritesAndTheLimitRefuses() throws Exception {
        // The user is added first so that the collect limit can be set before logging in.
        api.addUser(MOBILE, "secret6");
        api.setMaxCollectNum(MOBILE, 1);
        loginThroughApp(MOBILE, "secret6");
        openStore();
        int gray = R.drawable.tvdog_common_start_icon_gray_stock_trans_solid;
        int collected = R.drawable.tvdog_user_center_fragment_user_favorite_icon;

        TVStore_MovieDetailActivity first = openDetail(0).get();
        assertEquals(gray, imageRes(first, R.id.iv_collection));
        // A successful collect shows its toast and turns the star into the collected image.
        assertEquals("操作成功", tapForToast(first.findViewById(R.id.layout_collection)));
        assertEquals(collected, imageRes(first, R.id.iv_collection));

        // The limit of one is reached: the next movie is refused with the stand-in's message.
        TVStore_MovieDetailActivity second = openDetail(1).get();
        // With the limit at one, the second movie is refused and its star stays gray.
        assertTrue(tapForToast(second.findViewById(R.id.layout_collection)).startsWith("收藏数量已达上限（1部）"));
        assertEquals(gray, imageRes(second, R.id.iv_collection));
        assertTrue(favourites().contains("家和万事兴 第1部"));

        // A second tap on the collected star uncollects it: success toast, gray star, and the
        // movie gone from My Favourites.
        assertEquals("操作成功", tapForToast(first.findViewById(R.id.layout_collection)));
        assertEquals(gray, imageRes(first, R.id.iv_collection));
        assertFalse(favourites().contains("家和万事兴 第1部"));

        // Removed elsewhere meanwhile: the uncollect answer's own message, and the star stays.
        tapForToast(first.findViewById(R.id.layout_collection));
        synchronized (api) {
            api.user(MOBILE).collects.clear();
        }
        // The uncollect answer's message is shown as it came, and the star keeps its collected
        // image.
        assertEquals("取消收藏失败，参数错误", tapForToast(first.findViewById(R.id.layout_collection)));
        assertEquals(collected, imageRes(first, R.id.iv_collection));
    }

    @Test
    public void aMarkIsGivenOnceThenShownAndTheScoreFollows() throws Exception {
        loginThroughApp(MOBILE, "secret6");
        openStore();
        ActivityController<TVStore_MovieDetailActivity> controller = openDetail(0);
        TVStore_MovieDetailActivity detail = controller.get();
        // A gray heart: this user has not marked the movie yet.
        assertEquals(R.drawable.tvdog_common_heart_icon_gray_stock_trans_solid, imageRes(detail, R.id.iv_grade));

        detail.findViewById(R.id.layout_grade).performClick();
        // The detail is paused while the mark screen runs, so that resume later drives the reload
        // checked below.
        controller.pause();
        TVStore_MovieGiveMarkActivity mark = start(TVStore_MovieGiveMarkActivity.class, shadowOf(detail).getNextStartedActivity());
        // Only the first heart turns red, so the mark given is the lowest one.
        mark.findViewById(R.id.iv_star_1).performClick();
        assertEquals(R.drawable.tvdog_common_heart_icon_red_solid, imageRes(mark, R.id.iv_star_1));
        assertEquals(R.drawable.tvdog_common_heart_icon_gray_stock_trans_solid, imageRes(mark, R.id.iv_star_2));
        assertEquals("操作成功", tapForToast(mark.findViewById(R.id.bt_submit_grade)));
        // A successful submit finishes the mark screen.
        assertTrue(mark.isFinishing());

        // Back on the detail it reloads and shows the mark; a second try is refused at once.
        int before = api.requestCount(DETAIL);
        controller.resume();
        waitFor(() -> api.requestCount(DETAIL) > before && imageRes(detail, R.id.iv_grade) == R.drawable.tvdog_common_heart_icon_red_solid);
        // With the mark shown, a second tap gives a toast and starts no mark screen.
        assertEquals("您已经评过分了，不能重复评分", tapForToast(detail.findViewById(R.id.layout_grade)));
        assertNull(shadowOf(detail).getNextStartedActivity());

        // The movie's score is the average of its marks: the seed's 4 and this 2.
        pull((SwipeRefreshLayout) page().findViewById(R.id.refresh_news_list));
        waitFor(() -> "评分：3.0".equals(((TextView) page().findViewById(R.id.tv_score)).getText().toString()));

        // Marked elsewhere since the detail loaded: the mark answer's own message.
        TVStore_MovieDetailActivity other = openDetail(1).get();
        synchronized (api) {
            // Records a mark of 5 for this user on the server after the detail loaded, so the app
            // still offers the mark screen.
            api.state().movie("102").userMarks.put(api.user(MOBILE).id, 5);
        }
        other.findViewById(R.id.layout_grade).performClick();
        TVStore_MovieGiveMarkActivity again = start(TVStore_MovieGiveMarkActivity.class, shadowOf(other).getNextStartedActivity());
        // The submit fails with the server's message and the mark screen stays open.
        assertEquals("您已经评过分了", tapForToast(again.findViewById(R.id.bt_submit_grade)));
        assertFalse(again.isFinishing());
    }

    @Test
    public void moreInformationOpensFromTheMovieLevelElseTheLevelToast() throws Exception {
        api.addUser(MOBILE, "secret6");
        // Level 3 decides which movies' more information this user may open.
        api.setLevel(MOBILE, "3");
        loginThroughApp(MOBILE, "secret6");
        openStore();

        // Cell 2 opens a movie whose more-information screen lists two certificates.
        TVStore_MovieDetailActivity detail = openDetail(2).get();
        detail.findViewById(R.id.layout_item_start).performClick();
        TVIcon_MovieMoreInfoActivity info = start(TVIcon_MovieMoreInfoActivity.class, shadowOf(detail).getNextStartedActivity());
        ListView certificates = info.findViewById(R.id.lv_list);
        waitFor(() -> certificates.getAdapter().getCount() == 2);
        assertEquals("家和影视第3制作组", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("010-6000003", ((TextView) info.findViewById(R.id.tv_phone_num)).getText().toString());
        // Tapping a certificate opens its picture as a web page titled with the certificate's
        // name.
        certificates.performItemClick(null, 0, 0);
        Intent picture = shadowOf(info).getNextStartedActivity();
        assertTrue(webUrl(picture).endsWith("/img/certificate/103-1.png"));
        assertEquals("电视剧发行许可证", picture.getStringExtra("ARG_KEY_WEB_TITLE_NAME"));

        // A five-star movie is beyond level 3.
        TVStore_MovieDetailActivity high = openDetail(4).get();
        // Cell 4's movie is five-star, above level 3: a toast and no screen.
        high.findViewById(R.id.layout_item_start).performClick();
        assertEquals("5 星级及以上用户可查看更多信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(high).getNextStartedActivity());
    }

    @Test
    public void movieNewsPagesToTheLastAndARowOpensTheNews() throws Exception {
        TVStore_MovieNewsActivity news = openMovieNews();
        ListView list = news.findViewById(R.id.lv_list);
        android.widget.ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // 34 news in all (tag 0 is every catalog): pages 2, 3 and 4 load one after another.
        for (int count : new int[]{20, 30, 34}) {
            scrollToEnd(list);
            waitFor(() -> rows.getCount() == count);
        }
        scrollToEnd(list);
        assertEquals(34, rows.getCount());

        // The first row opens the news detail with that news parcelled under ARGS_NEWS_KEY.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsTop_NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        NewsTop_News item = open.getParcelableExtra("ARGS_NEWS_KEY");
        assertEquals("今日头条第1期：电视狗为您播报最新要闻", item.name);
    }
}
