/*
 * Shows one movie's details and lets the user collect or mark it and open related screens and web
 * pages. onCreate reads the movie passed in, and initData wires the views and shows the list data
 * at once. onResume then calls startRequest, whose response replaces tvStore_MovieDetail before
 * endRequest redraws through showData. The collect row posts a collect or delete-collect request,
 * and its handler flips collectState locally. Both network paths share httpRequestHandle, which is
 * non-null while a request runs, so only one can run at a time; onDestroy cancels it.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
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
import com.norlevel.wigi.tvdog.bean.TVStore_Movie;
import com.norlevel.wigi.tvdog.bean.TVStore_MovieDetail;
import com.norlevel.wigi.tvdog.bean.http_response.TVStore_MovieDetailJsonModel;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenterCollectJsonModel;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenterDeleteCollectJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.util.NetPicLoadUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

public class TVStore_MovieDetailActivity extends BaseActivity{
	
	/**
	 * Intent and saved-state key for the Parcelable TVStore_Movie; callers must supply it, since
	 * every request sends its id.
	 */
	public static final String ARGS_MOVIE_KEY = "ARGS_MOVIE_KEY";
	/**
	 * Key for the tag string, which is passed on unchanged to the news screen.
	 */
	public static final String ARGS_MOVIE_TAG_KEY = "ARGS_MOVIE_TAG_KEY";

    @Bind(R.id.srl_refresh)
	SwipeRefreshLayout srl_refresh;
	
	@Bind(R.id.iv_movie)
	ImageView iv_movie;
	@Bind(R.id.iv_movie_play)
	ImageView iv_movie_play;
	
	@Bind(R.id.tv_movie_name)
	TextView tv_movie_name;
	@Bind(R.id.tv_movie_message)
	TextView tv_movie_message;
	@Bind(R.id.layout_collection)
	View layout_collection;
	@Bind(R.id.iv_collection)
	ImageView iv_collection;
	@Bind(R.id.layout_grade)
	View layout_grade;
	@Bind(R.id.iv_grade)
	ImageView iv_grade;
	
	@Bind(R.id.tv_movie_detail)
	TextView tv_movie_detail;
	
	@Bind(R.id.layout_item_news)
	View layout_item_news;
	@Bind(R.id.tv_item_news_description)
	TextView tv_item_news_description;
	@Bind(R.id.tv_item_news_prompot)
	TextView tv_item_news_prompot;
	
	@Bind(R.id.layout_item_start)
	View layout_item_start;
	@Bind(R.id.tv_item_start_description)
	TextView tv_item_start_description;
	@Bind(R.id.tv_item_start_prompot)
	TextView tv_item_start_prompot;
	
	@Bind(R.id.layout_item_questionnaire)
	View layout_item_questionnaire;
	@Bind(R.id.tv_item_questionnaire_description)
	TextView tv_item_questionnaire_description;
	@Bind(R.id.tv_item_questionnaire_prompot)
	TextView tv_item_questionnaire_prompot;
	
	/**
	 * The movie as handed over by the caller; only its id and list fields are used, and the rest
	 * comes from the detail request.
	 */
	private TVStore_Movie tvStore_Movie;
	private String strMovieTag;

    /**
     * Starts as an empty object so showData and the click handlers have something to read before
     * the first response; a successful load replaces the whole object.
     */
    private TVStore_MovieDetail tvStore_MovieDetail = new TVStore_MovieDetail();

    private CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();

    /**
     * Handle of the request in flight, detail or collect; null means idle. Each end method sets it
     * back to null, and that is what allows the next request.
     */
    private RequestHandle httpRequestHandle;

    /**
     * Built once in initData and reused by every action that needs a logged-in user.
     */
    AlertView loginDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tvdog_activity_tvstore_movie_detail);
        // Binding must follow setContentView, since the generated binder requires every bound id
        // to be present.
        ButterKnife.bind(baseActivity);

        // The intent is read whenever one is present; the saved bundle is consulted only when
        // there is no intent.
        if(this.getIntent() != null){
        	tvStore_Movie = getIntent().getParcelableExtra(ARGS_MOVIE_KEY);
        	strMovieTag = getIntent().getStringExtra(ARGS_MOVIE_TAG_KEY);
        }else {
        	if(savedInstanceState != null){
        		tvStore_Movie = savedInstanceState.getParcelable(ARGS_MOVIE_KEY);
        		strMovieTag = savedInstanceState.getString(ARGS_MOVIE_TAG_KEY);
        	}
        }

		// initData runs here and onResume runs afterwards in the lifecycle, so the first detail
		// request starts only once the views are wired.
		initData();
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Saves the same two values under the same keys that onCreate reads.
    	outState.putParcelable(ARGS_MOVIE_KEY, tvStore_Movie);
    	outState.putString(ARGS_MOVIE_TAG_KEY, strMovieTag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the running request; the handlers also skip their work when isFinishing() is
        // true.
        if(httpRequestHandle != null){
            httpRequestHandle.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on each resume refreshes the collect and mark state after returning from the
        // login or mark screens; startRequest ignores the call while a request is running.
        startRequest();
    }

    private void initData(){

        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText(R.string.tvdog_title_tv_store_module_movie_detail);

        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);

        tvHeadRightText.setVisibility(View.VISIBLE);
        tvHeadRightText.setText(R.string.tvdog_common_bbs);

        // A pull while a request is running only hides the spinner again; otherwise it starts a
        // new load.
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(httpRequestHandle == null){
                    startRequest();
                }else {
                    srl_refresh.setRefreshing(false);
                }
            }
        });

        ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);
        tvHeadRightText.setOnClickListener(cusOnViewClickListener);


        layout_collection.setOnClickListener(cusOnViewClickListener);
        layout_grade.setOnClickListener(cusOnViewClickListener);

        layout_item_news.setOnClickListener(cusOnViewClickListener);

        layout_item_start.setOnClickListener(cusOnViewClickListener);
        layout_item_questionnaire.setOnClickListener(cusOnViewClickListener);

        // Copies the list fields with null or empty turned into "", so the name, image and message
        // can be shown before the detail response arrives.
        if(tvStore_Movie != null){
            tvStore_MovieDetail.name = (TextUtils.isEmpty(tvStore_Movie.name))? "" : tvStore_Movie.name;
            tvStore_MovieDetail.imgUrl = (TextUtils.isEmpty(tvStore_Movie.imgUrl))? "" : tvStore_Movie.imgUrl;
            tvStore_MovieDetail.message = (TextUtils.isEmpty(tvStore_Movie.message))? "" : tvStore_Movie.message;

            showData();
        }

        // Dialog with a cancel button and one go-to-login button. It cannot be cancelled by
        // touching outside, and it routes both clicks and dismissal to onLoginDialogListener.
        loginDialog = new AlertView(
                getString(R.string.tvdog_common_point_out), getString(R.string.tvdog_common_please_loggin),
                getString(R.string.tvdog_common_cancel), null, new String[]{getString(R.string.tvdog_common_go_login)},
                baseActivity, AlertView.Style.Alert, onLoginDialogListener)
                .setCancelable(false)
                .setOnDismissListener(onLoginDialogListener);

        iv_movie.setOnClickListener(cusOnViewClickListener);

	}

    /**
     * Redraws every detail view from tvStore_MovieDetail; called at start, after each detail
     * response and after a successful collect toggle.
     */
    private void showData(){
        NetPicLoadUtil.showPicDefault(baseActivity, iv_movie, tvStore_MovieDetail.imgUrl);
        // The constant is on the left, so a null videoOrImage fails the test and the play icon is
        // shown.
        if(NetConfig.TVStore_MovieDetail.ResponseValue.videoOrImage_0.equals(tvStore_MovieDetail.videoOrImage)){
            iv_movie_play.setVisibility(View.GONE);
        }else {
            iv_movie_play.setVisibility(View.VISIBLE);
        }

        tv_movie_name.setText(tvStore_MovieDetail.name);
        tv_movie_message.setText(tvStore_MovieDetail.message);
        tv_movie_detail.setText(tvStore_MovieDetail.content);

        // Any collectState other than collectState_0 shows the collected icon; giveMark below
        // follows the same rule with giveMark_0.
        if(tvStore_MovieDetail.collectState == NetConfig.TVStore_MovieDetail.ResponseValue.collectState_0){
            iv_collection.setImageResource(R.drawable.tvdog_common_start_icon_gray_stock_trans_solid);
        }else {
            iv_collection.setImageResource(R.drawable.tvdog_user_center_fragment_user_favorite_icon);
        }

        if(tvStore_MovieDetail.giveMark == NetConfig.TVStore_MovieDetail.ResponseValue.giveMark_0){
            iv_grade.setImageResource(R.drawable.tvdog_common_heart_icon_gray_stock_trans_solid);
        }else {
            iv_grade.setImageResource(R.drawable.tvdog_common_heart_icon_red_solid);
        }


        // moreInformationStar is turned into a string and put into the format, so a value of 3
        // produces the required-level text with "3" in it.
        tv_item_start_description.setText(
                String.format(getString(R.string.tvdog_tv_stroe_module_movie_detail_activity_more_info_level_need),
                        tvStore_MovieDetail.moreInformationStar + "")
        );

    }

    private void startRequest(){
        // Does nothing while a request is already running, so resume, pull and collect cannot
        // overlap.
        if(httpRequestHandle == null){

            // After a pull the layout is already refreshing; otherwise the spinner is switched on
            // through post, so it runs as a later step on the view's queue.
            if(!srl_refresh.isRefreshing()){
                srl_refresh.post(new Runnable() {
                    @Override
                    public void run() {
                        srl_refresh.setRefreshing(true);
                    }
                });
            }

            RequestParams requestParams = new RequestParams();
            // Requires tvStore_Movie to be set; the detail is looked up by its id.
            requestParams.put("id", tvStore_Movie.id);

            boolean isLogin = UserCenterModuleEngine.getInstance().checkUserIsLogin();
            // The session id is sent only for a logged-in user; otherwise the request carries the
            // id alone.
            if(isLogin){
                requestParams.put(
                        "sessionId",
                        UserCenterModuleEngine.getInstance().getSessionIdFromCache());
            }

            // The returned handle marks the request as running until endRequest clears it.
            httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_GET, baseActivity, null,
                    NetConfig.TVStore_MovieDetail.ACTION,
                    requestParams,
                    new CusHttpResponseHandler());
        }
    }

    /**
     * Turns the detail response into tvStore_MovieDetail and ends in endRequest unless the
     * activity is finishing.
     */
    private class CusHttpResponseHandler extends BaseJsonHttpResponseHandler<TVStore_MovieDetailJsonModel>{
        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, TVStore_MovieDetailJsonModel response) {
            NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonResponse, null);

            if(!isFinishing()){
                // errno 0 with data counts as success and replaces the whole detail object. A
                // non-zero errno is mapped to a message through errno_message, falling back to the
                // unknown-error string for codes not in the table.
                if(response.errno == 0){
                    if(response.data != null) {
                        isSuccess = true;
                        tvStore_MovieDetail = response.data;
                    }
                }else {
                    errMsg = getString((Integer) NetConfig.TVStore_MovieDetail.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));
                }

                endRequest(isSuccess, statusCode, rawJsonResponse, response, errMsg);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, TVStore_MovieDetailJsonModel errorResponse) {
            if(!isFinishing()){
                NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonData, throwable);

                // The throwable's message becomes the text shown in place of the detail.
                endRequest(isSuccess, statusCode, rawJsonData, errorResponse, throwable.getMessage());
            }
        }

        /**
         * Parses the raw body with Jackson and returns the first JSON value as the model; the
         * isFailure flag is not consulted, so error bodies are parsed the same way.
         */
        @Override
        public TVStore_MovieDetailJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            ObjectMapper objectMapper = new ObjectMapper();
            JsonParser jp = new JsonFactory().createParser(rawJsonData);
            MappingIterator<TVStore_MovieDetailJsonModel> mappingIterator =  objectMapper.readValues(jp, TVStore_MovieDetailJsonModel.class);
            return mappingIterator.next();
        }
    }

    /**
     * On failure the message is written into content, so tv_movie_detail shows it, and it is also
     * toasted. showData then redraws from whatever detail is held. Clearing the handle and the
     * spinner last makes startRequest usable again.
     */
    private void endRequest(boolean isSuccess, int statusCode, String strResponse, TVStore_MovieDetailJsonModel response, String failureMessage){
        if(!isSuccess){
            tvStore_MovieDetail.content = failureMessage;
            ToastUtil.showToasShort(failureMessage);
        }

        showData();

        httpRequestHandle = null;
        srl_refresh.setRefreshing(false);

    }

    /**
     * One listener for every clickable view, choosing the action by view id; intent is a field
     * reused by each case.
     */
    private class CusOnViewClickListener implements View.OnClickListener{
        Intent intent;

        @Override
        public void onClick(View v) {

            switch (v.getId()){
                // Title bar ids: the left button closes the screen, and the right text opens the
                // detail's url in the web view.
                case R.id.include_title_bar_bt_left:
                    finish();
                    break;

                case R.id.include_title_bar_tv_right:
                    intent = new Intent();
                    intent.setClass(baseActivity, CommonWebViewActivityTemp.class);
                    intent.putExtra("ARG_KEY_WEB_URL", tvStore_MovieDetail.url);
                    startActivity(intent);
                    break;

                case R.id.iv_movie:
                    // Only a video entry opens anything: its video url plays in the web view in
                    // landscape without the footer. Clicking an image does nothing.
                    if(NetConfig.TVStore_MovieDetail.ResponseValue.videoOrImage_1.equals(tvStore_MovieDetail.videoOrImage)){
                        iv_movie_play.setVisibility(View.VISIBLE);

                        intent = new Intent(baseActivity, CommonWebViewActivityTemp.class);
                        intent.putExtra("ARG_KEY_WEB_TITLE_NAME", tvStore_MovieDetail.name);
                        intent.putExtra("ARG_KEY_WEB_URL", tvStore_MovieDetail.video);
                        intent.putExtra("ARG_KEY_Orientation", "ARG_VALUE_Orientation_Horizontal");
                        intent.putExtra("ARG_KEY_Boolean_IsShowFoot", false);
                        startActivity(intent);
                    }
                    break;

                // Collecting needs a login; without one the login dialog is shown instead.
                case R.id.layout_collection:
                    if(UserCenterModuleEngine.getInstance().checkUserIsLogin()){
                        startCollectOrDeleteCollectRequest();
                    }else {
                        showLoginDialog();
                    }
                    break;

                case R.id.layout_grade:
                    if(UserCenterModuleEngine.getInstance().checkUserIsLogin()){
                        // A movie this user has already marked cannot be marked again; the return
                        // leaves onClick just as break would.
                        if(tvStore_MovieDetail.giveMark == NetConfig.TVStore_MovieDetail.ResponseValue.giveMark_1){
                            ToastUtil.showToasShort(
                                    getString(R.string.tvdog_tv_stroe_module_movie_detail_activity_had_give_mark_cannot_do));
                            return;
                        }
                        intent = new Intent();
                        intent.setClass(baseActivity, TVStore_MovieGiveMarkActivity.class);
                        // Passes the whole detail object; the new mark is picked up by the request
                        // that onResume makes when this screen comes back.
                        intent.putExtra("ARGS_MOVIE_DETAIL_KEY", tvStore_MovieDetail);
                        startActivity(intent);
                    }else {
                        showLoginDialog();
                    }
                    break;

                case R.id.layout_item_news:
                    intent = new Intent();
                    intent.setClass(baseActivity, TVStore_MovieNewsActivity.class);
                    intent.putExtra("ARGS_MOVIE_TAG_KEY", strMovieTag);
                    startActivity(intent);
                    break;

                case R.id.layout_item_start:
                    if(UserCenterModuleEngine.getInstance().checkUserIsLogin()){
                        // Compares the required star, turned into a string, with the cached user
                        // level as text, ignoring case. A result of zero or less opens the extra
                        // info; otherwise a toast names the required star.
                        if(tvStore_MovieDetail != null){
                            // the user's level must reach the star level required by the movie
                            if((tvStore_MovieDetail.moreInformationStar + "").compareToIgnoreCase(
                                    UserCenterModuleEngine.getInstance().getUserInfoFromCache().level) <= 0){
                                intent = new Intent();
                                intent.setClass(baseActivity, TVIcon_MovieMoreInfoActivity.class);
                                intent.putExtra("ARGS_MOVIE_DETAIL_KEY", tvStore_MovieDetail);
                                startActivity(intent);
                            }else {
                                ToastUtil.showToasShort(
                                        String.format(getString(R.string.tvdog_tv_stroe_module_movie_detail_activity_more_info_level_need),
                                                tvStore_MovieDetail.moreInformationStar + "")
                                );
                            }

                        }
                    }else {
                        showLoginDialog();
                    }

                    break;

                case R.id.layout_item_questionnaire:
                    if(UserCenterModuleEngine.getInstance().checkUserIsLogin()){
                        // The questionnaire opens as a GET URL: RequestParams.toString() renders
                        // the id, session and type as a query string appended after the action.
                        RequestParams requestParams = new RequestParams();
                        requestParams.put("id", tvStore_Movie.id);
                        requestParams.put("sessionId", UserCenterModuleEngine.getInstance().getSessionIdFromCache());
                        requestParams.put("type", "type_0");

                        intent = new Intent();
                        intent.setClass(baseActivity, CommonWebViewActivityTemp.class);
                        intent.putExtra("ARG_KEY_WEB_URL",
                                NetConfig.TVStore_Questionnaire.ACTION + "?" + requestParams.toString());
                        intent.putExtra("ARG_KEY_WEB_TITLE_NAME",
                                getString(R.string.tvdog_title_tv_store_module_movie_detail_questionnaire));
                        startActivity(intent);
                    }else {
                        showLoginDialog();
                    }
                    break;
            }
        }
    }

    private void showLoginDialog(){
        loginDialog.show();
    }

    /**
     * Handles the login dialog: any button other than cancel opens the login screen, and dismissal
     * needs no action.
     */
    private class OnPointOutDialogListener implements OnItemClickListener, OnDismissListener {
        private boolean isRedoClick = false;

        @Override
        public void onItemClick(Object o, int position) {
            if(position != AlertView.CANCELPOSITION){
                Intent intent = new Intent();
                intent.setClass(baseActivity, UserCenter_LoginActivity.class);
                startActivity(intent);
            }

        }

        @Override
        public void onDismiss(Object o) {
        }
    }

    /**
     * This is an instance field initializer, so it is set when the activity is constructed. It is
     * therefore ready when initData, earlier in the source, passes it to the dialog.
     */
    OnPointOutDialogListener onLoginDialogListener = new OnPointOutDialogListener();

    /**
     * Chooses the request from the current collectState: a movie not yet collected posts a
     * collect, otherwise a delete-collect. It runs only when no request is in flight, so a tap
     * during a detail load is ignored. The waiting dialog stays up until
     * endRequestCollectOrDeleteCollectRequest.
     */
    private void startCollectOrDeleteCollectRequest(){
        if(httpRequestHandle == null){
            waitingDialog.showWaitingDialog(getString(R.string.tvdog_common_loadding));

            RequestParams requestParams = new RequestParams();
            requestParams.put(
                    "sessionId",
                    UserCenterModuleEngine.getInstance().getSessionIdFromCache()
            );
            requestParams.put(
                    "movieId",
                    tvStore_Movie.id
            );

            if(tvStore_MovieDetail.collectState == NetConfig.TVStore_MovieDetail.ResponseValue.collectState_0){
                httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST, baseActivity, null,
                        NetConfig.UserCenterModule_Collect.ACTION,
                        requestParams,
                        new CusCollectHttpResponseHandler());
            }else {
                httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST, baseActivity, null,
                        NetConfig.UserCenterModule_DeleteCollect.ACTION,
                        requestParams,
                        new CusDeleteCollectHttpResponseHandler());
            }
        }

    }

    /**
     * A collect succeeds when errno is 0 and data.allow is true; a refusal or error takes the
     * server's data.msg when one is present.
     */
    private class CusCollectHttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenterCollectJsonModel>{
        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenterCollectJsonModel response) {
            NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonResponse, null);

            if(!isFinishing()){
                if(response.data != null && response.errno == 0){
                    if(response.data.allow){
                        isSuccess = true;
                    }else {
                        isSuccess = false;
                        errMsg = response.data.msg;
                    }
                }else {
                    if(response.data != null){
                        isSuccess = false;
                        errMsg = response.data.msg;
                    }else {
                        isSuccess = false;
                    }
                }

                // When the server sent no message, the text comes from the errno table or the
                // unknown-error string; this message is toasted after a success too.
                errMsg = (!TextUtils.isEmpty(errMsg))? errMsg
                        : getString((Integer) NetConfig.UserCenterModule_Collect.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));

                endRequestCollectOrDeleteCollectRequest(isSuccess, statusCode, rawJsonResponse, errMsg);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UserCenterCollectJsonModel errorResponse) {
            if(!isFinishing()){
                NetUtil.showLogByResponse(false, statusCode, rawJsonData, throwable);
                // toString keeps the exception class in the toasted text.
                endRequestCollectOrDeleteCollectRequest(false, statusCode, rawJsonData, throwable.toString());
            }
        }

        @Override
        public UserCenterCollectJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            ObjectMapper objectMapper = new ObjectMapper();
            JsonParser jp = new JsonFactory().createParser(rawJsonData);
            MappingIterator<UserCenterCollectJsonModel> mappingIterator =  objectMapper.readValues(jp, UserCenterCollectJsonModel.class);
            return mappingIterator.next();
        }
    }

    /**
     * A delete-collect succeeds on errno alone. Its message always comes from the errno table, so
     * a success toast shows the table's entry for 0 or the unknown-error string.
     */
    private class CusDeleteCollectHttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenterDeleteCollectJsonModel>{
        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenterDeleteCollectJsonModel response) {
            NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonResponse, null);

            if(!isFinishing()){
                if(response.errno == 0){
                    isSuccess = true;
                }else {
                    isSuccess = false;
                }

                errMsg = getString((Integer) NetConfig.UserCenterModule_DeleteCollect.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));

                endRequestCollectOrDeleteCollectRequest(isSuccess, statusCode, rawJsonResponse, errMsg);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UserCenterDeleteCollectJsonModel errorResponse) {
            if(!isFinishing()){
                NetUtil.showLogByResponse(false, statusCode, rawJsonData, throwable);
                endRequestCollectOrDeleteCollectRequest(false, statusCode, rawJsonData, throwable.toString());
            }
        }

        @Override
        public UserCenterDeleteCollectJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            ObjectMapper objectMapper = new ObjectMapper();
            JsonParser jp = new JsonFactory().createParser(rawJsonData);
            MappingIterator<UserCenterDeleteCollectJsonModel> mappingIterator =  objectMapper.readValues(jp, UserCenterDeleteCollectJsonModel.class);
            return mappingIterator.next();
        }
    }

    /**
     * The server's new state is not read back: on success the local collectState is flipped
     * between 0 and 1 and the icons are redrawn. The waiting dialog, toast and handle reset run on
     * both outcomes.
     */
    private void endRequestCollectOrDeleteCollectRequest(boolean isSuccess, int statusCode, String strResponse, String failureMessage){
        if(isSuccess){
            if(tvStore_MovieDetail.collectState == NetConfig.TVStore_MovieDetail.ResponseValue.collectState_0) {
                tvStore_MovieDetail.collectState = NetConfig.TVStore_MovieDetail.ResponseValue.collectState_1;
            }else {
                tvStore_MovieDetail.collectState = NetConfig.TVStore_MovieDetail.ResponseValue.collectState_0;
            }

            showData();
        }

        waitingDialog.dismissWaitingDialog();
        ToastUtil.showToasShort(failureMessage);
        httpRequestHandle = null;
    }

}
