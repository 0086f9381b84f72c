/*
 * Tests the TV-station tab and a station's schedule screen against the `api` stub's mutable
 * `State`. Opening the tab asks the config endpoint; the list file is downloaded only when the
 * config reports a changed list, and otherwise the cached dictionary is shown, so request counts
 * for `LIST` and `FILE` tell the two paths apart. Helpers read list rows as one `|`-joined string
 * each, which makes whole screens easy to compare. Every change to `api.state()` is made while
 * holding the lock on `api`. Failure cases set flags or remove stations in that state, then pull
 * to refresh and check the toast and the rows.
 */
package com.norlevel.wigi.tvdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlevel.wigi.tvdog.apistub.State;
import com.norlevel.wigi.tvdog.bean.TVIcon_TVStation;
import com.norlevel.wigi.tvdog.bean.TVStore_Movie;
import com.norlevel.wigi.tvdog.ui.activity.MainActivity;
import com.norlevel.wigi.tvdog.ui.activity.TVIcon_TVDetailActivity;
import com.norlevel.wigi.tvdog.ui.activity.TVStore_MovieDetailActivity;
import com.norlevel.wigi.tvdog.ui.fragment.TVIconModuleMainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The TV-station tab: the station list (cached dictionary) and a station's schedule.
 */
public class TVStationTest extends AppTestBase {

    /**
     * The config path, the list file path and the schedule path are kept apart so that counts can
     * show whether a download actually happened.
     */
    private static final String LIST = "/interface/Config/TVStationList.php";
    private static final String FILE = "/data/TVStationList.json";
    private static final String DETAIL = "/interface/TVStation/TVStationDetail.php";

    /**
     * Rows as `line` renders them: the initial appears only on the first row of each initial. For
     * example, 湖北卫视 follows 湖南卫视 under H, so it shows no label.
     */
    private static final List<String> SEED_ROWS = Arrays.asList("A|安徽卫视|", "B|北京卫视|", "C|重庆卫视|",
            "D|东方卫视|", "G|广东卫视|", "H|湖南卫视|", "湖北卫视|", "J|江苏卫视|", "S|深圳卫视|", "山东卫视|",
            "T|天津卫视|", "Z|浙江卫视|");

    /**
     * Launches the app and taps the TV-station tab, waiting for rows or a toast. (The spinner is
     * turned on by a posted call, which may run after a quick answer, so it can't be waited on.)
     */
    private static MainActivity openStationTab() throws Exception {
        MainActivity main = StartTest.launch();
        // Cleared so that a toast left over from launch cannot satisfy the wait below.
        ShadowToast.reset();
        main.findViewById(R.id.ll_module_tv_icon).performClick();
        // `tab` is null until the fragment has a view, so it is checked first, before
        // `stationList` reads from it.
        waitFor(() -> tab(main) != null
                && (!rows(stationList(main)).isEmpty() || ShadowToast.getTextOfLatestToast() != null));
        settle();
        return main;
    }

    private static View tab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TVIconModuleMainFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static ListView stationList(MainActivity main) {
        // Assumes the tab fragment already has a view; before that, `tab` returns null and this
        // call throws.
        return (ListView) tab(main).findViewById(R.id.lv_list);
    }

    private static SwipeRefreshLayout refresher(MainActivity main) {
        return (SwipeRefreshLayout) tab(main).findViewById(R.id.srl_refresh);
    }
    private static String line(View view) {
        // Joins a view's text lines with `|` so that one whole row compares as one string;
        // expected values end in `|` for this reason.
        return screenText(view).replace('\n', '|');
    }

    /** The rows below the list header, one line of text each. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Starts after the header views, so index 0 of the result is the first station row.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            rows.add(line(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    private static void tapRow(ListView list, int row) {
        int position = list.getHeaderViewsCount() + row;
        // The position is passed as the row id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static TVIcon_TVStation station(Intent intent) {
        assertEquals(TVIcon_TVDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Checks the target screen first, then returns the station carried in the extra.
        return intent.getParcelableExtra(TVIcon_TVDetailActivity.INTENT_ARG_TVICON_OBJ_KEY);
    }

    /** Opens the schedule from the started Intent and waits for rows or a toast. */
    private static TVIcon_TVDetailActivity openSchedule(Intent intent) throws Exception {
        ShadowToast.reset();
        // The toast is reset first so that a toast from a previous screen can't end this wait.
        TVIcon_TVDetailActivity detail = start(TVIcon_TVDetailActivity.class, intent);
        waitFor(() -> !rows(detail.lv_list).isEmpty() || ShadowToast.getTextOfLatestToast() != null);
        settle();
        return detail;
    }

    private static void addStation(String id, String name, String initial) {
        // Takes the lock on `api`, as every other change to its state in these tests does.
        synchronized (api) {
            State.Station s = new State.Station();
            s.id = id;
            s.name = name;
            s.initial = initial;
            api.state().stations.add(s);
        }
    }

    @Test
    public void stationListShowsHotIconsAndGroupsAndOpensTheSchedule() throws Exception {
        MainActivity main = openStationTab();
        ListView list = stationList(main);
        assertEquals(1, api.requestCount(FILE));

        // Hot stations fill rows of four icons in the header.
        ViewGroup hot = (ViewGroup) tab(main).findViewById(R.id.ll_hot_layout);
        // Six hot stations at four per row gives 4 + 2, so two rows.
        assertEquals(2, hot.getChildCount());
        assertEquals("北京卫视|东方卫视|湖南卫视|浙江卫视|", line(hot.getChildAt(0)));
        assertEquals("江苏卫视|湖北卫视|", line(hot.getChildAt(1)));
        // The group label shows on the first row of each initial only.
        assertEquals(SEED_ROWS, rows(list));

        ((ViewGroup) hot.getChildAt(1)).getChildAt(1).performClick();
        assertEquals("12", station(shadowOf(main).getNextStartedActivity()).id);
        // Row 2 below the header is 重庆卫视 (id 7), the third entry of `SEED_ROWS`.
        tapRow(list, 2);
        TVIcon_TVStation row = station(shadowOf(main).getNextStartedActivity());
        assertEquals("7", row.id);
        assertEquals("重庆卫视", row.name);

        // A newer list file is downloaded on pull to refresh and replaces the rows.
        addStation("13", "四川卫视", "S");
        // Marks the list as changed, so the pull below downloads the file again; compare the next
        // test, where no download happens without this call.
        api.touchStationList();
        pull(refresher(main));
        assertEquals(2, api.requestCount(FILE));
        // 四川卫视 sorts under S: 深圳卫视 keeps the S label at index 8, and 山东卫视 and 四川卫视 follow without
        // it. The hot rows stay at two.
        assertEquals("S|深圳卫视|", rows(list).get(8));
        assertEquals("山东卫视|", rows(list).get(9));
        assertEquals("四川卫视|", rows(list).get(10));
        assertEquals(2, hot.getChildCount());
    }

    @Test
    public void sameUpdateTimeShowsTheCachedDictionaryWithoutDownloading() throws Exception {
        openStationTab();
        // The stations change but the list's updateTime does not.
        addStation("13", "四川卫视", "S");

        MainActivity again = openStationTab();
        // Each launch asks the config once, giving two requests, while the unchanged list is
        // served from the cache with no second download.
        assertEquals(2, api.requestCount(LIST));
        assertEquals(1, api.requestCount(FILE));
        assertEquals(SEED_ROWS, rows(stationList(again)));

        pull(refresher(again));
        // The pull asks the config a third time, and still nothing is downloaded, so the added
        // station does not appear.
        assertEquals(3, api.requestCount(LIST));
        assertEquals(1, api.requestCount(FILE));
        assertEquals(SEED_ROWS, rows(stationList(again)));
    }

    @Test
    public void stationListFailuresShowTheirToastAndLetTheNextPullLoad() throws Exception {
        synchronized (api) {
            // With no stations the config step fails, the failure toast shows, and no file request
            // follows.
            api.state().stations.clear();
        }
        MainActivity main = openStationTab();
        assertEquals("获取电视台列表失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, api.requestCount(FILE));
        ListView list = stationList(main);
        assertTrue(rows(list).isEmpty());

        // The config names a file that can't be downloaded.
        api.reset();
        synchronized (api) {
            api.state().stationListFileMissing = true;
        }
        pull(refresher(main));
        assertEquals(1, api.requestCount(FILE));
        // This toast differs from the config failure above, which is how the failed download is
        // told apart.
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(list).isEmpty());

        // Nothing was cached by the failures, and the next pull loads.
        synchronized (api) {
            api.state().stationListFileMissing = false;
        }
        pull(refresher(main));
        // Two downloads since the reset: the failed one and this one.
        assertEquals(2, api.requestCount(FILE));
        assertEquals(SEED_ROWS, rows(list));
    }

    @Test
    public void scheduleShowsWhatIsPlayingAndTheNextProgrammesWithTheirLinks() throws Exception {
        MainActivity main = openStationTab();
        tapRow(stationList(main), 0);
        TVIcon_TVDetailActivity detail = openSchedule(shadowOf(main).getNextStartedActivity());
        ListView list = detail.lv_list;

        List<String> titles = new ArrayList<>();
        synchronized (api) {
            // The titles are read under the lock, so every shown title can be checked against the
            // server's programmes.
            for (State.Programme p : api.state().programmes) {
                titles.add(p.title);
            }
        }
        // The header holds the programme now playing; rows follow it in time.
        View playing = detail.findViewById(R.id.include_obj_item);
        assertEquals(View.VISIBLE, playing.getVisibility());
        // The header fields, split the same way as rows, start with the programme's title.
        String[] now = line(playing).split("\\|");
        assertTrue(titles.contains(now[0]));
        List<String> rows = rows(list);
        assertEquals(6, rows.size());
        // When the community link shows, it sits in field 1 and moves the times one field later.
        // For example, the end time is field 3 instead of 2. Swapping the label makes the header's
        // end time the expected start text of the first row.
        String end = now[now[1].equals("论坛") ? 3 : 2].replace("结束时间", "开始时间");
        int withMovie = -1;
        for (int i = 0; i < rows.size(); i++) {
            String[] row = rows.get(i).split("\\|");
            assertTrue(row[0], titles.contains(row[0]));
            boolean movie = row[1].equals("论坛");
            // The same one-field shift applies to rows that carry the link.
            int at = movie ? 2 : 1;
            // Each row's start time must equal the previous programme's end time, so the rows have
            // to follow one another with no gap.
            assertEquals(end, row[at]);
            assertTrue(row[at + 2], row[at + 2].startsWith("评分："));
            assertTrue(row[at + 3], row[at + 3].startsWith("本期看点："));
            assertEquals(movie, rows.get(i).endsWith("|详情|"));
            if (movie && withMovie < 0) {
                withMovie = i;
            }
            // This row's end becomes the start time expected on the next row.
            end = row[at + 1].replace("结束时间", "开始时间");
        }
        assertTrue("no programme with a movie", withMovie >= 0);

        // A recycled row loses the links of the programme it showed before.
        int position = list.getHeaderViewsCount() + withMovie;
        // Binds the row that has links, then reuses that same view for a row without them below.
        View rowView = list.getAdapter().getView(position, null, list);
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            if (!rows.get(i - list.getHeaderViewsCount()).endsWith("|详情|")) {
                list.getAdapter().getView(i, rowView, list);
                assertEquals(View.GONE, rowView.findViewById(R.id.tv_bbs).getVisibility());
                assertEquals(View.GONE, rowView.findViewById(R.id.bt_detail).getVisibility());
                // Rebinds the movie row into the reused view, so the links clicked below belong to
                // that programme.
                rowView = list.getAdapter().getView(position, rowView, list);
                break;
            }
        }

        // The BBS link opens the web page screen with the programme's community page.
        rowView.findViewById(R.id.tv_bbs).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        String url = web.getStringExtra("ARG_KEY_WEB_URL");
        assertTrue(url, url.startsWith(api.baseUrl() + "/html/community.php?movieId="));
        // The movie id is everything after the first `=` in the link, and it is checked against
        // the detail Intent next.
        String movieId = url.substring(url.indexOf('=') + 1);

        // The detail button opens that movie's detail.
        rowView.findViewById(R.id.bt_detail).performClick();
        Intent movieIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(TVStore_MovieDetailActivity.class.getName(), movieIntent.getComponent().getClassName());
        TVStore_Movie movie = movieIntent.getParcelableExtra(TVStore_MovieDetailActivity.ARGS_MOVIE_KEY);
        assertEquals(movieId, movie.id);
        String name;
        synchronized (api) {
            name = api.state().movie(movieId).name;
        }
        TVStore_MovieDetailActivity movieScreen = start(TVStore_MovieDetailActivity.class, movieIntent);
        // The movie screen loads its own data; waiting for the stub's name shows it used the id it
        // was given.
        waitFor(() -> screenText(movieScreen.getWindow().getDecorView()).contains(name));

        // Pull to refresh asks again.
        pull(detail.srl_refresh);
        // Two schedule requests: the first opening and this pull.
        assertEquals(2, api.requestCount(DETAIL));
        assertEquals(6, rows(list).size());
    }

    @Test
    public void scheduleHidesThePlayingHeaderAndShowsErrors() throws Exception {
        MainActivity main = openStationTab();
        ListView stations = stationList(main);

        // Off the air: no header, the rows still show; back on the air, the header returns.
        synchronized (api) {
            // Station "6" is row 0 in the list, so the tap below opens it.
            api.state().station("6").offAir = true;
        }
        tapRow(stations, 0);
        TVIcon_TVDetailActivity detail = openSchedule(shadowOf(main).getNextStartedActivity());
        View playing = detail.findViewById(R.id.include_obj_item);
        assertEquals(View.GONE, playing.getVisibility());
        assertEquals(6, rows(detail.lv_list).size());
        synchronized (api) {
            api.state().station("6").offAir = false;
        }
        pull(detail.srl_refresh);
        assertEquals(View.VISIBLE, playing.getVisibility());

        // A station the server no longer has (the app still lists it from its cache).
        synchronized (api) {
            // Removed from the server only; the cached list still shows 重庆卫视 at row 2.
            api.state().stations.remove(api.state().station("7"));
        }
        tapRow(stations, 2);
        TVIcon_TVDetailActivity gone = openSchedule(shadowOf(main).getNextStartedActivity());
        assertEquals("该电视台不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(gone.lv_list).isEmpty());

        // Opened without a station, it asks with an empty id.
        openSchedule(new Intent());
        assertEquals("请求参数错误", ShadowToast.getTextOfLatestToast());
    }
}
