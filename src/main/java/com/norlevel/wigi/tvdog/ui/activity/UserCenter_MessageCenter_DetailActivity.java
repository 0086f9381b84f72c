/*
 * Shows a paged list of messages of one type, with pull-to-refresh and load-more at the list
 * footer. The message type comes from the intent, the saved state or a default, and it sets both
 * the header title and the type sent with each request. All list work goes through operateList,
 * which switches on LV_STATE_FLAG. The refresh and load states start a request through
 * startRequest, and the HTTP handler passes every outcome to endRequest. endRequest records a
 * success or error state and calls operateList again to update the list, spinner and footer.
 * httpRequestHandle is set while a request is out and cleared in endRequest, which keeps requests
 * one at a time.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.norlevel.wigi.tvdog.bean.UserCenter_Message;
import com.norlevel.wigi.tvdog.bean.UserCenter_MessageType;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenter_secondMessageListJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 个人中心消息中心详细信息列表
 */
public class UserCenter_MessageCenter_DetailActivity extends BaseActivity {

    /**
     * The same key names the intent extra and the saved-state entry for the message type, so
     * onCreate reads it from either place.
     */
    public static final String ARGS_MessageType_KEY = "ARGS_MessageType_KEY";

    @Bind(R.id.lv_list)
    ListView lv_list;
    @Bind(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    /**
     * The adapter reads messageList directly, so list changes show only after operateList calls
     * notifyDataSetChanged.
     */
    NewsListAdapter newslistAdapter = new NewsListAdapter();
    CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();
    /**
     * The footer row's text and click listener are rewritten by operateList and the scroll
     * listener as loading moves through its states.
     */
    View listViewFooterView;
    TextView tvListViewFooterView;


    /**
     * A refresh replaces this list in endRequest, and a load appends the next page to it.
     */
    List<UserCenter_Message> messageList = new ArrayList<>();

    /**
     * States 2, 3, 5 and 6 are set only by endRequest, and operateList moves them back to 0 in the
     * same call. -1 lasts only until onCreate sets the refresh state.
     */
    private int LV_STATE_FLAG = -1;//用于判断当前操作动作 方便回复 FLAG :-1表未定义; 0表正常状态; 1表刷新状态;4表加载状态;
    private static final int LV_STATE_NORMAL = 0;
    private static final int LV_STATE_REFRESH_ING = 1;
    private static final int LV_STATE_REFRESH_SUCCESS = 2;
    private static final int LV_STATE_REFRESH_ERROR = 3;
    private static final int LV_STATE_LOAD_ING = 4;
    private static final int LV_STATE_LOAD_SUCCESS = 5;
    private static final int LV_STATE_LOAD_ERROR = 6;

    /**
     * currentPageIndex is the last page shown. totalPageNum stays 0 until the first successful
     * answer, and the scroll listener reads 0 as nothing more to load.
     */
    int currentPageIndex = 1;
    int totalPageNum = 0;
    /**
     * Non-null while a request is out. startRequest and the pull-to-refresh listener check it
     * before starting another request.
     */
    private RequestHandle httpRequestHandle;

    /**
     * Its type picks the header title in initData, and its id is sent as the request's type
     * parameter.
     */
    UserCenter_MessageType.MessageType messageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_message_center_detail);
        ButterKnife.bind(baseActivity);
        if (getIntent() != null) {
            messageType = getIntent().getParcelableExtra(ARGS_MessageType_KEY);
        }
        // On restore without the extra, the type saved by onSaveInstanceState is used.
        if (savedInstanceState != null && messageType == null) {
            messageType = savedInstanceState.getParcelable(ARGS_MessageType_KEY);//在用系统资源回收获得实例时候
        }
        // The fallback means initData and startRequest can read messageType without a null check.
        if (messageType == null) {
            messageType = new UserCenter_MessageType.MessageType();
        }
        initData();
        // The first load runs as a refresh, so it asks for the first page and replaces
        // messageList.
        LV_STATE_FLAG = LV_STATE_REFRESH_ING;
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
        // Cancels a request that is still out when the screen closes.
        if (httpRequestHandle != null) {
            httpRequestHandle.cancel(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存对象到Bundle
        outState.putParcelable(ARGS_MessageType_KEY, messageType);
    }

    private void initData() {
        tvHeadTitle.setVisibility(View.VISIBLE);
        // Types "1" to "4" each set a fixed title; any other value leaves the header text as it
        // was.
        if (messageType.type.equals("1")) {
            tvHeadTitle.setText("钻石星级");
        }else if (messageType.type.equals("2")) {
            tvHeadTitle.setText("实名认证");
        }else if (messageType.type.equals("3")) {
            tvHeadTitle.setText("影视剧库");
        }else if (messageType.type.equals("4")) {
            tvHeadTitle.setText("积分商城");
        }
        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);

        ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // The footer is inflated with no parent and added before setAdapter, an order that older
        // Android versions require.
        listViewFooterView = layoutInflater.inflate(R.layout.tvdog_common_listview_footerview_loadding_more, null);
        tvListViewFooterView = (TextView) listViewFooterView.findViewById(R.id.tv_footer);
        lv_list.addFooterView(listViewFooterView);
        lv_list.setAdapter(newslistAdapter);
        lv_list.setOnScrollListener(new CusOnScrollListener());
        //手动刷新
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull while a page is loading starts nothing and puts the spinner back.
                if (httpRequestHandle == null) {
                    //设置标记 用于进行判断
                    LV_STATE_FLAG = LV_STATE_REFRESH_ING;
                    operateList();
                } else {
                    srl_refresh.setRefreshing(false);
                }
            }
        });
    }

    private void operateList() {
        //根据列表状态处理
        switch (LV_STATE_FLAG) {
            case LV_STATE_NORMAL:

                srl_refresh.setRefreshing(false);// false 停止刷新 true 刷新
                break;
            case LV_STATE_REFRESH_ING:

                startRequest();
                break;
            // Both refresh outcomes come only from endRequest and drop back to NORMAL here. On
            // success the refreshed messageList is also shown.
            case LV_STATE_REFRESH_SUCCESS:

                srl_refresh.setRefreshing(false);
                newslistAdapter.notifyDataSetChanged();
                LV_STATE_FLAG = LV_STATE_NORMAL;
                break;
            case LV_STATE_REFRESH_ERROR:

                srl_refresh.setRefreshing(false);
                LV_STATE_FLAG = LV_STATE_NORMAL;
                break;
            // A load starts only while pages remain. For example, current 2 of 5 requests the next
            // page, but current 5 of 5 goes straight back to NORMAL.
            case LV_STATE_LOAD_ING:
                //判断是否能加再加载
                if (currentPageIndex < totalPageNum) {
                    startRequest();
                } else {//加载结束
                    LV_STATE_FLAG = LV_STATE_NORMAL;
                }
                tvListViewFooterView.setText(R.string.tvdog_common_loadding);
                break;
            // The success text may be replaced on the next scroll by "all loaded" or "tap to load
            // more", depending on the page counts.
            case LV_STATE_LOAD_SUCCESS:

                newslistAdapter.notifyDataSetChanged();
                LV_STATE_FLAG = LV_STATE_NORMAL;
                tvListViewFooterView.setText(R.string.tvdog_common_loadding_success);
                break;
            case LV_STATE_LOAD_ERROR:

                LV_STATE_FLAG = LV_STATE_NORMAL;
                tvListViewFooterView.setText(R.string.tvdog_common_loadding_failed);
                break;
        }
    }

    /**
     * Does nothing while a request is out, so a second refresh or load cannot overlap the first.
     */
    private void startRequest() {

        if (httpRequestHandle == null) {
            //判断请求的是更多数据还是刷新最新数据
            if (LV_STATE_FLAG == LV_STATE_REFRESH_ING) {//刷新最新数据
                // Page 1 is asked for below; currentPageIndex keeps the pages shown until the answer
                // replaces it, so a failed refresh goes on paging from there.
                if (!srl_refresh.isRefreshing()) {
                    srl_refresh.post(new Runnable() {
                        public void run() {
                            srl_refresh.setRefreshing(true);
                        }
                    });
                }
            } else {
                // A load asks for the page after the current one. For example, 2 becomes 3 here; a
                // failure brings it back to 2 in endRequest, and a success takes the server's
                // currentPage.
                currentPageIndex = currentPageIndex + 1;
            }
            RequestParams requestParams = new RequestParams();

            requestParams.put("sessionId", UserCenterModuleEngine.getInstance().getSessionIdFromCache());
            requestParams.put("type", messageType.id);
            // A refresh always asks for the configured first page, whatever currentPageIndex
            // holds. A load asks for the page just set above.
            requestParams.put("page", LV_STATE_FLAG == LV_STATE_REFRESH_ING ? NetConfig.COMMON_CONFIG_PAGE_LIST_FIRST_INDEX : currentPageIndex);
            requestParams.put("limit", NetConfig.COMMON_CONFIG_PAGE_LIST_COUNT);


            // The handle keeps the one-request guard closed until endRequest clears it.
            httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_GET, baseActivity, null, NetConfig.UserCenterModule_secondMessageList.ACTION, requestParams, new HttpResponseHandler());
        }
    }

    /**
     * The single place that handles both network and server outcomes. It updates the page counts
     * and the list, sets the next state, releases the request handle and then lets operateList
     * update the views.
     */
    private void endRequest(boolean isSuccess, String strResponse, UserCenter_secondMessageListJsonModel jsonModel, String failureMessage) {
        LogUtil.i("TVStore_MovieNewsActivity responsed success=" + isSuccess + " errorMsg=" + failureMessage + "\n responseString=" + strResponse);
        if (isSuccess) {//请求成功

            // The server's currentPage and maxPage replace the local counts, so the scroll
            // listener's page checks follow the server.
            currentPageIndex = jsonModel.currentPage;
            totalPageNum = jsonModel.maxPage;

            // A refresh replaces the list and a load appends to it. When message is null the list
            // is left as it was, but the state still moves to success.
            if (LV_STATE_FLAG == LV_STATE_REFRESH_ING) {
                if (jsonModel.message != null) {
                    messageList.clear();
                    messageList.addAll(jsonModel.message);
                }
                LV_STATE_FLAG = LV_STATE_REFRESH_SUCCESS;
            } else {
                if (jsonModel.message != null) {
                    messageList.addAll(jsonModel.message);
                }
                LV_STATE_FLAG = LV_STATE_LOAD_SUCCESS;
            }
        } else {//请求失败
            ToastUtil.showToasShort(failureMessage);
            // A failed refresh leaves the page count alone. A failed load undoes the increment
            // from startRequest, never going below 1.
            if (LV_STATE_FLAG == LV_STATE_REFRESH_ING) {

                LV_STATE_FLAG = LV_STATE_REFRESH_ERROR;
            } else {

                if (currentPageIndex > 1) {//判断请求的是更多数据还是刷新全部数据
                    currentPageIndex = currentPageIndex - 1;
                } else {
                    currentPageIndex = 1;
                }
                LV_STATE_FLAG = LV_STATE_LOAD_ERROR;
            }
        }
        // Cleared before operateList runs, so later pulls, taps or scrolls can start a new
        // request.
        httpRequestHandle = null;
        operateList();
    }


    /**
     * Turns each HTTP answer into one endRequest call: an error code from the server counts as a
     * failure even when the HTTP call succeeded.
     */
    private class HttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenter_secondMessageListJsonModel> {

        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenter_secondMessageListJsonModel response) {
            // Only errno 0 counts as success; any other code takes the failure path in endRequest
            // with its mapped message.
            if (response.errno == 0) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
            // The message is looked up for every errno, 0 included. Codes not in the table fall
            // back to the unknown-error string.
            errMsg = getString((Integer) NetConfig.UserCenterModule_secondMessageList.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));
            endRequest(isSuccess, rawJsonResponse, response, errMsg);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UserCenter_secondMessageListJsonModel errorResponse) {
            // jsonModel is null here, which is fine because endRequest's failure branch never
            // reads it.
            endRequest(false, rawJsonData, null, throwable.getMessage());
        }

        @Override
        public UserCenter_secondMessageListJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            ObjectMapper mapper = new ObjectMapper();
            // Jackson reads the first JSON value in the body as the response model. isFailure is
            // ignored, so failure bodies are parsed the same way.
            return mapper.readValues(new JsonFactory().createParser(rawJsonData), UserCenter_secondMessageListJsonModel.class).next();
        }
    }

    private class CusOnViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Finishes only when the clicked view's id is the title-bar left button id; any other
            // id does nothing.
            switch (v.getId()) {
                case R.id.include_title_bar_bt_left:
                    finish();
                    break;
            }
        }
    }

    /**
     * The adapter counts only messages; ListView adds the footer on its own, so position never
     * reaches the footer.
     */
    public class NewsListAdapter extends BaseAdapter {

        ViewHolder viewHolder;
        UserCenter_Message tempObj;

        @Override
        public int getCount() {
            return messageList.size();
        }

        @Override
        public Object getItem(int position) {
            return messageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * New rows are inflated and given a holder stored as their tag. Recycled rows reuse that
         * tag, so the text views are found once per row, not once per call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            tempObj = (UserCenter_Message) getItem(position);
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.tvdog_item_usercenter_module_message_center_list, null);
                viewHolder = new ViewHolder();
                ButterKnife.bind(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_title.setText(tempObj.title);
            viewHolder.tv_description.setText(tempObj.content);
            viewHolder.tv_prompot.setText(tempObj.date);
            return convertView;
        }

        /**
         * These fields are filled by the holder binder when getView calls ButterKnife.bind.
         */
        public class ViewHolder {
            @Bind(R.id.tv_title)
            TextView tv_title;
            @Bind(R.id.tv_description)
            TextView tv_description;
            @Bind(R.id.tv_prompot)
            TextView tv_prompot;
        }
    }

    /**
     * Picks the footer mode from the page counts and the list's scroll position. It can start a
     * load by itself when the list bottom comes into view.
     */
    private class CusOnScrollListener implements AbsListView.OnScrollListener {

        /**
         * Last footer mode: 0 all loaded, 1 tap to load, 2 auto-load started, -1 scrolled away
         * from the end. Each branch acts once per change instead of on every scroll callback.
         */
        private int status = -1;
        //滚动状态改变时调用
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        //滚动时调用
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (messageList == null || messageList.size() == 1) {
                return;
            }
            // After page 3 of 3 has arrived, the footer says everything is loaded and loses its
            // tap handler.
            if (currentPageIndex == totalPageNum || totalPageNum == 0) {//总页数为0 表第一次加载 还没有加载完成
                // Not while the last page is loading: its answer would write over this footer.
                if (status != 0 && LV_STATE_FLAG != LV_STATE_LOAD_ING) {
                    status = 0;
                    tvListViewFooterView.setText(R.string.tvdog_common_already_load_all);
                    listViewFooterView.setOnClickListener(null);
                }
            } else if (visibleItemCount == totalItemCount) {//手机屏幕还有空间 未显示出更多数据
                if (status != 1) {
                    status = 1;
                    // The tap is offered only when the list is idle. While a request runs the
                    // footer shows "loading" instead.
                    if (LV_STATE_FLAG == LV_STATE_NORMAL) {
                        tvListViewFooterView.setText(R.string.tvdog_common_click_load_more);
                        listViewFooterView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //设置标记 用于进行运算判断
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
            } else if (firstVisibleItem + visibleItemCount == totalItemCount) {//判断滚动条是否滚动到最低
                // Not while a request runs: its answer keeps its own refresh or load handling.
                if (status != 2 && LV_STATE_FLAG == LV_STATE_NORMAL) {
                    status = 2;
                    // The footer is not tappable while this automatic load runs.
                    listViewFooterView.setOnClickListener(null);

                    //设置标记 用于进行判断
                    LV_STATE_FLAG = LV_STATE_LOAD_ING;
                    tvListViewFooterView.setText(R.string.tvdog_common_loadding);
                    operateList();
                }
            } else {
                // Resetting lets the bottom or fit-on-screen branches act again the next time
                // those conditions hold.
                status = -1;
            }
        }

    }
}
