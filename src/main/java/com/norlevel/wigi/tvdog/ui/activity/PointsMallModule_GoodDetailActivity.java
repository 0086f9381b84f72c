/*
 * Shows one points-mall good and lets a logged-in user pick a quantity and exchange points for it
 * through a chain of server requests. onCreate builds a provisional detail from the list entry
 * passed in the intent, then asks the server for the full detail. showData redraws everything from
 * goodDetail and the cached login state and points, and it runs again on resume and after every
 * change. The exchange button first fetches the shipping address and sends the exchange request
 * only when an address exists. All three requests share httpRequestHandle, so only one can be in
 * flight and any new one is ignored until the previous handler clears it.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.MappingIterator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.PointsMall_GoodDetail;
import com.norlevel.wigi.tvdog.bean.PointsMall_ListGood;
import com.norlevel.wigi.tvdog.bean.UserCenter_PostInfo;
import com.norlevel.wigi.tvdog.bean.UserCenter_UserInfo;
import com.norlevel.wigi.tvdog.bean.http_response.PointsMall_ShopDetailJsonModel;
import com.norlevel.wigi.tvdog.bean.http_response.PointsMall_ShoppingJsonModel;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenter_PostInfoJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.util.CacheUtil;
import com.norlevel.wigi.tvdog.util.NetPicLoadUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.xutils.common.util.LogUtil;

public class PointsMallModule_GoodDetailActivity extends BaseActivity{
    /**
     * Keys used both for the intent extra and for the saved instance state, one for the list entry
     * and one for the fetched detail.
     */
    public static final String INTENT_ARG_LIST_GOOD_MODEL_KEY = "INTENT_ARG_LIST_GOOD_MODEL_KEY";
    public static final String INTENT_ARG_GOOD_DETAIL_MODEL_KEY = "INTENT_ARG_GOOD_DETAIL_MODEL_KEY";

    /**
     * Each bound field is set by the companion view binder during ButterKnife.bind in onCreate,
     * and set back to null by its unbind.
     */
    @Bind(R.id.iv_good_pic)
    public ImageView iv_good_pic;
    @Bind(R.id.tv_good_name)
    public TextView tv_good_name;
    @Bind(R.id.tv_good_stock)
    public TextView tv_good_stock;

    @Bind(R.id.ib_decrease_good_number)
    public ImageButton ib_decrease_good_number;
    @Bind(R.id.ib_increase_good_number)
    public ImageButton ib_increase_good_number;

    @Bind(R.id.tv_good_number)
    public TextView tv_good_number;
    @Bind(R.id.tv_good_description)
    public TextView tv_good_description;
    @Bind(R.id.tv_total_cost_points)
    public TextView tv_total_cost_points;
    @Bind(R.id.tv_total_number)
    public TextView tv_total_number;
    @Bind(R.id.bt_exchange)
    public Button bt_exchange;
    @Bind(R.id.srl_refresh)
    public SwipeRefreshLayout srl_refresh;


    /**
     * Read from the cache by showData only while the user is logged in. On the first load onCreate
     * calls startRequest before any showData, so the value is still null there.
     */
    String sessionId = null;
    /**
     * Non-null only after showData has seen a logged-in user. changeExchangeNum and the exchange
     * button treat null as not logged in and show the login dialog.
     */
    private UserCenter_UserInfo userCenter_userInfo;

    /**
     * The quantity to exchange starts at 1. showData forces it to 0 when stock is 0, and
     * changeExchangeNum keeps each step within the stock, the user's points and a floor of 1.
     */
    private int goodExchangeNum = 1;
    /**
     * price, goodStock and userPoint are parsed from strings by showData, and each falls back to 0
     * when parsing fails.
     */
    int price = 0;
    int goodStock = 0;
    int userPoint = 0;
    /**
     * listgood is the entry passed in from the list. goodDetail starts as a copy of it and is
     * replaced by the server's detail when that request succeeds.
     */
    private PointsMall_ListGood listgood;
    private PointsMall_GoodDetail goodDetail;

    private CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();
    OnPointOutDialogListener onPointOutDialogListener = new OnPointOutDialogListener();
    /**
     * Both dialogs are built once in cusInit and are made non-cancelable there.
     */
    AlertView loginDialog;
    AlertView addressDialog;


    /**
     * A single slot for whichever request is running: detail, address or exchange. Each start
     * method returns early while the slot is non-null, and each end method sets it back to null.
     */
    RequestHandle httpRequestHandle = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_mall_module_good_detail);
        ButterKnife.bind(baseActivity);

        // cusInit must come after binding because it attaches listeners to the bound views.
        cusInit();

        // The intent's list good is preferred, and saved state is read only when there is no
        // intent.
        if(getIntent() != null){
            listgood = getIntent().getParcelableExtra(INTENT_ARG_LIST_GOOD_MODEL_KEY);
        }else if(savedInstanceState != null){
            listgood = savedInstanceState.getParcelable(INTENT_ARG_LIST_GOOD_MODEL_KEY);
            goodDetail = savedInstanceState.getParcelable(INTENT_ARG_GOOD_DETAIL_MODEL_KEY);
        }else{
            ToastUtil.showToasShort("arg is null");
            finish();
        }

        // Without a list good there is nothing to show, so the screen is closed.
        if(listgood == null){
            ToastUtil.showToasShort("listgood is null");
            finish();
        }else if(goodDetail == null){
            // The placeholder lets showData draw the name, picture, price and stock at once. Empty
            // text fields become "" and empty numeric ones "0", so a missing price shows a cost of
            // 0. content stays empty until the server detail arrives.
            goodDetail = new PointsMall_GoodDetail();
            goodDetail.id = TextUtils.isEmpty(listgood.id) ? "" : listgood.id;
            goodDetail.goodsName = TextUtils.isEmpty(listgood.goodsName) ? "" : listgood.goodsName;
            goodDetail.imgUrl = TextUtils.isEmpty(listgood.imgUrl) ? "" : listgood.imgUrl;
            goodDetail.price = TextUtils.isEmpty(listgood.price) ? "0" : listgood.price;
            goodDetail.quantity = TextUtils.isEmpty(listgood.quantity) ? "0" : listgood.quantity;
            goodDetail.state = TextUtils.isEmpty(listgood.state) ? "0" : listgood.state;
            goodDetail.content = "";

            // Posted to the view's queue so the refresh spinner is switched on after this onCreate
            // pass; endRequest switches it off again.
            srl_refresh.post(new Runnable() {
                @Override
                public void run() {
                    srl_refresh.setRefreshing(true);
                }
            });
            startRequest();
        }else{
            // A restored detail is drawn without asking the server again.
            showData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both models are saved, so a recreated screen with a saved detail can skip the detail
        // request.
        outState.putParcelable(INTENT_ARG_LIST_GOOD_MODEL_KEY, listgood);
        outState.putParcelable(INTENT_ARG_GOOD_DETAIL_MODEL_KEY, goodDetail);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume so that a login or points change made in another screen is picked
        // up. For example, returning from the login screen fills userCenter_userInfo.
        showData();
    }

    private void cusInit(){
        // The login prompt. onPointOutDialogListener opens the login screen for any button other
        // than cancel.
        loginDialog = new AlertView(getString(R.string.tvdog_common_point_out), getString(R.string.tvdog_common_please_loggin), getString(R.string.tvdog_common_cancel), null, new String[]{getString(R.string.tvdog_common_go_login)}, baseActivity, AlertView.Style.Alert, onPointOutDialogListener);
        loginDialog.setCancelable(false);
        // Opens the shipping address form instead of the login screen
        addressDialog = new AlertView(getString(R.string.tvdog_common_point_out), "您的收货地址为空", getString(R.string.tvdog_common_cancel), null, new String[]{"前去填写"}, baseActivity, AlertView.Style.Alert, new OnPointOutDialogListener(){
            @Override
            public void onItemClick(Object o,int position){
                // This only opens the form. Once an address is saved, the user has to press
                // exchange again, because nothing here retries the exchange.
                if(position !=AlertView.CANCELPOSITION){
                    Intent intent = new Intent();
                    intent.setClass(baseActivity, UserCenter_MyGift_AddPostInfoActivity.class);
                    startActivity(intent);
                }
            }
        });
        addressDialog.setCancelable(false);

        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText(R.string.tvdog_title_pointsmall_shop_module_main);
        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);

        // Pull-to-refresh reloads the detail. If a request is already running, startRequest
        // returns and nothing new is sent.
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRequest();
            }
        });

        ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);
        ib_decrease_good_number.setOnClickListener(cusOnViewClickListener);
        ib_increase_good_number.setOnClickListener(cusOnViewClickListener);
        bt_exchange.setOnClickListener(cusOnViewClickListener);
    }

    /**
     * Loads the full detail for goodDetail.id, and the response reaches endRequest through
     * CusHttpResponseHandler.
     */
    private void startRequest(){
        RequestParams requestParams = new RequestParams();

        LogUtil.i(PointsMallModule_GoodDetailActivity.class.getSimpleName() + " start request server");

        // Only one request may run at a time; endRequest clears the handle.
        if (httpRequestHandle != null) {
            LogUtil.i(PointsMallModule_GoodDetailActivity.class.getSimpleName() + " httpRequestHandle is not null, so stop");
            return;
        }

        requestParams.put("sessionId", sessionId);
        requestParams.put("id", goodDetail.id);

        httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_GET, baseActivity, null, NetConfig.PointsMallModule_ShopDetail.ACTION, requestParams, new CusHttpResponseHandler());
    }

    /**
     * The handle is cleared first so the next request may start. Then the method either shows the
     * failure message or swaps in the server detail and redraws, and the spinner is stopped in
     * both cases.
     */
    private void endRequest(boolean isSuccess, int statusCode, String strResponse, PointsMall_GoodDetail jsonModel, String failureMessage){
        httpRequestHandle = null;

        if (!isSuccess) {
            ToastUtil.showToasShort(failureMessage);
        } else {
            goodDetail = jsonModel;
            showData();
        }

        srl_refresh.setRefreshing(false);
    }


    // Fetches the shipping address; the exchange request follows once it is known
    private void startRequestAddress(){
        RequestParams requestParams = new RequestParams();

        // Shares the single request slot with the detail and exchange requests.
        if (httpRequestHandle != null) {
            return;
        }

        // The waiting dialog stays up through the following exchange request. endExchangeRequest
        // dismisses it, or endRequestAddress does when the chain stops there.
        if(waitingDialog != null && !waitingDialog.isShowing()){
            waitingDialog.showWaitingDialog(getString(R.string.tvdog_common_loadding));
        }

        requestParams.put("sessionId", UserCenterModuleEngine.getInstance().getSessionIdFromCache());

        httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST, baseActivity, null, NetConfig.UserCenter_PostInfo.ACTION, requestParams, new CusAddressHttpResponseHandler ());
    }

    private void endRequestAddress(boolean isSuccess, int statusCode, String strResponse, UserCenter_PostInfoJsonModel jsonModel, String failureMessage){
        // Cleared before the branches, because startExchangeRequest below would otherwise return
        // at its own guard.
        httpRequestHandle = null;

        if (!isSuccess) {
            if (waitingDialog != null) {
                waitingDialog.dismissWaitingDialog();
            }

            ToastUtil.showToasLong(failureMessage);
        } else {
            // A non-null postInfo means an address exists, and its postId is what the exchange
            // request sends.
            if (jsonModel.postInfo != null) {
                userCenter_postInfo = jsonModel.postInfo;

                startExchangeRequest();
            } else {
                if (waitingDialog != null) {
                    waitingDialog.dismissWaitingDialog();
                }

                // With no address the chain stops, and the user is offered the address form
                // instead.
                addressDialog.show();
            }
        }
    }

    /**
     * Redraws from goodDetail and the cached user. It is called from onCreate, onResume, after
     * each quantity change and after the detail response.
     */
    private void showData(){
        // Session id, user info and points are refreshed only for a logged-in user; otherwise the
        // previous values stay.
        if (UserCenterModuleEngine.getInstance().checkUserIsLogin()) {
            sessionId = CacheUtil.get_UserCenter_SessionId();
            userCenter_userInfo = CacheUtil.get_UserCenter_UserInfo();
            // A missing user info and a non-numeric point string both end in the catch, so
            // userPoint becomes 0.
            try{
                userPoint = Integer.parseInt(userCenter_userInfo.point);
            }catch(Exception e){
                userPoint = 0;
            }
        }

        if(goodDetail != null){
            try{
                price = Integer.parseInt(goodDetail.price);
            }catch(Exception e){
                price = 0;
            }

            try{
                goodStock = Integer.parseInt(goodDetail.quantity);
            }catch(Exception e){
                goodStock = 0;
            }

            // With no stock the quantity becomes 0, so the cost shows 0 and the exchange button
            // does nothing.
            if(goodStock == 0){
                goodExchangeNum = 0;
            }

            NetPicLoadUtil.showPicDefault(baseActivity, iv_good_pic, goodDetail.imgUrl);

            tv_good_name.setText(goodDetail.goodsName);
            tv_good_stock.setText(getString(R.string.tvdog_common_stock) + goodDetail.quantity);
            tv_good_number.setText("" + goodExchangeNum);
            // The cost is quantity times price; for example, 3 × 50 gives 150 points.
            tv_total_cost_points.setText(getString(R.string.tvdog_common_cost) + "：" + (goodExchangeNum * price) + " " + getString(R.string.tvdog_common_points));
            tv_total_number.setText(getString(R.string.tvdog_common_quantity) + "：" + goodExchangeNum);
            tv_good_description.setText(goodDetail.content);
        }
    }

    /**
     * Steps the quantity by one and redraws. A step that breaks a limit is undone, and its message
     * is shown after the redraw.
     */
    private void changeExchangeNum(boolean isPlus){
        String strMsg = null;

        // userCenter_userInfo is set only by showData for a logged-in user, so null here means the
        // user must log in first.
        if(userCenter_userInfo == null){
            showLoginDialog();
        }else{
            if(isPlus){
                goodExchangeNum = goodExchangeNum + 1;

                // Stock is checked before points. With stock 5, a quantity of 5 steps to 6,
                // exceeds 5 and goes back to 5 with the stock message. With price 100 and 250
                // points, stepping from 2 to 3 costs 300 and is undone with the points message.
                if(goodExchangeNum > goodStock){
                    strMsg = getString(R.string.tvdog_points_shop_module_good_detail_cannot_over_stock);
                }else if((goodExchangeNum * price) > userPoint){
                    strMsg = "用户积分不够";
                }

                if(!TextUtils.isEmpty(strMsg)){
                    goodExchangeNum = goodExchangeNum - 1;
                }
            }else{
                // The lower bound is 1. At quantity 0 (no stock), pressing minus only shows the
                // message.
                if(goodExchangeNum > 1){
                    goodExchangeNum = goodExchangeNum - 1;
                }else{
                    strMsg = "兑换数量不可小于1";
                }
            }

            showData();

            if(!TextUtils.isEmpty(strMsg)){
                ToastUtil.showToasShort(strMsg);
            }
        }
    }

    private void showLoginDialog(){
        loginDialog.show();
    }



    /**
     * Sends the quantity, the address id and the good id. It relies on userCenter_postInfo having
     * been set by endRequestAddress just before.
     */
    private void startExchangeRequest(){
        RequestParams requestParams = new RequestParams();

        LogUtil.i(PointsMallModule_GoodDetailActivity.class.getSimpleName() + " start exchange request server");

        if (httpRequestHandle != null) {
            LogUtil.i(PointsMallModule_GoodDetailActivity.class.getSimpleName() + " exchange httpRequestHandle is not null, so stop");

            return;
        }

        if(waitingDialog != null && !waitingDialog.isShowing()){
            waitingDialog.showWaitingDialog(getString(R.string.tvdog_common_loadding));
        }

        requestParams.put("sessionId", UserCenterModuleEngine.getInstance().getSessionIdFromCache());
        requestParams.put("goodsNum", goodExchangeNum);
        requestParams.put("postId", userCenter_postInfo.postId);
        requestParams.put("goodsId", goodDetail.id);

        httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST, baseActivity, null, NetConfig.PointsMallModule_Shopping.ACTION, requestParams, new CusExchangeHttpResponseHandler());
    }

    /**
     * On success the points are lowered locally and written to the cache; for example, 500 points
     * minus 2 × 100 leaves 300. showData reads that cache on its next run.
     */
    private void endExchangeRequest(boolean isSuccess, int statusCode, String strResponse, PointsMall_ShoppingJsonModel jsonModel, String failureMessage){
        if (isSuccess) {
            userPoint = userPoint - (goodExchangeNum * price);
            userCenter_userInfo.point = String.valueOf(userPoint);

            CacheUtil.put_UserCenter_UserInfo(userCenter_userInfo);
        }

        // failureMessage is shown on success too, because CusExchangeHttpResponseHandler fills it
        // from the errno table for errno 0 as well.
        ToastUtil.showToasShort(failureMessage);

        httpRequestHandle = null;
        waitingDialog.dismissWaitingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels whichever of the three requests is still in flight.
        if (httpRequestHandle != null) {
            httpRequestHandle.cancel(true);
        }

        httpRequestHandle = null;
    }

    /**
     * One listener serves the back, minus, plus and exchange views, dispatched by view id.
     */
    private class CusOnViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ib_decrease_good_number:
                    changeExchangeNum(false);

                    break;
                case R.id.ib_increase_good_number:
                    changeExchangeNum(true);
                    break;

                // An exchange is started only when the user is logged in, no request is running,
                // the quantity is above 0, the cost fits the points and the good has an id. It
                // begins with the address request, which leads on to the exchange.
                case R.id.bt_exchange:
                    if(userCenter_userInfo == null){
                        showLoginDialog();
                    }else {
                        if (httpRequestHandle != null) {
                            LogUtil.i(PointsMallModule_GoodDetailActivity.class.getSimpleName() + " httpRequestHandle is not null, so stop");
                        } else {
                            if (goodExchangeNum > 0) {
                                if ((goodExchangeNum * price) > userPoint) {
                                    ToastUtil.showToasShort(getString(R.string.tvdog_points_shop_module_good_detail_user_points_isnot_enough));
                                } else {
                                    if (goodDetail == null || TextUtils.isEmpty(goodDetail.id)) {
                                        ToastUtil.showToasShort(getString(R.string.tvdog_points_shop_module_good_detail_user_points_isnot_enough));
                                    } else {
                                        startRequestAddress();
                                    }
                                }
                            }
                        }
                    }

                    break;
                // Closes the screen for the view whose id is include_title_bar_bt_left. cusInit
                // attaches this listener to ivHeadLeftImageButton.
                case R.id.include_title_bar_bt_left:
                    finish();

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Handles the detail response. A new instance is made for each request, so isSuccess starts
     * false and errMsg starts null.
     */
    private class CusHttpResponseHandler extends BaseJsonHttpResponseHandler<PointsMall_ShopDetailJsonModel>{
        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PointsMall_ShopDetailJsonModel response) {
            NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonResponse, null);

            // While the screen is finishing, the result is dropped and endRequest is not called.
            if(isFinishing()){
                LogUtil.i(PointsMallModule_GoodDetailActivity.class.getSimpleName() + " isFinishing so onSuccess stop");
            }else{
                // errno 0 without a detail counts as a failure with the unknown-error message. Any
                // other errno is mapped to a string resource through the errno table, with the
                // unknown-error string as fallback.
                if (response.errno == 0) {
                    if(response.detail == null) {
                        isSuccess = false;
                        errMsg  = getString(R.string.tvdog_common_http_errno_unknown);
                    } else {
                        isSuccess = true;
                    }
                } else {
                    errMsg = getString((Integer) NetConfig.PointsMallModule_ShopDetail.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));
                }

                endRequest(isSuccess, statusCode, rawJsonResponse, response.detail, errMsg);
            }
        }


        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PointsMall_ShopDetailJsonModel errorResponse) {
            NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonData, throwable);

            if(isFinishing()){
                LogUtil.i(PointsMallModule_GoodDetailActivity.class.getSimpleName() + " isFinishing so onFailure stop");
            }else{
                // The failure message is the throwable's text, and isSuccess is still false here.
                endRequest(isSuccess, statusCode, rawJsonData, errorResponse != null ? errorResponse.detail : null, throwable.getMessage());
            }
        }

        /**
         * The library calls this with the raw body to build the model it passes to onSuccess or
         * onFailure. Jackson reads values from the body, and the first one is returned.
         */
        @Override
        public PointsMall_ShopDetailJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            JsonFactory jsonFactory = new JsonFactory();
            ObjectMapper mapper = new ObjectMapper();
            JsonParser jsonParser = jsonFactory.createParser(rawJsonData);

            MappingIterator<PointsMall_ShopDetailJsonModel> mi = mapper.readValues(jsonParser, PointsMall_ShopDetailJsonModel.class);

            return mi.next();
        }
    }

    /**
     * Handles the exchange response. On errno 0 it also starts a fresh fetch of the user from the
     * server.
     */
    private class CusExchangeHttpResponseHandler extends BaseJsonHttpResponseHandler<PointsMall_ShoppingJsonModel> {
        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PointsMall_ShoppingJsonModel response) {
            NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonResponse, null);

            if(isFinishing()){
                LogUtil.i(PointsMallModule_GoodDetailActivity.class.getSimpleName() + " isFinishing so onSuccess stop");
            }else{
                if (response.errno == 0) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }

                // After an exchange the user is fetched again, so the points shown are the server's.
                if(response.errno == 0) {
                    // A failed refetch is ignored. A successful one redraws unless the screen is
                    // finishing.
                    UserCenterModuleEngine.getInstance().getUserInfoFromServer(new UserCenterModuleEngine.GetUserInfoFromServerEventListener() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenter_UserInfo response) {
                            if(!isFinishing()){
                                showData();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, String errorMsg) {
                        }
                    });
                }

                // errMsg is set for every errno, 0 included, and endExchangeRequest shows it.
                errMsg = getString((Integer) NetConfig.PointsMallModule_Shopping.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));
                endExchangeRequest(isSuccess, statusCode, rawJsonResponse, response, errMsg);
            }
        }

        @Override
        public PointsMall_ShoppingJsonModel parseResponse(String rawJsonData, boolean isFailure)
                throws Throwable {
            JsonFactory jsonFactory = new JsonFactory();
            ObjectMapper mapper = new ObjectMapper();
            JsonParser jsonParser = jsonFactory.createParser(rawJsonData);

            MappingIterator<PointsMall_ShoppingJsonModel> mi = mapper.readValues(jsonParser, PointsMall_ShoppingJsonModel.class);

            return mi.next();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PointsMall_ShoppingJsonModel errorResponse) {
            NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonData, throwable);

            if(isFinishing()){
                LogUtil.i(PointsMallModule_GoodDetailActivity.class.getSimpleName() + " isFinishing so onFailure stop");
            }else{
                endExchangeRequest(false, statusCode, rawJsonData, errorResponse, throwable.getMessage());
            }
        }
    }

    private class CusAddressHttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenter_PostInfoJsonModel> {
        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenter_PostInfoJsonModel response) {
            if(!isFinishing()){
                // A non-zero errno leaves isSuccess false and maps the errno to a message, so
                // endRequestAddress takes its failure path.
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
        protected UserCenter_PostInfoJsonModel parseResponse(String rawJsonData, boolean isFailure)
                throws Throwable {
            JsonFactory jsonFactory = new JsonFactory();
            ObjectMapper mapper = new ObjectMapper();
            JsonParser jsonParser = jsonFactory.createParser(rawJsonData);

            MappingIterator<UserCenter_PostInfoJsonModel> mi = mapper.readValues(jsonParser, UserCenter_PostInfoJsonModel.class);

            return mi.next();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UserCenter_PostInfoJsonModel errorResponse) {
            if(!isFinishing()){
                NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonData, throwable);

                // isSuccess is false here, because this fresh handler has had no earlier callback
                // that could set it.
                endRequestAddress(isSuccess, statusCode, rawJsonData, errorResponse, throwable.getMessage());
            }
        }
    }

    /**
     * Set by endRequestAddress when an address is found; its postId is sent by
     * startExchangeRequest.
     */
    UserCenter_PostInfo userCenter_postInfo;

     /**
      * Listener for the login dialog: any button other than cancel opens the login screen, and
      * dismissal does nothing. The address dialog uses a subclass that overrides onItemClick.
      */
     private class OnPointOutDialogListener implements OnItemClickListener,OnDismissListener {
          private boolean isRedoClick = false;

          @Override
          public void onItemClick(Object o,int position){
               if(position !=AlertView.CANCELPOSITION){
                    Intent intent = new Intent();
                    intent.setClass(baseActivity, UserCenter_LoginActivity.class);
                    startActivity(intent);
               }
          }

          @Override
          public void onDismiss(Object o){

          }
     }
}
