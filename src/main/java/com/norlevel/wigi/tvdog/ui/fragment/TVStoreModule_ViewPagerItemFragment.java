/*
 * Shows one movie tag as a pull-to-refresh grid whose header is a pager of top movies and whose
 * footer offers the next page. A refresh or a load sets LV_STATE_FLAG and calls showListData,
 * which calls startRequest; the response handler passes the parsed page to endRequest. endRequest
 * updates the page counters and the top, movie and ad lists, sets a success or error state and
 * calls showListData again to redraw. combinationListData interleaves ads between movies into
 * newsAndAdsList, which the grid adapter shows. The first fetch waits until the page is visible
 * and its view exists, and the root view is kept and reused when the view is created again.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.TVStore_Ads;
import com.norlevel.wigi.tvdog.bean.TVStore_Movie;
import com.norlevel.wigi.tvdog.bean.http_response.TVStore_MovieListJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.ui.activity.TVStore_MovieDetailActivity;
import com.norlevel.wigi.tvdog.util.AppUtil;
import com.norlevel.wigi.tvdog.util.NetPicLoadUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;

public class TVStoreModule_ViewPagerItemFragment extends BaseFragment {
    /**
     * Values of LV_STATE_FLAG: REFRESH_ING asks for page 1 and LOAD_ING for the next page.
     * endRequest turns them into the matching SUCCESS or ERROR value, and showListData handles
     * that value and goes back to NORMAL.
     */
    private static final int LV_STATE_NORMAL = 0;
    private static final int LV_STATE_REFRESH_ING = 1;
    private static final int LV_STATE_REFRESH_SUCCESS = 2;
    private static final int LV_STATE_REFRESH_ERROR = 3;
    private static final int LV_STATE_LOAD_ING = 4;
    private static final int LV_STATE_LOAD_SUCCESS = 5;
    private static final int LV_STATE_LOAD_ERROR = 6;
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_MovieTagId_KEY = "ARG_MovieTagId_KEY";
    private static final String ARG_MovieTagName_KEY = "ARG_MovieTagName_KEY";
    @Bind(R.id.refresh_news_list)
    SwipeRefreshLayout refreshNewsList;
    @Bind(R.id.gvHF_list)
    GridViewWithHeaderAndFooter gvHF_list;
    /**
     * Sent as the request's tag parameter and handed to the detail screen; stays null if no
     * arguments were set.
     */
    String movieTag;
    String movieTagName;
    /**
     * The page shown last. Starts at 1, is raised by one before a load request, lowered again if
     * that load fails, and replaced by the server's currentPage on every success.
     */
    int currentPageIndex = 1;
    /**
     * The server's maxPage. It is 0 until the first successful response, and the scroll listener
     * treats 0 like the last page, so no load-more is offered before then.
     */
    int totalPageNum = 0;
    /**
     * Top movies for the header pager; replaced on refresh, extended on load.
     */
    List<TVStore_Movie> topImageList = new ArrayList<>();
    /**
     * Movies and ads gathered over all pages so far; combinationListData rebuilds newsAndAdsList
     * from both.
     */
    List<TVStore_Movie> normalBottomList = new ArrayList<>();
    List<TVStore_Ads> advList = new ArrayList<>();
    /**
     * What the grid adapter shows; while it is empty, becoming visible starts a refresh.
     */
    List<Object> newsAndAdsList = new ArrayList<>();
    TVStore_MovieListJsonModel movieListJsonModel;
    String strFooterView;
    TopImageNewsListViewPagerAdapter topImageNewsListViewPagerAdapter;
    CumListAdapter listAdapter;
    /**
     * Non-null while a request is in flight. startRequest refuses a second request, endRequest
     * clears it, and TempRunnable reads it to stop the spinner.
     */
    RequestHandle listRequestHandle;
    LayoutInflater layoutInflater;
    View listViewHeaderView;
    View listViewFooterView;
    ViewPager listViewHeaderViewViewpager;
    TextView tvListViewFooterView;
    LinearLayout ll_indicator_group;
    TextView tv_news_title;
    TextView tv_message;
    TextView tv_score;

    /**
     * Stores the tag id and name in the arguments, which onCreate reads back.
     */
    public static TVStoreModule_ViewPagerItemFragment newInstance(String movieTag, String movieTagName) {
        Bundle args = new Bundle();
        args.putString(ARG_MovieTagId_KEY, movieTag);
        args.putString(ARG_MovieTagName_KEY, movieTagName);
        TVStoreModule_ViewPagerItemFragment fragment = new TVStoreModule_ViewPagerItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts at -1, which no case in showListData handles, so nothing loads until a refresh sets
     * REFRESH_ING; onRefresh accepts -1 like NORMAL.
     */
    private int LV_STATE_FLAG = -1;
    /**
     * Last value passed to setUserVisibleHint. onCreateView checks it because the hint can arrive
     * before the view exists.
     */
    boolean isVisibleToUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("shuai", "onCreate");
        if (getArguments() != null) {
            movieTag = getArguments().getString(ARG_MovieTagId_KEY);
            movieTagName = getArguments().getString(ARG_MovieTagName_KEY);
        }
    }

    /**
     * Kept across onDestroyView so that later onCreateView calls return the same view with its
     * data and listeners.
     */
    View fragmentRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i("shuai", "onCreateView");
        // Only the first call inflates, binds and wires listeners; fragmentRootView is never
        // cleared, so later calls skip this block.
        if (fragmentRootView == null) {
            fragmentRootView = inflater.inflate(R.layout.tvdog_fragment_tvstore_module_main_view_pager_item_movie_catalog, container, false);
            // The views must be bound before initData and setEvent, which use gvHF_list and
            // refreshNewsList.
            ButterKnife.bind(baseFragment, fragmentRootView);
            initData();
            setEvent();
        }
        // Covers a visible hint that came before the view existed: setUserVisibleHint skipped the
        // load then, so it starts here if the list is still empty.
        if (isVisibleToUser && newsAndAdsList.size() < 1) {
            LV_STATE_FLAG = LV_STATE_REFRESH_ING;
            showListData();
        }
        return fragmentRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the kept view from its old container so the next onCreateView can return it;
        // Android refuses to add a view that still has a parent.
        if (fragmentRootView != null) {
            ((ViewGroup) fragmentRootView.getParent()).removeView(fragmentRootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the repeating TempRunnable, which would otherwise keep running for a dead fragment.
        mhandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("shuai", "onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The pager sets this hint on its pages. The first refresh runs when the page becomes visible
     * with a view and an empty list, so pages the user never opens send no request.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && fragmentRootView != null && newsAndAdsList.size() < 1) {
            LV_STATE_FLAG = LV_STATE_REFRESH_ING;
            showListData();
        }
    }

    private void initData() {
        layoutInflater = LayoutInflater.from(getContext());
        gvHF_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            Object tempO;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // tempO keeps its previous value when position is past the adapter's items, but
                // the same bound check guards its use below.
                if (position < listAdapter.getCount()) {
                    tempO = listAdapter.getItem(position);
                }
                // Taps do nothing while no movies are loaded. Any entry that is not a movie is an
                // ad, since combinationListData adds only those two types.
                if (normalBottomList.size() > 0 && position < listAdapter.getCount()) {
                    if (tempO instanceof TVStore_Movie) {
                        showTVStoreDetail((TVStore_Movie) tempO);
                    } else {
                        AppUtil.showScoreAD(TVStoreModule_ViewPagerItemFragment.this.getContext(), ((TVStore_Ads) tempO).id, ((TVStore_Ads) tempO).AdUrl);
                    }
                }
            }
        });
        // The scroll listener sets the footer text and starts loading the next page at the end of
        // the grid.
        gvHF_list.setOnScrollListener(new CusOnScrollListener());
        //初始化listView头部视图和尾部视图
        listViewHeaderView = layoutInflater.inflate(R.layout.tvdog_fragment_tvstore_module_main_movie_list_header, null);
        listViewFooterView = layoutInflater.inflate(R.layout.tvdog_common_listview_footerview_loadding_more, null);
        tvListViewFooterView = (TextView) listViewFooterView.findViewById(R.id.tv_footer);
        //将VP绑在数据源
        listViewHeaderViewViewpager = (ViewPager) listViewHeaderView.findViewById(R.id.vp_news_pic);
        // The top-movie pages are fragments nested in this one, so they go to the child fragment
        // manager.
        topImageNewsListViewPagerAdapter = new TopImageNewsListViewPagerAdapter(getChildFragmentManager());
        listViewHeaderViewViewpager.setAdapter(topImageNewsListViewPagerAdapter);
        listViewHeaderViewViewpager.addOnPageChangeListener(new TopImageNewsVPChangeListener());
        //获取listView头部各TV
        tv_message = (TextView) listViewHeaderView.findViewById(R.id.tv_message);
        tv_score = (TextView) listViewHeaderView.findViewById(R.id.tv_score);
        tv_news_title = (TextView) listViewHeaderView.findViewById(R.id.tv_news_title);
        ll_indicator_group = (LinearLayout) listViewHeaderView.findViewById(R.id.ll_indicator_group);
        listAdapter = new CumListAdapter();
        // Header and footer are attached once; showListData later only hides the header when there
        // are no top movies.
        gvHF_list.addHeaderView(listViewHeaderView);
        gvHF_list.addFooterView(listViewFooterView);
        gvHF_list.setAdapter(listAdapter);
        // Starts TempRunnable, which each second turns the spinner off while no request is in
        // flight, clearing one left on by a swipe that started no request.
        mhandler.postDelayed(new TempRunnable(), 1000);
    }

    /**
     * Each run posts a new instance one second later, so it repeats until onDestroy removes the
     * handler's callbacks.
     */
    private class TempRunnable implements Runnable {
        @Override
        public void run() {
            if (listRequestHandle == null) {
                refreshNewsList.setRefreshing(false);
            }
            //每隔1s循环执行run方法
            mhandler.postDelayed(new TempRunnable(), 1000);
        }
    }

    /**
     * Created with the looper of the thread that constructs the fragment; that looper runs
     * TempRunnable.
     */
    Handler mhandler = new Handler();

    private void setEvent() {
        refreshNewsList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe while a refresh or load runs starts nothing; the running request's
                // answer ends the spinner.
                if (LV_STATE_FLAG != LV_STATE_REFRESH_ING && LV_STATE_FLAG != LV_STATE_LOAD_ING) {
                    LV_STATE_FLAG = LV_STATE_REFRESH_ING;
                    showListData();
                }
            }
        });
    }

    //listView滚动监听器
    private class CusOnScrollListener implements AbsListView.OnScrollListener {
        /**
         * The footer case applied last: 0 all loaded, 1 tap to load, 2 auto load started, -1 none.
         * It stops the same footer change, or a second load, from repeating on every onScroll
         * call.
         */
        private int status = -1;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (TVStoreModule_ViewPagerItemFragment.this.isVisible()) {
                // No more pages: with currentPage 3 and maxPage 3 from the server, or before any
                // answer (0), the footer says all is loaded and tapping it does nothing.
                if (currentPageIndex == totalPageNum || totalPageNum == 0) {
                    if (status != 0) {
                        status = 0;
                        tvListViewFooterView.setText(R.string.tvdog_common_already_load_all);
                        listViewFooterView.setOnClickListener(null);
                    }
                } else if (visibleItemCount == totalItemCount) {
                    // The whole list fits on screen, so scrolling can never reach a new end; a tap
                    // on the footer loads the next page instead.
                    if (status != 1) {
                        status = 1;
                        // The tap is offered only when no request runs.
                        if (LV_STATE_FLAG == LV_STATE_NORMAL) {
                            tvListViewFooterView.setText(R.string.tvdog_common_click_load_more);
                            listViewFooterView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LV_STATE_FLAG = LV_STATE_LOAD_ING;
                                    showListData();
                                }
                            });
                        } else {
                            tvListViewFooterView.setText(R.string.tvdog_common_loadding);
                            listViewFooterView.setOnClickListener(null);
                            // Looked at again on the next scroll, so the tap is offered once the request ends.
                            status = -1;
                        }
                    }
                } else if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    // Not while a request runs: its answer keeps its own refresh or load handling.
                    if (status != 2 && LV_STATE_FLAG == LV_STATE_NORMAL) {
                        // The last row is on screen, so the next page loads by itself; status 2
                        // keeps further onScroll calls at the end from starting another load.
                        status = 2;
                        listViewFooterView.setOnClickListener(null);
                        LV_STATE_FLAG = LV_STATE_LOAD_ING;
                        tvListViewFooterView.setText(R.string.tvdog_common_loadding);
                        showListData();
                    }
                } else {
                    // Away from the end, so reaching it again starts another load.
                    status = -1;
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    //显示电影详情页面
    private void showTVStoreDetail(TVStore_Movie tvStore_Movie) {
        // Opens the detail screen with the tapped movie and the tag this page lists.
        Intent intent = new Intent();
        intent.setClass(getContext(), TVStore_MovieDetailActivity.class);
        intent.putExtra("ARGS_MOVIE_KEY", tvStore_Movie);
        intent.putExtra("ARGS_MOVIE_TAG_KEY", movieTag);
        startActivity(intent);
    }

    //刷新显示列表 -- 网络获取电影条目或更新列表数据(包括顶部图片)
    private void showListData() {
        // Acts on LV_STATE_FLAG: the two running states send a request, and the result states
        // redraw and go back to NORMAL.
        switch (LV_STATE_FLAG) {
            // Nothing pending, so this only stops the spinner.
            case LV_STATE_NORMAL:
                refreshNewsList.setRefreshing(false);
                break;
            case LV_STATE_REFRESH_ING:
                startRequest();
                break;
            // Refresh answer: rebuilds the grid list, updates the header pages and texts, then
            // handles NORMAL to stop the spinner.
            case LV_STATE_REFRESH_SUCCESS:
                combinationListData();
                // Pages already built show the new top movies at their positions.
                for (Map.Entry<Integer, TVStoreModule_ViewPagerItemTopImageFragment> page : topImageNewsListViewPagerAdapter.mapFragment.entrySet()) {
                    if (page.getKey() < topImageList.size()) page.getValue().showMovie(topImageList.get(page.getKey()));
                }
                // FragmentPagerAdapter keeps built pages in place, so this only adds or drops
                // positions; the loop above already gave existing pages their new movies.
                topImageNewsListViewPagerAdapter.notifyDataSetChanged();
                if (topImageList.size() > 0) {
                    listViewHeaderView.setVisibility(View.VISIBLE);
                    // Fills the header title, message, score and dots from the first top movie.
                    new TopImageNewsVPChangeListener().onPageSelected(0);
                } else {
                    listViewHeaderView.setVisibility(View.GONE);
                }
                listAdapter.notifyDataSetChanged();
                refreshNewsList.setRefreshing(false);
                LV_STATE_FLAG = LV_STATE_NORMAL;
                showListData();
                break;
            // Failed refresh: the old lists stay shown.
            case LV_STATE_REFRESH_ERROR:
                refreshNewsList.setRefreshing(false);
                LV_STATE_FLAG = LV_STATE_NORMAL;
                break;
            case LV_STATE_LOAD_ING:
                // Asks only when pages remain: page 2 of 5 shown requests page 3, while at 5 of 5
                // the state just returns to NORMAL.
                if (currentPageIndex < totalPageNum) {
                    startRequest();
                } else {
                    LV_STATE_FLAG = LV_STATE_NORMAL;
                }
                break;
            // Load answer: the grid is rebuilt from all pages, and the header is left as it is.
            case LV_STATE_LOAD_SUCCESS:
                combinationListData();
                listAdapter.notifyDataSetChanged();
                LV_STATE_FLAG = LV_STATE_NORMAL;
                break;
            // The footer keeps the failure text until the scroll listener next changes it.
            case LV_STATE_LOAD_ERROR:
                LV_STATE_FLAG = LV_STATE_NORMAL;
                tvListViewFooterView.setText(R.string.tvdog_common_loadding_failed);
                break;
        }
    }

    //重组listView列表数据
    public void combinationListData() {
        // Rebuilds newsAndAdsList from copies, leaving normalBottomList and advList untouched.
        // Slot numbers count up from 0. Each nonzero multiple of
        // NetConfig.COMMON_CONFIG_LIST_PAGE_AD_SPACE takes the next ad, every other slot takes the
        // next movie, and a slot whose list is used up stays empty. With a spacing of 4, five
        // movies and two ads give m1 m2 m3 m4 a1 m5 a2: slots 6 and 7 find no movie, and slot 8
        // takes a2.
        newsAndAdsList.clear();
        List<TVStore_Ads> tempAdvList = new ArrayList<>();
        List<TVStore_Movie> tempMovieList = new ArrayList<>();
        tempAdvList.addAll(advList);
        tempMovieList.addAll(normalBottomList);
        int indexList = 0;
        // Ends once both copies are empty; indexList rises each pass, so ad slots keep coming
        // after the movies run out.
        while (tempAdvList.size() != 0 || tempMovieList.size() != 0) {
            if (indexList != 0 && indexList % NetConfig.COMMON_CONFIG_LIST_PAGE_AD_SPACE == 0) {
                if (tempAdvList.size() > 0) {
                    newsAndAdsList.add(tempAdvList.get(0));
                    tempAdvList.remove(0);
                }
            } else {
                if (tempMovieList.size() > 0) {
                    newsAndAdsList.add(tempMovieList.get(0));
                    tempMovieList.remove(0);
                }
            }
            indexList++;
        }
        tempAdvList.clear();
        tempMovieList.clear();
    }

    //开始请求数据
    public void startRequest() {
        // Sends one list request shaped by LV_STATE_FLAG, which the caller sets first.
        LogUtil.i("NewsModule_ViewPagerItemFragment start request server");
        // One request at a time: a call while one runs sends nothing, and the flag the caller set
        // stays until that request ends.
        if (listRequestHandle != null){
            LogUtil.i("NewsModule_ViewPagerItemFragment listRequestHandle is requesting");
            return;
        }
        if (LV_STATE_FLAG == LV_STATE_REFRESH_ING) {
            // A refresh asks for page 1 below; currentPageIndex keeps the pages shown until the
            // answer replaces it, so a failed refresh goes on paging from there. A load moves to
            // the next page, and endRequest steps back if that load fails.
            if (!refreshNewsList.isRefreshing()) {
                // Posted so the spinner is turned on through the view's message queue, after any
                // pending layout.
                refreshNewsList.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshNewsList.setRefreshing(true);
                    }
                });
            }
        } else {
            // Shown page 2 becomes 3, and page 3 is requested.
            currentPageIndex += 1;
        }

        //新闻列表请求参数
        RequestParams requestParams = new RequestParams();
        requestParams.put("tag", movieTag);
        // A refresh asks for the first-page constant, and a load asks for the page set above.
        requestParams.put("page", LV_STATE_FLAG == LV_STATE_REFRESH_ING ? NetConfig.COMMON_CONFIG_PAGE_LIST_FIRST_INDEX : currentPageIndex);
        requestParams.put("limit", NetConfig.COMMON_CONFIG_PAGE_LIST_COUNT);

        // The handle marks a request in flight; HttpResponseHandler calls endRequest when the
        // answer or a failure arrives.
        listRequestHandle = NetUtil.funHttpRequest(
                NetConfig.HttpRequestModel.MODEL_GET,
                getContext(),
                null,
                NetConfig.TVStore_MovieList.ACTION,
                requestParams,
                new HttpResponseHandler()
        );
    }

    //开始请求数据后，当数据请求成功或请求失败后[重试或继续]，修改标志变量及更新界面 http请求结束的要做的工作
    private void endRequest(boolean isSuccess, final String strResponse, TVStore_MovieListJsonModel jsonModel, final String failureMessage) {
        // Runs from the response handler. It turns REFRESH_ING or LOAD_ING into its success or
        // error state, updates the lists and page counters, then lets showListData redraw.
        refreshNewsList.post(new Runnable() {
            @Override
            public void run() {
                refreshNewsList.setRefreshing(false);
            }
        });
        LogUtil.i("LogingActivity responsed success=" + isSuccess + " errorMsg=" + failureMessage + "\n responseString=" + strResponse);
        if (isSuccess) {
            // Both refresh and load adopt the server's page counters, so a refresh answering
            // currentPage 1 and maxPage 4 resets paging to page 1 of 4.
            currentPageIndex = jsonModel.currentPage;
            totalPageNum = jsonModel.maxPage;
            // A refresh replaces each list the answer carries; a list missing from the answer
            // keeps its old contents.
            if (LV_STATE_FLAG == LV_STATE_REFRESH_ING) {
                if (jsonModel.movieImage != null) {
                    topImageList.clear();
                    topImageList.addAll(jsonModel.movieImage);
                }
                if (jsonModel.movieList != null) {
                    normalBottomList.clear();
                    normalBottomList.addAll(jsonModel.movieList);
                }
                if (jsonModel.advList != null) {
                    advList.clear();
                    advList.addAll(jsonModel.advList);
                }
                LV_STATE_FLAG = LV_STATE_REFRESH_SUCCESS;
            } else {
                // A load appends only items not already in each list, as checked by contains, so
                // an item repeated across pages is shown once.
                if (jsonModel.movieImage != null) {
                    for (TVStore_Movie itemObject : jsonModel.movieImage) {
                        if (!topImageList.contains(itemObject)) {
                            topImageList.add(itemObject);
                        }
                    }
                }
                if (jsonModel.movieList != null) {
                    for (TVStore_Movie itemObject : jsonModel.movieList) {
                        if (!normalBottomList.contains(itemObject)) {
                            normalBottomList.add(itemObject);
                        }
                    }
                }
                if (jsonModel.advList != null) {
                    for (TVStore_Ads itemObject : jsonModel.advList) {
                        if (!advList.contains(itemObject)) {
                            advList.add(itemObject);
                        }
                    }
                }
                LV_STATE_FLAG = LV_STATE_LOAD_SUCCESS;
            }
        } else {
            ToastUtil.showToasShort(getString(R.string.tvdog_common_operation_failed));
            // A failed refresh keeps the lists and currentPageIndex. A failed load undoes
            // startRequest's increment, but not below 1, so a failed page 3 leaves page 2 shown
            // and the next load retries page 3.
            if (LV_STATE_FLAG == LV_STATE_REFRESH_ING) {
                LV_STATE_FLAG = LV_STATE_REFRESH_ERROR;
            } else {
                if (currentPageIndex > 1) {
                    currentPageIndex--;
                } else {
                    currentPageIndex = 1;
                }
                LV_STATE_FLAG = LV_STATE_LOAD_ERROR;
            }
        }
        // Cleared before showListData so that the next refresh or load can start a request.
        listRequestHandle = null;
        //根据LV_STATE_FLAG再次调用请求函数或修改界面表现
        showListData();
        // The spinner is stopped both now and after queued work, so a queued turn-on posted by
        // startRequest cannot leave it spinning.
        refreshNewsList.post(new Runnable() {
            @Override
            public void run() {
                refreshNewsList.setRefreshing(false);
            }
        });
        refreshNewsList.setRefreshing(false);
    }

    /**
     * Parses each answer into the list model with Jackson and reports success or failure to
     * endRequest.
     */
    private class HttpResponseHandler extends BaseJsonHttpResponseHandler<TVStore_MovieListJsonModel> {
        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, TVStore_MovieListJsonModel response) {
            refreshNewsList.setRefreshing(false);
            // errno 0 is success; any other value looks up its message in errno_message, falling
            // back to the unknown-error string.
            if (response.errno == 0) {
                isSuccess = true;
            } else {
                isSuccess = false;
                // endRequest only logs this text; the toast it shows is a generic failure message.
                errMsg = getString((Integer) NetConfig.TVStore_MovieList.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));
            }
            endRequest(isSuccess, rawJsonResponse, response, errMsg);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, TVStore_MovieListJsonModel errorResponse) {
            refreshNewsList.setRefreshing(false);
            // endRequest does not read the model when isSuccess is false, so a missing error body
            // is not dereferenced.
            endRequest(false, rawJsonData, errorResponse, throwable.getMessage());
        }

        @Override
        protected TVStore_MovieListJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            // Reads the first JSON value of the text as the list model; failure bodies are parsed
            // the same way.
            return new ObjectMapper()
                    .readValues(new JsonFactory().createParser(rawJsonData), TVStore_MovieListJsonModel.class)
                    .next();
        }
    }

    //头部图文VP适配器
    public class TopImageNewsListViewPagerAdapter extends FragmentPagerAdapter {
        TVStoreModule_ViewPagerItemTopImageFragment tempFragment;
        /**
         * Caches one fragment per position so the same page fragment is returned each time; a
         * refresh gives it its new movie. New positions are built from topImageList.
         */
        Map<Integer, TVStoreModule_ViewPagerItemTopImageFragment> mapFragment = new HashMap<>();

        public TopImageNewsListViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager calls getItem only for a page it has no fragment for. The map then returns
            // the fragment made earlier, or a new one is built from topImageList at this position.
            if (mapFragment.containsKey(position) && mapFragment.get(position) != null) {
                tempFragment = mapFragment.get(position);
            } else {
                tempFragment = TVStoreModule_ViewPagerItemTopImageFragment.newInstance(topImageList.get(position));
                mapFragment.put(position, tempFragment);
            }
            return tempFragment;
        }

        @Override
        public int getCount() {
            // Follows topImageList, so notifyDataSetChanged after a refresh adds or removes pages.
            return topImageList.size();
        }
    }

    //listView适配器
    public class CumListAdapter extends BaseAdapter {
        /**
         * Holder and item of the last getView call; the adapter reuses these fields instead of
         * locals.
         */
        ViewHolder viewHolder;
        TVStore_Movie tempMovie;
        TVStore_Ads tempAd;
        Object tempO;

        @Override
        public int getCount() {
            return newsAndAdsList.size();
        }

        @Override
        public Object getItem(int position) {
            return newsAndAdsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change when the list is rebuilt.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and bound once and keeps its holder in the tag; a recycled row
            // reuses that holder.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.tvdog_item_tvstore_module_main_list, null);
                viewHolder = new ViewHolder();
                ButterKnife.bind(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            tempO = getItem(position);
            // Entries are movies or ads. An ad row clears the score so that a recycled movie row
            // shows none.
            if (tempO instanceof TVStore_Movie) {
                tempMovie = (TVStore_Movie) tempO;
                NetPicLoadUtil.showPicDefault(getContext(), viewHolder.iv_img, tempMovie.imgUrl);
                viewHolder.tv_name.setText(tempMovie.name);
                viewHolder.tv_score.setText(tempMovie.score);
                viewHolder.tv_state.setText(tempMovie.shootState);
                viewHolder.tv_msg.setText(tempMovie.message);
            } else {
                tempAd = (TVStore_Ads) tempO;
                NetPicLoadUtil.showPicDefault(getContext(), viewHolder.iv_img, tempAd.imgUrl);
                viewHolder.tv_name.setText(tempAd.name);
                viewHolder.tv_score.setText("");
                viewHolder.tv_state.setText(tempAd.message);
                viewHolder.tv_msg.setText(tempAd.content);
            }
            return convertView;
        }

        /**
         * Fields filled by the generated binder for the row layout.
         */
        public class ViewHolder {
            @Bind(R.id.iv_img)
            ImageView iv_img;
            @Bind(R.id.tv_score)
            TextView tv_score;
            @Bind(R.id.tv_state)
            TextView tv_state;
            @Bind(R.id.tv_name)
            TextView tv_name;
            @Bind(R.id.tv_msg)
            TextView tv_msg;
        }
    }

    /***
     * 头部ViewPager页面滑动监听器
     */
    private class TopImageNewsVPChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Movie of the last selected page, kept between calls.
         */
        TVStore_Movie movie;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Skips positions past the end of topImageList.
            if (position < topImageList.size()) {
                movie = topImageList.get(position);
                tv_news_title.setText(movie.name);
                showTopImageNewsIndicator(position, topImageList.size());
                tv_message.setText(movie.message);
                tv_score.setText(getString(R.string.tvdog_common_grading) + "：" + movie.score);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    //刷新头部标志位显示
    private void showTopImageNewsIndicator(int currentPosition, int totalCount) {
        // Walks the dots already in the header layout: the selected one is shown on, the others up
        // to totalCount are off, and the rest are hidden. With five dots, three top movies and
        // position 1, dot 1 is on, dots 0 and 2 are off, and dots 3 and 4 are gone; pages past the
        // number of dots get no dot.
        for (int i = 0; i < ll_indicator_group.getChildCount(); i++) {
            ImageView iv = (ImageView) ll_indicator_group.getChildAt(i);
            iv.setVisibility(View.VISIBLE);
            if (currentPosition == i) {
                iv.setImageResource(R.drawable.tvdog_shaper_oval_indicator_gray_on);
            } else if (i < totalCount) {
                iv.setImageResource(R.drawable.tvdog_shaper_oval_indicator_gray_off);
            } else {
                iv.setVisibility(View.GONE);
            }
        }
    }
}
