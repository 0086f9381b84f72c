/*
 * Shows a paged list of news items from the server, with pull-to-refresh for the first page and a
 * list footer that loads the next page on tap or when scrolled into view. One integer state field
 * drives the flow. Pull, footer tap and scroll set a refreshing or loading state and call
 * operateList, which starts a request. The response handler stores the result, sets a success or
 * error state and calls operateList again, which updates the spinner, footer and adapter and
 * returns to normal. A non-null request handle marks a request in flight and blocks a second one.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.NewsTop_News;
import com.norlevel.wigi.tvdog.bean.TVStore_MovieNews;
import com.norlevel.wigi.tvdog.bean.http_response.TVStore_MovieNewsListJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.util.NetPicLoadUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class TVStore_MovieNewsActivity extends BaseActivity {

    //args and bundleState keys start =========================================================
    public static final String ARGS_MOVIE_TAG_KEY = "ARGS_MOVIE_TAG_KEY";
    //args and bundleState keys end ===========================================================
    //控件 start =========================================================
    @Bind(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @Bind(R.id.lv_list)
    ListView lv_list;
    /**
     * Footer row below the news rows; its text reports paging progress, and it takes the tap that
     * asks for more.
     */
    View listViewFooterView;
    TextView tvListViewFooterView;
    //控件 end ===========================================================
    //listview 状态标识 start ===============================
    private static final int LV_STATE_NORMAL = 0;// 默认状态
    /**
     * The refresh and load states each run from in-progress to success or error, and operateList
     * turns every finished state back into LV_STATE_NORMAL.
     */
    private static final int LV_STATE_REFRESH_ING = 1;//正在刷新
    private static final int LV_STATE_REFRESH_SUCCESS = 2;//刷新数据成功
    private static final int LV_STATE_REFRESH_ERROR = 3;//刷新数据失败
    private static final int LV_STATE_LOAD_ING = 4;//正在加载更多
    private static final int LV_STATE_LOAD_SUCCESS = 5;//加载数据成功
    private static final int LV_STATE_LOAD_ERROR = 6;//加载数据失败
    /**
     * Held per instance, so a late answer to another instance of this activity can't change it.
     */
    private int LV_STATE_FLAG = -1;//状态标识

    //listview 状态标识 end ===============================
    //网络请求相关 start =========================================================
    private RequestHandle httpRequestHandle;
    //网络请求相关 end ===========================================================
    //data start =========================================================
    private String strMovieTag;//新闻列表的筛选关键字
    /**
     * Read by the adapter and the row click handler, written by endRequest: a refresh replaces its
     * contents and a page load appends to them.
     */
    List<TVStore_MovieNews> newsList = new ArrayList<>();
    /**
     * Last page shown. It is set from the server's answer, raised by one before a page-load
     * request, and lowered back if that request fails.
     */
    int currentPageIndex = 1;//当前页
    /**
     * Page count from the server; it stays 0 until the first successful answer, and the scroll
     * listener reads 0 as nothing more to load.
     */
    int totalPageNum = 0;//总页
    /**
     * Reads newsList directly, so it must be notified after each change to that list.
     */
    NewsListAdapter newslistAdapter = new NewsListAdapter();
    //data end ===========================================================
    //listener   start ===========================================================
    CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();
    //listener  end ===========================================================

    /****************************************************************************************************/
    // onCreate  and  onDestroy and  onPause      start   ......................................................
    /****************************************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvstore_movie_news);
        // Binds srl_refresh and lv_list, which initData uses straight away, so this has to run
        // before it.
        ButterKnife.bind(baseActivity);
        if (getIntent() != null) {
            strMovieTag = getIntent().getStringExtra(ARGS_MOVIE_TAG_KEY);
        }
        // The saved state is read only when the intent gave no tag; if neither gives one, the tag
        // becomes an empty string.
        if (savedInstanceState != null && TextUtils.isEmpty(strMovieTag)) {
            strMovieTag = savedInstanceState.getString(ARGS_MOVIE_TAG_KEY);
        }
        strMovieTag = TextUtils.isEmpty(strMovieTag) ? "" : strMovieTag;
        initData();
        //开始请求数据
        LV_STATE_FLAG = LV_STATE_REFRESH_ING;
        // With the refreshing state, operateList calls startRequest, which shows the spinner and
        // asks for the first page.
        operateList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        // Asks the HTTP client to stop a request still waiting when the screen closes, with
        // interruption allowed, so its answer is not handled for a closing screen.
        if (null != httpRequestHandle) {
            httpRequestHandle.cancel(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key, so the fallback in onCreate can read it back after the
        // activity is recreated.
        outState.putString(ARGS_MOVIE_TAG_KEY, strMovieTag);
    }


    /****************************************************************************************************/
    // onCreate  and  onDestroy and  onPause      end   ......................................................
    /****************************************************************************************************/
    /*******************************************************************************************************
     * init______________________________________________________________________start
     *******************************************************************************************************/
    private void initData() {
        //初始化顶部TitleBar
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText(R.string.tvdog_tv_stroe_module_movie_detail_activity_bottom_title_news);
        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);
        // The shared click listener closes the screen when this title-bar button is tapped.
        ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            NewsTop_News newsTop_news;
            TVStore_MovieNews tvStore_movieNews;
            Intent intent;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer sits at position getCount(), one past the last news row. With 10 rows
                // it is position 10 and is skipped here, so only news rows open a detail screen.
                if (position < newslistAdapter.getCount()) {//最后一个是加载更多的item
                    // Copies the row's id, date, image link and name into the type the detail
                    // screen reads from the intent extra.
                    newsTop_news = new NewsTop_News();
                    tvStore_movieNews = newsList.get(position);
                    newsTop_news.id = tvStore_movieNews.id;
                    newsTop_news.date = tvStore_movieNews.date;
                    newsTop_news.imgUrl = tvStore_movieNews.imgUrl;
                    newsTop_news.name = tvStore_movieNews.name;
                    intent = new Intent();
                    intent.setClass(baseActivity, NewsTop_NewsDetailActivity.class);
                    intent.putExtra("ARGS_NEWS_KEY", newsTop_news);
                    startActivity(intent);

                }
            }
        });
        // Inflated without a parent; its text view is kept so that operateList and the scroll
        // listener can change the footer text.
        listViewFooterView = layoutInflater.inflate(R.layout.tvdog_common_listview_footerview_loadding_more, null);
        tvListViewFooterView = (TextView) listViewFooterView.findViewById(R.id.tv_footer);
        // Added before setAdapter, which older Android versions require for list footers.
        lv_list.addFooterView(listViewFooterView);
        lv_list.setAdapter(newslistAdapter);
        // The scroll listener decides whether the footer offers a tap or starts a load by itself.
        lv_list.setOnScrollListener(new CusOnScrollListener());
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a page is loading starts nothing and puts the spinner back.
                if (null == httpRequestHandle) {
                    LV_STATE_FLAG = LV_STATE_REFRESH_ING;
                    operateList();
                } else {
                    srl_refresh.setRefreshing(false);
                }
            }
        });

    }

    /*******************************************************************************************************
     * init____________________________________________________________________end
     *******************************************************************************************************/
    /*****************************************************************************************************************
     * listView的逻辑处理_____________________________________________________start
     *****************************************************************************************************************/

    /**
     * 针对listView的逻辑处理
     */
    private void operateList() {
        // Each call acts once on the current state. In-progress states start a request, and
        // finished states update the spinner, footer text and adapter before falling back to
        // normal. It is called from onCreate, the pull handler, the footer tap, the scroll
        // listener and endRequest.
        switch (LV_STATE_FLAG) {
            case LV_STATE_NORMAL:
                // In the normal state only the spinner is stopped; nothing is requested.
                srl_refresh.setRefreshing(false);
                break;
            case LV_STATE_REFRESH_ING:
                startRequest();
                break;
            case LV_STATE_REFRESH_SUCCESS:
                srl_refresh.setRefreshing(false);
                // Redraws the rows after endRequest has replaced the contents of newsList.
                newslistAdapter.notifyDataSetChanged();
                LV_STATE_FLAG = LV_STATE_NORMAL;
                break;
            case LV_STATE_REFRESH_ERROR:
                srl_refresh.setRefreshing(false);
                LV_STATE_FLAG = LV_STATE_NORMAL;
                break;
            case LV_STATE_LOAD_ING:
                // A request goes out only while the shown page is below the page count. With page
                // 3 of 3, the state goes straight back to normal and nothing is sent.
                if (currentPageIndex < totalPageNum) {
                    startRequest();
                } else {
                    LV_STATE_FLAG = LV_STATE_NORMAL;
                }

                tvListViewFooterView.setText(R.string.tvdog_common_loadding);
                break;
            case LV_STATE_LOAD_SUCCESS:
                // Redraws the rows after endRequest appended the new page to newsList.
                newslistAdapter.notifyDataSetChanged();
                LV_STATE_FLAG = LV_STATE_NORMAL;
                tvListViewFooterView.setText(R.string.tvdog_common_loadding_success);
                break;
            case LV_STATE_LOAD_ERROR:
                LV_STATE_FLAG = LV_STATE_NORMAL;
                // The footer reports the failure, and the next tap or scroll to the bottom can try
                // the same page again.
                tvListViewFooterView.setText(R.string.tvdog_common_loadding_failed);
                break;
        }
    }
    /*****************************************************************************************************************
     * listView的逻辑处理_____________________________________________________end
     *****************************************************************************************************************/
    /*****************************************************************************************************************
     * ListView的请求网络数据并且加载到ListView上_____________________________________________________start
     *****************************************************************************************************************/

    /**
     * 发送网络请求
     */
    private void startRequest() {
        LogUtil.i("TVStore_MovieNewsActivity start request server");
        // A non-null handle means a request is in flight; endRequest clears it, so a second call
        // while waiting does nothing.
        if (null != httpRequestHandle) {
            LogUtil.i("TVStore_MovieNewsActivity listRequestHandle is requesting");
            return;
        } else {
            if (LV_STATE_FLAG == LV_STATE_REFRESH_ING) {//下拉刷新
                // Refresh asks for the first page; currentPageIndex keeps the pages shown until
                // the answer replaces it, so a failed refresh goes on paging from there.
                if (!srl_refresh.isRefreshing()) {//如果没有处于刷新状态则加载刷新动画
                    // Posted to the layout's message queue instead of set at once. The check skips
                    // this when a pull gesture has already shown the spinner.
                    srl_refresh.post(new Runnable() {
                        @Override
                        public void run() {
                            srl_refresh.setRefreshing(true);
                        }
                    });
                }
            } else {//LV_STATE_LOAD_ING上拉加载更多
                // A page load asks for the next page. With page 2 shown, page 3 is requested, and
                // a failure in endRequest steps back to 2.
                currentPageIndex++;
            }
            RequestParams requestParams = new RequestParams();
            requestParams.put("tagState", NetConfig.NewsModule_NewsList.RequestValue.TagState_0);
            requestParams.put("tag", 0);
            // Refresh asks for the configured first page, and a page load asks for the raised
            // currentPageIndex.
            requestParams.put("page", LV_STATE_FLAG == LV_STATE_REFRESH_ING ? NetConfig.COMMON_CONFIG_PAGE_LIST_FIRST_INDEX : currentPageIndex);
            requestParams.put("limit", NetConfig.COMMON_CONFIG_PAGE_LIST_COUNT);
            // The handle stays set until endRequest clears it, and a new HttpResponseHandler
            // routes this request's answer there.
            httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_GET, baseActivity, null, NetConfig.NewsModule_NewsList.ACTION, requestParams, new HttpResponseHandler());
        }
    }

    /**
     * 请求结束
     *
     * @param isSuccess
     * @param strResponse
     * @param jsonModel
     */
    private void endRequest(boolean isSuccess, String strResponse, TVStore_MovieNewsListJsonModel jsonModel, String failureMessage) {
        // Runs on every answer, good or bad. It updates the data and counters, sets a finished
        // state and lets operateList apply it to the views.
        LogUtil.i("TVStore_MovieNewsActivity responsed success=" + isSuccess + " errorMsg=" + failureMessage + "\n responseString=" + strResponse);
        if (isSuccess) {
            // The server's page numbers replace the local ones. After a refresh, paging resumes
            // from the page the server returned; after a load, from the page just added.
            currentPageIndex = jsonModel.currentPage;
            totalPageNum = jsonModel.maxPage;
            if (LV_STATE_FLAG == LV_STATE_REFRESH_ING) {//下拉刷新
                // A successful answer without a list leaves the shown items as they are, though
                // the state still becomes success.
                if (null != jsonModel.newsList) {
                    newsList.clear();
                    newsList.addAll(jsonModel.newsList);
                }
                LV_STATE_FLAG = LV_STATE_REFRESH_SUCCESS;
            } else {//LV_STATE_LOAD_ING上拉加载更多
                if (null != jsonModel.newsList) {
                    newsList.addAll(jsonModel.newsList);
                }
                LV_STATE_FLAG = LV_STATE_LOAD_SUCCESS;
            }
        } else {
            // The message shows the server's errno text or the network error's own message.
            ToastUtil.showToasShort(failureMessage);
            if (LV_STATE_FLAG == LV_STATE_REFRESH_ING) {//下拉刷新,页码不改变

                LV_STATE_FLAG = LV_STATE_REFRESH_ERROR;
            } else {//LV_STATE_LOAD_ING上拉加载更多
                // Undoes the increment made in startRequest, never going below 1: a value of 3
                // becomes 2, and 1 stays 1.
                if (currentPageIndex > 1) {
                    currentPageIndex--;
                } else {
                    currentPageIndex = 1;
                }
                LV_STATE_FLAG = LV_STATE_LOAD_ERROR;
            }
        }
        // Cleared before operateList runs, so the pull handler, the scroll listener and
        // startRequest accept the next request.
        httpRequestHandle = null;
        //重新操作listView
        operateList();
    }

    /*****************************************************************************************************************
     * ListView的请求网络数据并且加载到ListView上_____________________________________________________end
     *****************************************************************************************************************/
    /******************************************************************************************************************
     * 内部类 cusOnViewClickListener_____________________________________________________________________start
     ******************************************************************************************************************/
    private class CusOnViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the title bar's left button is handled; it closes the screen, which also
            // cancels any pending request through finish.
            switch (v.getId()) {
                case R.id.include_title_bar_bt_left:
                    finish();
                    break;
            }
        }
    }
    /******************************************************************************************************************
     * 内部类 cusOnViewClickListener_____________________________________________________________________end
     ******************************************************************************************************************/

    /******************************************************************************************************************
     * adapter类_____________________________________________________________________start
     ******************************************************************************************************************/

    public class NewsListAdapter extends BaseAdapter {
        /**
         * Shared across getView calls; each call sets both fields afresh before reading them.
         */
        ViewHolder viewHolder;
        TVStore_MovieNews tempNews;

        @Override
        public int getCount() {
            // Counts news rows only; the ListView adds the footer itself, so the footer never
            // reaches getView here.
            return newsList.size();
        }

        @Override
        public Object getItem(int position) {
            return newsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, since the items are only ever shown in list
            // order.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its holder bound once, then stored as the row's tag. A
            // recycled row reuses that holder, so view lookups happen only for new rows.
            if (null == convertView) {
                convertView = layoutInflater.inflate(R.layout.tvdog_item_news_module_main_newslist, null);
                viewHolder = new ViewHolder();
                ButterKnife.bind(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            tempNews = (TVStore_MovieNews) getItem(position);
            // Loads the item's picture from its link into the row's image view.
            NetPicLoadUtil.showPicDefault(baseActivity, viewHolder.ivNewsImg, tempNews.imgUrl);
            viewHolder.tvNewsTitle.setText(tempNews.name);
            viewHolder.tvNewsDate.setText(tempNews.date);
            return convertView;
        }

        /**
         * Holds one row's three views so recycled rows skip the lookups; the holder binder fills
         * them by resource id.
         */
        public class ViewHolder {
            @Bind(R.id.iv_news_img)
            ImageView ivNewsImg;
            @Bind(R.id.tv_news_title)
            TextView tvNewsTitle;
            @Bind(R.id.tv_news_date)
            TextView tvNewsDate;
        }
    }


    /******************************************************************************************************************
     * adapter类_____________________________________________________________________end
     ******************************************************************************************************************/

    /******************************************************************************************************************
     * 请求回调相关类_____________________________________________________________________start
     ******************************************************************************************************************/
    private class HttpResponseHandler extends BaseJsonHttpResponseHandler<TVStore_MovieNewsListJsonModel> {
        /**
         * A new handler is made for each request. It turns the raw answer into the list model and
         * hands every outcome to endRequest.
         */
        String errMsg;
        boolean isSuccess;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, TVStore_MovieNewsListJsonModel response) {
            // errno 0 means the server accepted the request; any other value counts as a failure
            // even though the HTTP call itself succeeded.
            if (0 == response.errno) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
            // The message resource is looked up by errno, falling back to the unknown-error
            // string. It is built on success too, where endRequest only logs it.
            errMsg = getString((Integer) (NetConfig.NewsModule_NewsList.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown)));
            endRequest(isSuccess, rawJsonResponse, response, errMsg);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, TVStore_MovieNewsListJsonModel errorResponse) {
            // No model is passed, and the failure path of endRequest never reads it.
            endRequest(false, rawJsonData, null, throwable.getMessage());
        }

        @Override
        public TVStore_MovieNewsListJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            // Jackson reads the first JSON value in the raw text as the list model; malformed text
            // makes it throw.
            return new ObjectMapper().readValues(new JsonFactory().createParser(rawJsonData), TVStore_MovieNewsListJsonModel.class).next();
        }
    }
    /******************************************************************************************************************
     * 请求回调相关类_____________________________________________________________________end
     ******************************************************************************************************************/
    /*********************************************************************************************************
     * lv列表滚动监听器 start
     * *********************************************************************************************************/
    private class CusOnScrollListener implements AbsListView.OnScrollListener {
        /**
         * Records which footer mode was last set, so text and listeners change only when the mode
         * switches: -1 none, 0 all loaded, 1 tap to load, 2 automatic load started.
         */
        private int status = -1;

        public CusOnScrollListener() {
            super();

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        /**
         * @param view
         * @param firstVisibleItem 列表当前最顶部可见的列表项的索引
         * @param visibleItemCount 列表当前可见的列表项数量
         * @param totalItemCount   列表当前的所有的列表项总和
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (null != newsList && newsList.size() != 1) {
                // There is nothing more to load when the shown page equals the page count, or
                // before any count has arrived (0).
                if (currentPageIndex == totalPageNum || totalPageNum == 0) {
                    if (status != 0) {
                        status = 0;
                        tvListViewFooterView.setText(R.string.tvdog_common_already_load_all);
                        listViewFooterView.setOnClickListener(null);
                    }
                } else {
                    // All rows and the footer fit on screen, so the user cannot scroll to the
                    // bottom; a footer tap starts the load instead.
                    if (visibleItemCount == totalItemCount) {//listview还没顶上去
                        if (status != 1) {
                            status = 1;
                            if (LV_STATE_FLAG == LV_STATE_NORMAL) {
                                tvListViewFooterView.setText(R.string.tvdog_common_click_load_more);
                                listViewFooterView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The tap moves the state to loading, and operateList
                                        // sends the request if pages remain.
                                        LV_STATE_FLAG = LV_STATE_LOAD_ING;
                                        operateList();
                                    }
                                });
                            } else {
                                tvListViewFooterView.setText(R.string.tvdog_common_loadding);
                                listViewFooterView.setOnClickListener(null);
                                // Looked at again on the next scroll, so the tap is offered once the request ends.
                                status = -1;
                            }
                        }
                    } else {
                        // Last item (the footer) is fully in range. Loading starts once on
                        // entering this mode, and not while another request runs, so that
                        // request's answer keeps its own refresh or load handling.
                        if (firstVisibleItem + visibleItemCount == totalItemCount) {//已经到最底部
                            if (status != 2 && LV_STATE_FLAG == LV_STATE_NORMAL) {
                                status = 2;
                                listViewFooterView.setOnClickListener(null);
                                LV_STATE_FLAG = LV_STATE_LOAD_ING;
                                tvListViewFooterView.setText(R.string.tvdog_common_loadding);
                                operateList();
                            }
                        } else {
                            // Leaving the bottom resets the mode, so reaching it again can start
                            // the next load.
                            status = -1;
                        }
                    }
                }
            }

        }
    }
    /*********************************************************************************************************
     * lv列表滚动监听器 end
     * *********************************************************************************************************/
}
