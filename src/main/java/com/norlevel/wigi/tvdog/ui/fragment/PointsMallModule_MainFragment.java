/*
 * Shows the points-mall goods grid: a header with the user's points, pages of goods fetched from
 * the server, and a footer that reports loading or offers a tap to load more. Control runs through
 * one state field, LV_STATE_FLAG. A pull, reaching the bottom or a footer tap sets an ING state
 * and calls showList, which may start the HTTP request. The response handler calls endRequest,
 * which sets a SUCCESS or ERROR state, updates shopList and the page counters, and calls showList
 * again to redraw and return to NORMAL. One request runs at a time, tracked by httpRequestHandle.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.PointsMall_ListGood;
import com.norlevel.wigi.tvdog.bean.UserCenter_UserInfo;
import com.norlevel.wigi.tvdog.bean.http_response.PointsMall_ShopListJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.ui.activity.CommonWebViewActivityTemp;
import com.norlevel.wigi.tvdog.ui.activity.PointsMallModule_GoodDetailActivity;
import com.norlevel.wigi.tvdog.util.CacheUtil;
import com.norlevel.wigi.tvdog.util.NetPicLoadUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class PointsMallModule_MainFragment extends BaseFragment {
    /**
     * States read by showList. The ING states may start a request. The SUCCESS and ERROR states
     * are set only by endRequest, and showList moves each of them back to NORMAL.
     */
    private static final int LV_STATE_NORMAL = 0;
    private static final int LV_STATE_REFRESH_ING = 1;
    private static final int LV_STATE_REFRESH_SUCCESS = 2;
    private static final int LV_STATE_REFRESH_ERROR = 3;
    private static final int LV_STATE_LOAD_ING = 4;
    private static final int LV_STATE_LOAD_SUCCESS = 5;
    private static final int LV_STATE_LOAD_ERROR = 6;

    /**
     * Held per instance of this fragment. The start value -1 matches no case, so
     * the first showList falls to default and resets it to NORMAL.
     */
    private int LV_STATE_FLAG = -1;

    GoodsGVBaseAdapter goodsGVBaseAdapter = new GoodsGVBaseAdapter();
    /**
     * Last page shown. Each successful answer overwrites it with the server's currentPage.
     * totalPageNum comes from maxPage and stays 0 until the first answer, so the two differ (1 vs
     * 0) and onScroll treats more pages as pending.
     */
    int currentPageIndex = 1;
    int totalPageNum = 0;
    @Bind(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @Bind(R.id.gvHF_list)
    GridViewWithHeaderAndFooter gvHF_list;

    CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();
    View listViewHeaderView;
    TextView tv_user_points;
    View listViewFooterView;
    TextView tvFooter;

    /**
     * Backing list the adapter reads directly. A refresh clears it before adding page 1; a
     * load-more appends to it.
     */
    List<PointsMall_ListGood> shopList = new ArrayList<PointsMall_ListGood>();
    LayoutInflater layoutInflater;
    /**
     * Non-null while a request is in flight. endRequest resets it to null, and both startRequest
     * and the refresh listener skip new requests while it is set.
     */
    RequestHandle httpRequestHandle;

    boolean isVisibleToUser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When contentView is already set, the existing view is returned as it is, so inflation,
        // binding and cusInit run only the first time.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.tvdog_fragment_points_module_mall_main, container, false);
            ButterKnife.bind(baseFragment, contentView);
            cusInit();
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the first page only when shown (not hidden; the window may not be attached yet)
        // and empty; a recreated view keeps the goods already in shopList.
        if (!isHidden() && shopList.size() < 1) {
            LV_STATE_FLAG = LV_STATE_REFRESH_ING;
            showList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the kept contentView from its old container, so a later onCreateView can hand
        // it to a new parent. An Android view can have only one parent at a time.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            parent.removeView(contentView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is re-read from the cached user info at every resume, for example after
        // coming back from a detail screen.
        showPoints();
    }

    /**
     * Uses srl_refresh and gvHF_list, so it must run after ButterKnife.bind has filled them.
     */
    private void cusInit() {
        layoutInflater = LayoutInflater.from(getContext());
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText(R.string.tvdog_title_pointsmall_shop_module_main);
        tvHeadRightImageButton.setVisibility(View.VISIBLE);
        tvHeadRightImageButton.setImageResource(R.drawable.tvdog_common_unknown_icon);
        // CusOnViewClickListener matches this button by id and opens the rules page.
        tvHeadRightImageButton.setOnClickListener(cusOnViewClickListener);
        listViewHeaderView = layoutInflater.inflate(R.layout.tvdog_fragment_points_module_mall_main_list_header, null);
        tv_user_points = (TextView) listViewHeaderView.findViewById(R.id.tv_user_points);
        listViewFooterView = layoutInflater.inflate(R.layout.tvdog_common_listview_footerview_loadding_more, null);
        tvFooter = (TextView) listViewFooterView.findViewById(R.id.tv_footer);
        gvHF_list.addHeaderView(listViewHeaderView);
        gvHF_list.addFooterView(listViewFooterView);
        gvHF_list.setAdapter(goodsGVBaseAdapter);
        gvHF_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Last footer mode: 0 all loaded, 1 content fits on screen, 2 scrolled to bottom, -1
            // scrolled away from the bottom. Each mode's action runs only when the mode changes,
            // not on every onScroll.
            private int status = -1;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scroll events are ignored while the fragment is not visible, so a hidden
                // fragment starts no load.
                if (!isVisible()) {
                    return;
                }
                // For example, currentPageIndex 3 with totalPageNum 3 shows the all-loaded text
                // and removes the footer's tap handler.
                if (currentPageIndex == totalPageNum) {
                    // 已经是最后一页
                    // Not while the last page is loading: its answer would write over this footer.
                    if (status != 0 && LV_STATE_FLAG != LV_STATE_LOAD_ING) {
                        status = 0;
                        tvFooter.setText(R.string.tvdog_common_already_load_all);
                        listViewFooterView.setOnClickListener(null);
                    }
                } else {
                    // 说明 除最后一页, 要么是最底部正在加载中, 要么可点击加载更多
                    if (visibleItemCount == totalItemCount) {
                        if (status != 1) {
                            status = 1;
                            if (LV_STATE_FLAG == LV_STATE_NORMAL) {
                                // 不是在加载中
                                tvFooter.setText(R.string.tvdog_common_click_load_more);
                                // The tap does not check the state again. showList decides whether
                                // a page remains, and startRequest ignores it while a request is
                                // still running.
                                listViewFooterView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LV_STATE_FLAG = LV_STATE_LOAD_ING;
                                        showList();
                                    }
                                });
                            } else {
                                tvFooter.setText(R.string.tvdog_common_loadding);
                                listViewFooterView.setOnClickListener(null);
                                // Looked at again on the next scroll, so the tap is offered once the request ends.
                                status = -1;
                            }
                        }
                    } else {
                        // Reaching the bottom starts the next page once; status 2 keeps further
                        // scroll events from repeating it until the list leaves the bottom.
                        if (firstVisibleItem + visibleItemCount == totalItemCount) {
                            // 说明已经拖动到底部了
                            // Not while a request runs: its answer keeps its own refresh or load handling.
                            if (status != 2 && LV_STATE_FLAG == LV_STATE_NORMAL) {
                                status = 2;
                                listViewFooterView.setOnClickListener(null);
                                tvFooter.setText(R.string.tvdog_common_loadding);
                                LV_STATE_FLAG = LV_STATE_LOAD_ING;
                                showList();
                            }
                        } else {
                            // Away from the bottom. Resetting status lets the next arrival at the
                            // bottom start a load again.
                            status = -1;
                        }
                    }
                }
            }
        });
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a running request starts nothing. The spinner stays until that
                // request's answer reaches showList, whose SUCCESS and ERROR cases turn it off.
                if (httpRequestHandle == null) {
                    LV_STATE_FLAG = LV_STATE_REFRESH_ING;
                    showList();
                }
            }
        });
        gvHF_list.setOnItemClickListener(new OnListItemClickListener());
    }

    /**
     * A logged-in user sees the point count through a format string; otherwise the header shows
     * the not-logged-in text. Runs on resume and after each successful refresh.
     */
    private void showPoints() {
        UserCenter_UserInfo userInfo = CacheUtil.get_UserCenter_UserInfo();
        if (userInfo != null) {
            tv_user_points.setText(String.format(getString(R.string.tvdog_points_shop_module_user_points),
                    userInfo.point));
        }else{
            tv_user_points.setText(R.string.tvdog_common_unloggin);
        }
    }

    /**
     * Both the entry point for requests (the ING states) and the place where finished requests are
     * drawn (SUCCESS and ERROR). Each of those ends by setting NORMAL and stopping the spinner.
     */
    private void showList() {
        switch (LV_STATE_FLAG) {
            case LV_STATE_NORMAL: {
                srl_refresh.setRefreshing(false);
                break;
            }
            case LV_STATE_LOAD_ING: {
                // Load-more requests only while pages remain, e.g. page 2 of 3 asks, page 3 of 3
                // does not and goes back to NORMAL.
                if (currentPageIndex < totalPageNum) {
                    if (!srl_refresh.isRefreshing()) {
                        // Posted to the view's queue, so the spinner is switched on after the
                        // current pass, including when showList is reached from onViewCreated.
                        srl_refresh.post(new Runnable() {
                            @Override
                            public void run() {
                                srl_refresh.setRefreshing(true);
                            }
                        });
                    }
                    // startRequest advances currentPageIndex before sending, so the page asked for
                    // is the next one.
                    startRequest();
                } else {
                    LV_STATE_FLAG = LV_STATE_NORMAL;
                }
                break;
            }
            case LV_STATE_LOAD_SUCCESS: {
                // endRequest has already added the new goods to shopList; this only redraws the
                // grid.
                goodsGVBaseAdapter.notifyDataSetChanged();
                LV_STATE_FLAG = LV_STATE_NORMAL;
                srl_refresh.setRefreshing(false);
                // The footer is blanked here. onScroll writes the footer text again when its mode
                // changes.
                tvFooter.setText("");
                break;
            }
            case LV_STATE_LOAD_ERROR: {
                LV_STATE_FLAG = LV_STATE_NORMAL;
                srl_refresh.setRefreshing(false);
                // Any page that startRequest advanced was already rolled back in endRequest, so a
                // later load asks for the same page again.
                tvFooter.setText(R.string.tvdog_common_loadding_failed);
                break;
            }
            case LV_STATE_REFRESH_ING: {
                if (!srl_refresh.isRefreshing()) {
                    srl_refresh.post(new Runnable() {
                        @Override
                        public void run() {
                            srl_refresh.setRefreshing(true);
                        }
                    });
                }
                startRequest();
                break;
            }
            case LV_STATE_REFRESH_SUCCESS: {
                goodsGVBaseAdapter.notifyDataSetChanged();
                LV_STATE_FLAG = LV_STATE_NORMAL;
                srl_refresh.setRefreshing(false);
                tvFooter.setText("");
                // Only a refresh re-reads the header points; a load-more does not.
                showPoints();
                break;
            }
            case LV_STATE_REFRESH_ERROR: {
                LV_STATE_FLAG = LV_STATE_NORMAL;
                srl_refresh.setRefreshing(false);
                tvFooter.setText(R.string.tvdog_common_loadding_failed);
                break;
            }
            // Any other value becomes NORMAL and is drawn again. The recursion stops after one
            // step because NORMAL has its own case.
            default: {
                LV_STATE_FLAG = LV_STATE_NORMAL;
                showList();
                break;
            }
        }
    }

    /**
     * On a refresh it sends the configured first page index. Otherwise it first advances
     * currentPageIndex and sends that, for example 2 becomes 3.
     */
    private void startRequest() {
        RequestParams params = new RequestParams();
        LogUtil.i(PointsMallModule_MainFragment.class.getSimpleName() + " start request server");
        // A second call while a request is running only logs. The ING state set by the caller is
        // left as it is.
        if (httpRequestHandle != null) {
            LogUtil.i("NewsModule_ViewPagerItemFragment listRequestHandle is requesting");
        } else {
            if (LV_STATE_FLAG == LV_STATE_REFRESH_ING) {
                // Page 1 is asked for below; currentPageIndex keeps the pages shown until the answer
                // replaces it, so a failed refresh goes on paging from there.
            } else {
                currentPageIndex++;
            }

            // sessionId is added only for a logged-in user; the list is requested either way.
            if (UserCenterModuleEngine.getInstance().checkUserIsLogin()) {
                params.put("sessionId",
                        UserCenterModuleEngine.getInstance().getSessionIdFromCache());
            }
            params.put("page", LV_STATE_FLAG == LV_STATE_REFRESH_ING ? NetConfig.COMMON_CONFIG_PAGE_LIST_FIRST_INDEX : currentPageIndex);
            params.put("limit", NetConfig.COMMON_CONFIG_PAGE_LIST_COUNT);
            // The handle is kept so a running request can be detected. The answer arrives through
            // a new CusHttpResponseHandler.
            httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_GET, getContext(), null,
                    NetConfig.PointsMallModule_ShopList.ACTION, params, new CusHttpResponseHandler());
        }
    }

    /**
     * Turns a finished request into the next state, then clears the handle and redraws through
     * showList.
     */
    private void endRequest(boolean isSuccess, int statusCode, String strResponse, PointsMall_ShopListJsonModel jsonModel, String failureMessage) {
        if (!isSuccess) {
            if (LV_STATE_FLAG == LV_STATE_REFRESH_ING) {
                LV_STATE_FLAG = LV_STATE_REFRESH_ERROR;
            } else {
                LV_STATE_FLAG = LV_STATE_LOAD_ERROR;
                // Steps back the page that startRequest advanced, for example 3 back to 2, and
                // never goes below 1.
                if (currentPageIndex > 1) {
                    currentPageIndex--; // 加载失败, 页码回退到请求之前
                } else {
                    currentPageIndex = 1;
                }
            }
            ToastUtil.showToasShort(failureMessage);
        } else {
            // The counters come from the server, so after a refresh currentPageIndex is the page
            // the answer carried.
            totalPageNum = jsonModel.maxPage;
            currentPageIndex = jsonModel.currentPage;
            if (LV_STATE_FLAG == LV_STATE_REFRESH_ING) {
                LV_STATE_FLAG = LV_STATE_REFRESH_SUCCESS;
                // A refresh replaces the list. A load-more keeps the goods already shown and
                // appends the new page after them.
                shopList.clear();
            } else {
                LV_STATE_FLAG = LV_STATE_LOAD_SUCCESS;
            }
            shopList.addAll(jsonModel.shopList);
        }
        // Cleared before showList, so a request started from the redraw or by the next pull is not
        // blocked.
        httpRequestHandle = null;
        showList();
    }

    /**
     * A new instance is made for each request, so isSuccess starts false and errMsg starts null
     * every time.
     */
    private class CusHttpResponseHandler extends BaseJsonHttpResponseHandler<PointsMall_ShopListJsonModel> {
        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PointsMall_ShopListJsonModel response) {
            // Answers that arrive while the fragment is being removed are dropped, so endRequest
            // does not touch the fragment's state.
            if (!isRemoving()) {
                // errno 0 means success. Any other errno is looked up for a message string, with
                // the unknown-errno text passed as the default.
                if (response.errno == 0) {
                    isSuccess = true;
                } else {
                    errMsg = getString((Integer) NetConfig.PointsMallModule_ShopList.ResponseValue.errno_message.get(response.errno,
                            R.string.tvdog_common_http_errno_unknown));
                }
                NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonResponse, null);
                endRequest(isSuccess, statusCode, rawJsonResponse, response, errMsg);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PointsMall_ShopListJsonModel errorResponse) {
            if (!isRemoving()) {
                NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonData, throwable);
                // isSuccess is still false here, so endRequest takes the failure path and toasts
                // the exception's message.
                endRequest(isSuccess, statusCode, rawJsonData, errorResponse, throwable.getMessage());
            }
        }

        @Override
        protected PointsMall_ShopListJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            return new ObjectMapper().readValues(new JsonFactory().createParser(rawJsonData),
                    PointsMall_ShopListJsonModel.class).next();
        }
    }

    private class OnListItemClickListener implements AdapterView.OnItemClickListener {
        Intent intent;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions at or past the adapter's count are ignored, so shopList.get never reads
            // past its end.
            if (position < goodsGVBaseAdapter.getCount()) {
                Intent intent = new Intent();
                intent.putExtra("INTENT_ARG_LIST_GOOD_MODEL_KEY",
                        shopList.get(position));
                intent.setClass(getContext(), PointsMallModule_GoodDetailActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Reads shopList directly, so every change to the list must be followed by
     * notifyDataSetChanged. showList does this in both SUCCESS cases.
     */
    public class GoodsGVBaseAdapter extends BaseAdapter {
        ViewHolder viewHolder;
        PointsMall_ListGood pointsMall_listGood;

        @Override
        public int getCount() {
            return shopList.size();
        }

        @Override
        public Object getItem(int position) {
            return shopList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            pointsMall_listGood = (PointsMall_ListGood) getItem(position);
            // A recycled cell reuses the holder stored in its tag. Only new cells are inflated and
            // bound.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.tvdog_item_points_shop_module_main_goods_list,
                        null);
                viewHolder = new ViewHolder();
                ButterKnife.bind(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            NetPicLoadUtil.showPicDefault(getContext(), viewHolder.iv_good, pointsMall_listGood.imgUrl);
            viewHolder.tv_good_name.setText(pointsMall_listGood.goodsName);
            viewHolder.tv_good_points.setText(pointsMall_listGood.price);
            viewHolder.tv_good_stock.setText(pointsMall_listGood.quantity);
            // 库存为 0 时显示提示
            if (pointsMall_listGood.quantity.equals("0")) {
                if(viewHolder.tv_good_info.getVisibility() != View.VISIBLE){
                    viewHolder.tv_good_info.setVisibility(View.VISIBLE);
                }
            } else {
                if (viewHolder.tv_good_info.getVisibility() == View.VISIBLE) {
                    viewHolder.tv_good_info.setVisibility(View.GONE);
                }
            }
            // Position parity picks the spacer. For example, position 4 shows the left spacer and
            // hides the right one, and position 5 does the reverse.
            if (position % 2 == 0) {
                // 偶数
                if (viewHolder.v_space_left.getVisibility() != View.VISIBLE) {
                    viewHolder.v_space_left.setVisibility(View.VISIBLE);
                }
                if (viewHolder.v_space_right.getVisibility() == View.VISIBLE) {
                    viewHolder.v_space_right.setVisibility(View.GONE);
                }
            } else {
                // 奇数
                if (viewHolder.v_space_left.getVisibility() == View.VISIBLE) {
                    viewHolder.v_space_left.setVisibility(View.GONE);
                }
                if (viewHolder.v_space_right.getVisibility() != View.VISIBLE) {
                    viewHolder.v_space_right.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        public class ViewHolder {
            @Bind(R.id.iv_good)
            ImageView iv_good;
            @Bind(R.id.tv_good_name)
            TextView tv_good_name;
            @Bind(R.id.tv_good_points)
            TextView tv_good_points;
            @Bind(R.id.tv_good_stock)
            TextView tv_good_stock;
            @Bind(R.id.tv_good_info)
            TextView tv_good_info;
            @Bind(R.id.v_space_left)
            View v_space_left;
            @Bind(R.id.v_space_right)
            View v_space_right;
        }
    }

    /**
     * Handles only the title bar's right button, which opens the points rules page in the web view
     * activity. Any other id does nothing.
     */
    private class CusOnViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_title_bar_bt_right: {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), CommonWebViewActivityTemp.class);
                    intent.putExtra("ARG_KEY_WEB_URL", NetConfig.AppCommon_HtmlURL.PointsMall_rule);
                    startActivity(intent);
                    break;
                }
            }
        }
    }
}
