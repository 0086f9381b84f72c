/*
 * Shows the detail of one news item. The news object passed in the intent fills in the title and
 * date at once. An HTTP GET for its id then fetches the full detail, endRequest copies it into the
 * shared newsTop_newsDetail, and showData redraws every field. httpRequestHandle is non-null only
 * while a request is outstanding: pull-to-refresh checks it to avoid overlapping requests, and
 * onDestroy cancels it. The response handler parses JSON with Jackson, turns a non-zero errno into
 * a localized message, and drops the result once the activity is finishing.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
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
import com.norlevel.wigi.tvdog.bean.NewsTop_News;
import com.norlevel.wigi.tvdog.bean.NewsTop_NewsDetail;
import com.norlevel.wigi.tvdog.bean.http_response.NewsTop_NewsDetailJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.util.NetPicLoadUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;

import cz.msebera.android.httpclient.Header;

/*
这些_NewsDetailActivity功能：
主要用于显示新闻详情页
 */
public class NewsTop_NewsDetailActivity extends BaseActivity {
    /**
     * Serves both as the key of the intent extra that carries the Parcelable news and as the key
     * in the saved-state bundle.
     */
    public static final String ARGS_NEWS_KEY = "ARGS_NEWS_KEY";

    private NewsTop_News newsTop_news;//intent带来的新闻数据
    RequestHandle httpRequestHandle;//当前http异步请求的句柄，请求结束后置空
	/**
	 * One detail object is filled first from the list item and then overwritten by the server
	 * response; showData always reads from it.
	 */
	NewsTop_NewsDetail newsTop_newsDetail = new NewsTop_NewsDetail();
    CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();

    @Bind(R.id.tv_news_detail_title)
    TextView tv_news_detail_title;
    @Bind(R.id.tv_news_detail_date)
    TextView tv_news_detail_date;
    @Bind(R.id.tv_news_detail_source)
    TextView tv_news_detail_source;
    @Bind(R.id.tv_news_detail_content)
    TextView tv_news_detail_content;
    @Bind(R.id.tv_news_detail_top_image)
    ImageView tv_news_detail_top_image;

    @Bind(R.id.srl_refresh)//刷新控件
    SwipeRefreshLayout srl_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.tvdog_activity_news_top_news_detail);//设置视图
        // Binding has to come right after setContentView and before initData, because initData and
        // showData use the bound widgets.
        ButterKnife.bind(baseActivity);//设置Butterknife

        // The intent is checked first, so the saved bundle is read only when there is no intent.
        if(this.getIntent() != null) {
            newsTop_news = this.getIntent().getParcelableExtra(ARGS_NEWS_KEY);
        } else if(savedInstanceState != null) {//activity被回收时，有备份对象（保存在args对象）
            newsTop_news = savedInstanceState.getParcelable(ARGS_NEWS_KEY);
        }

		// startRequest reads newsTop_news.id, so a news object must have been supplied by the time
		// this runs.
		initData();

        startRequest();
    }

    /*保存数据*/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ARGS_NEWS_KEY, newsTop_news);
    }

    private void initData() {

        //设置标题栏
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText(R.string.tvdog_title_news_top_module_news_detail);
        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);//图标

        if(newsTop_news != null) {
            newsTop_newsDetail.name = newsTop_news.name;
            newsTop_newsDetail.date = newsTop_news.date;
            showData();
        }

        // The call is posted to the view's queue, so the refreshing indicator is turned on after
        // the view is attached. This shows the spinner for the first request, which is started in
        // onCreate.
        srl_refresh.post(new Runnable() {
            @Override
            public void run() {
                srl_refresh.setRefreshing(true);
            }
        });

        //设置按钮监听
        ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);

        //下拉刷新 -> startRequest（已有请求未返回时，直接停止刷新）
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A null handle means no request is in flight. Otherwise the swipe only hides its
                // own spinner, and endRequest of the pending request finishes the update.
                if(httpRequestHandle == null) {
                    startRequest();
                } else {
                    srl_refresh.setRefreshing(false);
                }
            }
        });
    }

    /*
    单独成方法，显示所有有更新的数据项
     */
    private void showData() {
        // Every field follows the same rule: empty or null text hides its view with GONE so the
        // layout collapses, otherwise the view is shown and filled. Before the response arrives
        // only name and date are set, so source, content and image stay hidden.
        if(TextUtils.isEmpty(newsTop_newsDetail.name)) {
            tv_news_detail_title.setVisibility(View.GONE);
        } else {
            tv_news_detail_title.setVisibility(View.VISIBLE);
            tv_news_detail_title.setText(newsTop_newsDetail.name);
        }

        if(TextUtils.isEmpty(newsTop_newsDetail.date)) {
            tv_news_detail_date.setVisibility(View.GONE);
        } else {
            tv_news_detail_date.setVisibility(View.VISIBLE);
            tv_news_detail_date.setText(newsTop_newsDetail.date);
        }

        if(TextUtils.isEmpty(newsTop_newsDetail.source)) {
            tv_news_detail_source.setVisibility(View.GONE);
        } else {
            tv_news_detail_source.setVisibility(View.VISIBLE);
            tv_news_detail_source.setText(newsTop_newsDetail.source);
        }

        if(TextUtils.isEmpty(newsTop_newsDetail.newsContent)) {
            tv_news_detail_content.setVisibility(View.GONE);
        } else {
            tv_news_detail_content.setVisibility(View.VISIBLE);
            tv_news_detail_content.setText(newsTop_newsDetail.newsContent);
        }

        if(TextUtils.isEmpty(newsTop_newsDetail.imgUrl)) {
            tv_news_detail_top_image.setVisibility(View.GONE);
        } else {
            tv_news_detail_top_image.setVisibility(View.VISIBLE);
            /*用内部工具类NetPicLoadUtil来加载网络图片*/
            NetPicLoadUtil.showPicDefault(baseActivity, tv_news_detail_top_image, newsTop_newsDetail.imgUrl);
        }

    }

    /**
     * 开始请求接口
     */
    private void startRequest() {
		// The news id is the only parameter. NetConfig supplies the detail action and NetUtil
		// sends it as a GET, returning a handle that stays set until endRequest clears it.
		RequestParams requestParams = new RequestParams();
        requestParams.put("id", newsTop_news.id);

        httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_GET, baseActivity, null,
                NetConfig.NewsModule_NewsDetail.ACTION, requestParams,
                new CusHttpResponseHandler());

    }

    /**
     * 处理请求接口返回的数据
     */
    private void endRequest(boolean isSuccess, int statusCode, String strResponse, NewsTop_NewsDetailJsonModel jsonModel, String failureMessage) {
        // On failure only the content text is replaced, by the error message. The title and date
        // from the list item stay, and the message appears in the content area.
        if(!isSuccess) {
            newsTop_newsDetail.newsContent = failureMessage;
        } else {
            // On success every displayed field is overwritten from jsonModel.newsDetail, including
            // empty ones, which showData then hides.
            newsTop_newsDetail.name = jsonModel.newsDetail.name;
            newsTop_newsDetail.date = jsonModel.newsDetail.date;
            newsTop_newsDetail.newsContent = jsonModel.newsDetail.newsContent;
            newsTop_newsDetail.id = jsonModel.newsDetail.id;
            newsTop_newsDetail.imgUrl = jsonModel.newsDetail.imgUrl;
            newsTop_newsDetail.imgList = jsonModel.newsDetail.imgList;
            newsTop_newsDetail.source = jsonModel.newsDetail.source;
        }
        showData();

        // Clearing the handle here is what lets pull-to-refresh start a new request.
        httpRequestHandle = null;
        srl_refresh.setRefreshing(false);
    }


    /*关闭请求*/
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a request that is still in flight when the screen is destroyed; passing true
        // allows it to be interrupted.
        if(httpRequestHandle != null)
            httpRequestHandle.cancel(true);
    }

    /*点击事件*/
    private class CusOnViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only the title bar's left button is handled, and it closes the screen.
                case R.id.include_title_bar_bt_left:
                    NewsTop_NewsDetailActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    }

    /*响应监听，得出，成功/失败*/
    private class CusHttpResponseHandler extends BaseJsonHttpResponseHandler<NewsTop_NewsDetailJsonModel> {

        /**
         * isSuccess and errMsg belong to the handler instance, so there is one pair per request,
         * and they are handed to endRequest.
         */
        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, NewsTop_NewsDetailJsonModel response) {
            // isFinishing keeps the views from being updated after the user has left the screen.
            if(!isFinishing()) {
                // errno 0 means success. Any other code is looked up in the errno_message map and
                // falls back to the unknown-error string when the code is not listed; the resource
                // id is then resolved to text. For example, a code with no entry yields the text
                // of tvdog_common_http_errno_unknown.
                if (response.errno == 0) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                    errMsg = (getString((Integer) NetConfig.NewsModule_NewsDetail.ResponseValue.errno_message.get(response.errno,
                            R.string.tvdog_common_http_errno_unknown)));
                }

                NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonResponse, null);
                endRequest(isSuccess, statusCode, rawJsonResponse, response, errMsg);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                              String rawJsonData, NewsTop_NewsDetailJsonModel errorResponse) {
            // isSuccess keeps its default of false here, and the throwable's message becomes the
            // text shown in the content area.
            if(!isFinishing()) {
                NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonData, throwable);
                endRequest(isSuccess, statusCode, rawJsonData, errorResponse, throwable.getMessage());
            }
        }

        /*将json数据解析为模型对象*/
        @Override
        protected NewsTop_NewsDetailJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            // Jackson reads values from the raw text and takes the first one as the model. The
            // same parsing applies to success and failure bodies, because isFailure is not
            // consulted.
            return new ObjectMapper().readValues(
                    new JsonFactory().createParser(rawJsonData), NewsTop_NewsDetailJsonModel.class).next();
        }
    }
}
