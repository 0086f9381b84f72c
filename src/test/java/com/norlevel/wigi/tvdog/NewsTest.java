package com.norlevel.wigi.tvdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlevel.wigi.tvdog.apistub.State;
import com.norlevel.wigi.tvdog.bean.NewsTop_Ads;
import com.norlevel.wigi.tvdog.bean.NewsTop_News;
import com.norlevel.wigi.tvdog.ui.activity.CommonWebViewActivity;
import com.norlevel.wigi.tvdog.ui.activity.CommonWebViewActivityTemp;
import com.norlevel.wigi.tvdog.ui.activity.MainActivity;
import com.norlevel.wigi.tvdog.ui.activity.NewsTop_NewsDetailActivity;
import com.norlevel.wigi.tvdog.ui.activity.ScoreADWebViewActivity;
import com.norlevel.wigi.tvdog.ui.fragment.NewsModule_MainFragment;
import com.norlevel.wigi.tvdog.ui.fragment.NewsModule_ViewPagerItemTopImageNewsFragment;
import com.norlevel.wigi.tvdog.ui.fragment.PointsMallModule_MainFragment;
import com.norlevel.wigi.tvdog.util.CacheUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

/**
 * The news tab: catalogs and paged lists, the news detail, the web page screen and ad points.
 */
public class NewsTest extends AppTestBase {

    private static final String NEWS_LIST = "/interface/News/NewsList.php";
    private static final String AD_POINT = "/interface/Adv/Point.php";

    private MainActivity main;

    /** Starts the app and taps the news tab. */
    private NewsModule_MainFragment newsTab() throws Exception {
        main = StartTest.launch();
        main.findViewById(R.id.ll_module_news).performClick();
        settle();
        return (NewsModule_MainFragment) shownFragment(main.getSupportFragmentManager().getFragments());
    }

    private static Fragment shownFragment(java.util.List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f.isVisible() && f.getUserVisibleHint()) {
                return f;
            }
        }
        return null;
    }

    /** The news list of the page the pager shows. */
    private static ListView list(NewsModule_MainFragment tab) {
        Fragment page = shownFragment(tab.getChildFragmentManager().getFragments());
        return (ListView) page.getView().findViewById(R.id.listView_news_list);
    }

    private static Object row(ListView list, int position) {
        return list.getAdapter().getItem(list.getHeaderViewsCount() + position);
    }

    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String footer(ListView list) {
        return ((TextView) list.findViewById(R.id.tv_footer)).getText().toString();
    }

    private static void scrollTo(ListView list, int position) throws Exception {
        list.setSelection(position);
        settle();
    }

    /** The picture page that the shown list's header shows. */
    private static Fragment topImage(NewsModule_MainFragment tab) {
        Fragment image = null;
        for (Fragment f : shownFragment(tab.getChildFragmentManager().getFragments()).getChildFragmentManager().getFragments()) {
            if (f instanceof NewsModule_ViewPagerItemTopImageNewsFragment && f.getUserVisibleHint()) {
                image = f;
            }
        }
        return image;
    }

    /** Taps the list row; the Intent it starts. */
    private Intent tapRow(ListView list, int position) {
        int at = list.getHeaderViewsCount() + position;
        list.performItemClick(null, at, list.getAdapter().getItemId(at));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void catalogsShowAsStripPanelAndPagesAndAListPagesToItsEnd() throws Exception {
        NewsModule_MainFragment tab = newsTab();
        View root = tab.getView();
        RecyclerView strip = (RecyclerView) root.findViewById(R.id.recyclerView_catlog);
        ViewPager pager = (ViewPager) root.findViewById(R.id.vp_news_list);
        ViewGroup panel = (ViewGroup) root.findViewById(R.id.layout_catalog_list);
        assertEquals(4, strip.getAdapter().getItemCount());
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(screenText(strip), screenText(strip).startsWith("头条\n娱乐\n体育\n科技"));

        // The arrow opens the panel of tags in place of the pager, and closes it again.
        root.findViewById(R.id.iv_showCatalogSwitch).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals("头 条\n娱 乐\n体 育\n科 技\n", screenText(panel));
        root.findViewById(R.id.iv_showCatalogSwitch).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, pager.getVisibility());

        // Page 1 (头条): the header with the first top image's title and a dot per image; ten
        // news and two ads, the first ad after the fifth row.
        ListView list = list(tab);
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals("头条", ((TextView) list.findViewById(R.id.tv_news_type)).getText().toString());
        assertEquals("今日头条第1期：电视狗为您播报最新要闻", ((TextView) list.findViewById(R.id.tv_news_title)).getText().toString());
        ViewGroup dots = (ViewGroup) list.findViewById(R.id.ll_indicator_group);
        int shown = 0;
        for (int i = 0; i < dots.getChildCount(); i++) {
            shown += dots.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(3, shown);
        assertEquals(12, rows(list));
        assertEquals("今日头条第5期：电视狗为您播报最新要闻", ((NewsTop_News) row(list, 4)).name);
        assertEquals("夏日饮品广告", ((NewsTop_Ads) row(list, 5)).name);
        assertEquals(1, api.requestCount(NEWS_LIST));

        // Scrolled to the end it loads page 2, and again page 3, the last one.
        scrollTo(list, list.getCount() - 1);
        waitFor(() -> rows(list) == 24);
        scrollTo(list, 0);
        scrollTo(list, list.getCount() - 1);
        waitFor(() -> rows(list) == 32);
        scrollTo(list, 0);
        scrollTo(list, list.getCount() - 1);
        assertEquals("已全部加载", footer(list));
        assertEquals(3, api.requestCount(NEWS_LIST));
        assertEquals("今日头条第28期：电视狗为您播报最新要闻", ((NewsTop_News) row(list, 31)).name);

        // Pulled, it starts again from page 1.
        pull((SwipeRefreshLayout) list.getParent());
        waitFor(() -> rows(list) == 12);

        // A tag in the panel shows its catalog's page, which loads its own list.
        root.findViewById(R.id.iv_showCatalogSwitch).performClick();
        panel.getChildAt(2).performClick();
        root.findViewById(R.id.iv_showCatalogSwitch).performClick();
        settle();
        assertEquals(2, pager.getCurrentItem());
        ListView sport = list(tab);
        // Its two news, then the ads that had no slot.
        waitFor(() -> rows(sport) == 4);
        assertEquals("足球联赛第十五轮：主队逆转取胜", ((NewsTop_News) row(sport, 0)).name);
        assertEquals("夏日饮品广告", ((NewsTop_Ads) row(sport, 2)).name);
        assertEquals("已全部加载", footer(sport));
    }

    @Test
    public void aPullDuringALoadAndAnEndDuringAPullLeaveEachAnswerItsOwnWork() throws Exception {
        NewsModule_MainFragment tab = newsTab();
        ListView list = list(tab);
        SwipeRefreshLayout refresher = (SwipeRefreshLayout) list.getParent();
        // A pull while page 2 loads starts nothing, and page 2 is added.
        pullWhileTheNextPageLoads(list, refresher);
        waitFor(() -> rows(list) == 24);

        // The end reached while a pull waits: the pull's answer replaces the rows, with a news
        // dated anew on top and first among the pictures.
        NewsTop_News moved = (NewsTop_News) row(list, 7);
        synchronized (api) {
            api.state().news(moved.id).date = "2099-01-01 00:00";
        }
        reachTheEndWhileAPullWaits(list, refresher);
        waitFor(() -> !refresher.isRefreshing());
        settle();
        assertEquals(12, rows(list));
        assertEquals(moved.id, ((NewsTop_News) row(list, 0)).id);
        topImage(tab).getView().findViewById(R.id.iv_news_image).performClick();
        assertEquals(moved.id, ((NewsTop_News) shadowOf(main).getNextStartedActivity().getParcelableExtra(NewsTop_NewsDetailActivity.ARGS_NEWS_KEY)).id);

        // The header row is no news: a tap on it opens nothing.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static String text(android.app.Activity a, int id) {
        View v = a.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
    }

    @Test
    public void aRowOrATopImageOpensTheDetailWhichShowsItsErrorAndReloads() throws Exception {
        NewsModule_MainFragment tab = newsTab();
        ListView list = list(tab);

        // A row opens the detail, which loads the whole news.
        Intent intent = tapRow(list, 1);
        assertEquals(NewsTop_NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        NewsTop_NewsDetailActivity detail = Robolectric.buildActivity(NewsTop_NewsDetailActivity.class, intent).setup().get();
        waitFor(() -> text(detail, R.id.tv_news_detail_content) != null);
        assertEquals("今日头条第2期：电视狗为您播报最新要闻", text(detail, R.id.tv_news_detail_title));
        assertEquals("2024-06-01 05:00", text(detail, R.id.tv_news_detail_date));
        assertEquals("电视狗头条", text(detail, R.id.tv_news_detail_source));
        assertEquals("这是今日头条第2期的正文。本期为您汇总了当天的电视要闻、节目预告与观众热议话题。",
                text(detail, R.id.tv_news_detail_content));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_news_detail_top_image).getVisibility());

        // The top image opens the same screen for its news.
        topImage(tab).getView().findViewById(R.id.iv_news_image).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals("101", ((NewsTop_News) intent.getParcelableExtra(NewsTop_NewsDetailActivity.ARGS_NEWS_KEY)).id);

        // A news gone from the server: its mapped error text shows in the content area.
        State.News gone;
        synchronized (api) {
            gone = api.state().news("101");
            api.state().news.remove(gone);
        }
        NewsTop_NewsDetailActivity missing = Robolectric.buildActivity(NewsTop_NewsDetailActivity.class, intent).setup().get();
        waitFor(() -> text(missing, R.id.tv_news_detail_content) != null);
        assertEquals("内容不存在或已被删除", text(missing, R.id.tv_news_detail_content));
        assertEquals("今日头条第1期：电视狗为您播报最新要闻", text(missing, R.id.tv_news_detail_title));

        // Pulled, it loads again.
        synchronized (api) {
            api.state().news.add(gone);
        }
        pull((SwipeRefreshLayout) missing.findViewById(R.id.srl_refresh));
        waitFor(() -> text(missing, R.id.tv_news_detail_content).startsWith("这是今日头条第1期"));
        assertEquals(3, api.requestCount("/interface/News/NewsDetail.php"));
    }

    /** The system WebView under the screen's X5 WebView, where the app's clients are registered. */
    private static android.webkit.WebView systemWebView(Activity web) {
        com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView) web.findViewById(R.id.wv_content);
        return (android.webkit.WebView) x5.getView();
    }

    /** The page the stand-in serves at this URL: its status and its title. */
    private static String[] fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        return new String[]{String.valueOf(c.getResponseCode()), page.replaceAll("(?s).*<title>(.*)</title>.*", "$1")};
    }

    /** Taps the first ad row of the news list and builds the ad page it opens. */
    private CommonWebViewActivityTemp openAd(ListView list, Intent extras) {
        Intent intent = tapRow(list, 5);
        assertEquals(CommonWebViewActivityTemp.class.getName(), intent.getComponent().getClassName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(CommonWebViewActivityTemp.class, intent).setup().get();
    }

    @Test
    public void theWebPageScreenShowsTitleProgressAndHistoryAndFollowsItsExtras() throws Exception {
        ListView list = list(newsTab());
        CommonWebViewActivityTemp ad = openAd(list, null);
        android.webkit.WebView view = systemWebView(ad);
        ShadowWebView web = shadowOf(view);
        String url = web.getLastLoadedUrl();
        String[] page = fetch(url);
        assertEquals("200", page[0]);
        assertEquals("夏日饮品广告", page[1]);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.include_head).getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.include_foot).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ad.getRequestedOrientation());

        // The caller's title wins over the page's; the bar shows progress until 100.
        TextView title = (TextView) ad.findViewById(R.id.include_title_bar_tv_middle);
        ProgressBar progress = (ProgressBar) ad.findViewById(R.id.pb_webpage_progress);
        web.getWebChromeClient().onReceivedTitle(view, page[1]);
        assertEquals("广告", title.getText().toString());
        web.getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        web.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // Refresh reloads; back and forward move only where the history allows.
        ad.findViewById(R.id.include_title_bar_tv_right).performClick();
        assertEquals(1, web.getReloadInvocations());
        ad.findViewById(R.id.bt_bottom_left).performClick();
        assertEquals(0, web.getGoBackInvocations());
        // A link tapped in the page opens in the same view, which keeps both in its history.
        String link = api.baseUrl() + "/html/ad.php?id=2";
        web.pushEntryToHistory(url);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, link));
        assertEquals(link, web.getLastLoadedUrl());
        web.pushEntryToHistory(link);
        ad.findViewById(R.id.bt_bottom_right).performClick();
        assertEquals(0, web.getGoForwardInvocations());
        ad.findViewById(R.id.bt_bottom_left).performClick();
        assertEquals(1, web.getGoBackInvocations());
        ad.findViewById(R.id.bt_bottom_right).performClick();
        assertEquals(1, web.getGoForwardInvocations());
        ad.findViewById(R.id.include_title_bar_bt_left).performClick();
        assertTrue(ad.isFinishing());

        // Landscape with neither head nor foot, as a video page asks.
        Intent extras = new Intent();
        extras.putExtra(CommonWebViewActivityTemp.ARG_KEY_ARG_Orientation, CommonWebViewActivityTemp.ARG_VALUE_Orientation_Horizontal);
        extras.putExtra(CommonWebViewActivityTemp.ARG_KEY_Boolean_IsShowHead, false);
        extras.putExtra(CommonWebViewActivityTemp.ARG_KEY_Boolean_IsShowFoot, false);
        CommonWebViewActivityTemp video = openAd(list, extras);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, video.getRequestedOrientation());
        assertEquals(View.GONE, video.findViewById(R.id.include_head).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.include_foot).getVisibility());

        // Opened with no title (the points rule from the points mall), it shows the page's.
        main.findViewById(R.id.ll_module_tv_rank).performClick();
        settle();
        Fragment mall = shownFragment(main.getSupportFragmentManager().getFragments());
        assertTrue(mall instanceof PointsMallModule_MainFragment);
        mall.getView().findViewById(R.id.include_title_bar_bt_right).performClick();
        CommonWebViewActivityTemp rule = Robolectric.buildActivity(CommonWebViewActivityTemp.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        view = systemWebView(rule);
        page = fetch(shadowOf(view).getLastLoadedUrl());
        assertEquals("200", page[0]);
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, page[1]);
        assertEquals("积分规则", ((TextView) rule.findViewById(R.id.include_title_bar_tv_middle)).getText().toString());
    }

    @Test
    public void theOtherWebPageScreensShowTheirPageAndKeepItWhenRecreated() throws Exception {
        // No screen opens these today: started as the app would, with the page and title extras.
        String url = api.baseUrl() + "/html/aboutus.php";
        for (Class<? extends Activity> type : Arrays.asList(CommonWebViewActivity.class, ScoreADWebViewActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            intent.putExtra(CommonWebViewActivity.ARG_KEY_WEB_URL, url);
            intent.putExtra(CommonWebViewActivity.ARG_KEY_WEB_TITLE_NAME, "关于我们");
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            assertEquals(url, shadowOf(systemWebView(controller.get())).getLastLoadedUrl());
            controller.recreate();
            assertEquals(url, shadowOf(systemWebView(controller.get())).getLastLoadedUrl());
        }
    }

    /** Logs in a user of this level, then opens the news tab. */
    private ListView asUserOfLevel(String mobile, String level) throws Exception {
        api.addUser(mobile, "secret1");
        api.setLevel(mobile, level);
        loginThroughApp(mobile, "secret1");
        return list(newsTab());
    }

    private static void loaded(CommonWebViewActivityTemp web) throws Exception {
        android.webkit.WebView view = systemWebView(web);
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        settle();
    }

    @Test
    public void aFullyLoadedAdGivesALevel2UserItsPointsOnce() throws Exception {
        ListView list = asUserOfLevel("13900000002", "2");
        CommonWebViewActivityTemp ad = openAd(list, null);
        loaded(ad);
        waitFor(() -> "110".equals(CacheUtil.get_UserCenter_UserInfo().point));
        assertEquals("浏览广告获得 10 积分", ShadowToast.getTextOfLatestToast());
        assertEquals(1, api.requestCount(AD_POINT));
        assertEquals(110, api.user("13900000002").point);
        State.PointRecord record = api.user("13900000002").pointRecords.get(1);
        assertEquals(10, record.point);
        assertEquals("2", record.type);

        // A second full load sends nothing more.
        loaded(ad);
        assertEquals(1, api.requestCount(AD_POINT));
    }

    @Test
    public void adPointsGoOnlyToLoggedInUsersAboveLevel1AndOncePerAd() throws Exception {
        // Nobody logged in: no request, no toast.
        ListView list = list(newsTab());
        loaded(openAd(list, null));
        assertEquals(0, api.requestCount(AD_POINT));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Level 1: the toast says why, and no request.
        list = asUserOfLevel("13900000001", "1");
        loaded(openAd(list, null));
        assertEquals("您的等级不足，浏览广告暂不能获得积分", ShadowToast.getTextOfLatestToast());
        assertEquals(0, api.requestCount(AD_POINT));

        // The same ad opened again by a user already paid for it: the server refuses, and
        // neither the toast nor the cached points change.
        api.setLevel("13900000001", "2");
        loginThroughApp("13900000001", "secret1");
        list = list(newsTab());
        loaded(openAd(list, null));
        waitFor(() -> "110".equals(CacheUtil.get_UserCenter_UserInfo().point));
        ShadowToast.reset();
        loaded(openAd(list, null));
        waitFor(() -> api.requestCount(AD_POINT) == 2);
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("110", CacheUtil.get_UserCenter_UserInfo().point);
        assertEquals(110, api.user("13900000001").point);
    }
}
