/*
 * Shows the user's gift deals (goods, count, points and shipping state) in a paged list with
 * pull-to-refresh, a postal-address header and a footer that reports or triggers loading. A user
 * action sets LV_STATE_FLAG and calls showList, which sends the list request through startRequest.
 * The response handler passes the outcome to endRequest, which updates shopList and the page
 * counters, runs showList again to apply the outcome, then starts the address request. The address
 * answer goes through endRequestAddress to the header and a final showList. httpRequestHandle and
 * httpRequestHandleAddress stay set from sending until the answer is handled, which keeps each
 * kind of request to one at a time.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.PointsMall_ListGood;
import com.norlevel.wigi.tvdog.bean.UserCenter_PostInfo;
import com.norlevel.wigi.tvdog.bean.UserCenter_ShopDeal;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenter_PostInfoJsonModel;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenter_ShopDealListJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.util.NetPicLoadUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class UserCenter_MyGiftActivity extends BaseActivity {
    /**
     * Current step of the list's request cycle: an *_ING value while a page is being asked for,
     * *_SUCCESS or *_ERROR set by endRequest, and NORMAL once showList has applied that outcome.
     * It starts at -1, which showList's default case turns into NORMAL.
     */
    private int LV_STATE_FLAG = -1;
    private static final int LV_STATE_NORMAL = 0;
    private static final int LV_STATE_REFRESH_ING = 1;
    private static final int LV_STATE_REFRESH_SUCCESS = 2;
    private static final int LV_STATE_REFRESH_ERROR = 3;
    private static final int LV_STATE_LOAD_ING = 4;
    private static final int LV_STATE_LOAD_SUCCESS = 5;
    private static final int LV_STATE_LOAD_ERROR = 6;

    View listViewHeaderView;
    View lsitHeadInfoLayout;
    TextView lsitHeadInfoTextView;
    TextView lsitHeadOperateAddress;
    View listViewFooterView;
    TextView tvFooter;
    @Bind(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @Bind(R.id.lv_list)
    ListView lv_list;

    /**
     * Reads shopList directly, so changes to shopList appear only after showList calls
     * notifyDataSetChanged.
     */
    GoodsGVBaseAdapter goodsGVBaseAdapter = new GoodsGVBaseAdapter();

    /**
     * Address from the last successful address answer that carried one; null before that, and
     * passed as it is to the add-address screen.
     */
    UserCenter_PostInfo userCenter_postInfo;

    RequestHandle httpRequestHandle;
    RequestHandle httpRequestHandleAddress;
    /**
     * Page last loaded, counted from 1. startRequest raises it before asking for a next page, and
     * endRequest sets it from the answer or lowers it again on failure.
     */
    int currentPageIndex = 1;
    /**
     * Page count from the last answer, 0 before any. While it is 0, onScroll's all-loaded branch
     * is not taken, and showList's LOAD_ING case sends nothing because 1 < 0 is false.
     */
    int totalPageNum = 0;
    CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();
    OnMoreInfoClickListener onMoreInfoClickListener = new OnMoreInfoClickListener();
    List<UserCenter_ShopDeal> shopList = new ArrayList<UserCenter_ShopDeal>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_my_gift);
        ButterKnife.bind(baseActivity);
        cusInit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads from page 1 each time the screen comes to the front, for example on return from
        // the address screen, so the list and then the address are fetched again.
        LV_STATE_FLAG = LV_STATE_REFRESH_ING;
        showList();
    }

    private void cusInit() {
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("我的礼品");

        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);
        ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);

        listViewHeaderView = layoutInflater.inflate(R.layout.tvdog_activity_usercenter_module_mygift_list_header, null);
        // A tap anywhere on the header opens the address editor with the current address, which is
        // null until the first address answer.
        listViewHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(baseActivity, UserCenter_MyGift_AddPostInfoActivity.class);
                i.putExtra("ARGS_POSTiNFO_KEY", userCenter_postInfo);
                startActivity(i);
            }
        });
        lsitHeadOperateAddress = (TextView) listViewHeaderView.findViewById(R.id.tv_prompt);
        lsitHeadInfoLayout = listViewHeaderView.findViewById(R.id.ll_addressinfo);
        lsitHeadInfoTextView = (TextView) listViewHeaderView.findViewById(R.id.tv_addressinfo);

        listViewFooterView = layoutInflater.inflate(R.layout.tvdog_common_listview_footerview_loadding_more, null);
        tvFooter = (TextView) listViewFooterView.findViewById(R.id.tv_footer);

        lv_list.addHeaderView(listViewHeaderView);
        lv_list.addFooterView(listViewFooterView);
        lv_list.setAdapter(goodsGVBaseAdapter);
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Last footer mode applied: 0 means all pages are loaded, 1 means the whole list fits
            // on screen, 2 means the list is scrolled to the end, -1 means it is scrolled away
            // from the end. onScroll fires many times per gesture, so each mode is acted on only
            // when it changes.
            private int status = -1;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: an answer with maxPage 3 and currentPage 3 sets both counters to 3, so
                // the footer says everything is loaded.
                if (totalPageNum == currentPageIndex) {
                    // Not while the last page is loading: its answer would write over this footer.
                    if (status != 0 && LV_STATE_FLAG != LV_STATE_LOAD_ING) {
                        status = 0;
                        tvFooter.setText(R.string.tvdog_common_already_load_all);
                        listViewFooterView.setOnClickListener(null);
                    }
                } else if (visibleItemCount == totalItemCount) {
                    // The whole list, header and footer included, fits on screen, so no scroll can
                    // reach a new end. A tap on the footer is offered instead when no request is
                    // running.
                    if (status != 1) {
                        status = 1;
                        if (LV_STATE_FLAG == LV_STATE_NORMAL) {
                            tvFooter.setText(R.string.tvdog_common_click_load_more);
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
                } else if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    // Not while a request runs: its answer keeps its own refresh or load handling.
                    if (status != 2 && LV_STATE_FLAG == LV_STATE_NORMAL) {
                        // Reached the last row. Example: with 22 items counting header and footer,
                        // 14 rows scrolled past and 8 visible, 14 + 8 = 22, so the next page is
                        // requested at once.
                        status = 2;
                        listViewFooterView.setOnClickListener(null);
                        tvFooter.setText(R.string.tvdog_common_loadding);
                        LV_STATE_FLAG = LV_STATE_LOAD_ING;
                        showList();
                    }
                } else {
                    status = -1;
                }
            }
        });
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a list request is running sends nothing. The spinner it started is
                // stopped by showList once that request's answer is handled.
                if (httpRequestHandle == null) {
                    LV_STATE_FLAG = LV_STATE_REFRESH_ING;
                    showList();
                }
            }
        });
        lv_list.setOnItemClickListener(new OnListItemClickListener());
    }

    private void showAddress() {
        // With no address yet, the prompt line shows and the address block hides; otherwise the
        // block shows name, phone and address on three lines.
        if (userCenter_postInfo == null) {
            lsitHeadOperateAddress.setVisibility(View.VISIBLE);
            lsitHeadInfoLayout.setVisibility(View.GONE);
        } else {
            lsitHeadOperateAddress.setVisibility(View.GONE);
            lsitHeadInfoLayout.setVisibility(View.VISIBLE);
            lsitHeadInfoTextView.setText("姓名：" + userCenter_postInfo.realName + "\n电话：" + userCenter_postInfo.tel + "\n地址：" + userCenter_postInfo.address);
        }
    }

    private void showList() {
        // The *_ING cases send a request. The result cases update the list and footer and go back
        // to NORMAL, and the NORMAL case turns the spinner off.
        switch (LV_STATE_FLAG) {
            case LV_STATE_REFRESH_ING:
                // Set through post, so the spinner is switched on after the current UI-thread
                // work, such as onResume, has returned. It is skipped when a pull already shows
                // it.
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
            case LV_STATE_REFRESH_ERROR:
                LV_STATE_FLAG = LV_STATE_NORMAL;
                srl_refresh.setRefreshing(false);
                tvFooter.setText(R.string.tvdog_common_loadding_failed);
                break;
            case LV_STATE_REFRESH_SUCCESS:
                // A refresh replaced shopList, so the adapter is told to redraw before the state
                // goes back to NORMAL.
                goodsGVBaseAdapter.notifyDataSetChanged();
                LV_STATE_FLAG = LV_STATE_NORMAL;
                srl_refresh.setRefreshing(false);
                tvFooter.setText("加载成功");
                break;
            case LV_STATE_LOAD_ING:
                // On the last page no request is sent and the state goes back to normal.
                if (currentPageIndex < totalPageNum) {
                    // A page load uses the same refresh spinner. LOAD_SUCCESS and LOAD_ERROR leave
                    // it on, and the NORMAL case reached from endRequestAddress turns it off.
                    if (!srl_refresh.isRefreshing()) {
                        srl_refresh.post(new Runnable() {
                            @Override
                            public void run() {
                                srl_refresh.setRefreshing(true);
                            }
                        });
                    }
                    startRequest();
                } else {
                    LV_STATE_FLAG = LV_STATE_NORMAL;
                }
                break;
            case LV_STATE_LOAD_ERROR:
                LV_STATE_FLAG = LV_STATE_NORMAL;
                tvFooter.setText(R.string.tvdog_common_loadding_failed);
                break;
            case LV_STATE_LOAD_SUCCESS:
                goodsGVBaseAdapter.notifyDataSetChanged();
                LV_STATE_FLAG = LV_STATE_NORMAL;
                tvFooter.setText("加载成功");
                break;
            case LV_STATE_NORMAL:
                srl_refresh.setRefreshing(false);
                break;
            default:
                // Covers the starting value -1: the state becomes NORMAL and showList runs once
                // more, which stops the spinner.
                LV_STATE_FLAG = LV_STATE_NORMAL;
                showList();
                break;
        }
    }

    private void startRequest() {
        RequestParams params = new RequestParams();
        // While a request is outstanding nothing is sent and the page counter is left alone.
        if (httpRequestHandle == null) {
            if (LV_STATE_FLAG == LV_STATE_REFRESH_ING) {
                // Page 1 is asked for below; currentPageIndex keeps the pages shown until the answer
                // replaces it, so a failed refresh goes on paging from there.
            } else {
                currentPageIndex++;
            }
            params.put("sessionId", UserCenterModuleEngine.getInstance().getSessionIdFromCache());
            // Example: with page 2 shown, a load raises currentPageIndex to 3 and asks for page 3.
            // A refresh asks for NetConfig's first-page index and leaves the counter at 2.
            params.put("page", LV_STATE_FLAG == LV_STATE_REFRESH_ING ? NetConfig.COMMON_CONFIG_PAGE_LIST_FIRST_INDEX : currentPageIndex);
            params.put("limit", NetConfig.COMMON_CONFIG_PAGE_LIST_COUNT);
            // The handle is kept until endRequest clears it, and the answer arrives in
            // CusHttpResponseHandler.
            httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST, baseActivity, null, NetConfig.UserCenter_ShopDealList.ACTION, params, new CusHttpResponseHandler());
        }
    }

    private void endRequest(boolean isSuccess, int statusCode, String strResponse, UserCenter_ShopDealListJsonModel jsonModel, String failureMessage) {
        if (!isSuccess) {
            // A failed refresh keeps the list and the counter as they were.
            if (LV_STATE_FLAG == LV_STATE_REFRESH_ING) {
                LV_STATE_FLAG = LV_STATE_REFRESH_ERROR;
            } else {
                LV_STATE_FLAG = LV_STATE_LOAD_ERROR;
                // Undoes the increment from startRequest: a failed request for page 3 puts the
                // counter back to 2, and it never drops below 1.
                if (currentPageIndex > 1) {
                    currentPageIndex--;
                } else {
                    currentPageIndex = 1;
                }
            }
            ToastUtil.showToasLong(failureMessage);
        } else {
            // Both counters come from the server, so the next load asks for the page after the one
            // actually returned.
            totalPageNum = jsonModel.maxPage;
            currentPageIndex = jsonModel.currentPage;
            if (LV_STATE_FLAG == LV_STATE_REFRESH_ING) {
                LV_STATE_FLAG = LV_STATE_REFRESH_SUCCESS;
                // A refresh starts again from page 1, so the old rows are dropped before the new
                // ones are added. A load appends, and a null deal list adds nothing.
                shopList.clear();
            } else {
                LV_STATE_FLAG = LV_STATE_LOAD_SUCCESS;
            }
            if (jsonModel.deal != null) {
                shopList.addAll(jsonModel.deal);
            }
        }
        // Cleared before showList so that a pull or a further page load can send again.
        httpRequestHandle = null;

        showList();

        // The address is fetched after every list answer, whether it succeeded or not.
        startRequestAddress();
    }

    private void startRequestAddress() {
        RequestParams params = new RequestParams();
        // Skipped while an address request is outstanding; the end of that request still runs
        // showList.
        if (httpRequestHandleAddress == null) {
            params.put("sessionId", UserCenterModuleEngine.getInstance().getSessionIdFromCache());
            httpRequestHandleAddress = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST, baseActivity, null, NetConfig.UserCenter_PostInfo.ACTION, params, new CusAddressHttpResponseHandler());
        }
    }

    private void endRequestAddress(boolean isSuccess, int statusCode, String strResponse, UserCenter_PostInfoJsonModel jsonModel, String failureMessage) {
        if (!isSuccess) {
            ToastUtil.showToasLong(failureMessage);
        } else {
            showAddress();
            // A successful answer without postInfo keeps the address already held.
            if (jsonModel.postInfo != null) {
                userCenter_postInfo = jsonModel.postInfo;
            }
            showAddress();
        }
        httpRequestHandleAddress = null;

        // By now the list state is normally NORMAL, so this turns off the spinner that a page load
        // left on.
        showList();
    }

    private class CusOnViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the view with id include_title_bar_bt_left closes the screen; other ids fall
            // through.
            switch (v.getId()) {
                case R.id.include_title_bar_bt_left:
                    finish();
                    break;
            }
        }
    }

    private class OnListItemClickListener implements AdapterView.OnItemClickListener {
        PointsMall_ListGood listgood;
        UserCenter_ShopDeal shopDeal;
        Intent intent;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // skip the address header view
            position = position - 1;
            // Example: header at 0, five gifts at 1 to 5 and the footer at 6. After subtracting
            // one, the footer becomes 5, which equals getCount() and is ignored, as is the header
            // at -1.
            if (position >= 0 && position < goodsGVBaseAdapter.getCount()) {
                // The detail screen takes a PointsMall_ListGood, so one is built from the deal's
                // goods id, name and image URL.
                listgood = new PointsMall_ListGood();
                shopDeal = (UserCenter_ShopDeal) goodsGVBaseAdapter.getItem(position);
                listgood.id = shopDeal.goodsId;
                listgood.goodsName = shopDeal.goodsName;
                listgood.imgUrl = shopDeal.imgUrl;
                intent = new Intent(baseActivity, PointsMallModule_GoodDetailActivity.class);
                intent.putExtra("INTENT_ARG_LIST_GOOD_MODEL_KEY", listgood);

                startActivity(intent);
            }
        }
    }

    private class OnMoreInfoClickListener implements View.OnClickListener {
        UserCenter_ShopDeal shopDeal;
        Intent intent;

        @Override
        public void onClick(View v) {
            // Each row's button carries its deal in the tag set by getView, so this one listener
            // serves every row. The deal's expressQuery is opened as the page URL in a web view
            // titled as logistics info.
            shopDeal = (UserCenter_ShopDeal) v.getTag();
            intent = new Intent(baseActivity, CommonWebViewActivityTemp.class);
            intent.putExtra("ARG_KEY_WEB_TITLE_NAME", "物流信息");
            intent.putExtra("ARG_KEY_WEB_URL", shopDeal.expressQuery);
            startActivity(intent);
        }
    }

    /**
     * Backed directly by the activity's shopList; rows are reused through a ViewHolder kept in
     * each row's tag.
     */
    public class GoodsGVBaseAdapter extends BaseAdapter {
        public class ViewHolder {
            @Bind(R.id.iv_img)
            ImageView iv_img;
            @Bind(R.id.tv_info)
            TextView tv_info;
            @Bind(R.id.bt_moreinfo)
            Button bt_moreinfo;
        }

        UserCenter_ShopDeal shopDeal;
        GoodsGVBaseAdapter.ViewHolder viewHolder;
        StringBuilder stringBuilder = new StringBuilder();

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
            shopDeal = (UserCenter_ShopDeal) getItem(position);
            // A new row is bound once and gets the shared more-info listener; a reused row takes
            // its holder back from the tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.tvdog_item_usercenter_module_mygift_list, null);
                viewHolder = new GoodsGVBaseAdapter.ViewHolder();
                ButterKnife.bind(viewHolder, convertView);
                convertView.setTag(viewHolder);
                viewHolder.bt_moreinfo.setOnClickListener(onMoreInfoClickListener);
            } else {
                viewHolder = (GoodsGVBaseAdapter.ViewHolder) convertView.getTag();
            }

            NetPicLoadUtil.showPicDefault(baseActivity, viewHolder.iv_img, shopDeal.imgUrl);
            // One builder is emptied and refilled for each row: name, count and points, then a
            // status line.
            stringBuilder.delete(0, stringBuilder.length());
            stringBuilder.append(shopDeal.goodsName + "\n数量：" + shopDeal.goodsNum + "个\n积分：" + shopDeal.totalPoint + "积分");
            // The tag is set again on every call because a reused row may now show another deal.
            viewHolder.bt_moreinfo.setTag(shopDeal);
            // Status 0 means the goods are still being prepared, so the tracking button is hidden.
            // Any other value is shown as shipped, with the button visible.
            if (shopDeal.status == 0) {
                viewHolder.bt_moreinfo.setVisibility(View.GONE);
                stringBuilder.append("\n状态：正在备货中");
            } else {
                viewHolder.bt_moreinfo.setVisibility(View.VISIBLE);
                stringBuilder.append("\n状态：已发货");
            }
            viewHolder.tv_info.setText(stringBuilder.toString());
            return convertView;
        }
    }

    /**
     * Turns a list response into a call to endRequest. Each request gets a new handler, so
     * isSuccess stays false unless errno is 0.
     */
    private class CusHttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenter_ShopDealListJsonModel> {
        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenter_ShopDealListJsonModel response) {
            // Once the activity is finishing, the answer is dropped and neither the views nor the
            // follow-up address request are touched.
            if (!isFinishing()) {
                if (response.errno == 0) {
                    isSuccess = true;
                } else {
                    // A non-zero errno is mapped to a message through NetConfig's errno_message
                    // table, with the unknown-error string when the code is not listed.
                    errMsg = getString((Integer) NetConfig.UserCenter_ShopDealList.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));
                }

                NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonResponse, null);
                endRequest(isSuccess, statusCode, rawJsonResponse, response, errMsg);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UserCenter_ShopDealListJsonModel errorResponse) {
            if (!isFinishing()) {
                NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonData, throwable);
                // isSuccess is still false here, so endRequest takes the failure path and shows
                // the exception message.
                endRequest(isSuccess, statusCode, rawJsonData, errorResponse, throwable.getMessage());
            }
        }

        @Override
        protected UserCenter_ShopDealListJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            // Reads the first JSON value in the body as the model that the library hands to
            // onSuccess or onFailure.
            JsonParser p = new JsonFactory().createParser(rawJsonData);
            return new ObjectMapper().readValues(p, UserCenter_ShopDealListJsonModel.class).next();
        }
    }

    /**
     * Same flow as CusHttpResponseHandler, but for the address request, and it ends in
     * endRequestAddress.
     */
    private class CusAddressHttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenter_PostInfoJsonModel> {
        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenter_PostInfoJsonModel response) {
            if (!isFinishing()) {
                if (response.errno == 0) {
                    isSuccess = true;
                } else {
                    errMsg = getString((Integer) NetConfig.UserCenter_PostInfo.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));
                }

                NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonResponse, null);
                endRequestAddress(isSuccess, statusCode, rawJsonResponse, response, errMsg);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UserCenter_PostInfoJsonModel errorResponse) {
            if (!isFinishing()) {
                NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonData, throwable);
                endRequestAddress(isSuccess, statusCode, rawJsonData, errorResponse, throwable.getMessage());
            }
        }

        @Override
        protected UserCenter_PostInfoJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            JsonParser p = new JsonFactory().createParser(rawJsonData);
            return new ObjectMapper().readValues(p, UserCenter_PostInfoJsonModel.class).next();
        }
    }
}
