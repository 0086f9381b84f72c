/*
 * Lets the user rate a movie from one to five hearts and posts that score to the server. onCreate
 * reads the movie detail from the intent or saved state, then initData wires the title bar, the
 * hearts and the submit button to one shared click listener. A heart click goes through
 * clickedStar, which records the selected index. Submit runs startRequest, whose response handler
 * calls endRequest to update the local movie, show a toast and close the screen on success.
 * httpRequestHandle blocks a second submit while a request is pending and is cancelled in
 * onDestroy.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.TVStore_MovieDetail;
import com.norlevel.wigi.tvdog.bean.http_response.TVStore_GaveMarkJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影评分页面
 */
public class TVStore_MovieGiveMarkActivity extends BaseActivity {

    /**
     * The same key is used for the incoming intent extra and for the saved instance state bundle,
     * so both paths read the same movie detail.
     */
    public static final String ARGS_MOVIE_DETAIL_KEY = "ARGS_MOVIE_DETAIL_KEY";

    private TVStore_MovieDetail tvStore_MovieDetail;

    @Bind(R.id.iv_star_0)
    ImageView iv_star_0;
    @Bind(R.id.iv_star_1)
    ImageView  iv_star_1;
    @Bind(R.id.iv_star_2)
    ImageView  iv_star_2;
    @Bind(R.id.iv_star_3)
    ImageView  iv_star_3;
    @Bind(R.id.iv_star_4)
    ImageView  iv_star_4;

    @Bind(R.id.bt_submit_grade)
    Button bt_submit_grade;//提交按钮

    /**
     * Zero-based index of the selected heart; -1 means none is selected yet, which lets the first
     * clickedStar(0) call in initData pass its change check.
     */
    private int currentStarPosition=-1;

    /**
     * Holds the heart views in display order, so a list index equals the position passed to
     * clickedStar.
     */
    private List<ImageView> listStarImageView=new ArrayList<>();

    private CusOnViewClickListener cusOnViewClickListener=new CusOnViewClickListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvstore__movie_give_mark);
        ButterKnife.bind(baseActivity);

        if (getIntent()!=null){
            tvStore_MovieDetail = getIntent().getParcelableExtra(ARGS_MOVIE_DETAIL_KEY);

        }else if (savedInstanceState!=null){
            tvStore_MovieDetail=savedInstanceState.getParcelable(ARGS_MOVIE_DETAIL_KEY);
        }

        initData();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the movie detail so that a recreated activity can read it back under the same
        // key.
        outState.putParcelable(ARGS_MOVIE_DETAIL_KEY,tvStore_MovieDetail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still pending when the screen is destroyed; passing true allows the
        // running call to be interrupted.
        if (httpRequestHandle!=null){
            httpRequestHandle.cancel(true);
        }
    }

    private void initData(){
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText(R.string.tvdog_common_grading);
        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);
        ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);

        listStarImageView.add(iv_star_0);
        listStarImageView.add(iv_star_1);
        listStarImageView.add(iv_star_2);
        listStarImageView.add(iv_star_3);
        listStarImageView.add(iv_star_4);

        iv_star_0.setOnClickListener(cusOnViewClickListener);
        iv_star_1.setOnClickListener(cusOnViewClickListener);
        iv_star_2.setOnClickListener(cusOnViewClickListener);
        iv_star_3.setOnClickListener(cusOnViewClickListener);
        iv_star_4.setOnClickListener(cusOnViewClickListener);

        bt_submit_grade.setOnClickListener(cusOnViewClickListener);

        // Starts with one heart selected, so a form the user never touches submits a score of 1.
        clickedStar(0);
    }

    /**
     * Fills hearts 0 through clickedPosition red and the rest gray; for example, clickedPosition 2
     * shows three red hearts and two gray ones. Clicking the heart that is already selected, or
     * passing an index outside the list, changes nothing.
     */
    private void clickedStar(int clickedPosition){

        if (currentStarPosition!=clickedPosition && clickedPosition>=0 && clickedPosition<listStarImageView.size()){

            currentStarPosition=clickedPosition;
            ImageView tempImageView;
            for(int i=0;i<5;i++){
                tempImageView=listStarImageView.get(i);
                if (i<=clickedPosition){
                    tempImageView.setImageResource(R.drawable.tvdog_common_heart_icon_red_solid);
                }else{
                    tempImageView.setImageResource(R.drawable.tvdog_common_heart_icon_gray_stock_trans_solid);
                }
            }
        }
    }

    /**
     * Clamps the selected index into the range 0 to 4 and converts it to a one-based score; for
     * example, index 3 gives a score of 4.
     */
    private int getScore(){
        currentStarPosition=currentStarPosition<0?0:currentStarPosition;
        currentStarPosition=currentStarPosition>4?4:currentStarPosition;
        if (currentStarPosition<0 || currentStarPosition>4){
            clickedStar(0);//重置一次
        }
        return currentStarPosition+1;
    }

    /***********************************************        网络请求        ************************************************/
    private RequestHandle httpRequestHandle;
    /**
     * 开始请求
     */
    private void startRequest() {
        // Only one request runs at a time: a non-null handle means a submit is still pending.
        // Nothing is sent when no movie detail was received.
        if (httpRequestHandle==null && tvStore_MovieDetail!=null){
            waitingDialog.showWaitingDialog(getString(R.string.tvdog_common_loadding));

            RequestParams requestParams=new RequestParams();
            // Sends the movie id, the one-based score and the cached session id as POST parameters
            // to the give-mark action.
            requestParams.put("id",tvStore_MovieDetail.id);
            requestParams.put("score",getScore());
            requestParams.put("sessionId",UserCenterModuleEngine.getInstance().getSessionIdFromCache());

            httpRequestHandle=NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST,baseActivity,
                    null, NetConfig.TVStore_GaveMark.ACTION,requestParams,
                    new CusHttpResponseHandler());

        }
    }


    /**
     * 请求结束
     */
    private void endRequest(boolean isSuccess,int requestStatusCode,String dataResponseStr,
                            TVStore_GaveMarkJsonModel dataResponse,
                            String requestMsg) {


        // On success the local movie is marked as already rated before the activity closes.
        if (isSuccess){
            //修改本地数据
            tvStore_MovieDetail.giveMark=NetConfig.TVStore_MovieDetail.ResponseValue.giveMark_1;
        }

        //操作结果
        waitingDialog.dismissWaitingDialog();
        ToastUtil.showToasShort(requestMsg);
        // Clearing the handle lets the user submit again after a failure.
        httpRequestHandle=null;

        if (isSuccess) finish();
    }


    /**********************************************        内部类         *************************************************/

    /**
     * 点击
     */
    private class CusOnViewClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.iv_star_0:clickedStar(0);break;
                case R.id.iv_star_1:clickedStar(1);break;
                case R.id.iv_star_2:clickedStar(2);break;
                case R.id.iv_star_3:clickedStar(3);break;
                case R.id.iv_star_4:clickedStar(4);break;

                case R.id.bt_submit_grade:startRequest();break;

                case R.id.include_title_bar_bt_left:finish();break;
            }
        }
    }

    /**
     * 网络请求返回
     */
    private class CusHttpResponseHandler extends BaseJsonHttpResponseHandler<TVStore_GaveMarkJsonModel>{

        boolean isSuccess;
        String errMsg;

        /**
         * An HTTP success counts as a rating only when errno is 0. The message shown is looked up
         * by errno, with a generic unknown-error string as the fallback.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, TVStore_GaveMarkJsonModel response) {

            NetUtil.showLogByResponse(isSuccess,statusCode,rawJsonResponse,null);
            // This is skipped when the activity is already finishing, so endRequest does not touch
            // a screen that is closing.
            if (!isFinishing()){
                if (response.errno==0) isSuccess=true;
                else isSuccess=false;
                errMsg=getString((int)NetConfig.TVStore_GaveMark.ResponseValue.errno_message.get(response.errno,R.string.tvdog_common_http_errno_unknown));
                endRequest(isSuccess,statusCode,rawJsonResponse,response,errMsg);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, TVStore_GaveMarkJsonModel errorResponse) {
            if (!isFinishing()){
                NetUtil.showLogByResponse(false,statusCode,rawJsonData,throwable);
                // On a network or parse failure, the toast shows the throwable's text instead of a
                // mapped message.
                endRequest(false, statusCode, rawJsonData, errorResponse, throwable.toString());
            }
        }

        /**
         * Parses the raw body with Jackson and returns the first TVStore_GaveMarkJsonModel read
         * from it.
         */
        @Override
        protected TVStore_GaveMarkJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            return new ObjectMapper().readValues(new JsonFactory().createParser(rawJsonData),
                    TVStore_GaveMarkJsonModel.class).next();
        }
    }

}
